/*
 * JPA entity for tests whose name is also its id, with a named query listing all cities ordered by
 * name.
 */
package br.com.evdatec.tatanka;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.NamedQuery;

@Entity
@NamedQuery(name = "Cidade.todas", query = "select c from Cidade c order by c.nome")
public class Cidade {

	@Id
	private String nome;

	public Cidade() {
	}

	public Cidade(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}
}
