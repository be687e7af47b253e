package br.com.evdatec.tatanka.email;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Properties;

import javax.mail.Address;
import javax.mail.MessagingException;
import javax.mail.Message.RecipientType;
import javax.mail.Session;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class EmailServiceJavaMailTest {

    private GreenMail greenMail;
    private EmailService emailService;

    /**
     * The socket is closed before returning, so the port is only likely to be free when it is
     * bound again.
     */
    private static int portaLivre() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    private static Session sessao(int porta) {
        Properties propriedades = new Properties();
        propriedades.put("mail.smtp.host", "127.0.0.1");
        propriedades.put("mail.smtp.port", String.valueOf(porta));
        // A 2000 ms connect timeout keeps the test against a missing server from hanging.
        propriedades.put("mail.smtp.connectiontimeout", "2000");
        return Session.getInstance(propriedades);
    }

    @BeforeEach
    void iniciarServidorSmtp() throws IOException {
        int porta = portaLivre();
        // Listens on the same loopback address and port that the session uses.
        greenMail = new GreenMail(new ServerSetup(porta, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
        emailService = new EmailServiceJavaMail(sessao(porta));
    }

    @AfterEach
    void pararServidorSmtp() {
        greenMail.stop();
    }

    @Test
    void enviaParaUmEParaVariosDestinatarios() throws Exception {
        EmailRetorno simples = emailService.sendMail("loja@exemplo.com", "ana@exemplo.com", "Pedido recebido", "Seu pedido chegou.",
                "text/plain; charset=UTF-8").get();
        LinkedList<InternetAddress> para = new LinkedList<>(Arrays.asList(new InternetAddress("bia@exemplo.com"), new InternetAddress("caio@exemplo.com")));
        EmailRetorno varios = emailService.sendMail(new InternetAddress("loja@exemplo.com"), para, "Promoção", "<b>Só hoje, ação e preço</b>",
                "text/html").get();

        MimeMessage[] recebidas = greenMail.getReceivedMessages();
        // GreenMail keeps one copy per recipient: ana, then bia and caio.
        assertEquals(3, recebidas.length);
        MimeMessage primeira = recebidas[0];
        assertEquals(simples.getMessageId(), primeira.getMessageID());
        assertArrayEquals(new Address[] { new InternetAddress("ana@exemplo.com") }, primeira.getRecipients(RecipientType.TO));
        assertEquals("Pedido recebido", primeira.getSubject());
        assertTrue(primeira.getContentType().startsWith("text/plain"));
        assertEquals("Seu pedido chegou.", GreenMailUtil.getBody(primeira));

        MimeMessage segunda = recebidas[1];
        assertEquals(varios.getMessageId(), segunda.getMessageID());
        assertArrayEquals(para.toArray(), segunda.getRecipients(RecipientType.TO));
        assertEquals("Promoção", segunda.getSubject());
        assertTrue(segunda.getContentType().startsWith("text/html"));
        // The non-ASCII subject and body must survive the round trip unchanged.
        assertEquals("<b>Só hoje, ação e preço</b>", segunda.getContent());
    }

    @Test
    void enderecoInvalidoOuServidorForaDoAr() throws Exception {
        // A malformed address throws AddressException itself, not the unavailable-service
        // exception.
        assertThrows(AddressException.class, () -> emailService.sendMail("loja@exemplo.com", "ana@@exemplo", "Assunto", "Texto", "text/plain"));

        // Nothing listens on this port, so the connection failure is wrapped, with the
        // MessagingException as its cause.
        EmailService semServidor = new EmailServiceJavaMail(sessao(portaLivre()));
        EmailServiceUnavailableException excecao = assertThrows(EmailServiceUnavailableException.class,
                () -> semServidor.sendMail("loja@exemplo.com", "ana@exemplo.com", "Assunto", "Texto", "text/plain"));
        assertInstanceOf(MessagingException.class, excecao.getCause());
    }
}
