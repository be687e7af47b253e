/*
 * Gives concrete DAOs a base class in which every DAO operation is a stub that throws
 * UnsupportedOperationException. A subclass overrides only the operations it supports, and calling
 * any other one fails at once. The constructor reads the entity type by reflection from the
 * subclass's generic declaration, rejects types without the JPA Entity annotation, and keeps the
 * result for getClasseEntidade. No stub delegates to another, so overriding one overload of
 * consultar, consultarUnico or excluir leaves the others throwing. The only state is that entity
 * class, fixed during construction.
 */
package br.com.evdatec.tatanka.dados;

import br.com.evdatec.tatanka.dados.excecao.ExcecaoDeRepositorio;
import br.com.evdatec.tatanka.exception.ClasseNaoEhEntidadeException;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Entity;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;

/**
 * Classe abstrata padrão para DAOAdapter
 *
 * Todos os métodos disponíveis na interface DAO são disponibilizados nesta classe.
 * Caso um método desta classe seja chamado sem que uma subclasse tenha
 * reescrito-o, então será disparado uma exceção do tipo UnsupportedOperationException
 */
public abstract class DAOAdapter<E> implements DAO<E> {

    /**
     * Resolved once in the constructor and returned by getClasseEntidade; nothing else in this
     * class assigns it.
     */
    private Class<E> classeEntidade;

    /**
     * Runs before any subclass constructor body, so a subclass that fails the checks here is never
     * built. The suppression covers the generic part of the cast to Class<E>, which the compiler
     * cannot verify.
     */
    @SuppressWarnings("unchecked")
	public DAOAdapter() {
    	// getClass() is the runtime subclass, so this reads the type argument of its direct
    	// superclass: for a class declared as extends DAOAdapter<Foo>, index 0 yields Foo.class.
    	// The direct superclass must be parameterized with a concrete class. A raw declaration or
    	// a non-generic intermediate superclass makes the ParameterizedType cast fail, and a
    	// type-variable argument makes the Class cast fail, both with ClassCastException.
    	classeEntidade = (Class<E>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    	// Only an annotation on the resolved class itself counts, because Entity is not marked
    	// inherited. A subclass of an annotated entity that lacks its own annotation is rejected
    	// here with ClasseNaoEhEntidadeException.
    	if (!classeEntidade.isAnnotationPresent(Entity.class)){
    		throw new ClasseNaoEhEntidadeException(classeEntidade);
    	}
    }

    @Override
    public Class<E> getClasseEntidade() {
        // Never null for a constructed instance, since the constructor throws before finishing
        // whenever resolution or the annotation check fails.
        return this.classeEntidade;
    }
    
    /**
     * Every stub below follows this pattern. UnsupportedOperationException is unchecked, so it
     * escapes despite the declared ExcecaoDeRepositorio, and callers that catch only that
     * exception will not intercept it. The message embeds getClass().getName(), which names the
     * concrete subclass rather than this base.
     */
    @Override
    public void incluir(E entidade) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void incluir(Entidade entidade) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * Overriding incluir does not make batch insertion work, because this stub never loops over
     * incluir; a subclass that wants batches must override this too.
     */
    @Override
    public void incluirEmLote(List<E> entidades, Integer tamLote) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void incluirEmLote(List<E> entidades, Integer tamLote) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public void alterar(E entidade) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public Entidade alterar(Entidade entidade) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * The three excluir overloads (by entity, by id and by named query) are independent stubs, so
     * a subclass must override each one it exposes.
     */
    @Override
    public void excluir(E entidade) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void excluir(E entidade) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public void excluir(Serializable id) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void excluir(Serializable id) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }
    
    @Override
    public void excluir(String queryName, Map<String,?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O metodo public void excluir(String queryName, Map<String,?> paramsValues) em " + getClass().getName()
                        + " nao foi implementado.");
    }

    @Override
    public E consultarPorId(Serializable id) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void pegar(Serializable id) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public List<E> listar() throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void listar() em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public List<E> consultar(Filtro<E> filtro) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void consultar(Filtro filtro) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * Unlike the other paged overloads this one takes primitive ints, so a caller passing a null
     * Integer fails with NullPointerException during unboxing, before this body runs.
     */
    @Override
    public List<E> consultar(Filtro<E> filtro, int posInicial, int qtdRegistros) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void consultar(Filtro filtro, int posInicial, int qtdRegistros) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public List<E> consultar(String queryName) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public List<E> consultar(String queryName) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public List<E> consultar(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public List<E> consultar(String queryName, Map<String,?> paramsValues) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }
    
    

	/**
	 * Java prefers a non-varargs overload whenever it applies, so a three-argument call lands here
	 * even if only the varargs version below is overridden. Both must be overridden to cover calls
	 * with and without ordering columns.
	 */
	@Override
	public List<Map<String, Object>> consultar(String queryName,
			Map<String, ?> paramsValues, LinkedHashMap<String,Class> tiposRetorno) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
                "O mÃ©todo public List<Map<String, Object>> consultar(String queryName, Map<String,?> paramsValues, LinkedHashMap<String, Class> tiposRetorno) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
	}
	
	@Override
	public List<Map<String, Object>> consultar(String queryName,
			Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial,
			Integer qtdRegistros) throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
                "O mÃ©todo public List<Map<String, Object>> consultar(String queryName, Map<String,?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName,
			Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, String... orderByColumns)
			throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
                "O mÃ©todo public List<Map<String, Object>> consultar(String queryName, Map<String,?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, String... orderByColumns) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
	}
	
	/**
	 * A call passing both Integers but no columns matches the non-varargs paged overload above
	 * instead of this one. Overriding only this method therefore leaves those calls throwing.
	 */
	@Override
	public List<Map<String, Object>> consultar(String queryName,
			Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros, String... orderByColumns)
			throws ExcecaoDeRepositorio {
		throw new UnsupportedOperationException(
                "O mÃ©todo public List<Map<String, Object>> consultar(String queryName, Map<String,?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros, String... orderByColumns) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
	}

    @Override
    public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * A call with just queryName and paramsValues resolves to the two-argument overload, not to
     * this one with an empty column array, so both need overriding.
     */
    @Override
    public List<E> consultar(String queryName, Map<String, ?> paramsValues, String... orderByColumns) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public List<E> consultar(String queryName, Map<String, ?> paramsValues, String... orderByColumns) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros, String... orderByColumns) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros, String... orderByColumns) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * Each statistic variant returns its own boxed type, and none converts from another, so
     * Double, BigDecimal and Long results must each be overridden separately.
     */
    @Override
    public Double consultarEstatisticaValorDouble(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public Double consultarEstatisticaValorDouble(String queryName, Map<String,?> paramsValues) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public BigDecimal consultarEstatisticaValorBigDecimal(CriteriaQuery<BigDecimal> criteria, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public BigDecimal consultarEstatisticaValorBigDecimal(CriteriaQuery<BigDecimal> criteria, Map<String, ?> paramsValues) em " + getClass().getName()
                        + " nÃ£o foi implementado.");

    }

    @Override
    public Long consultarEstatisticaValorInteiro(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public Long consultarEstatisticaValorDouble(String queryName, Map<String,?> paramsValues) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * Takes a typed CriteriaQuery<Long> rather than a query name, so the compiler tells it apart
     * from the String overload by argument type.
     */
    @Override
    public Long consultarEstatisticaValorInteiro(CriteriaQuery<Long> criteria, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public Long consultarEstatisticaValorInteiro(CriteriaQuery<Long> criteria, Map<String, ?> paramsValues) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }


    /**
     * consultarUnico has four overloads (by filter, by query name, and by criteria with or without
     * parameters), and all of them throw until overridden.
     */
    @Override
    public E consultarUnico(Filtro<E> filtro) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public E consultarUnico(Filtro filtro) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public E consultarUnico(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public E consultarUnico(String queryName, Map<String,?> paramsValues) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * Counting has no fallback to consultar(Filtro) plus the size of its list; the subclass must
     * implement it directly.
     */
    @Override
    public Long contar(Filtro<E> filtro) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void contar(Filtro filtro) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }


    @Override
    public void refresh(E entidade) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public void refresh(E entidade) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }


    /**
     * The criteria-based consultar overloads take queries built from a CriteriaBuilder. A subclass
     * offering them should override this as well, or callers that rely on the DAO for a builder
     * cannot assemble their queries.
     */
    @Override
    public CriteriaBuilder getCriteriaBuilder() throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public CriteriaBuilder getCriteriaBuilder() em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public List<E> consultar(CriteriaQuery<E> criteria) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public List<E> consultar(CriteriaQuery<E> criteria) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * The paged criteria overloads return Pagination rather than a List, and like the list
     * overloads they are separate stubs.
     */
    @Override
    public Pagination<E> consultar(CriteriaQuery<E> criteria, Integer posInicial, Integer qtdRegistros) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public PagedListHolder<E> consultar(CriteriaQuery<E> criteria, Integer posInicial, Integer qtdRegistros) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public E consultarUnico(CriteriaQuery<E> criteria) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public E consultarInico(CriteriaQuery<E> criteria) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public List<E> consultar(CriteriaQuery<E> criteria, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public List<E> consultar(CriteriaQuery<E> criteria, Map<String,?> paramsValues) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    @Override
    public Pagination<E> consultar(CriteriaQuery<E> criteria, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public PagedListHolder<E> consultar(CriteriaQuery<E> criteria, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

    /**
     * Last of the stubs: any DAO operation a subclass does not override reaches a throw like this
     * one when it is called.
     */
    @Override
    public E consultarUnico(CriteriaQuery<E> criteria, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio {
        throw new UnsupportedOperationException(
                "O mÃ©todo public E consultarUnico(CriteriaQuery<E> criteria, Map<String, ?> paramsValues) em " + getClass().getName()
                        + " nÃ£o foi implementado.");
    }

}
