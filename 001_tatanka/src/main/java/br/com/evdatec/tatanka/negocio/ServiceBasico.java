/*
 * Implements the service operations for an entity type E by forwarding each call to one DAO<E>
 * held in entidadePrincipalDAO, which must be set through setEntidadePrincipalDAO before any
 * operation runs. Error handling differs by group. The write operations, pegar and listar catch
 * any Exception and rethrow it as ExcecaoDeCadastro with the original and its message. The
 * Filtro-based queries, consultarUnico by name, contar and refresh catch only
 * ExcecaoDeRepositorio. The remaining named-query, map-returning, by-id and statistic methods hand
 * back the DAO's result and exceptions unchanged.
 */
package br.com.evdatec.tatanka.negocio;

import br.com.evdatec.tatanka.dados.DAO;
import br.com.evdatec.tatanka.dados.Filtro;
import br.com.evdatec.tatanka.dados.excecao.ExcecaoDeRepositorio;
import br.com.evdatec.tatanka.negocio.excecao.ExcecaoDeCadastro;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ServiceBasico<E> extends ServiceAdapter<E>
{
	/**
	 * This is the only state the service keeps, and every method reads it. Until it is set it is
	 * null, so a call throws NullPointerException. The catch-all methods wrap that in
	 * ExcecaoDeCadastro, while the others let it escape raw.
	 */
	protected DAO<E> entidadePrincipalDAO;

	public void setEntidadePrincipalDAO(DAO<E> entidadePrincipalDAO)
	{
		this.entidadePrincipalDAO = entidadePrincipalDAO;
	}

	@Override
	public void incluir(E entidade) throws ExcecaoDeCadastro
	{
		// Catching Exception, not just ExcecaoDeRepositorio, means runtime failures also reach
		// callers as the checked ExcecaoDeCadastro. Its constructor also records the message as a
		// general error.
		try
		{
			entidadePrincipalDAO.incluir(entidade);
		}
		catch (Exception ex)
		{
			throw new ExcecaoDeCadastro(ex, ex.getMessage());
		}
	}
	
	@Override
	public void incluirEmLote(List<E> entidades, Integer tamLote) throws ExcecaoDeCadastro
	{
		try
		{
			// tamLote is passed through untouched, so any batch splitting is done by the DAO.
			entidadePrincipalDAO.incluirEmLote(entidades, tamLote);
		}
		catch (Exception ex)
		{
			throw new ExcecaoDeCadastro(ex, ex.getMessage());
		}
	}

	@Override
	public void alterar(E entidade) throws ExcecaoDeCadastro
	{
		try
		{
			entidadePrincipalDAO.alterar(entidade);
		}
		catch (Exception ex)
		{
			throw new ExcecaoDeCadastro(ex, ex.getMessage());
		}
	}

	@Override
	public void excluir(E entidade) throws ExcecaoDeCadastro
	{
		try
		{
			entidadePrincipalDAO.excluir(entidade);
		}
		catch (Exception ex)
		{
			throw new ExcecaoDeCadastro(ex, ex.getMessage());
		}
	}
	
	@Override
	public void excluir(Serializable id) throws ExcecaoDeCadastro
	{
		try
		{
			entidadePrincipalDAO.excluir(id);
		}
		catch (Exception ex)
		{
			throw new ExcecaoDeCadastro(ex, ex.getMessage());
		}
	}
	
	/**
	 * Unlike the entity and id overloads of excluir, this one does not convert repository
	 * failures, so callers must handle ExcecaoDeRepositorio themselves.
	 */
	@Override
	public void excluir(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeRepositorio
	{
		entidadePrincipalDAO.excluir(queryName, paramsValues);
	}

	/**
	 * This reaches the same DAO lookup as consultarPorId below, but wraps any failure, while
	 * consultarPorId lets ExcecaoDeRepositorio through.
	 */
	@Override
	public E pegar(Serializable id) throws ExcecaoDeCadastro
	{
		try
		{
			return entidadePrincipalDAO.consultarPorId(id);
		}
		catch (Exception ex)
		{
			throw new ExcecaoDeCadastro(ex, ex.getMessage());
		}
	}

	@Override
	public List<E> listar() throws ExcecaoDeCadastro
	{
		try
		{
			return entidadePrincipalDAO.listar();
		}
		catch (Exception ex)
		{
			throw new ExcecaoDeCadastro(ex, ex.getMessage());
		}
	}

	@Override
	public List<E> consultar(Filtro<E> filtro) throws ExcecaoDeCadastro
	{
		try
		{
			return entidadePrincipalDAO.consultar(filtro);
		}
		catch (ExcecaoDeRepositorio e)
		{
			throw new ExcecaoDeCadastro(e, e.getMessage());
		}
	}

	@Override
	public List<E> consultar(Filtro<E> filtro, int posInicial, int qtdRegistros) throws ExcecaoDeCadastro
	{
		try
		{
			return entidadePrincipalDAO.consultar(filtro, posInicial, qtdRegistros);
		}
		catch (ExcecaoDeRepositorio e)
		{
			throw new ExcecaoDeCadastro(e, e.getMessage());
		}
	}

	@Override
	public E consultarUnico(Filtro<E> filtro) throws ExcecaoDeCadastro
	{
		try
		{
			return entidadePrincipalDAO.consultarUnico(filtro);
		}
		catch (ExcecaoDeRepositorio e)
		{
			throw new ExcecaoDeCadastro(e, e.getMessage());
		}
	}

	@Override
	public List<E> consultar(String queryName) throws ExcecaoDeCadastro
	{
		// No conversion happens here despite the declared ExcecaoDeCadastro; whatever the DAO
		// throws reaches the caller as is.
		return entidadePrincipalDAO.consultar(queryName);
	}

	@Override
	public E consultarUnico(String queryName, Map<String, ?> paramsValues) throws ExcecaoDeCadastro
	{
		try
		{
			return entidadePrincipalDAO.consultarUnico(queryName, paramsValues);
		}
		catch (ExcecaoDeRepositorio e)
		{
			throw new ExcecaoDeCadastro(e, e.getMessage());
		}
	}

	@Override
	public Long contar(Filtro<E> filtro) throws ExcecaoDeCadastro
	{
		try
		{
			return entidadePrincipalDAO.contar(filtro);
		}
		catch (ExcecaoDeRepositorio e)
		{
			throw new ExcecaoDeCadastro(e, e.getMessage());
		}
	}

	@Override
	public void refresh(E entidade) throws ExcecaoDeCadastro 
	{
		try
		{
			entidadePrincipalDAO.refresh(entidade);
		}
		catch (ExcecaoDeRepositorio e)
		{
			throw new ExcecaoDeCadastro(e, e.getMessage());
		}
	}

	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues) 
	{
		// These named-query overloads forward paging positions and ordering columns straight to
		// the DAO with no checks or defaults.
		return entidadePrincipalDAO.consultar(queryName, paramsValues);
	}
	
	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros) 
	{
		return entidadePrincipalDAO.consultar(queryName, paramsValues, posInicial, qtdRegistros);
	}



	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, String... orderByColumns) 
	{
		return entidadePrincipalDAO.consultar(queryName, paramsValues, orderByColumns);
	}

	@Override
	public List<E> consultar(String queryName, Map<String, ?> paramsValues, Integer posInicial, Integer qtdRegistros, String... orderByColumns) 
	{
		return entidadePrincipalDAO.consultar(queryName, paramsValues, posInicial, qtdRegistros, orderByColumns);
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno) throws ExcecaoDeRepositorio 
	{
		return entidadePrincipalDAO.consultar(queryName, paramsValues, tiposRetorno);
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros) throws ExcecaoDeRepositorio 
	{
		return entidadePrincipalDAO.consultar(queryName, paramsValues, tiposRetorno, posInicial, qtdRegistros);
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, String... orderByColumns) throws ExcecaoDeRepositorio 
	{
		return entidadePrincipalDAO.consultar(queryName, paramsValues, tiposRetorno, orderByColumns);
	}

	@Override
	public List<Map<String, Object>> consultar(String queryName, Map<String, ?> paramsValues, LinkedHashMap<String, Class> tiposRetorno, Integer posInicial, Integer qtdRegistros, String... orderByColumns) throws ExcecaoDeRepositorio 
	{
		return entidadePrincipalDAO.consultar(queryName, paramsValues, tiposRetorno, posInicial, qtdRegistros, orderByColumns);
	}

	@Override
	public E consultarPorId(Serializable id) throws ExcecaoDeRepositorio 
	{
		return entidadePrincipalDAO.consultarPorId(id);
	}

	@Override
	public Double consultarEstatisticaValorDouble(String queryName, Map<String, ?> paramsValues)
	{
		// Statistic queries forward to the DAO unchanged, with no conversion of failures.
		return entidadePrincipalDAO.consultarEstatisticaValorDouble(queryName, paramsValues);
	}

	@Override
	public Long consultarEstatisticaValorInteiro(String queryName, Map<String, ?> paramsValues)
	{
		return entidadePrincipalDAO.consultarEstatisticaValorInteiro(queryName, paramsValues);
	}
	
	public static void main(String[] args)
	{
		// The class is abstract, so an empty anonymous subclass is needed to instantiate it. No
		// DAO is set, and no DAO method is reached before toString.
		ServiceBasico<String> sb = new ServiceBasico<String>() {};
		System.out.println(sb.toString());
	}
}
