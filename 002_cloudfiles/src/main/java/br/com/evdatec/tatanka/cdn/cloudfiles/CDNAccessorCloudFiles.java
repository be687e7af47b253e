/*
 * Adapts the CDNAccessor operations to a Cloud Files client. Each constructor builds a FilesClient
 * from whichever credentials it is given and logs in at once, so later calls run on a session held
 * in one shared field. Store, fetch, delete, CDN URL and metadata calls delegate to that client
 * and translate its failures: authorization errors become CDNAuthorizationException, missing items
 * CDNObjectNotFoundException, and anything else CDNException, always with the original exception
 * kept as cause. Client metadata is copied into CDNObjectMetadata by one private converter, used
 * by both pegar and pegarMetadados.
 */
package br.com.evdatec.tatanka.cdn.cloudfiles;

import br.com.evdatec.tatanka.cdn.CDNAccessor;
import br.com.evdatec.tatanka.cdn.CDNAuthorizationException;
import br.com.evdatec.tatanka.cdn.CDNException;
import br.com.evdatec.tatanka.cdn.CDNLoginException;
import br.com.evdatec.tatanka.cdn.CDNObject;
import br.com.evdatec.tatanka.cdn.CDNObjectMetadata;
import br.com.evdatec.tatanka.cdn.CDNObjectNotFoundException;

import com.rackspacecloud.client.cloudfiles.FilesAuthorizationException;
import com.rackspacecloud.client.cloudfiles.FilesClient;
import com.rackspacecloud.client.cloudfiles.FilesNotFoundException;
import com.rackspacecloud.client.cloudfiles.FilesObjectMetaData;

import java.util.Map;

import org.apache.http.client.HttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CDNAccessorCloudFiles implements CDNAccessor {
	
	/**
	 * Built from getClass(), so a subclass logs under its own class name.
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());

	/**
	 * Assigned once by whichever constructor runs, right before login; every operation below goes
	 * through this instance.
	 */
	private FilesClient filesClient;
	
	/**
	 * Uses the given HttpClient for transport. Any exception from login, checked or not, is logged
	 * and rethrown as CDNLoginException, so a constructed object has always completed the login
	 * call.
	 */
	public CDNAccessorCloudFiles(HttpClient client, String username, String apiKey, String authUrl, int connectionTimeOut) throws CDNLoginException {
		filesClient = new FilesClient(client, username, apiKey, authUrl, null, connectionTimeOut);
		try {
			filesClient.login();
		} catch (Exception e) {
			logger.error("Não foi possível se conectar ao servidor. Causa: " + e.getMessage());
			throw new CDNLoginException(e.getMessage(), e);
		}
	}
	
	/**
	 * Same login and failure handling as the other constructors, but the client creates its own
	 * HTTP transport and the full stack trace is logged.
	 */
	public CDNAccessorCloudFiles(String username, String apiKey, String authUrl, int connectionTimeOut) throws CDNLoginException {
		filesClient = new FilesClient(username, apiKey, authUrl, null, connectionTimeOut);
		try {
			filesClient.login();
		} catch (Exception e) {
			logger.error("Não foi possível se conectar ao servidor.", e);
			throw new CDNLoginException(e.getMessage(), e);
		}
	}
	
	/**
	 * Leaves the connection timeout to the client's own default.
	 */
	public CDNAccessorCloudFiles(String username, String apiKey, String authUrl) throws CDNLoginException {
		filesClient = new FilesClient(username, apiKey, authUrl);
		try {
			filesClient.login();
		} catch (Exception e) {
			logger.error("Não foi possível se conectar ao servidor. Causa: " + e.getMessage());
			throw new CDNLoginException(e.getMessage(), e);
		}
	}
	
	/**
	 * Leaves both the auth URL and the timeout to the client's defaults.
	 */
	public CDNAccessorCloudFiles(String username, String apiKey) throws CDNLoginException {
		filesClient = new FilesClient(username, apiKey);
		try {
			filesClient.login();
		} catch (Exception e) {
			logger.error("Não foi possível se conectar ao servidor. Causa: " + e.getMessage());
			throw new CDNLoginException(e.getMessage(), e);
		}
	}
	
	/**
	 * Credentials and endpoint all come from the client's own defaults.
	 */
	public CDNAccessorCloudFiles() throws CDNLoginException {
		filesClient = new FilesClient();
		try {
			filesClient.login();
		} catch (Exception e) {
			logger.error("Não foi possível se conectar ao servidor. Causa: {}", e.getMessage());
			throw new CDNLoginException(e.getMessage(), e);
		} 
	}

	/**
	 * Asks the client for the container's CDN settings and returns only their URL. The three catch
	 * blocks must stay in this order, most specific first, so that authorization and not-found
	 * failures keep their own CDN exception types.
	 */
	public String getCDNURL(String container) throws CDNException, CDNAuthorizationException, CDNObjectNotFoundException {
		logger.debug("Tentando obter a URL do CDN para o container {}", container);
		try {
			return filesClient.getCDNContainerInfo(container).getCdnURL();
		} catch(FilesAuthorizationException e) {
			logger.warn("Não foi possível obter URL do CDN. Causa: {}", e.getMessage());
			throw new CDNAuthorizationException(e.getMessage(), e);
		} catch(FilesNotFoundException e) {
			logger.warn("Não foi possível obter URL do CDN. Causa: {}", e.getMessage());
			throw new CDNObjectNotFoundException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error("Não foi possível obter URL do CDN. Causa: {}", e.getMessage());
			throw new CDNException(e.getMessage(), e);
		}
	}

	/**
	 * Passes the bytes, content type, name and metadata map straight to storeObject and returns
	 * its boolean. Unlike the other operations, every failure becomes a plain CDNException, with
	 * no authorization or not-found distinction.
	 */
	public boolean armazenar(String container, byte[] objeto, String tipoContent, String nomeObjeto, Map<String, String> metadados) throws CDNException {
		logger.debug("Armazenando o objeto no CDN. Container: {} / tipo: {} / nome: {}", new Object[] { container, tipoContent, nomeObjeto });
		try {
			return filesClient.storeObject(container, objeto, tipoContent, nomeObjeto, metadados);
		} catch (Exception e) {
			logger.error("Não foi possível armazenar o objeto no CDN. Causa: {}", e.getMessage());
			throw new CDNException(e.getMessage(), e);
		}
	}
	
	/**
	 * Fetches the object's bytes first and, only when trazerMetadados is true, makes a second
	 * request for its metadata.
	 */
	public CDNObject pegar(String container, String nomeObjeto, boolean trazerMetadados) throws CDNException, CDNAuthorizationException, CDNObjectNotFoundException {
		logger.debug("Pegando objeto no CDN. Container: {} / Nome: {} / Trazer meta-ddados: {}", new Object[] { container, nomeObjeto, trazerMetadados });
		try {
			CDNObject retorno = new CDNObject(filesClient.getObject(container, nomeObjeto));
			logger.debug("Conseguiu obter o objeto {} no container {}", nomeObjeto, container);
			if(trazerMetadados) {
				// If this second request fails, the already downloaded content is discarded and
				// the whole call throws, mapped like the first request.
				FilesObjectMetaData objectMetadata = this.filesClient.getObjectMetaData(container, nomeObjeto);
				// A null metadata result leaves the object's metadata null rather than failing.
				retorno.setMetadados(converterCloudFilesMetadataToCDNMetadata(nomeObjeto, objectMetadata));
			}
			return retorno;
		} catch(FilesAuthorizationException e) {
			logger.warn("Não foi possível pegar o objeto {} no container {}. Motivo: {}.", new Object[] { nomeObjeto, container, e.getMessage() });
			throw new CDNAuthorizationException(e.getMessage(), e);
		} catch(FilesNotFoundException e) {
			logger.warn("Não foi possível pegar o objeto {} no container {}. Motivo: {}.", new Object[] { nomeObjeto, container, e.getMessage() });
			throw new CDNObjectNotFoundException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error("Não foi possível pegar o objeto {} no container {}. Motivo: {}.", new Object[] { nomeObjeto, container, e.getMessage() });
			throw new CDNException(e.getMessage(), e);
		}
	}


	/**
	 * Deletes through the client and logs success only once deleteObject has returned without
	 * throwing; the failure mapping matches getCDNURL.
	 */
	public void remover(String container, String nomeObjeto) throws CDNException, CDNAuthorizationException, CDNObjectNotFoundException {
		logger.debug("Removendo objeto {} do container {}", nomeObjeto, container);
		try {
			this.filesClient.deleteObject(container, nomeObjeto);
			logger.debug("Objeto {} removido do container {}", nomeObjeto, container);
		} catch(FilesAuthorizationException e) {
			logger.warn("Não foi possível remover o objeto {} no container {}. Motivo: {}.", new Object[] { nomeObjeto, container, e.getMessage() });
			throw new CDNAuthorizationException(e.getMessage(), e);
		} catch(FilesNotFoundException e) {
			logger.warn("Não foi possível remover o objeto {} no container {}. Motivo: {}.", new Object[] { nomeObjeto, container, e.getMessage() });
			throw new CDNObjectNotFoundException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error("Não foi possível remover o objeto {} no container {}. Motivo: {}.", new Object[] { nomeObjeto, container, e.getMessage() });
			throw new CDNException(e.getMessage(), e);
		}
	}
	
	/**
	 * Returns null for null input; otherwise it copies MIME type, length, ETag, last-modified
	 * value and the custom metadata map, tagged with the given object name.
	 */
	private CDNObjectMetadata converterCloudFilesMetadataToCDNMetadata(String nomeObjeto, FilesObjectMetaData objMetadata) {
		CDNObjectMetadata cdnMetadata = null;
		if(objMetadata != null) {
			cdnMetadata = new CDNObjectMetadata(nomeObjeto, objMetadata.getMimeType(), objMetadata.getContentLength(), objMetadata.getETag(), objMetadata.getLastModified(), objMetadata.getMetaData());
		}
		return cdnMetadata;
	}

	/**
	 * Fetches metadata only, without the object's content, and converts it outside the try block,
	 * so conversion errors are not wrapped.
	 */
	public CDNObjectMetadata pegarMetadados(String container, String objName) throws CDNException, CDNAuthorizationException, CDNObjectNotFoundException {
		logger.debug("Pegando metadados do objeto {} no container {}", objName, container);
		FilesObjectMetaData objectMetadata = null;
		try {
			// Declared before the try so the converted value can be built after the catch blocks,
			// which all throw.
			objectMetadata = this.filesClient.getObjectMetaData(container, objName);
			logger.debug("Metadados retornados: {}", objectMetadata.getMetaData());
		} catch(FilesAuthorizationException e) {
			logger.warn("Não foi possível pegar metadados do objeto {} no container {}. Motivo: {}.", new Object[] { objName, container, e.getMessage() });
			throw new CDNAuthorizationException(e.getMessage(), e);
		} catch(FilesNotFoundException e) {
			logger.warn("Não foi possível pegar metadados do objeto {} no container {}. Motivo: {}.", new Object[] { objName, container, e.getMessage() });
			throw new CDNObjectNotFoundException(e.getMessage(), e);
		} catch (Exception e) {
			logger.error("Não foi possível pegar metadados do objeto {} no container {}. Motivo: {}.", new Object[] { objName, container, e.getMessage() });
			throw new CDNException(e.getMessage(), e);
		}
		return converterCloudFilesMetadataToCDNMetadata(objName, objectMetadata);		
	}
}
