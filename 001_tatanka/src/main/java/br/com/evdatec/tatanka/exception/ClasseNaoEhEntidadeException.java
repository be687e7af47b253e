/*
 * Runtime exception that Filtro's constructor throws when its generic entity type lacks @Entity;
 * the constructor puts the class name into the message and logs it at error level.
 */
package br.com.evdatec.tatanka.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClasseNaoEhEntidadeException extends RuntimeException {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	public static final long serialVersionUID = 1L;

	/**
	 * Construtor
	 * @param classe
	 */
	public <T> ClasseNaoEhEntidadeException(Class<T> classe) {
		super("A classe passada como tipo genÃ©rico nÃ£o estÃ¡ anotada como @Entity. Classe:" + classe.getName());
		this.logger.error(this.getMessage());
	}
}
