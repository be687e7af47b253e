package br.com.evdatec.tatanka.dados;

import br.com.evdatec.tatanka.exception.ClasseNaoEhEntidadeException;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.persistence.Entity;
import javax.persistence.EntityManager;
import javax.persistence.FetchType;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * Classe abstrata para que as classes de filtro estendam dela para todas terem
 * uma estrutura básica e ser mais fácil de gerenciar e criar
 * 
 * @param <E>
 */
public abstract class Filtro<E> {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());

	private Class<E> config_ClasseEntidade;

	private boolean config_FazFetchEager;

	private String config_EntidadeNome;

	private String config_EntidadeAlias;

	/**
	 * Construtor padrão do filtro que faz as validações
	 */
	@SuppressWarnings("unchecked")
	public Filtro() {
		// Reads E from the generic superclass, so a subclass must extend Filtro directly with a
		// concrete entity type, as in Filtro<Cliente>. A raw subclass fails the ParameterizedType
		// cast, and a subclass of a subclass reads the wrong argument.
		this.config_ClasseEntidade = (Class<E>) ((ParameterizedType) this.getClass()
				.getGenericSuperclass()).getActualTypeArguments()[0];

		// Rejecting non-entities here means every filter is built against a mapped class.
		if (!this.config_ClasseEntidade.isAnnotationPresent(Entity.class)) {
			throw new ClasseNaoEhEntidadeException(config_ClasseEntidade);
		}

		// The simple name serves as the JPQL entity name and its lower case as the alias, so
		// Cliente gives "Cliente cliente". This matches the entity name only when @Entity sets no
		// other name.
		this.config_EntidadeNome = getConfig_ClasseEntidade().getSimpleName();
		this.config_EntidadeAlias = config_EntidadeNome.toLowerCase();
	}

	/**
	 * Construtor duplo para setar EAGER da entidade
	 * 
	 * @param fazFetchEager
	 */
	public Filtro(boolean fazFetchEager) {
		// this() runs first, so the entity check and alias are set before the eager flag.
		this();
		this.config_FazFetchEager = fazFetchEager;
	}

	public Class<E> getConfig_ClasseEntidade() {
		return config_ClasseEntidade;
	}

	public String getConfig_EntidadeAlias() {
		return config_EntidadeAlias;
	}

	/**
	 * The alias is read whenever a clause is built. The order-by text is cached after its first
	 * build, so set the alias before that.
	 */
	public void setConfig_EntidadeAlias(String entidadeAlias) {
		this.config_EntidadeAlias = entidadeAlias;
	}

	public String getConfig_EntidadeNome() {
		return config_EntidadeNome;
	}

	public boolean getConfig_FazFetchEager() {
		return config_FazFetchEager;
	}

	public void setConfig_FazFetchEager(boolean config_FazFetchEager) {
		this.config_FazFetchEager = config_FazFetchEager;
	}

	private LinkedHashMap<String, EnumDirecaoOrdenacao> sqlOrderByMap = new LinkedHashMap<>();
	private StringBuilder sqlOrderBy;

	/**
	 * Método que adiciona argumentos para ordernação diretamente na query
	 * 
	 * @param nomeAtributo
	 */
	@SuppressWarnings("javadoc")
	public void addArgumentoOrderBy(String nomeAtributo, EnumDirecaoOrdenacao direcao) {
		// LinkedHashMap keeps insertion order, so attributes sort in the order added. Adding the
		// same attribute again replaces its direction but keeps its first position.
		this.sqlOrderByMap.put(nomeAtributo, direcao);
	}

	/**
	 * Método que adiciona argumentos para ordernação diretamente na query
	 * 
	 * @param nomeAtributo
	 */
	public void addArgumentoOrderBy(String nomeAtributo) {
		// A null direction is written as ASC.
		this.sqlOrderByMap.put(nomeAtributo, null);
	}

	protected StringBuilder getSqlOrderBy() {
		// Built on the first call and reused afterwards, so attributes added later are not in the
		// cached text.
		if ((this.sqlOrderBy == null) && (this.sqlOrderByMap != null) && (this.sqlOrderByMap.size() > 0)) {
			this.sqlOrderBy = new StringBuilder("");

			Set<Map.Entry<String, EnumDirecaoOrdenacao>> listaAtributos = this.sqlOrderByMap.entrySet();
			for (Map.Entry<String, EnumDirecaoOrdenacao> entrada : listaAtributos) {
				// With alias cliente, nome (null) and data (DESCENDENTE) give " cliente.nome ASC,
				// cliente.data DESC" once the last comma is removed.
				this.sqlOrderBy.append(" ").append(this.getConfig_EntidadeAlias()).append(".").append(entrada.getKey());

				if ((entrada.getValue() == null) || entrada.getValue().equals(EnumDirecaoOrdenacao.ASCENDENTE)) {
					this.sqlOrderBy.append(" ASC");
				} else if (entrada.getValue().equals(EnumDirecaoOrdenacao.DESCENDENTE)) {
					this.sqlOrderBy.append(" DESC");
				}

				this.sqlOrderBy.append(",");
			}
			// The map has at least one entry here, so there is always a trailing comma to drop.
			this.sqlOrderBy.deleteCharAt(sqlOrderBy.length() - 1);
		}

		return this.sqlOrderBy;
	}

	/**
	 * Método que retorna o select do comando
	 * 
	 * @return
	 */
	protected StringBuilder getSqlSelect() {
		StringBuilder sqlSelect = new StringBuilder();
		// distinct stops a root entity from repeating when collection fetch joins multiply rows.
		sqlSelect.append("select").append(" distinct ").append(this.getConfig_EntidadeAlias());
		return sqlSelect;
	}

	/**
	 * Método que retorna o From do comando
	 * 
	 * @return
	 */
	protected StringBuilder getSqlFrom() {
		StringBuilder sqlFrom = new StringBuilder(" from ");
		return sqlFrom.append(this.getConfig_EntidadeNome()).append(" ").append(this.getConfig_EntidadeAlias());
	}

	/**
	 * Método que retorna o Join do comando
	 * 
	 * @return
	 */
	protected StringBuilder getSqlJoin() {
		StringBuilder sqlJoin = new StringBuilder("");
		if (this.getConfig_FazFetchEager()) {
			// Only fields declared on the entity class itself are scanned, not inherited ones.
			// Their order is whatever getDeclaredFields returns, which is not guaranteed.
			Field[] atributos = this.getConfig_ClasseEntidade().getDeclaredFields();
			for (Field atributo : atributos) {
				// Each field is matched against one relation annotation only, tried in this order.
				if (atributo.isAnnotationPresent(OneToMany.class)) {
					geraComandoJoin(sqlJoin, atributo, atributo.getAnnotation(OneToMany.class));
				} else if (atributo.isAnnotationPresent(OneToOne.class)) {
					geraComandoJoin(sqlJoin, atributo, atributo.getAnnotation(OneToOne.class));
				} else if (atributo.isAnnotationPresent(ManyToMany.class)) {
					geraComandoJoin(sqlJoin, atributo, atributo.getAnnotation(ManyToMany.class));
				} else if (atributo.isAnnotationPresent(ManyToOne.class)) {
					geraComandoJoin(sqlJoin, atributo, atributo.getAnnotation(ManyToOne.class));
				}
			}
		}
		return sqlJoin;
	}

	private void geraComandoJoin(StringBuilder sqlJoin, Field atributo, Annotation annotation) {
		try {
			FetchType fetch = null;
			if (annotation instanceof OneToMany) {
				fetch = ((OneToMany) annotation).fetch();
			} else if (annotation instanceof OneToOne) {
				fetch = ((OneToOne) annotation).fetch();
			} else if (annotation instanceof ManyToMany) {
				fetch = ((ManyToMany) annotation).fetch();
			} else if (annotation instanceof ManyToOne) {
				fetch = ((ManyToOne) annotation).fetch();
			}

			// Only relations mapped as EAGER get LEFT JOIN FETCH. The left join keeps roots that
			// have no related rows.
			if (FetchType.EAGER.equals(fetch)) {
				sqlJoin.append(" ").append("LEFT JOIN FETCH").append(" ").append(this.getConfig_EntidadeAlias())
						.append(".").append(atributo.getName());
			}
		} catch (Exception e) {
			// The error is printed and this field gets no join, while the rest of the query is
			// still built.
			e.printStackTrace();
		}
	}

	/**
	 * Método que retorna o Where do comando
	 * 
	 * @return
	 */
	protected StringBuilder getSqlWhere() {
		// The base adds no where keyword, so an override returns the whole condition text, keyword
		// included.
		return new StringBuilder();
	}

	/**
	 * Método que pode ser sobrescrito nas classes que estendem do Filtro.
	 * Seta os parametros daquele filtro específico; por padrão não faz nada
	 * 
	 * @param query
	 */
	protected void setQueryParameters(Query query) {
		// Called for both the list and the count query, so it must bind every parameter used in
		// getSqlWhere.
		return;
	}

	/**
	 * Método que cria a query
	 * 
	 * @param entityManager
	 * @return
	 */
	@SuppressWarnings("javadoc")
	protected final Query createQuery(EntityManager entityManager) {
		// Parameters are bound only after the text becomes a query, and final keeps this order
		// fixed for subclasses.
		Query query = entityManager.createQuery(this.getComandoQuery());
		setQueryParameters(query);
		return query;
	}

	/**
	 * Método que monta o comando da query e devolve a String
	 * 
	 * @return String
	 */
	public final String getComandoQuery() {
		StringBuilder sb = new StringBuilder();
		// Gives "select distinct cliente  from Cliente cliente" followed by the joins and the
		// where text, with a space between each part.
		sb.append(getSqlSelect().append(" ").append(getSqlFrom()).append(" ").append(getSqlJoin()).append(" ")
				.append(getSqlWhere()));

		// Tested on the map, so an empty map never produces an order by.
		if (!sqlOrderByMap.isEmpty()) {
			sb.append(" order by ").append(getSqlOrderBy());
		}

		return sb.toString();
	}

	/**
	 * Método que cria a query para um count
	 * 
	 * @param entityManager
	 * @return
	 */
	protected final Query createQueryForCount(EntityManager entityManager) {
		Query query = entityManager.createQuery(this.getComandoQueryForCount());
		setQueryParameters(query);
		return query;
	}

	/**
	 * Método que monta o comando da query de count e devolve a String
	 * 
	 * @return String
	 */
	private final String getComandoQueryForCount() {
		StringBuilder joinsBuilder = getSqlJoin();
		StringBuilder comando = new StringBuilder();
		if (joinsBuilder != null) {
			// FETCH is removed because the select returns a count rather than the entity, and
			// fetch joins need their owner in the select list.
			String joins = joinsBuilder.toString().replaceAll("(?i)FETCH", "");
			// Counts distinct ids over the same from, joins and where, without order by. This
			// requires the entity to have an attribute named id.
			comando.append("select count(distinct ").append(this.getConfig_EntidadeAlias()).append(".id) ")
					.append(getSqlFrom()).append(" ").append(joins).append(" ").append(getSqlWhere());
		}
		return comando.toString();
	}

	@Override
	public String toString() {
		return this.getComandoQuery();
	}

}
