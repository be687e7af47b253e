package br.com.evdatec.tatanka.email;

/**
 * O que um e-mail enviado devolve: o Message-ID com que foi enviado
 */
public class EmailRetorno {

    private final String messageId;

    public EmailRetorno(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
