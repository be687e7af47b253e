/*
 * Holds what the service reports for one object: its name, MIME type, length, ETag, last-modified
 * value and custom metadata. All values are set once in the constructor and are only read
 * afterwards.
 */
package br.com.evdatec.tatanka.cdn;

import java.util.Map;

/**
 * Metadados de um objeto do CDN, com os valores dos cabecalhos HTTP que o servico devolve
 */
public class CDNObjectMetadata {

	private final String nome;

	private final String mimeType;

	/**
	 * Kept as header text rather than a number, so callers parse it themselves.
	 */
	private final String contentLength;

	private final String eTag;

	private final String lastModified;

	private final Map<String, String> metadados;

	public CDNObjectMetadata(String nome, String mimeType, String contentLength, String eTag, String lastModified, Map<String, String> metadados) {
		this.nome = nome;
		this.mimeType = mimeType;
		this.contentLength = contentLength;
		this.eTag = eTag;
		this.lastModified = lastModified;
		// The map reference is stored as received, so later changes to the caller's map show
		// through getMetadados.
		this.metadados = metadados;
	}

	public String getNome() {
		return nome;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getContentLength() {
		return contentLength;
	}

	public String getETag() {
		return eTag;
	}

	public String getLastModified() {
		return lastModified;
	}

	public Map<String, String> getMetadados() {
		return metadados;
	}
}
