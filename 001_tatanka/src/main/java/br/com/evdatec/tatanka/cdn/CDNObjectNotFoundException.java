package br.com.evdatec.tatanka.cdn;

/**
 * O container ou o objeto nao existe no CDN
 */
public class CDNObjectNotFoundException extends CDNException {

	private static final long serialVersionUID = 1L;

	/**
	 * Passes the cause up with the message, so the underlying client error is kept.
	 */
	public CDNObjectNotFoundException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
