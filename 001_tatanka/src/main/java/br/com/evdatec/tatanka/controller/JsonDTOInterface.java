/*
 * Contract for response objects whose errors are split into global and attribute lists, filled
 * through adicionarErro.
 */
package br.com.evdatec.tatanka.controller;

import java.util.List;

public interface JsonDTOInterface {
	public boolean getTemErro();

	public boolean getTemErroGlobal();

	public boolean getTemErroDeAtributo();

	public List<Erro> getTodosErros();

	public List<Erro> getErrosGlobais();

	public List<Erro> getErrosDeAtributo();

	public void adicionarErro(Erro erro);
}
