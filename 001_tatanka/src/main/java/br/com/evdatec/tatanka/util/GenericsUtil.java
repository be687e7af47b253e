package br.com.evdatec.tatanka.util;

import java.lang.reflect.ParameterizedType;

public class GenericsUtil
{
	/**
	 * clazz: classe cuja superclasse generica fornece o tipo desejado
	 */
	public static Class<?> getFirstDeclaredTypeArgument(Class<?> clazz)
	{
		return getDeclaredTypeArgument(clazz, 0);
	}

	/**
	 * typePosition: indice do argumento de tipo da superclasse, iniciando em zero com o primeiro tipo.
	 */
	public static Class<?> getDeclaredTypeArgument(Class<?> clazz, Integer typePosition)
	{
		// A raw superclass makes this cast fail.
		ParameterizedType parameterizedType = (ParameterizedType) clazz.getGenericSuperclass();
		return (Class<?>) parameterizedType.getActualTypeArguments()[typePosition];
	}
}
