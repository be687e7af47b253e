/*
 * Gives every operation of the Service contract a default body that throws
 * UnsupportedOperationException, so a concrete service extends this adapter and overrides only the
 * operations it supports. The class keeps no state and calls nothing else. Each message is a fixed
 * text plus getClass().getName(), which names the runtime subclass rather than ServiceAdapter. A
 * call to an operation that is not overridden compiles against Service but fails only when it
 * runs.
 */
package br.com.evdatec.tatanka.negocio;

import br.com.evdatec.tatanka.dados.Filtro;
import br.com.evdatec.tatanka.dados.excecao.ExcecaoDeRepositorio;
import br.com.evdatec.tatanka.negocio.excecao.ExcecaoDeCadastro;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * It is declared abstract although none of its methods is abstract, so it cannot be instantiated
 * directly and is usable only through a subclass. E is passed straight through to Service<E>.
 */
public abstract class ServiceAdapter<E> implements Service<E> {

	/**
	 * Each default throws before it reads its arguments, so a null entity or id produces the same
	 * UnsupportedOperationException as any other input.
	 */
	@Override
	public void incluir(E entidade) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void incluir(E entidade) em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	/**
	 * tamLote is not read here; any batching rule belongs to the override.
	 */
	@Override
	public void incluirEmLote(List<E> entidades, Integer tamLote) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException("O mÃ©todo public void incluirEmLote(List<E> entidades, Integer tamLote) em "
				+ this.getClass().getName() + " nÃ£o foi implementado.");
	}

	@Override
	public void alterar(E entidade) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void alterar(E entidade) em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	@Override
	public void excluir(E entidade) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void excluir(E entidade) em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	/**
	 * This overloads excluir(E). The compiler picks one of the two from the argument's static
	 * type, so overriding only one leaves the other still throwing.
	 */
	@Override
	public void excluir(Serializable id) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void excluir(Serializable id) em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}
	
	/**
	 * It declares ExcecaoDeRepositorio, which extends RuntimeException, where the interface lists
	 * ExcecaoDeCadastro. Java lets an override declare any unchecked exception, so this compiles
	 * either way.
	 */
	@Override
	public void excluir(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O metodo public void excluir(String queryName, Map<String,?> paramsValues) em " + this.getClass().getName()
						+ " nao foi implementado.");
	}

	@Override
	public E pegar(Serializable id) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void pegar(Serializable id) em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}
	
	@Override
	public List<E> listar() throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void listar() em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	@Override
	public List<E> consultar(Filtro<E> filtro) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void consultar(Filtro<E> filtro) em " + this.getClass().getName()
						+ " nÃ£o foi implementado.");
	}
	
	/**
	 * The paging arguments here are primitive int, so a caller cannot pass null, unlike the
	 * Integer paging overloads of the named-query methods below.
	 */
	@Override
	public List<E> consultar(Filtro<E> filtro, int posInicial, int qtdRegistros) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException("O mÃ©todo public void consultar(Filtro<E> filtro, int posInicial, int qtdRegistros) em "
				+ this.getClass().getName() + " nÃ£o foi implementado.");
	}

	@Override
	public E consultarUnico(Filtro<E> filtro) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public E consultarUnico(Filtro<E> filtro) em " + this.getClass().getName()
						+ " nÃ£o foi implementado.");
	}

	@Override
	public List<E> consultar(String queryName) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public E consultar(String queryName) em " + this.getClass().getName()
						+ " nÃ£o foi implementado.");
	}

	@Override
	public E consultarUnico(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public E (String queryName, Map<String,?> paramsValues) em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}
	@Override
	public Long contar(Filtro<E> filtro) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void contar(Filtro<E> filtro) em " + this.getClass().getName()
						+ " nÃ£o foi implementado.");
	}
	
	@Override
	public void refresh(E entidade) throws ExcecaoDeCadastro {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void refresh(E entidade) em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	@Override
	public E consultarPorId(Serializable id) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public void consultarPorId(Serializable id) em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	/**
	 * A call with only queryName and paramsValues binds to this overload. Java tries the
	 * non-varargs candidates before the String... overload, so orderByColumns is never an empty
	 * array from such a call.
	 */
	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public List<E> consultar(String queryName, Map<String,?> paramsValues) em "
						+ this.getClass().getName() + " nÃ£o foi implementado.");
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues,
			LinkedHashMap<String, Class> tiposRetorno) throws ExcecaoDeRepositorio {

		throw new UnsupportedOperationException(
				"O mÃ©todo public List<Map<String, Object>> consultar(String queryName, Map<String,?> paramsValues, LinkedHashMap<String, Class> tiposRetorno) em "
						+ this.getClass().getName() + " nÃ£o foi implementado.");

	}

	/**
	 * When tiposRetorno is followed by two Integer arguments, Java's first resolution phase, which
	 * ignores varargs, selects this paging overload. The String... overloads are chosen only when
	 * strings follow.
	 */
	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros)
					throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public List<Map<String, Object>> consultar(String queryName, Map<String,?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros) em "
						+ this.getClass().getName() + " nÃ£o foi implementado.");

	}

	/**
	 * A call that ends at tiposRetorno resolves to the three-argument overload above, not to this
	 * one with an empty array.
	 */
	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, String... orderByColumns) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public List<Map<String, Object>> consultar(String queryName, Map<String,?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, String... orderByColumns) em "
						+ this.getClass().getName() + " nÃ£o foi implementado.");

	}

	/**
	 * The Integer parameters here and in the entity-list overloads are boxed, so a null reaches an
	 * override unchanged; this default ignores them all.
	 */
	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues,
			LinkedHashMap<String, Class> tiposRetorno,
			Integer posInicial, Integer qtdRegistros, String... orderByColumns) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public List<Map<String, Object>> consultar(String queryName, Map<String,?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros, String... orderByColumns)"
						+ " em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	/**
	 * This mirrors the tiposRetorno paging overload for entity lists. Two Integer arguments after
	 * paramsValues select this method before any varargs form is considered.
	 */
	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros)
			throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros)"
						+ " em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	/**
	 * orderByColumns arrives as a String array. A caller may pass its own String[] in place of
	 * separate arguments.
	 */
	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, String... orderByColumns)
			throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public List<E> consultar(String queryName, Map<String, ?> paramsValues, String... orderByColumns)"
						+ " em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros,
			String... orderByColumns) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros, String... orderByColumns)"
						+ " em " + this.getClass().getName() + " nÃ£o foi implementado.");
	}

	/**
	 * Like the other named-query operations, both statistic methods declare ExcecaoDeRepositorio,
	 * but the default always ends in UnsupportedOperationException and never returns a value.
	 */
	@Override
	public Double consultarEstatisticaValorDouble(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public Double consultarEstatisticaValorDouble(String queryName, Map<String,?> paramsValues) em "
						+ this.getClass().getName() + " nÃ£o foi implementado.");
	}

	@Override
	public Long consultarEstatisticaValorInteiro(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
				"O mÃ©todo public Long consultarEstatisticaValorDouble(String queryName, Map<String,?> paramsValues) em "
						+ this.getClass().getName() + " nÃ£o foi implementado.");
	}

}
