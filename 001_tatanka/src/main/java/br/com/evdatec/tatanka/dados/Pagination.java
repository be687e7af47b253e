package br.com.evdatec.tatanka.dados;

import java.util.List;

/**
 * Pagina de resultados de uma consulta: os registros da pagina, o tamanho da
 * pagina, o numero da pagina (a partir de 1) e o total de registros
 */
public class Pagination<E> {

	private List<E> source;

	private Integer pageSize;

	private Integer page;

	private Integer totalRows;

	public Pagination() {
	}

	public List<E> getSource() {
		return source;
	}

	public void setSource(List<E> source) {
		this.source = source;
	}

	public Integer getPageSize() {
		return pageSize;
	}

	public void setPageSize(Integer pageSize) {
		this.pageSize = pageSize;
	}

	public Integer getPage() {
		return page;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public Integer getTotalRows() {
		return totalRows;
	}

	public void setTotalRows(Integer totalRows) {
		this.totalRows = totalRows;
	}
}
