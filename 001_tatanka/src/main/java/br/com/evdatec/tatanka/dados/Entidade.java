package br.com.evdatec.tatanka.dados;

/**
 * Entidade genérica para os itens de modelos a serem persistidos
 */
public abstract class Entidade {

    /**
     * Subclasses keep the id here and must implement both accessors.
     */
    protected Integer id;

    public abstract Integer getId();

    public abstract void setId(Integer id);

}
