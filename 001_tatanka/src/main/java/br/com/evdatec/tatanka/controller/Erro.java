/*
 * Holds one error: an optional code, an optional attribute name and a message. The constructors
 * chain, so any value that is not passed stays null.
 */
package br.com.evdatec.tatanka.controller;

public class Erro {
	private String codigo;
	private String nomeAtributo;
	private String mensagem;

	public Erro() {
	}

	public Erro(final String mensagem) {
		// A null attribute name makes this error global according to eGlobal.
		this(null, mensagem);
	}

	public Erro(final String nomeAtributo, final String mensagem) {
		super();
		this.nomeAtributo = nomeAtributo;
		this.mensagem = mensagem;
	}

	public Erro(final String codigo, final String nomeAtributo, final String mensagem) {
		this(nomeAtributo, mensagem);
		this.codigo = codigo;
	}

	public String getCodigo() {
		return this.codigo;
	}

	public void setCodigo(final String codigo) {
		this.codigo = codigo;
	}

	public String getNomeAtributo() {
		return this.nomeAtributo;
	}

	public void setNomeAtributo(final String nomeAtributo) {
		this.nomeAtributo = nomeAtributo;
	}

	public String getMensagem() {
		return this.mensagem;
	}

	public void setMensagem(final String mensagem) {
		this.mensagem = mensagem;
	}

	/**
	 * Only null counts as global here, so an empty name is treated as attribute-level.
	 */
	public boolean eGlobal() {
		return this.getNomeAtributo() == null;
	}

}
