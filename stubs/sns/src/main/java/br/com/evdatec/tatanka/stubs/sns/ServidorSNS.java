// Stand-in for Amazon SNS: a small HTTP server on loopback that answers the SDK's form-encoded Query requests
// with SNS's XML responses, for the two actions that 004_pushnotification sends (CreatePlatformEndpoint, Publish).
// It records each Publish; a missing parameter or any other action gets an SNS-style error with status 400.
package br.com.evdatec.tatanka.stubs.sns;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServidorSNS {

	private static final String NAMESPACE = "http://sns.amazonaws.com/doc/2010-03-31/";
	private static final Map<String, String[]> OBRIGATORIOS = Map.of(
			"CreatePlatformEndpoint", new String[] { "PlatformApplicationArn", "Token" },
			"Publish", new String[] { "TargetArn", "Message" });

	private final HttpServer servidor;
	private final List<Publicacao> publicacoes = new CopyOnWriteArrayList<>();

	/** Listens on 127.0.0.1 at the given port (0 for any free one). */
	public ServidorSNS(int porta) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), porta), 0);
		servidor.createContext("/", this::responder);
	}

	public static void main(String[] args) throws IOException {
		ServidorSNS sns = new ServidorSNS(Integer.parseInt(args[0]));
		sns.iniciar();
		System.out.println("SNS stand-in listening on http://127.0.0.1:" + sns.getPorta());
	}

	public void iniciar() {
		servidor.start();
	}

	public void parar() {
		servidor.stop(0);
	}

	public int getPorta() {
		return servidor.getAddress().getPort();
	}

	public List<Publicacao> getPublicacoes() {
		return publicacoes;
	}

	/**
	 * No request signature or credentials are checked, whereas SNS rejects unsigned requests.
	 */
	private void responder(HttpExchange troca) throws IOException {
		Map<String, String> parametros = new HashMap<>();
		for (String par : new String(troca.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0) {
				parametros.put(URLDecoder.decode(par.substring(0, igual), StandardCharsets.UTF_8),
						URLDecoder.decode(par.substring(igual + 1), StandardCharsets.UTF_8));
			}
		}
		String acao = parametros.getOrDefault("Action", "");
		String requestId = UUID.randomUUID().toString();
		String[] obrigatorios = OBRIGATORIOS.get(acao);
		if (obrigatorios == null) {
			enviar(troca, 400, erro("InvalidAction", "The action " + acao + " is not valid for this web service.", requestId));
			return;
		}
		for (String nome : obrigatorios) {
			if (parametros.get(nome) == null || parametros.get(nome).isEmpty()) {
				enviar(troca, 400, erro("InvalidParameter", "Invalid parameter: " + nome + " is required", requestId));
				return;
			}
		}
		if (acao.equals("CreatePlatformEndpoint")) {
			// The endpoint ARN is built from the application ARN and the token, so the same pair
			// always gives the same ARN. SNS instead ends an endpoint ARN with an ID it generates,
			// and it answers NotFound for an application that does not exist, which this stub
			// never checks.
			String endpointArn = parametros.get("PlatformApplicationArn").replace(":app/", ":endpoint/") + "/" + parametros.get("Token");
			enviar(troca, 200, "<CreatePlatformEndpointResponse xmlns=\"" + NAMESPACE + "\"><CreatePlatformEndpointResult><EndpointArn>"
					+ xml(endpointArn) + "</EndpointArn></CreatePlatformEndpointResult>" + metadados(requestId) + "</CreatePlatformEndpointResponse>");
		} else {
			// The message is recorded as published even when MessageStructure is json and the body
			// lacks a "default" entry, which SNS refuses as InvalidParameter.
			Publicacao publicacao = new Publicacao(parametros.get("TargetArn"), parametros.get("MessageStructure"), parametros.get("Message"));
			publicacoes.add(publicacao);
			System.out.println(publicacao);
			enviar(troca, 200, "<PublishResponse xmlns=\"" + NAMESPACE + "\"><PublishResult><MessageId>" + UUID.randomUUID()
					+ "</MessageId></PublishResult>" + metadados(requestId) + "</PublishResponse>");
		}
	}

	private static String metadados(String requestId) {
		return "<ResponseMetadata><RequestId>" + requestId + "</RequestId></ResponseMetadata>";
	}

	private static String erro(String codigo, String mensagem, String requestId) {
		return "<ErrorResponse xmlns=\"" + NAMESPACE + "\"><Error><Type>Sender</Type><Code>" + codigo + "</Code><Message>" + xml(mensagem)
				+ "</Message></Error><RequestId>" + requestId + "</RequestId></ErrorResponse>";
	}

	private static String xml(String texto) {
		return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static void enviar(HttpExchange troca, int status, String corpo) throws IOException {
		byte[] bytes = corpo.getBytes(StandardCharsets.UTF_8);
		troca.getResponseHeaders().set("Content-Type", "text/xml");
		troca.sendResponseHeaders(status, bytes.length);
		try (OutputStream saida = troca.getResponseBody()) {
			saida.write(bytes);
		}
	}
}
