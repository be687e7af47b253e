/*
 * Checks that CDNAccessorCloudFiles stores objects with a content type and optional metadata, and
 * returns their bytes with or without metadata. It also checks that objects are served at the
 * container's CDN URL and can be removed. A missing object maps to CDNObjectNotFoundException and
 * a refused login to CDNAuthorizationException. Before each test, the cloudfiles.dir system
 * property points at a fresh JUnit temporary folder, so every test starts with empty storage.
 */
package br.com.evdatec.tatanka.cdn.cloudfiles;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.evdatec.tatanka.cdn.CDNAccessor;
import br.com.evdatec.tatanka.cdn.CDNAuthorizationException;
import br.com.evdatec.tatanka.cdn.CDNObject;
import br.com.evdatec.tatanka.cdn.CDNObjectMetadata;
import br.com.evdatec.tatanka.cdn.CDNObjectNotFoundException;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CDNAccessorCloudFilesTest {

	private static final byte[] LOGO = "<svg/>".getBytes(StandardCharsets.UTF_8);
	private static final byte[] TEXTO = "ola mundo".getBytes(StandardCharsets.UTF_8);

	@TempDir
	Path pasta;

	@BeforeEach
	void apontarParaPastaTemporaria() {
		// Set before any accessor is built in the test.
		System.setProperty("cloudfiles.dir", pasta.toString());
	}

	@Test
	void armazenaPegaERemoveObjetos() throws Exception {
		CDNAccessor cdn = new CDNAccessorCloudFiles("usuario", "chave", "http://localhost/auth");
		assertTrue(cdn.armazenar("imagens", LOGO, "image/svg+xml", "logo.svg", Map.of("autor", "ana")));
		// Null metadata is accepted when storing.
		assertTrue(cdn.armazenar("imagens", TEXTO, "text/plain", "leia.txt", null));

		CDNObject logo = cdn.pegar("imagens", "logo.svg", false);
		assertArrayEquals(LOGO, logo.getObjeto());
		// Asking without metadata leaves metadados null.
		assertNull(logo.getMetadados());

		CDNObjectMetadata metadados = cdn.pegar("imagens", "logo.svg", true).getMetadados();
		assertEquals("logo.svg", metadados.getNome());
		assertEquals("image/svg+xml", metadados.getMimeType());
		assertEquals(String.valueOf(LOGO.length), metadados.getContentLength());
		assertEquals("677433a0892aaed7b7d2628c313c9775", metadados.getETag());
		assertTrue(metadados.getLastModified().endsWith("GMT"));
		assertEquals(Map.of("autor", "ana"), metadados.getMetadados());
		assertEquals("text/plain", cdn.pegarMetadados("imagens", "leia.txt").getMimeType());

		// The object is read over plain URL access at the container's CDN address followed by "/"
		// and the object name.
		try (InputStream lido = new URL(cdn.getCDNURL("imagens") + "/leia.txt").openStream()) {
			assertArrayEquals(TEXTO, lido.readAllBytes());
		}

		cdn.remover("imagens", "logo.svg");
		assertThrows(CDNObjectNotFoundException.class, () -> cdn.pegar("imagens", "logo.svg", false));
		// A second removal of the same object fails as not found, and the other object is left
		// untouched.
		assertThrows(CDNObjectNotFoundException.class, () -> cdn.remover("imagens", "logo.svg"));
		assertArrayEquals(TEXTO, cdn.pegar("imagens", "leia.txt", false).getObjeto());
	}

	@Test
	void semLoginValidoOAcessoERecusado() throws Exception {
		// Empty key and no auth URL: construction succeeds and the refusal only appears on the
		// first access.
		CDNAccessor cdn = new CDNAccessorCloudFiles("usuario", "");
		assertThrows(CDNAuthorizationException.class, () -> cdn.pegar("imagens", "logo.svg", false));
	}
}
