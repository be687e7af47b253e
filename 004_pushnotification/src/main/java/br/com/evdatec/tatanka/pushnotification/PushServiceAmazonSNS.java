/*
 * Sends one message to one device through Amazon SNS mobile push. It looks up the application ARN
 * configured for the platform and registers the device token as an endpoint under it. It then
 * builds a payload shaped for that platform and publishes it to the endpoint. Each call creates
 * the endpoint again, since nothing is kept between calls.
 */
package br.com.evdatec.tatanka.pushnotification;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import com.amazonaws.services.sns.AmazonSNS;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.amazonaws.services.sns.model.PublishRequest;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Envia push notifications pelo Amazon SNS (mobile push): cria o endpoint do dispositivo na aplicacao
 * da plataforma e publica nele a mensagem, com o payload proprio da plataforma
 */
public class PushServiceAmazonSNS implements PushService {

    private final ObjectMapper json = new ObjectMapper();

    private final AmazonSNS sns;

    private final Map<Platform, String> arnsDeAplicacao;

    /**
     * @param arnsDeAplicacao ARN da platform application do SNS para cada plataforma
     */
    public PushServiceAmazonSNS(AmazonSNS sns, Map<Platform, String> arnsDeAplicacao) {
        this.sns = sns;
        this.arnsDeAplicacao = arnsDeAplicacao;
    }

    @Override
    public void sendPushNotification(String deviceToken, Platform platform, String message, Object data) throws Exception {
        String arnDeAplicacao = arnsDeAplicacao.get(platform);
        // Fails before any SNS call when the map has no ARN for the platform.
        if (arnDeAplicacao == null) {
            throw new IllegalArgumentException("Nenhuma aplicacao do SNS configurada para a plataforma " + platform);
        }
        String endpointArn = sns.createPlatformEndpoint(new CreatePlatformEndpointRequest()
                .withPlatformApplicationArn(arnDeAplicacao).withToken(deviceToken)).getEndpointArn();

        Map<String, Object> payload = new LinkedHashMap<>();
        // Apple platforms get the alert under "aps", with data as a sibling key. Any other
        // platform gets message and data nested under "data". For message "Oi" on APNS the result
        // is {"aps":{"alert":"Oi"},"data":...}.
        if (platform == Platform.APNS || platform == Platform.APNS_SANDBOX) {
            payload.put("aps", Collections.singletonMap("alert", message));
            payload.put("data", data);
        } else {
            Map<String, Object> conteudo = new LinkedHashMap<>();
            conteudo.put("message", message);
            conteudo.put("data", data);
            payload.put("data", conteudo);
        }
        Map<String, String> mensagem = new LinkedHashMap<>();
        mensagem.put("default", message);
        // With MessageStructure json, SNS reads the message as a map from platform key to text and
        // falls back to "default". The key is the enum constant's name, so it has to match SNS
        // keys such as APNS. The payload is JSON-encoded a second time, as a string value.
        mensagem.put(platform.name(), json.writeValueAsString(payload));

        sns.publish(new PublishRequest().withTargetArn(endpointArn).withMessageStructure("json")
                .withMessage(json.writeValueAsString(mensagem)));
    }
}
