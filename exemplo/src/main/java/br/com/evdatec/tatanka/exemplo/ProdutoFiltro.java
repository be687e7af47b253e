/*
 * Narrows a Produto query to names containing a given text, ignoring case. The where clause
 * lowercases the name, and the parameter wraps the lowercased text in %.
 */
package br.com.evdatec.tatanka.exemplo;

import br.com.evdatec.tatanka.dados.Filtro;

import javax.persistence.Query;

public class ProdutoFiltro extends Filtro<Produto> {

	private final String trechoDoNome;

	public ProdutoFiltro(String trechoDoNome) {
		this.trechoDoNome = trechoDoNome;
	}

	@Override
	protected StringBuilder getSqlWhere() {
		return new StringBuilder("where lower(").append(getConfig_EntidadeAlias()).append(".nome) like :trecho");
	}

	@Override
	protected void setQueryParameters(Query query) {
		// "Caneta" becomes "%caneta%", which matches "Caneta azul".
		query.setParameter("trecho", "%" + trechoDoNome.toLowerCase() + "%");
	}
}
