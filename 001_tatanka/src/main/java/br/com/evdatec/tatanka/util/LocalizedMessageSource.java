package br.com.evdatec.tatanka.util;

import org.springframework.context.MessageSource;
import org.springframework.context.support.MessageSourceAccessor;

/**
 * Acesso as mensagens de um MessageSource do Spring no locale corrente
 */
public class LocalizedMessageSource extends MessageSourceAccessor
{
	public LocalizedMessageSource(MessageSource messageSource)
	{
		super(messageSource);
	}
}
