/*
 * Builds a MIME message from a sender, recipients, subject, body and content type, then sends it
 * through JavaMail's Transport using the injected Session. Transport.send blocks until the send
 * finishes, so the Future it returns is already complete when the caller gets it. The overloads
 * that take single addresses or strings build a LinkedList of InternetAddress and delegate to the
 * list version, so every send passes through that one method. A MessagingException raised while
 * building or sending becomes EmailServiceUnavailableException.
 */
package br.com.evdatec.tatanka.email;

import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.ContentType;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Envia e-mails por SMTP com o JavaMail; o servidor e a porta vem das propriedades da Session
 * (mail.smtp.host, mail.smtp.port)
 */
public class EmailServiceJavaMail implements EmailService {

    private final Session session;

    public EmailServiceJavaMail(Session session) {
        this.session = session;
    }

    @Override
    public Future<EmailRetorno> sendMail(InternetAddress from, LinkedList<InternetAddress> to, String subject, String mensagem, String tipo) throws EmailServiceUnavailableException {
        try {
            MimeMessage message = new MimeMessage(session);
            message.setFrom(from);
            // An empty list gives a message with no recipients, and Transport.send rejects it with
            // a MessagingException.
            message.setRecipients(Message.RecipientType.TO, to.toArray(new InternetAddress[0]));
            message.setSubject(subject, "UTF-8");
            // The charset is added only when tipo names none: "text/html" becomes "text/html;
            // charset=UTF-8", while "text/plain; charset=ISO-8859-1" is used as given. A malformed
            // tipo makes ContentType throw ParseException, a MessagingException, which is reported
            // like a send failure.
            message.setContent(mensagem, new ContentType(tipo).getParameter("charset") == null ? tipo + "; charset=UTF-8" : tipo);
            Transport.send(message);
            // Transport.send saves the message before sending it, which fills in the Message-ID
            // header read here.
            return CompletableFuture.completedFuture(new EmailRetorno(message.getMessageID()));
        } catch (MessagingException e) {
            throw new EmailServiceUnavailableException("Nao foi possivel enviar o e-mail: " + e.getMessage(), e);
        }
    }

    @Override
    public Future<EmailRetorno> sendMail(InternetAddress from, InternetAddress to, String subject, String mensagem, String tipo) throws EmailServiceUnavailableException {
        return sendMail(from, new LinkedList<>(Collections.singletonList(to)), subject, mensagem, tipo);
    }

    @Override
    public Future<EmailRetorno> sendMail(String from, LinkedList<String> to, String subject, String mensagem, String tipo) throws EmailServiceUnavailableException, AddressException {
        LinkedList<InternetAddress> destinatarios = new LinkedList<>();
        for (String endereco : to) {
            // Each string is parsed outside any try, so a malformed address reaches the caller as
            // AddressException and nothing is sent.
            destinatarios.add(new InternetAddress(endereco));
        }
        return sendMail(new InternetAddress(from), destinatarios, subject, mensagem, tipo);
    }

    @Override
    public Future<EmailRetorno> sendMail(String from, String to, String subject, String mensagem, String tipo) throws EmailServiceUnavailableException, AddressException {
        return sendMail(from, new LinkedList<>(Collections.singletonList(to)), subject, mensagem, tipo);
    }
}
