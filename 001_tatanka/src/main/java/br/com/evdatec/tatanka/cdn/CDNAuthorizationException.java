package br.com.evdatec.tatanka.cdn;

/**
 * O CDN recusou o acesso: login ausente ou invalido
 */
public class CDNAuthorizationException extends CDNException {

	private static final long serialVersionUID = 1L;

	public CDNAuthorizationException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
