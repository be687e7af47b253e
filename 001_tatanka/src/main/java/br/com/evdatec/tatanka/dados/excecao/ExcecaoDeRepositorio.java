package br.com.evdatec.tatanka.dados.excecao;

/**
 * ExceÃ§Ã£o utilizada para mascarar exceÃ§Ãµes na camada de acesso a dados.
 */

public class ExcecaoDeRepositorio extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The original exception is kept only in this field and is not passed to super, so getCause()
	 * does not return it.
	 */
	private Exception excecaoOriginal;

	/**
	 * Construtor com mensagem
	 * @param msg
	 */
	public ExcecaoDeRepositorio(String msg) {
		super(msg);
	}

	/**
	 * Construtor com mensagem
	 * @param excOriginal
	 * @param msg
	 */
	public ExcecaoDeRepositorio(Exception excOriginal, String msg) {
		super(msg);
		setExcecaoOriginal(excOriginal);
	}

	/**
	 * MÃ©todo utilizado para pegar a exceÃ§Ã£o original
	 * @return
	 */
	public Exception getExcecaoOriginal() {
		return excecaoOriginal;
	}

	@SuppressWarnings("javadoc")
	public void setExcecaoOriginal(Exception excecaoOriginal) {
		this.excecaoOriginal = excecaoOriginal;
	}

}
