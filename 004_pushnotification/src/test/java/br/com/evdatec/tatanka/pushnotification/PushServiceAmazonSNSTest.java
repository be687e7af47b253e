/*
 * Runs PushServiceAmazonSNS against a local SNS server that is started before each test and
 * stopped after it. The AWS client is pointed at that server with fixed test credentials. The
 * service receives one platform application ARN per Platform, and the tests inspect the Publish
 * calls the server recorded: target endpoint ARN, json message structure and the per-platform
 * payload. They also check that a platform with no ARN is refused before anything is published.
 */
package br.com.evdatec.tatanka.pushnotification;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import br.com.evdatec.tatanka.stubs.sns.Publicacao;
import br.com.evdatec.tatanka.stubs.sns.ServidorSNS;

import java.util.List;
import java.util.Map;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.sns.AmazonSNSClientBuilder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PushServiceAmazonSNSTest {

    private static final String ARN_GCM = "arn:aws:sns:us-east-1:123456789012:app/GCM/loja";
    private static final String ARN_APNS = "arn:aws:sns:us-east-1:123456789012:app/APNS/loja";

    private final ObjectMapper json = new ObjectMapper();
    private ServidorSNS servidor;
    private PushService pushService;

    @BeforeEach
    void iniciarSNS() throws Exception {
        // Port 0 lets the system pick a free port, which getPorta then reports for the endpoint
        // URL.
        servidor = new ServidorSNS(0);
        servidor.iniciar();
        pushService = new PushServiceAmazonSNS(AmazonSNSClientBuilder.standard()
                .withEndpointConfiguration(new EndpointConfiguration("http://127.0.0.1:" + servidor.getPorta(), "us-east-1"))
                .withCredentials(new AWSStaticCredentialsProvider(new BasicAWSCredentials("teste", "teste")))
                .build(), Map.of(Platform.GCM, ARN_GCM, Platform.APNS, ARN_APNS));
    }

    @AfterEach
    void pararSNS() {
        servidor.parar();
    }

    @Test
    void enviaComOPayloadDeCadaPlataforma() throws Exception {
        pushService.sendPushNotification("token-android", Platform.GCM, "Pedido enviado", Map.of("pedido", 42));
        pushService.sendPushNotification("token-iphone", Platform.APNS, "Pedido entregue", Map.of("pedido", 43));

        List<Publicacao> publicacoes = servidor.getPublicacoes();
        assertEquals(2, publicacoes.size());
        Publicacao gcm = publicacoes.get(0);
        // The endpoint ARN comes from the application ARN: "app" becomes "endpoint" and the token
        // is appended, so app/GCM/loja with token-android gives endpoint/GCM/loja/token-android.
        assertEquals("arn:aws:sns:us-east-1:123456789012:endpoint/GCM/loja/token-android", gcm.getTargetArn());
        assertEquals("json", gcm.getMessageStructure());
        // The message is JSON whose "default" field holds the text and whose platform key holds
        // the payload as a JSON string, hence the second readTree.
        JsonNode mensagem = json.readTree(gcm.getMessage());
        assertEquals("Pedido enviado", mensagem.get("default").asText());
        JsonNode payload = json.readTree(mensagem.get("GCM").asText());
        // GCM carries the text at data.message and the custom data under data.data.
        assertEquals("Pedido enviado", payload.at("/data/message").asText());
        assertEquals(42, payload.at("/data/data/pedido").asInt());

        Publicacao apns = publicacoes.get(1);
        assertEquals("arn:aws:sns:us-east-1:123456789012:endpoint/APNS/loja/token-iphone", apns.getTargetArn());
        payload = json.readTree(json.readTree(apns.getMessage()).get("APNS").asText());
        // APNS carries the text at aps.alert and the custom data under a top-level data field.
        assertEquals("Pedido entregue", payload.at("/aps/alert").asText());
        assertEquals(43, payload.at("/data/pedido").asInt());
    }

    @Test
    void plataformaSemAplicacaoNoSNS() {
        // WNS has no ARN in the map, so the call throws, even with null data, and no publication
        // is recorded.
        assertThrows(IllegalArgumentException.class, () -> pushService.sendPushNotification("token", Platform.WNS, "Oi", null));
        assertEquals(0, servidor.getPublicacoes().size());
    }
}
