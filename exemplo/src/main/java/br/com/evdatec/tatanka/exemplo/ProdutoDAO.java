package br.com.evdatec.tatanka.exemplo;

import br.com.evdatec.tatanka.dados.JpaDAO;

import javax.persistence.EntityManager;

/**
 * Fora de um container, o EntityManager que o @PersistenceContext injetaria e passado no construtor
 */
public class ProdutoDAO extends JpaDAO<Produto> {

	public ProdutoDAO(EntityManager entityManager) {
		this.entityManager = entityManager;
	}
}
