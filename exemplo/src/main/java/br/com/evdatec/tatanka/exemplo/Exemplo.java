/*
 * Runs the example against the "exemplo" persistence unit. It wires a ProdutoDAO over one
 * EntityManager into a ProdutoService and inserts four products in a single transaction. It then
 * reads them back through a plain listing, a named query with ordering, a text filter with a
 * count, and a paged Criteria query built on the DAO's CriteriaBuilder. Finally it deletes id 999
 * and copies the errors from ExcecaoDeCadastro into a DTO. The EntityManager and its factory are
 * closed at the end.
 */
package br.com.evdatec.tatanka.exemplo;

import br.com.evdatec.tatanka.controller.AbstractJsonDTO;
import br.com.evdatec.tatanka.dados.EnumDirecaoOrdenacao;
import br.com.evdatec.tatanka.dados.Pagination;
import br.com.evdatec.tatanka.negocio.excecao.ExcecaoDeCadastro;

import java.util.Arrays;
import java.util.Map;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;

public class Exemplo {

	public static void main(String[] args) throws ExcecaoDeCadastro {
		EntityManagerFactory fabrica = Persistence.createEntityManagerFactory("exemplo");
		EntityManager entityManager = fabrica.createEntityManager();
		ProdutoDAO dao = new ProdutoDAO(entityManager);
		ProdutoService service = new ProdutoService();
		service.setEntidadePrincipalDAO(dao);

		entityManager.getTransaction().begin();
		// The batch runs inside the transaction begun above, so all four inserts are committed
		// together by the commit below.
		service.incluirEmLote(Arrays.asList(new Produto("Caneta azul", 2.5), new Produto("Caderno", 18.9),
				new Produto("Caneta preta", 2.7), new Produto("Mochila", 120.0)), 2);
		entityManager.getTransaction().commit();

		System.out.println("listar: " + service.listar());
		// With preco at most 20.0, the named query matches Caneta azul (2.5), Caderno (18.9) and
		// Caneta preta (2.7), but not Mochila (120.0).
		System.out.println("consulta nomeada, ordenada por preco desc: "
				+ service.consultar("Produto.porPrecoMaximo", Map.of("preco", 20.0), "p.preco DESC"));

		ProdutoFiltro filtro = new ProdutoFiltro("caneta");
		filtro.addArgumentoOrderBy("preco", EnumDirecaoOrdenacao.DESCENDENTE);
		// The filter lowercases both sides, so "caneta" matches both Caneta products.
		System.out.println("filtro 'caneta': " + service.consultar(filtro) + ", contar: " + service.contar(filtro));

		CriteriaBuilder cb = dao.getCriteriaBuilder();
		CriteriaQuery<Produto> baratos = cb.createQuery(Produto.class);
		baratos.where(cb.lt(baratos.from(Produto.class).get("preco"), 100.0));
		// Three of the four products cost less than 100.0, and that count is the total the page is
		// drawn from.
		Pagination<Produto> pagina = dao.consultar(baratos, 2, 2);
		System.out.println("pagina " + pagina.getPage() + " (tamanho " + pagina.getPageSize() + ", total " + pagina.getTotalRows()
				+ "): " + pagina.getSource());

		AbstractJsonDTO dto = new AbstractJsonDTO();
		try {
			service.excluir(999);
		} catch (ExcecaoDeCadastro e) {
			// Each error is copied into the DTO, so the loop below prints one line per error.
			e.getErros().forEach(dto::adicionarErro);
		}
		dto.getTodosErros().forEach(erro -> System.out.println("erro ao excluir: " + erro.getMensagem()));

		entityManager.close();
		fabrica.close();
	}
}
