// Stand-in for Rackspace's java-cloudfiles client and the Cloud Files service.
// Containers are folders under the root folder (system property cloudfiles.dir, else cloudfiles under java.io.tmpdir),
// objects are files, and each object's content type and metadata are kept beside it under .metadados in its container.
// It keeps no accounts: login succeeds for any non-empty user name and key. The HttpClient, auth URL, account and
// time-out are taken and not used.
package com.rackspacecloud.client.cloudfiles;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.Writer;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.http.client.HttpClient;

public class FilesClient {

	private static final String CONTENT_TYPE = "Content-Type";
	private static final String META_PREFIX = "X-Object-Meta-";

	private final String username;
	private final String apiKey;
	private final Path root;
	private boolean loggedIn;

	public FilesClient(HttpClient client, String username, String apiKey, String authUrl, String account, int connectionTimeOut) {
		this.username = username;
		this.apiKey = apiKey;
		this.root = Paths.get(System.getProperty("cloudfiles.dir", Paths.get(System.getProperty("java.io.tmpdir"), "cloudfiles").toString()));
	}

	public FilesClient(String username, String apiKey, String authUrl, String account, int connectionTimeOut) {
		this(null, username, apiKey, authUrl, account, connectionTimeOut);
	}

	public FilesClient(String username, String apiKey, String authUrl) {
		this(username, apiKey, authUrl, null, 0);
	}

	public FilesClient(String username, String apiKey) {
		this(username, apiKey, null);
	}

	/** Reads username and password from cloudfiles.properties on the classpath. */
	public FilesClient() {
		this(properties());
	}

	private FilesClient(Properties properties) {
		this(properties.getProperty("username"), properties.getProperty("password"));
	}

	private static Properties properties() {
		Properties properties = new Properties();
		try (InputStream in = FilesClient.class.getResourceAsStream("/cloudfiles.properties")) {
			if (in != null) {
				properties.load(in);
			}
		} catch (IOException e) {
			throw new IllegalStateException("cloudfiles.properties can't be read", e);
		}
		return properties;
	}

	public boolean login() {
		loggedIn = username != null && !username.isEmpty() && apiKey != null && !apiKey.isEmpty();
		return loggedIn;
	}

	public boolean storeObject(String container, byte[] obj, String contentType, String name, Map<String, String> metadata)
			throws IOException, FilesAuthorizationException {
		Path file = object(container, name);
		// Folders are created on demand, so storing into a container that was never created
		// succeeds in this stub. Cloud Files instead answers an object upload into a missing
		// container with not found.
		Files.createDirectories(file.getParent());
		Files.write(file, obj);
		Properties headers = new Properties();
		headers.setProperty(CONTENT_TYPE, contentType);
		if (metadata != null) {
			metadata.forEach((key, value) -> headers.setProperty(META_PREFIX + key, value));
		}
		Path headersFile = headers(container, name);
		Files.createDirectories(headersFile.getParent());
		try (Writer out = Files.newBufferedWriter(headersFile)) {
			headers.store(out, null);
		}
		return true;
	}

	public byte[] getObject(String container, String name) throws IOException, FilesAuthorizationException, FilesNotFoundException {
		return Files.readAllBytes(existing(object(container, name)));
	}

	public FilesObjectMetaData getObjectMetaData(String container, String name)
			throws IOException, FilesAuthorizationException, FilesNotFoundException {
		Path file = existing(object(container, name));
		Properties headers = new Properties();
		try (Reader in = Files.newBufferedReader(headers(container, name))) {
			headers.load(in);
		}
		Map<String, String> metaData = new HashMap<>();
		for (String key : headers.stringPropertyNames()) {
			if (key.startsWith(META_PREFIX)) {
				metaData.put(key.substring(META_PREFIX.length()), headers.getProperty(key));
			}
		}
		String lastModified = DateTimeFormatter.RFC_1123_DATE_TIME
				.format(Files.getLastModifiedTime(file).toInstant().atOffset(ZoneOffset.UTC));
		return new FilesObjectMetaData(headers.getProperty(CONTENT_TYPE), String.valueOf(Files.size(file)), md5(Files.readAllBytes(file)),
				lastModified, metaData);
	}

	public void deleteObject(String container, String name) throws IOException, FilesAuthorizationException, FilesNotFoundException {
		Files.delete(existing(object(container, name)));
		Files.deleteIfExists(headers(container, name));
	}

	public FilesCDNContainer getCDNContainerInfo(String container) throws IOException, FilesAuthorizationException, FilesNotFoundException {
		// The returned URL is a file: URI of the container folder, not an HTTP address served by a
		// CDN as Cloud Files returns.
		String url = existing(container(container)).toUri().toString();
		return new FilesCDNContainer(url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
	}

	private Path container(String container) throws FilesAuthorizationException {
		if (!loggedIn) {
			throw new FilesAuthorizationException("Not logged in");
		}
		return root.resolve(container);
	}

	private Path object(String container, String name) throws FilesAuthorizationException {
		return container(container).resolve(name);
	}

	private Path headers(String container, String name) throws FilesAuthorizationException {
		return container(container).resolve(".metadados").resolve(name + ".properties");
	}

	private static Path existing(Path path) throws FilesNotFoundException {
		if (!Files.exists(path)) {
			throw new FilesNotFoundException(path.getFileName() + " not found");
		}
		return path;
	}

	private static String md5(byte[] bytes) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
