/*
 * JPA entity for tests with a generated id, a name and an age. Its named queries filter by minimum
 * age or by exact name and return whole entities, name and age pairs, an average, a count, or
 * perform a delete.
 */
package br.com.evdatec.tatanka;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;

@Entity
@NamedQueries({
		@NamedQuery(name = "Pessoa.porIdade", query = "select p from Pessoa p where p.idade >= :idade order by p.nome"),
		@NamedQuery(name = "Pessoa.nomesEIdades", query = "select p.nome, p.idade from Pessoa p where p.idade >= :idade order by p.nome"),
		@NamedQuery(name = "Pessoa.porNome", query = "select p from Pessoa p where p.nome = :nome"),
		@NamedQuery(name = "Pessoa.mediaIdade", query = "select avg(p.idade) from Pessoa p where p.idade >= :idade"),
		@NamedQuery(name = "Pessoa.contar", query = "select count(p) from Pessoa p where p.idade >= :idade"),
		@NamedQuery(name = "Pessoa.excluirPorNome", query = "delete from Pessoa p where p.nome = :nome") })
public class Pessoa {

	@Id
	@GeneratedValue
	private Integer id;

	private String nome;

	private Integer idade;

	public Pessoa() {
	}

	public Pessoa(String nome, Integer idade) {
		this.nome = nome;
		this.idade = idade;
	}

	public Integer getId() {
		return id;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public Integer getIdade() {
		return idade;
	}
}
