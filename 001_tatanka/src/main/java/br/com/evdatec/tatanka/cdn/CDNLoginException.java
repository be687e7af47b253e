package br.com.evdatec.tatanka.cdn;

/**
 * Nao foi possivel se conectar ao CDN
 */
public class CDNLoginException extends CDNException {

	private static final long serialVersionUID = 1L;

	public CDNLoginException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
