/*
 * Takes all behavior from ServiceBasico for Produto and adds nothing.
 */
package br.com.evdatec.tatanka.exemplo;

import br.com.evdatec.tatanka.negocio.ServiceBasico;

public class ProdutoService extends ServiceBasico<Produto>
{
}
