/*
 * Runs ServiceBasico and JpaDAO against the persistence unit "teste". One EntityManagerFactory
 * serves the whole class, while each test gets a fresh EntityManager with an open transaction.
 * Every test starts with Carla 30, Ana 17 and Bruno 45, and its transaction is rolled back
 * afterwards, so no data passes from one test to the next. The tests cover CRUD, named queries
 * with parameters, paging, ordering and typed columns, Filtro subclasses, Criteria queries, and
 * how repository failures surface as ExcecaoDeCadastro or ExcecaoDeRepositorio.
 */
package br.com.evdatec.tatanka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evdatec.tatanka.dados.EnumDirecaoOrdenacao;
import br.com.evdatec.tatanka.dados.Filtro;
import br.com.evdatec.tatanka.dados.JpaDAO;
import br.com.evdatec.tatanka.dados.Pagination;
import br.com.evdatec.tatanka.dados.excecao.ExcecaoDeRepositorio;
import br.com.evdatec.tatanka.negocio.ServiceBasico;
import br.com.evdatec.tatanka.negocio.excecao.ExcecaoDeCadastro;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ServiceBasicoTest {

	/**
	 * No container injects the EntityManager here, so the DAOs receive the test's
	 * transaction-bound manager directly.
	 */
	static class PessoaDAO extends JpaDAO<Pessoa> {
		PessoaDAO(EntityManager entityManager) {
			this.entityManager = entityManager;
		}
	}

	static class CidadeDAO extends JpaDAO<Cidade> {
		CidadeDAO(EntityManager entityManager) {
			this.entityManager = entityManager;
		}
	}

	static class PessoaService extends ServiceBasico<Pessoa> {
	}

	/**
	 * The where clause uses the alias pessoa and binds :idade from idadeMinima when the query
	 * runs. Changing the field between calls therefore changes the results.
	 */
	static class PessoaFiltro extends Filtro<Pessoa> {
		Integer idadeMinima;

		@Override
		protected StringBuilder getSqlWhere() {
			return new StringBuilder("where pessoa.idade >= :idade");
		}

		@Override
		protected void setQueryParameters(Query query) {
			query.setParameter("idade", idadeMinima);
		}
	}

	private static EntityManagerFactory fabrica;
	private EntityManager entityManager;
	private PessoaDAO dao;
	private PessoaService service;

	@BeforeAll
	static void criarFabrica() {
		fabrica = Persistence.createEntityManagerFactory("teste");
	}

	@AfterAll
	static void fecharFabrica() {
		fabrica.close();
	}

	@BeforeEach
	void incluirPessoas() throws ExcecaoDeCadastro {
		entityManager = fabrica.createEntityManager();
		entityManager.getTransaction().begin();
		dao = new PessoaDAO(entityManager);
		service = new PessoaService();
		service.setEntidadePrincipalDAO(dao);
		// Batch insert of three with batch size 2. The insertion order, Carla, Ana, Bruno, is not
		// name order, so the ordering assertions really test each query's order by.
		service.incluirEmLote(Arrays.asList(new Pessoa("Carla", 30), new Pessoa("Ana", 17), new Pessoa("Bruno", 45)), 2);
	}

	@AfterEach
	void desfazer() {
		// The rollback undoes the batch insert and every change made by the test.
		entityManager.getTransaction().rollback();
		entityManager.close();
	}

	private static List<String> nomes(List<Pessoa> pessoas) {
		return pessoas.stream().map(Pessoa::getNome).collect(Collectors.toList());
	}

	private Pessoa porNome(String nome) throws ExcecaoDeCadastro {
		return service.consultarUnico("Pessoa.porNome", Map.of("nome", nome));
	}

	@Test
	void crud() throws ExcecaoDeCadastro {
		Pessoa dora = new Pessoa("Dora", 22);
		service.incluir(dora);
		assertEquals("Dora", service.pegar(dora.getId()).getNome());

		dora.setNome("Dora Maria");
		service.alterar(dora);
		// Flush writes the rename, and detach removes dora from the persistence context, so pegar
		// has to reload it from the database instead of returning the same instance.
		entityManager.flush();
		entityManager.detach(dora);
		assertEquals("Dora Maria", service.pegar(dora.getId()).getNome());

		Pessoa ana = porNome("Ana");
		// A bulk JPQL update bypasses the persistence context, so ana keeps the old name until
		// refresh reloads it.
		entityManager.createQuery("update Pessoa p set p.nome = 'Ana Paula' where p.id = " + ana.getId()).executeUpdate();
		service.refresh(ana);
		assertEquals("Ana Paula", ana.getNome());

		service.excluir(ana);
		// excluir accepts either an entity or its id.
		service.excluir(porNome("Bruno").getId());
		// The results are sorted here because the order of listar is not asserted.
		assertEquals(Arrays.asList("Carla", "Dora Maria"), nomes(service.listar()).stream().sorted().collect(Collectors.toList()));
	}

	@Test
	void consultasNomeadas() throws ExcecaoDeCadastro {
		Map<String, Object> adultos = Map.of("idade", 18);
		assertEquals(Arrays.asList("Bruno", "Carla"), nomes(service.consultar("Pessoa.porIdade", adultos)));
		// Adults by name are [Bruno, Carla]; first row 1 with a limit of 1 leaves only Carla.
		assertEquals(Arrays.asList("Carla"), nomes(service.consultar("Pessoa.porIdade", adultos, 1, 1)));
		// The extra ordering replaces the query's own order by name: by age the result is Ana 17,
		// Carla 30, Bruno 45.
		assertEquals(Arrays.asList("Ana", "Carla", "Bruno"), nomes(service.consultar("Pessoa.porIdade", Map.of("idade", 0), "p.idade")));
		assertEquals(Arrays.asList("Bruno"), nomes(service.consultar("Pessoa.porIdade", adultos, 0, 1, "p.idade desc")));
		// An empty ordering array keeps the named query's order by name.
		assertEquals(Arrays.asList("Carla"), nomes(service.consultar("Pessoa.porIdade", adultos, 1, 1, new String[0])));
		assertThrows(IllegalArgumentException.class, () -> service.consultar("Pessoa.inexistente", adultos, "p.nome"));
		entityManager.persist(new Cidade("Natal"));
		entityManager.persist(new Cidade("Recife"));
		// With no parameters and "c.nome desc", Natal and Recife come back reversed.
		assertEquals(Arrays.asList("Recife", "Natal"), new CidadeDAO(entityManager).consultar("Cidade.todas", Map.of(), "c.nome desc").stream()
				.map(Cidade::getNome).collect(Collectors.toList()));
		// An ordering that contains a statement separator is refused with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> service.consultar("Pessoa.porIdade", adultos, "p.nome; drop table Pessoa"));

		// Insertion order matches the select columns, so key i names column i and its class is the
		// type expected for that column. A wrong type fails, as errosDoRepositorio shows.
		LinkedHashMap<String, Class> tipos = new LinkedHashMap<>();
		tipos.put("nome", String.class);
		tipos.put("idade", Integer.class);
		// Ordered by age, Carla 30 comes first; without an extra ordering, as on the next
		// assertion, name order puts Bruno first.
		List<Map<String, Object>> linhas = service.consultar("Pessoa.nomesEIdades", adultos, tipos, "p.idade");
		assertEquals(Map.of("nome", "Carla", "idade", 30), linhas.get(0));
		assertEquals(Map.of("nome", "Bruno", "idade", 45), service.consultar("Pessoa.nomesEIdades", adultos, tipos).get(0));

		// The average of 30 and 45 is 37.5; the adult count is 2.
		assertEquals(37.5, service.consultarEstatisticaValorDouble("Pessoa.mediaIdade", adultos));
		assertEquals(2L, service.consultarEstatisticaValorInteiro("Pessoa.contar", adultos));

		// A named delete query; after it only Carla and Ana remain, which gives 2.
		service.excluir("Pessoa.excluirPorNome", Map.of("nome", "Bruno"));
		assertEquals(2, service.consultar("Pessoa.porIdade", Map.of("idade", 0)).size());

		// A null column value still appears as a key in the row map, mapped to null.
		service.incluir(new Pessoa(null, 50));
		Map<String, Object> semNome = service.consultar("Pessoa.nomesEIdades", Map.of("idade", 50), tipos).get(0);
		assertTrue(semNome.containsKey("nome"));
		assertNull(semNome.get("nome"));
	}

	@Test
	void filtro() throws ExcecaoDeCadastro {
		PessoaFiltro filtro = new PessoaFiltro();
		filtro.idadeMinima = 18;
		// Descending by age gives Bruno 45 then Carla 30. Paging (1, 5) skips Bruno, and contar
		// ignores paging and returns 2.
		filtro.addArgumentoOrderBy("idade", EnumDirecaoOrdenacao.DESCENDENTE);
		assertEquals(Arrays.asList("Bruno", "Carla"), nomes(service.consultar(filtro)));
		assertEquals(Arrays.asList("Carla"), nomes(service.consultar(filtro, 1, 5)));
		assertEquals(2L, service.contar(filtro));

		filtro.idadeMinima = 40;
		// At 40 only Bruno matches. At 90 nothing matches, and consultarUnico then returns null
		// rather than throwing.
		assertEquals("Bruno", service.consultarUnico(filtro).getNome());
		filtro.idadeMinima = 90;
		assertNull(service.consultarUnico(filtro));
		assertEquals(0L, service.contar(filtro));
	}

	@Test
	void criteria() {
		// a contagem do jdal copia a ordenacao da consulta, que o H2 recusa num count: consultas paginadas sem orderBy
		CriteriaBuilder cb = dao.getCriteriaBuilder();
		CriteriaQuery<Pessoa> adultos = cb.createQuery(Pessoa.class);
		adultos.where(cb.ge(adultos.from(Pessoa.class).get("idade"), 18));
		// Sorted because this query has no orderBy.
		assertEquals(Arrays.asList("Bruno", "Carla"), nomes(dao.consultar(adultos)).stream().sorted().collect(Collectors.toList()));

		// Offset 1 with page size 1 gives page 1/1+1 = 2, numbered from 1; totalRows counts both
		// adults regardless of paging. Further on, offset 0 with size 5 gives page 0/5+1 = 1.
		Pagination<Pessoa> pagina = dao.consultar(adultos, 1, 1);
		assertEquals(1, pagina.getSource().size());
		assertEquals(2, pagina.getPage());
		assertEquals(1, pagina.getPageSize());
		assertEquals(2, pagina.getTotalRows());

		CriteriaQuery<Pessoa> porNome = cb.createQuery(Pessoa.class);
		// A named Criteria parameter, bound from the map passed to consultarUnico and consultar.
		porNome.where(cb.equal(porNome.from(Pessoa.class).get("nome"), cb.parameter(String.class, "nome")));
		assertEquals("Ana", dao.consultarUnico(porNome, Map.of("nome", "Ana")).getNome());
		pagina = dao.consultar(porNome, Map.of("nome", "Ana"), 0, 5);
		assertEquals(Arrays.asList("Ana"), nomes(pagina.getSource()));
		assertEquals(1, pagina.getPage());
		assertEquals(1, pagina.getTotalRows());
	}

	@Test
	void errosDoRepositorio() {
		// Deleting the nonexistent id -1 comes out wrapped, keeping the original exception and
		// exactly one general error.
		ExcecaoDeCadastro excecao = assertThrows(ExcecaoDeCadastro.class, () -> service.excluir(-1));
		assertNotNull(excecao.getExcecaoOriginal());
		assertEquals(1, excecao.getErrosGerais().size());

		LinkedHashMap<String, Class> tipos = new LinkedHashMap<>();
		// Declaring nome as Integer makes the typed row mapping fail, and that failure comes out
		// as ExcecaoDeRepositorio.
		tipos.put("nome", Integer.class);
		tipos.put("idade", Integer.class);
		assertThrows(ExcecaoDeRepositorio.class, () -> service.consultar("Pessoa.nomesEIdades", Map.of("idade", 0), tipos));
	}
}
