package br.com.evdatec.tatanka.dados;

/**
 * Constantes para estabelecimento da direção de ordenação dos dados
 */
public enum EnumDirecaoOrdenacao {
	
    /**
     * Declaration order fixes the ordinals: ASCENDENTE is 0 and DESCENDENTE is 1.
     */
    ASCENDENTE,
    DESCENDENTE
}
