/*
 * Generic JPA repository base that implements the DAOAdapter operations for an entity type E over
 * one container-injected EntityManager, which every method shares. Writes (persist, merge, remove,
 * refresh) and most reads log the call, wrap any failure in ExcecaoDeRepositorio with a message
 * naming the entity class, and rethrow it. Named-query reads funnel into one paginated overload,
 * or into consultarComOrderBy when ORDER BY columns are given. The map-returning variants then
 * pass the rows through formatarRetornoConsulta. Criteria reads build TypedQuery objects, and the
 * Pagination variant pairs one page of results with a total from a derived count query.
 */
package br.com.evdatec.tatanka.dados;

import br.com.evdatec.tatanka.dados.excecao.ExcecaoDeRepositorio;

import info.joseluismartin.dao.jpa.JpaUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.NamedQuery;
import javax.persistence.NoResultException;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses fix the entity type; getClasseEntidade, inherited from DAOAdapter, supplies the class
 * used in log messages, find, listar and the annotation lookup.
 */
public abstract class JpaDAO<E> extends DAOAdapter<E> {

	/**
	 * Created per instance from getClass(), so log lines carry the concrete subclass name rather
	 * than JpaDAO.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());

	// item de ORDER BY: caminho de atributo (ex.: e.nome) com direcao opcional
	private static final Pattern ORDER_BY_ITEM = Pattern.compile(
			"\\s*[\\p{L}_$][\\p{L}\\p{N}_$]*(\\.[\\p{L}_$][\\p{L}\\p{N}_$]*)*(\\s+(ASC|DESC))?(\\s+NULLS\\s+(FIRST|LAST))?\\s*",
			Pattern.CASE_INSENSITIVE);

	/**
	 * Injected by the persistence container and used by every method, so all work runs in whatever
	 * persistence context and transaction the caller's environment has bound; transient keeps it
	 * out of Java serialization.
	 */
	@PersistenceContext
	protected transient EntityManager entityManager;

	@Override
	public void incluir(E entidade) throws ExcecaoDeRepositorio {
		logger.debug("Incluindo {}: {}", getClasseEntidade().getSimpleName(), entidade);
		// persist only schedules the insert, so constraint failures may surface at a later flush
		// or commit, outside this try block, and would not be wrapped here.
		try {
			this.entityManager.persist(entidade);
			logger.debug("{} incluida com sucesso", getClasseEntidade().getSimpleName());
		} catch (Exception ex) {
			String msg = new StringBuilder("N\u00c3\u00a3o foi poss\u00c3\u00advel incluir ").append(getClasseEntidade().getSimpleName()).append(": ")
					.append(entidade).append(". Causa: ").append(ex.getMessage()).toString();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	public void incluirEmLote(List<E> entidades, Integer tamLote) throws ExcecaoDeRepositorio {
		logger.debug("Incluindo em lote {} {}", entidades.size(), getClasseEntidade().getSimpleName());
		try {
			// count is the position of the current entity within its batch; it starts at 1 so the
			// entity just persisted is counted before the comparison.
			int count = 1;
			for (E entidade : entidades) {
				entityManager.persist(entidade);
				// With tamLote 3 and seven entities, flushes happen after the third and sixth
				// persist; the seventh stays pending until a later flush or commit. Each flush
				// sends the queued inserts to the database, bounding how many wait in the
				// persistence context.
				if (count == tamLote) {
					entityManager.flush();
					count = 1;
				} else {
					count++;
				}
			}
			logger.debug("{} {} incluidos(as) com sucesso", entidades.size(), getClasseEntidade().getSimpleName());
		} catch (Exception ex) {
			String msg = new StringBuilder("N\u00c3\u00a3o foi poss\u00c3\u00advel incluir em lote").append(getClasseEntidade().getSimpleName()).append(": ")
					.append(".")
					.append(" Causa: ").append(ex.getMessage()).toString();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	public void alterar(E entidade) throws ExcecaoDeRepositorio {
		logger.debug("Alterando {}: {}", getClasseEntidade().getSimpleName(), entidade);
		try {
			// A managed instance already has its changes tracked, so flush writes them out; a
			// detached one is merged, which copies its state onto a managed copy. The copy
			// returned by merge is discarded, so the caller's object stays detached afterward.
			if (this.entityManager.contains(entidade)) {
				this.entityManager.flush();
			} else {
				this.entityManager.merge(entidade);
			}
			logger.debug("{} alterado(a) com sucesso", getClasseEntidade().getSimpleName());
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel alterar " + getClasseEntidade().getSimpleName() + ": " + entidade + ". Causa: " + ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	public void refresh(E entidade) throws ExcecaoDeRepositorio {
		logger.debug("Refresh {}: {}", getClasseEntidade().getSimpleName(), entidade);
		try {
			// refresh overwrites the instance's state from the database, discarding unsaved
			// changes, and needs a managed instance.
			this.entityManager.refresh(entidade);
			logger.debug("{} atualizado(a) com sucesso", getClasseEntidade().getSimpleName());
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel fazer refresh em " + getClasseEntidade().getSimpleName() + ": " + entidade + ". Causa: " + ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	public void excluir(E entidade) throws ExcecaoDeRepositorio {
		if (logger.isDebugEnabled()) {
			logger.debug("Excluindo {}: {}", getClasseEntidade().getSimpleName(), entidade);
		}
		try {
			// remove needs a managed instance; JPA rejects a detached one with
			// IllegalArgumentException, which is wrapped below.
			this.entityManager.remove(entidade);
			logger.debug("{} exclu\u00c3\u00adda(o) com sucesso.", getClasseEntidade().getSimpleName());
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel excluir" + getClasseEntidade().getSimpleName() + ": " + entidade + ". Causa: " + ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	public void excluir(Serializable id) throws ExcecaoDeRepositorio {
		// Loading first turns the id into a managed instance that remove accepts, and lets a
		// missing row be reported as its own error, raised without a cause, instead of as a JPA
		// failure.
		E entidade = consultarPorId(id);
		logger.debug("Excluindo por id {} de id {}", getClasseEntidade().getSimpleName(), id);
		if (entidade == null) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel excluir " + getClasseEntidade().getSimpleName() + ": id -> " + id
					+ ". Causa: entidade n\u00c3\u00a3o existe.";
			logger.warn(msg);
			throw new ExcecaoDeRepositorio(msg);
		}

		try {
			this.entityManager.remove(entidade);
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel excluir " + getClasseEntidade().getSimpleName() + ": id -> " + id + ". Causa: "
					+ ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	public void excluir(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		logger.debug("Excluindo v\u00c3\u00a1rias {} a partir de query com queryName {}", getClasseEntidade().getSimpleName(), queryName);
		try {
			Query query = this.entityManager.createNamedQuery(queryName);
			for (String paramName : paramsValues.keySet()) {
				query.setParameter(paramName, paramsValues.get(paramName));
			}
			// executeUpdate runs a bulk JPQL statement directly in the database, bypassing the
			// persistence context, so entities already loaded there keep their old state.
			Integer qtdDeletados = query.executeUpdate();
			logger.debug("{} {} excluidos(as).", qtdDeletados, getClasseEntidade().getSimpleName());
		} catch (NoResultException nre) {
			logger.info("{} encontrado(a): {}", getClasseEntidade().getSimpleName(), "null");
		} catch (Exception ex) {
			String msg = "Nao foi possivel remover usando a query: " + queryName + ". Causa: " + ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}
	}

	@Override
	public E consultarPorId(Serializable id) throws ExcecaoDeRepositorio {
		logger.debug("Consultando {} por id: {}", getClasseEntidade().getSimpleName(), id);
		try {
			// find returns null when no row has this id, and that null is returned as is; the
			// instance may come from the persistence context without a query.
			E entidade = this.entityManager.find(getClasseEntidade(), id);
			logger.debug("{} encontrado(a): {}", getClasseEntidade().getSimpleName(), entidade);
			return entidade;
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel consultar " + getClasseEntidade().getSimpleName() + " id: " + id + ". Causa: " + ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<E> listar() throws ExcecaoDeRepositorio {
		logger.debug("Listando {}s", getClasseEntidade().getSimpleName());
		try {
			// Builds a query from the fully qualified class name with no SELECT clause; every row
			// of the entity comes back, unfiltered and unpaged.
			Query query = this.entityManager.createQuery("from " + getClasseEntidade().getName());
			List<E> lista = query.getResultList();
			logger.debug("{} {}s retornados(as)", lista.size(), getClasseEntidade().getSimpleName());
			return lista;
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel consultar " + getClasseEntidade().getSimpleName() + "s. Causa: " + ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	public List<E> consultar(Filtro<E> filtro) throws ExcecaoDeRepositorio {

		logger.debug("Consultando {}s usando filtro {}", getClasseEntidade().getSimpleName(), filtro);
		try {
			// The Filtro builds the whole query, parameters included, against this EntityManager;
			// only execution, logging and error wrapping happen here.
			Query query = filtro.createQuery(this.entityManager);
			List<E> lista = query.getResultList();
			logger.debug("{} {}s retornados(as)", lista.size(), getClasseEntidade().getSimpleName());

			return lista;
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel consultar " + getClasseEntidade().getSimpleName() + "s com filtro " + filtro + ". Causa: "
					+ ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<E> consultar(Filtro<E> filtro, int posInicial, int qtdRegistros) throws ExcecaoDeRepositorio {

		logger.debug("Consultando{} registros de {}, usando filtro {}, a partir da posi\u00c3\u00a7\u00c3\u00a3o {} ", qtdRegistros, getClasseEntidade()
				.getSimpleName(), filtro, posInicial);
		try {
			Query query = filtro.createQuery(this.entityManager);
			// posInicial is a zero-based row offset and qtdRegistros the page size: 40 and 20
			// return rows 41 to 60 of the result.
			query.setFirstResult(posInicial);
			query.setMaxResults(qtdRegistros);
			List<E> lista = query.getResultList();
			logger.debug("{} {}s retornados(as)", lista.size(), getClasseEntidade().getSimpleName());
			return lista;
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel consultar " + getClasseEntidade().getSimpleName() + "s com filtro " + filtro + ". Causa: "
					+ ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}

	}

	@Override
	@SuppressWarnings("unchecked")
	public E consultarUnico(Filtro<E> filtro) throws ExcecaoDeRepositorio {
		logger.debug("Consultando \u00c3\u00banico {} com filtro{}", getClasseEntidade().getSimpleName(), filtro);
		try {
			Query query = filtro.createQuery(this.entityManager);
			// getSingleResult throws NoResultException for zero rows, mapped to null below, and
			// NonUniqueResultException for several, which is wrapped like any other failure.
			E entidade = (E) query.getSingleResult();
			logger.debug("{} encontrado(a): {}", getClasseEntidade().getSimpleName(), entidade);
			return entidade;
		} catch (NoResultException nre) {
			logger.info("{} encontrado(a): {}", getClasseEntidade().getSimpleName(), "null");
			return null;
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel consultar \u00c3\u00banico com filtro: " + filtro + ". Causa: " + ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public E consultarUnico(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		logger.debug("Consultando \u00c3\u00banico {} com queryName {}", getClasseEntidade().getSimpleName(), queryName);
		try {
			Query query = this.entityManager.createNamedQuery(queryName);
			for (String paramName : paramsValues.keySet()) {
				query.setParameter(paramName, paramsValues.get(paramName));
			}
			// Same single-result rules as the Filtro overload: no row gives null and several rows
			// give a wrapped exception.
			E entidade = (E) query.getSingleResult();
			logger.debug("{} encontrado(a): {}", getClasseEntidade().getSimpleName(), entidade);

			return entidade;
		} catch (NoResultException nre) {
			logger.info("{} encontrado(a): {}", getClasseEntidade().getSimpleName(), "null");
			return null;
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel consultar \u00c3\u00banico com queryName: " + queryName + ". Causa: " + ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}
	}

	@Override
	public Long contar(Filtro<E> filtro) throws ExcecaoDeRepositorio {
		logger.debug("Contando {} com filtro{}", getClasseEntidade().getSimpleName(), filtro);
		try {
			Query query = filtro.createQueryForCount(this.entityManager);
			// The cast assumes the count query yields a Long, as JPQL COUNT does; any other type
			// raises ClassCastException, which is wrapped below.
			Long qtd = (Long) query.getSingleResult();
			logger.debug("{} {} encontrado(s)", qtd, getClasseEntidade().getSimpleName());
			return qtd;
		} catch (NoResultException nre) {
			logger.info("Contagem de {} com filtro {} n\u00c3\u00a3o encontrou nenhum registro", getClasseEntidade().getSimpleName(), filtro);
			// Reports zero instead of null when the count query yields no row.
			return 0L;
		} catch (Exception ex) {
			String msg = "N\u00c3\u00a3o foi poss\u00c3\u00advel contar " + getClasseEntidade().getSimpleName() + " com o filtro: " + filtro + ". Causa: "
					+ ex.getMessage();
			logger.error(msg, ex);
			throw new ExcecaoDeRepositorio(ex, msg);
		}
	}

	@Override
	public List<E> consultar(String queryName) throws ExcecaoDeRepositorio {
		// The casts pin the call to the Integer pagination overload rather than a varargs one.
		return consultar(queryName, null, (Integer) null, (Integer) null);
	}

	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		return consultar(queryName, paramsValues, (Integer) null, (Integer) null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros)
			throws ExcecaoDeRepositorio {
		logger.debug("Consultando {} usando a namedQuery {} com os par\u00c3\u00a2metros {}", getClasseEntidade().getSimpleName(), queryName,
				paramsValues);
		// The named-query methods from here on have no try/catch, so persistence exceptions reach
		// the caller unwrapped.
		Query q = this.entityManager.createNamedQuery(queryName);
		// Paging applies only when both bounds are given; with either one null the whole result is
		// returned. consultarComOrderBy applies each bound on its own instead.
		if (posInicial != null && qtdRegistros != null) {
			q.setFirstResult(posInicial.intValue());
			q.setMaxResults(qtdRegistros.intValue());
		}
		// A null map means no parameters; every key must match a parameter name declared in the
		// query text.
		if (paramsValues != null) {
			for (String paramName : paramsValues.keySet()) {
				q.setParameter(paramName, paramsValues.get(paramName));
			}
		}
		return q.getResultList();
	}

	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, String... orderByColumns)
			throws ExcecaoDeRepositorio {

		return consultar(queryName, paramsValues, null, null, orderByColumns);
	}

	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros,
			String... orderByColumns)
			throws ExcecaoDeRepositorio {
		logger.debug("Consultando {} usando a namedQuery {} com os par\u00c3\u00a2metros {}", getClasseEntidade().getSimpleName(), queryName,
				paramsValues);

		// Without ORDER BY columns the named query runs unchanged through the Integer overload;
		// otherwise its text is rebuilt with the new ordering.
		if (orderByColumns == null || orderByColumns.length == 0) {
			return consultar(queryName, paramsValues, posInicial, qtdRegistros);
		}
		return consultarComOrderBy(queryName, paramsValues, posInicial, qtdRegistros, orderByColumns);
	}

	/**
	 * Turns each raw row into a map keyed by the names in tiposRetorno, whose insertion order
	 * gives the column positions. With {nome: String, total: Long}, a row ["x", 5L] becomes
	 * {nome="x", total=5}; a scalar row is accepted when exactly one type is declared. Null or
	 * empty input gives an empty list. ExcecaoDeRepositorio is thrown here with no throws clause,
	 * so it must be unchecked.
	 */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> formatarRetornoConsulta(List retornoBanco, LinkedHashMap<String, Class> tiposRetorno) {
		List<Map<String, Object>> retorno = new ArrayList<Map<String, Object>>();
		if (retornoBanco != null && retornoBanco.size() > 0) {
			for (Object item : retornoBanco) {
				Map<String, Object> itemRetorno = new HashMap<String, Object>();
				// A projection with several select items arrives as Object[]; anything else counts
				// as one column.
				int itemSize = (item instanceof Object[] ? ((Object[]) item).length : 1);
				if (itemSize == tiposRetorno.size()) {
					int i = 0;
					for (String nomeRetorno : tiposRetorno.keySet()) {
						Object itAux = null;
						if (item instanceof Object[]) {
							itAux = ((Object[]) item)[i++];
						} else {
							itAux = item;
						}
						// Null values skip the type check; otherwise the declared class must equal
						// the value's class or be a supertype of it, so Number accepts a Long
						// while Integer rejects one.
						if (itAux == null || tiposRetorno.get(nomeRetorno).isAssignableFrom(itAux.getClass())) {
							itemRetorno.put(nomeRetorno, itAux);
						} else {
							logger.error("Tipo de retorno diferente do esperado. tipo esperado: {}; tipo retornado pela consulta: {}; valor retornado: {}",
									tiposRetorno.get(nomeRetorno), itAux.getClass(), itAux);
							throw new ExcecaoDeRepositorio("Tipo de retorno diferente do esperado");
						}

					}
					retorno.add(itemRetorno);
				} else {
					// A column-count mismatch aborts the whole conversion, discarding rows already
					// converted.
					logger.error("o par\u00c3\u00a2metro tiposRetorno informa {} coluna(s) de retorno, e a namedQuery retornou {} coluna(s).",
							tiposRetorno.size(), itemSize);
					throw new IllegalArgumentException("quantidade de colunas retornadas inv\u00c3\u00a1lido. Esperado: " + tiposRetorno.size()
							+ ". Retornado: " + itemSize);
				}
			}
		}
		return retorno;
	}

	private List<E> consultarComOrderBy(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros,
			String... orderByColumns) {
		NamedQuery[] namedQueryAnnotations = getClasseEntidade().getAnnotationsByType(NamedQuery.class);
		String queryString = null;
		for (NamedQuery namedQuery : namedQueryAnnotations) {
			if (namedQuery.name().equals(queryName)) {
				queryString = namedQuery.query();
				break;
			}
		}
		if (queryString == null) {
			throw new IllegalArgumentException("namedQuery " + queryName + " nao declarada em " + getClasseEntidade().getSimpleName());
		}

		// descarta o ORDER BY original da namedQuery antes de aplicar as colunas informadas
		int indiceOrderBy = queryString.toUpperCase().indexOf("ORDER BY");
		// The text is cut at the first "ORDER BY", found case-insensitively: "select e from X e
		// where e.a = :a order by e.id" keeps everything before "order by", and the new clause is
		// appended to that.
		if (indiceOrderBy != -1) {
			queryString = queryString.substring(0, indiceOrderBy);
		}

		StringBuilder queryBuilder = new StringBuilder(queryString).append(" ORDER BY ");
		for (String column : orderByColumns) {
			// Each element must be one attribute path with optional ASC or DESC and NULLS FIRST or
			// LAST, such as "e.nome DESC". Commas, parentheses, quotes and function calls do not
			// match, so "e.nome, e.id" must be passed as two elements.
			if (column == null || !ORDER_BY_ITEM.matcher(column).matches()) {
				throw new IllegalArgumentException("coluna de ordena\u00c3\u00a7\u00c3\u00a3o inv\u00c3\u00a1lida: " + column);
			}
			queryBuilder.append(column).append(",");
		}
		// Removes the comma after the last column; the array is never empty here because both
		// callers route empty arrays elsewhere.
		queryBuilder.deleteCharAt(queryBuilder.length() - 1);

		Query q = this.entityManager.createQuery(queryBuilder.toString());
		// Offset and limit are set independently here, unlike the plain named-query overload that
		// needs both.
		if (posInicial != null) {
			q.setFirstResult(posInicial.intValue());
		}
		if (qtdRegistros != null) {
			q.setMaxResults(qtdRegistros.intValue());
		}
		// The map is iterated without a null check, so this path needs one, even if it is empty.
		for (String paramName : paramsValues.keySet()) {
			q.setParameter(paramName, paramsValues.get(paramName));
		}

		@SuppressWarnings("unchecked")
		List<E> retorno = q.getResultList();
		return retorno;
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno)
			throws ExcecaoDeRepositorio {
		return consultar(queryName, paramsValues, tiposRetorno, null, null);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno,
			Integer posInicial, Integer qtdRegistros)
			throws ExcecaoDeRepositorio {
		// Kept as a raw List because the rows of a named query may be Object[] or scalars rather
		// than E.
		List resultadoNamedQuery = consultar(queryName, paramsValues, posInicial, qtdRegistros);
		return formatarRetornoConsulta(resultadoNamedQuery, tiposRetorno);
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno,
			String... orderByColumns) throws ExcecaoDeRepositorio {

		return consultar(queryName, paramsValues, tiposRetorno, null, null, orderByColumns);
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno,
			Integer posInicial, Integer qtdRegistros, String... orderByColumns)
			throws ExcecaoDeRepositorio {
		logger.debug("Consultando {} usando a namedQuery {} com os par\u00c3\u00a2metros {}", getClasseEntidade().getSimpleName(), queryName,
				paramsValues);

		if (orderByColumns == null || orderByColumns.length == 0) {
			return consultar(queryName, paramsValues, tiposRetorno, posInicial, qtdRegistros);
		}

		@SuppressWarnings("unchecked")
		List retorno = consultarComOrderBy(queryName, paramsValues, posInicial, qtdRegistros, orderByColumns);

		return formatarRetornoConsulta(retorno, tiposRetorno);
	}

	@Override
	public Double consultarEstatisticaValorDouble(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		logger.debug("Consultando estat\u00c3\u00adstica de {} usando a namedQuery {} com os par\u00c3\u00a2metros {}", getClasseEntidade().getSimpleName(),
				queryName,
				paramsValues);

		// Any Number is converted with doubleValue, so a Long 7 gives 7.0. A null result, as from
		// SUM over no rows, gives 0.0; a non-numeric result also gives 0.0 and is logged as an
		// error.
		Double result = 0.0;

		Query q = this.entityManager.createNamedQuery(queryName);

		for (String paramName : paramsValues.keySet()) {
			q.setParameter(paramName, paramsValues.get(paramName));
		}
		// A NoResultException from getSingleResult propagates unwrapped.
		Object objetoRetorno = q.getSingleResult();
		if (objetoRetorno != null && (objetoRetorno instanceof Number)) {
			result = ((Number) objetoRetorno).doubleValue();
		} else if (objetoRetorno == null) {
			result = 0.0;
		} else {
			logger.error("Nao foi possivel fazer o CAST do retorno na namedQuery {} para Long. Valor retornado pela namedQuery: {} ", queryName,
					objetoRetorno);
			result = 0.0;
		}
		return result;
	}

	@Override
	public Long consultarEstatisticaValorInteiro(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		logger.debug("Consultando estat\u00c3\u00adstica de {} usando a namedQuery {} com os par\u00c3\u00a2metros {}", getClasseEntidade().getSimpleName(),
				queryName,
				paramsValues);

		Long result = 0l;

		Query q = this.entityManager.createNamedQuery(queryName);

		for (String paramName : paramsValues.keySet()) {
			q.setParameter(paramName, paramsValues.get(paramName));
		}
		Object objetoRetorno = q.getSingleResult();
		// longValue truncates toward zero: a BigDecimal 12.9 gives 12 and a Double -2.5 gives -2.
		if (objetoRetorno != null && (objetoRetorno instanceof Number)) {
			result = ((Number) objetoRetorno).longValue();
		} else if (objetoRetorno == null) {
			result = 0l;
		} else {
			logger.error("Nao foi possivel fazer o CAST do retorno na namedQuery {} para Long. Valor retornado pela namedQuery: {} ", queryName,
					objetoRetorno);
			result = 0l;
		}
		return result;
	}

	@Override
	public CriteriaBuilder getCriteriaBuilder() {
		// Exposes the builder so callers can assemble the CriteriaQuery objects accepted by the
		// overloads below.
		return this.entityManager.getCriteriaBuilder();
	}

	@Override
	public List<E> consultar(CriteriaQuery<E> criteriaQuery)
			throws ExcecaoDeRepositorio {
		return consultar(criteriaQuery, null);
	}

	@Override
	public List<E> consultar(CriteriaQuery<E> criteriaQuery, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {

		// Parameters bind only to ParameterExpressions created with matching names in the
		// criteria; a null map skips binding.
		TypedQuery<E> query = this.entityManager.createQuery(criteriaQuery);

		if (paramsValues != null) {
			for (String paramName : paramsValues.keySet()) {
				query.setParameter(paramName, paramsValues.get(paramName));
			}
		}
		return query.getResultList();
	}

	@Override
	public E consultarUnico(CriteriaQuery<E> criteriaQuery) throws ExcecaoDeRepositorio {
		return consultarUnico(criteriaQuery, null);
	}

	@Override
	public E consultarUnico(CriteriaQuery<E> criteriaQuery, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
		TypedQuery<E> query = this.entityManager.createQuery(criteriaQuery);

		if (paramsValues != null) {
			for (String paramName : paramsValues.keySet()) {
				query.setParameter(paramName, paramsValues.get(paramName));
			}
		}
		// Unlike the Filtro overload, zero rows raise NoResultException from getSingleResult
		// instead of returning null.
		return query.getSingleResult();
	}

	@Override
	public Pagination<E> consultar(CriteriaQuery<E> criteriaQuery, Integer posInicial, Integer qtdRegistros)
			throws ExcecaoDeRepositorio {
		return consultar(criteriaQuery, null, posInicial, qtdRegistros);
	}

	@Override
	public Pagination<E> consultar(CriteriaQuery<E> criteriaQuery, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros)
			throws ExcecaoDeRepositorio {
		Pagination<E> result = new Pagination<E>();

		// posInicial and qtdRegistros are unboxed here, so both must be non-null.
		TypedQuery<E> query = this.entityManager.createQuery(criteriaQuery).
				setFirstResult(posInicial.intValue()).
				setMaxResults(qtdRegistros.intValue());
		if (paramsValues != null) {
			for (String paramName : paramsValues.keySet()) {
				query.setParameter(paramName, paramsValues.get(paramName));
			}
		}

		result.setSource(query.getResultList());
		result.setPageSize(qtdRegistros);
		// The total comes from a separate count query built from the same criteria and parameters,
		// so it counts every matching row, not just this page.
		Integer maxRows = getCountForCriteriaQuery(criteriaQuery, paramsValues);
		// The page number is one-based and derived from the offset: posInicial 20 with
		// qtdRegistros 10 gives ceil(21 / 10.0) = 3, and posInicial 0 gives 1. Adding 0.0 forces
		// floating-point division so ceil sees the fraction.
		result.setPage((int) Math.ceil((posInicial+1)/(qtdRegistros+0.0)));
		result.setTotalRows(maxRows);

		return result;
	}

	private Integer getCountForCriteriaQuery(CriteriaQuery<E> criteriaQuery, Map<String, ?> paramsValues) {
		// JpaUtils.countCriteria derives a COUNT query from the given criteria; the Long result is
		// then narrowed to int for Pagination.
		CriteriaQuery<Long> queryLong = JpaUtils.countCriteria(this.entityManager, criteriaQuery);
		return consultarEstatisticaValorInteiro(queryLong, paramsValues).intValue();
	}

	@Override
	public BigDecimal consultarEstatisticaValorBigDecimal(CriteriaQuery<BigDecimal> criteria, Map<String, ?> paramsValues)
			throws ExcecaoDeRepositorio {

		TypedQuery<BigDecimal> query = this.entityManager.createQuery(criteria);
		// The map is iterated without a null check, so callers must pass one. The aggregate's
		// getSingleResult may return null, for example SUM over no rows.
		for (String paramName : paramsValues.keySet()) {
			query.setParameter(paramName, paramsValues.get(paramName));
		}

		return query.getSingleResult();

	}

	@Override
	public Long consultarEstatisticaValorInteiro(CriteriaQuery<Long> criteria, Map<String, ?> paramsValues)
			throws ExcecaoDeRepositorio {
		TypedQuery<Long> query = this.entityManager.createQuery(criteria);
		if (paramsValues != null) {
			for (String paramName : paramsValues.keySet()) {
				query.setParameter(paramName, paramsValues.get(paramName));
			}
		}

		// A null map skips binding, so criteria with no parameters can be counted directly, as
		// getCountForCriteriaQuery may do.
		return query.getSingleResult();
	}
}
