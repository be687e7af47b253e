/*
 * A checked exception that carries a list of Erro entries, split into general errors and attribute
 * errors, together with the exception that caused it. Every add method appends to its own category
 * list and also to erros, so erros holds all entries in the order they were added. The tem methods
 * report whether each list is non-empty. The constructors that take a message register it as a
 * general error.
 */
package br.com.evdatec.tatanka.negocio.excecao;

import br.com.evdatec.tatanka.controller.Erro;

import java.util.ArrayList;
import java.util.List;

public class ExcecaoDeCadastro extends Exception
{
	private static final long serialVersionUID = 1L;

	/**
	 * The cause is kept in this field and not handed to super, so getCause() stays unset by these
	 * constructors.
	 */
	private Exception excecaoOriginal;

	private List<Erro> erros = new ArrayList<Erro>();

	private List<Erro> errosGerais = new ArrayList<Erro>();

	private List<Erro> errosDeAtributo = new ArrayList<Erro>();

	/**
	 * Leaves all three lists empty, so temErro() returns false until something is added.
	 */
	public ExcecaoDeCadastro()
	{
	}

	public ExcecaoDeCadastro(String msg)
	{
		super(msg);
		addErroGeral(msg);
	}

	public ExcecaoDeCadastro(Exception excOriginal, String msg)
	{
		super(msg);
		setExcecaoOriginal(excOriginal);
		addErroGeral(msg);
	}

	public Exception getExcecaoOriginal()
	{
		return excecaoOriginal;
	}

	public void setExcecaoOriginal(Exception excecaoOriginal)
	{
		this.excecaoOriginal = excecaoOriginal;
	}

	public void addErroGeral(Erro erro)
	{
		errosGerais.add(erro);
		erros.add(erro);
	}

	public void addErroDeAtributo(Erro erro)
	{
		errosDeAtributo.add(erro);
		erros.add(erro);
	}

	public void addErroGeral(String msg)
	{
		Erro erro = new Erro(msg);
		addErroGeral(erro);
	}
	
	public void addErroGeral(String codigo, String msg)
	{
		Erro erro = new Erro(codigo, null, msg);
		addErroGeral(erro);
	}

	public void addErroDeAtributo(String atributo, String msg)
	{
		Erro erro = new Erro(atributo, msg);
		addErroDeAtributo(erro);
	}
	
	public void addErroDeAtributo(String codigo, String atributo, String msg)
	{
		Erro erro = new Erro(codigo, atributo, msg);
		addErroDeAtributo(erro);
	}

	/**
	 * The getters return the live lists, so adding to one directly skips the mirroring into erros
	 * that the add methods perform.
	 */
	public List<Erro> getErrosGerais()
	{
		return errosGerais;
	}

	public List<Erro> getErrosDeAtributo()
	{
		return errosDeAtributo;
	}

	public List<Erro> getErros()
	{
		return erros;
	}

	public boolean temErroGeral()
	{
		return !errosGerais.isEmpty();
	}

	public boolean temErroDeAtributo()
	{
		return !errosDeAtributo.isEmpty();
	}

	public boolean temErro()
	{
		return !erros.isEmpty();
	}
}
