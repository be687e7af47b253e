package br.com.evdatec.tatanka.cdn;

/**
 * Conteudo de um objeto do CDN e, quando pedidos, seus metadados
 */
public class CDNObject {

	private final byte[] objeto;

	private CDNObjectMetadata metadados;

	public CDNObject(byte[] objeto) {
		this.objeto = objeto;
	}

	public byte[] getObjeto() {
		return objeto;
	}

	public CDNObjectMetadata getMetadados() {
		return metadados;
	}

	public void setMetadados(CDNObjectMetadata metadados) {
		this.metadados = metadados;
	}
}
