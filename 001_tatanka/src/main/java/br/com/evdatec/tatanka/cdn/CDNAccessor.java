/*
 * Declares access to objects kept in named containers and published by a CDN: store bytes with a
 * content type and metadata, read an object with or without its metadata, read metadata alone,
 * remove an object, and get a container's CDN URL. Only armazenar declares nothing beyond
 * CDNException.
 */
package br.com.evdatec.tatanka.cdn;

import java.util.Map;

/**
 * Acesso a um servico de armazenamento de objetos em containers, publicados por um CDN
 */
public interface CDNAccessor {

	String getCDNURL(String container) throws CDNException, CDNAuthorizationException, CDNObjectNotFoundException;

	boolean armazenar(String container, byte[] objeto, String tipoContent, String nomeObjeto, Map<String, String> metadados) throws CDNException;

	CDNObject pegar(String container, String nomeObjeto, boolean trazerMetadados) throws CDNException, CDNAuthorizationException, CDNObjectNotFoundException;

	void remover(String container, String nomeObjeto) throws CDNException, CDNAuthorizationException, CDNObjectNotFoundException;

	CDNObjectMetadata pegarMetadados(String container, String objName) throws CDNException, CDNAuthorizationException, CDNObjectNotFoundException;
}
