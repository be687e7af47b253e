/*
 * JPA entity for a product with a generated id, a name and a price. It also declares the named
 * query Produto.porPrecoMaximo, which selects products priced at or below :preco, ordered by name.
 */
package br.com.evdatec.tatanka.exemplo;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

@Entity
@NamedQueries({
		@NamedQuery(name = "Produto.porPrecoMaximo", query = "select p from Produto p where p.preco <= :preco order by p.nome") })
public class Produto {

	@Id
	@GeneratedValue
	private Integer id;

	private String nome;

	private Double preco;

	// JPA needs this no-argument constructor to create instances when loading.
	public Produto() {
	}

	public Produto(String nome, Double preco) {
		this.nome = nome;
		this.preco = preco;
	}

	public Integer getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public Double getPreco() {
		return preco;
	}

	@Override
	public String toString() {
		return nome + " (" + preco + ")";
	}
}
