package br.com.evdatec.tatanka.dados;

import br.com.evdatec.tatanka.dados.excecao.ExcecaoDeRepositorio;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;

/**
 * Interface genérica para o padrão Data Access Object (DAO)
 * <p>
 * Torna independente de implementação a camada de acesso à fonte de dados
 * 
 * Obs: esta interface necessita de uma implementação específica para cada modelo a 
 * ser persistido. Esta implementação pode usar o padrão Template para isolar 
 * função de infra-estrutura da aplicação
 * 
 * @see DAOAdapter
 */
public interface DAO<E> {

    /**
     * Retorna a classe da entidade a ser persistida
     * @return Classe da entidade
     */
    Class<E> getClasseEntidade();

    /**
     * Inclui uma nova entidade na fonte de dados
     *
     * @param entidade Entidade com os dados a serem inclusos
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    void incluir(E entidade) throws ExcecaoDeRepositorio;

    /**
     * Inclui uma lista de entidades na fonte de dados.
     * <p>
     * Este método não deve causar rollback de todas entidades da lista incluídas caso
     * ocorra erro em uma delas.
     *
     * @param entidade Entidade com os dados a serem inclusos
     * @param tamLote  O tamanho do lote a ser usado para submeter ao banco de dados
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    void incluirEmLote(List<E> entidade, Integer tamLote) throws ExcecaoDeRepositorio;

    /**
     * Altera uma entidade ja existente na fonte de dados
     *
     * @param entidade Entidade com os dados a serem alterados
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    void alterar(E entidade) throws ExcecaoDeRepositorio;

    /**
     * Exclui uma entidade na fonte de dados
     *
     * @param entidade Entidade do modelo com os dados a serem excluídos
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    void excluir(E entidade) throws ExcecaoDeRepositorio;

    /**
     * Exclui uma entidade por meio de sua chave identificadora
     *
     * @param id Chave identificadora da entidade a ser excluída
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    void excluir(Serializable id) throws ExcecaoDeRepositorio;

    /**
	 * Exclui entidades por meio de uma query
	 *
	 * @param queryName    Nome da query
	 * @param paramsValues valores dos parâmetros que serão aplicados
	 * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
	 * */
	void excluir(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio;


    /**
     * Recupera uma entidade da fonte de dados baseada na chave identificadora da
     * entidade
     *
     * @param id Chave-identificadora da entidade
     * @return Entidade correspondente á chave identificadora
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    E consultarPorId(Serializable id) throws ExcecaoDeRepositorio;

    /**
     * Lista todas as enidades disponíveis na fonte de dados
     *
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> listar() throws ExcecaoDeRepositorio;

    /**
     * Consulta entidades na fonte de dados baseada no filtro
     *
     * @param filtro Filtro com os parâmetros de seleção
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> consultar(Filtro<E> filtro) throws ExcecaoDeRepositorio;

    /**
     * Consulta entidades na fonte de dados baseada no filtro, de forma paginada
     *
     * @param filtro       Filtro com os parâmetros de seleção
     * @param posInicial   Posição inicial das entidades a serem retornadas
     * @param qtdRegistros Quantidade de entidades a serem retornadas
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */

    List<E> consultar(Filtro<E> filtro, int posInicial, int qtdRegistros) throws ExcecaoDeRepositorio;


    /**
     * Consulta entidades na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName identifica qual query será executada
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> consultar(String queryName) throws ExcecaoDeRepositorio;

    /**
     * Consulta entidades na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName    identifica qual query será executada
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> consultar(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio;


    /**
     * Consulta registros na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName    Identifica qual query será executada.
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @param tiposRetorno Lista de parametros de retorno e seus respectivos tipos de dados.
     * @return Lista com os registros selecionados
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String,Class> tiposRetorno) throws ExcecaoDeRepositorio;

    /**
     * Consulta registros na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName    Identifica qual query será executada.
     * @param paramsValues Valores dos parâmetros que serão aplicados
     * @param tiposRetorno Lista de parâmetros de retorno e seus respectivos tipos de dados.
     * @param posInicial   Posição inicial das entidades a serem retornadas
     * @param qtdRegistros Quantidade de entidades a serem retornadas
     * @return Lista com os registros selecionados
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */

    List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String,Class> tiposRetorno , Integer posInicial, Integer qtdRegistros) throws ExcecaoDeRepositorio;

    /**
     * Consulta registros na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName      Identifica qual query será executada.
     * @param paramsValues   Valores dos parâmetros que serão aplicados
     * @param tiposRetorno   Lista de parâmetros de retorno e seus respectivos tipos de dados.
     * @param orderByColumns Ordenação das entidades retornadas.
     * @return Lista com os registros selecionados
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */

    List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String,Class> tiposRetorno, String... orderByColumns) throws ExcecaoDeRepositorio;

    /**
     * Consulta registros na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName      Identifica qual query será executada.
     * @param paramsValues   Valores dos parâmetros que serão aplicados
     * @param tiposRetorno   Lista de parâmetros de retorno e seus respectivos tipos de dados.
     * @param posInicial     Posição inicial das entidades a serem retornadas
     * @param qtdRegistros   Quantidade de entidades a serem retornadas
     * @param orderByColumns Ordenação das entidades retornadas.
     * @return Lista com os registros selecionados
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */

    List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String,Class> tiposRetorno, Integer posInicial, Integer qtdRegistros, String... orderByColumns) throws ExcecaoDeRepositorio;

    /**
     * Consulta entidades na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName    identifica qual query será executada
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @param posInicial   Posição inicial das entidades a serem retornadas
     * @param qtdRegistros Quantidade de entidades a serem retornadas
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros) throws ExcecaoDeRepositorio;


    /**
     * Consulta entidades na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName      identifica qual query será executada
     * @param paramsValues   valores dos parâmetros que serão aplicados
     * @param orderByColumns ordenação das entidades retornadas
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> consultar(String queryName, Map<String, ?> paramsValues, String... orderByColumns) throws ExcecaoDeRepositorio;


    /**
     * Consulta entidades na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName      identifica qual query será executada
     * @param paramsValues   valores dos parâmetros que serão aplicados
     * @param posInicial     Posição inicial das entidades a serem retornadas
     * @param qtdRegistros   Quantidade de entidades a serem retornadas
     * @param orderByColumns ordenação das entidades retornadas
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros, String... orderByColumns) throws ExcecaoDeRepositorio;

    /**
     * Consulta entidades na fonte de dados baseada no filtro e retorna apenas a quantidade
     * de registros encontrados
     *
     * @param filtro Filtro com os parâmetros de seleção
     * @return Valor inteiro da quantidade de registros encontrados
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    Long contar(Filtro<E> filtro) throws ExcecaoDeRepositorio;

    /**
     * Sincroniza a instãncia da entidade com a entidade persistida na fonte de dados.
     *
     * @param entidade Entidade a ser sincronizada
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    void refresh(E entidade) throws ExcecaoDeRepositorio;

    /**
     * Retorna um objeto CriteriaBuilder para construcao de criterios para pesquisa no banco
     *
     * @return CriteriaBuilder para montagem de consultas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    CriteriaBuilder getCriteriaBuilder() throws ExcecaoDeRepositorio;

    /**
     * Realiza a consulta de uma lista de objetos usando um objeto criteria montado anteriormente
     *
     * @param criteria Consulta montada
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> consultar(CriteriaQuery<E> criteria) throws ExcecaoDeRepositorio;

    /**
     * Realiza a consulta de uma lista de objetos usando um objeto criteria montado anteriormente, paginando
     * o resultado de acordo com a posicao inicial e a quantidade de itens.
     *
     * @param criteria   Consulta montada
     * @param posInicial Posição inicial das entidades a serem retornadas
     * @param qtdItens   Quantidade de entidades a serem retornadas
     * @return Página com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    Pagination<E> consultar(CriteriaQuery<E> criteria, Integer posInicial, Integer qtdItens) throws ExcecaoDeRepositorio;

    /**
     * Realiza a consulta de um objeto usando um objeto criteria montado anteriormente
     *
     * @param criteria Consulta montada
     * @return Entidade selecionada
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    E consultarUnico(CriteriaQuery<E> criteria) throws ExcecaoDeRepositorio;

    /**
     * Realiza a consulta de uma lista de objetos usando um objeto criteria montado anteriormente e um
     * mapa de parâmtros devidamente montado
     *
     * @param criteria     Consulta montada
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @return Lista com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    List<E> consultar(CriteriaQuery<E> criteria, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio;

    /**
     * Realiza a consulta de uma lista de objetos usando um objeto criteria montado anteriormente e um
     * mapa de parâmtros devidamente montado, paginando o resultado de acordo com a posicao inicial e
     * a quantidade de itens.
     *
     * @param criteria     Consulta montada
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @param posInicial   Posição inicial das entidades a serem retornadas
     * @param qtdItens     Quantidade de entidades a serem retornadas
     * @return Página com as entidades selecionadas
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    Pagination<E> consultar(CriteriaQuery<E> criteria, Map<String, ?> paramsValues, Integer posInicial, Integer qtdItens) throws ExcecaoDeRepositorio;

    /**
     * Realiza a consultar de um único objeto usando um objeto criteria montado anteriormente
     * e um mapa de parâmtros devidamente montado
     *
     * @param criteria     Consulta montada
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @return Entidade selecionada
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    E consultarUnico(CriteriaQuery<E> criteria, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio;

    /**
     * Recupera uma entidade da fonte de dados baseada na AK da entidade
     *
     * @param filtro Filtro contendo o AK
     * @return Resultado da Consulta baseada no AK
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    E consultarUnico(Filtro<E> filtro) throws ExcecaoDeRepositorio;

    /**
     * Consulta uma entidade na fonte de dados baseada em uma queryName pré-definida
     *
     * @param queryName    identifica qual query será executada
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @return Entidade selecionada
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    E consultarUnico(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio;

    /**
     * Consulta na fonte de dados baseada em uma queryName pré-definida e retorna o valor
     * estatístico calculado pela consulta.
     *
     * @param queryName    identifica qual query será executada
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @return Estatistica do resultado da consulta.
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    Double consultarEstatisticaValorDouble(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio;


    /**
     * Consulta um valor estatístico decimal usando um objeto criteria montado anteriormente.
     *
     * @param query       Consulta montada
     * @param queryParams valores dos parâmetros que serão aplicados
     * @return Estatistica do resultado da consulta.
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    BigDecimal consultarEstatisticaValorBigDecimal(CriteriaQuery<BigDecimal> query, Map<String, ?> queryParams) throws ExcecaoDeRepositorio;

    /**
     * Consulta na fonte de dados baseada em uma queryName pré-definida e retorna o valor
     * estatístico calculado pela consulta.
     *
     * @param queryName    identifica qual query será executada
     * @param paramsValues valores dos parâmetros que serão aplicados
     * @return Estatistica do resultado da consulta.
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    Long consultarEstatisticaValorInteiro(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio;


    /**
     * Consulta um valor estatístico inteiro usando um objeto criteria montado anteriormente.
     *
     * @param query       Consulta montada
     * @param queryParams valores dos parâmetros que serão aplicados
     * @return Estatistica do resultado da consulta.
     * @throws ExcecaoDeRepositorio Erro de acesso à fonte de dados
     */
    Long consultarEstatisticaValorInteiro(CriteriaQuery<Long> query, Map<String, ?> queryParams) throws ExcecaoDeRepositorio;
}
