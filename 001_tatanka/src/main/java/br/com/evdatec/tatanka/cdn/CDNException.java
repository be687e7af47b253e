package br.com.evdatec.tatanka.cdn;

/**
 * Falha no acesso ao CDN
 */
public class CDNException extends Exception {

	private static final long serialVersionUID = 1L;

	public CDNException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
