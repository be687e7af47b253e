package br.com.evdatec.tatanka.negocio;

import br.com.evdatec.tatanka.dados.Filtro;
import br.com.evdatec.tatanka.dados.excecao.ExcecaoDeRepositorio;
import br.com.evdatec.tatanka.negocio.excecao.ExcecaoDeCadastro;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Contract for CRUD and query operations on entity type E. The CRUD, filter and listing methods
 * declare ExcecaoDeCadastro. The by-id, named-query and statistic methods declare
 * ExcecaoDeRepositorio, which is a RuntimeException, so callers are not forced to catch it. Paging
 * is given as int in the filter version and as Integer in the named-query versions, where it may
 * be null. tiposRetorno is a LinkedHashMap, so its keys keep the order they were put in. Several
 * consultar overloads differ only by a trailing String... orderByColumns. A call with no extra
 * arguments binds to the fixed-arity overload, because Java tries those before varargs methods, so
 * implementing only the varargs version does not serve such calls. Implementations that support
 * just part of this contract can extend ServiceAdapter, which throws for every method not
 * overridden.
 */
public interface Service<E> {

	/**
	 * Método da padrão CRUD, Inclui o objeto
	 * @param entidade
	 * @throws ExcecaoDeCadastro
	 */
	public void incluir(E entidade) throws ExcecaoDeCadastro;

	/**
	 * Método da padrão CRUD, Inclui objetos em lote
	 * @param entidades
	 * @param tamLote
	 * @throws ExcecaoDeCadastro
	 */
	public void incluirEmLote(List<E> entidades, Integer tamLote) throws ExcecaoDeCadastro;

	/**
	 * Método da padrão CRUD, Altera o objeto
	 * @param entidade
	 * @throws ExcecaoDeCadastro
	 */
	public void alterar(E entidade) throws ExcecaoDeCadastro;

	/**
	 * Método da padrão CRUD, Exclui o objeto
	 * @param entidade
	 * @throws ExcecaoDeCadastro
	 */
	public void excluir(E entidade) throws ExcecaoDeCadastro;

	/**
	 * Método da padrão CRUD, Exclui o objeto pelo ID
	 * @param id
	 * @throws ExcecaoDeCadastro
	 */
	public void excluir(Serializable id) throws ExcecaoDeCadastro;

	/**
	 * Método da padrão CRUD, Exclui o objeto pelo nome da query e seus parametros
	 * @param queryName
	 * @param paramsValues
	 * @throws ExcecaoDeCadastro
	 */
	public void excluir(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeCadastro;

	/**
	 * Método da padrão CRUD, Pega o objeto pelo ID
	 * @param id
	 * @return
	 * @throws ExcecaoDeCadastro
	 */
	public E pegar(Serializable id) throws ExcecaoDeCadastro;

	/**
	 * Lista todos
	 * @return
	 * @throws ExcecaoDeCadastro
	 */
	public List<E> listar() throws ExcecaoDeCadastro;

	/**
	 * Consulta utilizando um filtro
	 * @param filtro
	 * @return
	 * @throws ExcecaoDeCadastro
	 */
	public List<E> consultar(Filtro<E> filtro) throws ExcecaoDeCadastro;

	/**
	 * Consulta utilizando um filtro com paginação
	 * @param filtro
	 * @param posInicial
	 * @param qtdRegistros
	 * @return
	 * @throws ExcecaoDeCadastro
	 */
	public List<E> consultar(Filtro<E> filtro, int posInicial, int qtdRegistros) throws ExcecaoDeCadastro;


	/**
	 * Cosulta um unico objeto utilizando filtro
	 * @param filtro
	 * @return
	 * @throws ExcecaoDeCadastro
	 */
	public E consultarUnico(Filtro<E> filtro) throws ExcecaoDeCadastro;

	/**
	 * Consulta utilizando nome de query
	 * @param queryName
	 * @return
	 * @throws ExcecaoDeCadastro
	 */
	public List<E> consultar(String queryName) throws ExcecaoDeCadastro;

	/**
	 * Consulta um unico objeto utilizando o nome da query
	 * @param queryName
	 * @param paramsValues
	 * @return
	 * @throws ExcecaoDeCadastro
	 */
	public E consultarUnico(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeCadastro;

	/**
	 * Método que devolve a quantidade de itens de um filtro
	 * @param filtro
	 * @return
	 * @throws ExcecaoDeCadastro
	 */
	public Long contar(Filtro<E> filtro) throws ExcecaoDeCadastro;

	/**
	 * Método que recarrega o objeto
	 * @param entidade
	 * @throws ExcecaoDeCadastro
	 */
	public void refresh(E entidade) throws ExcecaoDeCadastro;

	/**
	 * Método que consulta utilizando o ID
	 * @param id
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public E consultarPorId(Serializable id) throws ExcecaoDeRepositorio;

	/**
	 * Método que consulta pelo nome da query e seus parametros
	 * @param queryName
	 * @param paramsValues
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public List<E> consultar(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio;

	/**
	 * Método que consulta os itens e retorna mapeando os valores e seus respectivos tipos
	 * @param queryName
	 * @param paramsValues
	 * @param tiposRetorno
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues,
			LinkedHashMap<String, Class> tiposRetorno)
					throws ExcecaoDeRepositorio;

	/**
	 * Método que consulta os itens e retorna mapeando os valores e seus respectivos tipos com paginação
	 * @param queryName
	 * @param paramsValues
	 * @param tiposRetorno
	 * @param posInicial
	 * @param qtdRegistros
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues,
			LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros)
					throws ExcecaoDeRepositorio;

	/**
	 * Consulta utilizando uma query, seus parametros, tipos de dados e ordenação de resultados 
	 * @param queryName
	 * @param paramsValues
	 * @param tiposRetorno
	 * @param orderByColumns
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues,
			LinkedHashMap<String, Class> tiposRetorno,
			String... orderByColumns) throws ExcecaoDeRepositorio;

	/**
	 * Consulta utilizando query, parametros, tipos de dados, ordenção e paginação
	 * @param queryName
	 * @param paramsValues
	 * @param tiposRetorno
	 * @param posInicial
	 * @param qtdRegistros
	 * @param orderByColumns
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues,
			LinkedHashMap<String, Class> tiposRetorno,
			Integer posInicial, Integer qtdRegistros, String... orderByColumns) throws ExcecaoDeRepositorio;


	/**
	 * Utilizando query, parametros e paginação
	 * @param queryName
	 * @param paramsValues
	 * @param posInicial
	 * @param qtdRegistros
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros)
			throws ExcecaoDeRepositorio;

	/**
	 * Consulta e orderna os dados
	 * @param queryName
	 * @param paramsValues
	 * @param orderByColumns
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, String... orderByColumns)
			throws ExcecaoDeRepositorio;

	/**
	 * Consulta e aplica orderção e paginação aos dados
	 * @param queryName
	 * @param paramsValues
	 * @param posInicial
	 * @param qtdRegistros
	 * @param orderByColumns
	 * @return
	 * @throws ExcecaoDeRepositorio
	 */
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros,
			String... orderByColumns)
					throws ExcecaoDeRepositorio;

	/**
	 * Consulta queries que possuem funções de cálculo ou estatística e cujo retorno é um valor double
	 * @param queryName
	 * @param paramsValues
	 * @return um doubleValue com o resultado
	 * @throws ExcecaoDeRepositorio
	 */
	public Double consultarEstatisticaValorDouble(String queryName, Map<String, ?> paramsValues)
			throws ExcecaoDeRepositorio;

	/**
	 * Consulta queries que possuem funções de cálculo ou estatística e cujo retorno é um valor inteiro
	 * @param queryName
	 * @param paramsValues
	 * @return um longValue com o resultado
	 * @throws ExcecaoDeRepositorio
	 */
	public Long consultarEstatisticaValorInteiro(String queryName, Map<String, ?> paramsValues)
			throws ExcecaoDeRepositorio;

}
