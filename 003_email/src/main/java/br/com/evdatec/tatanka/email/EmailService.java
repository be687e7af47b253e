/*
 * Declares an asynchronous mail-sending contract where each sendMail returns a Future of
 * EmailRetorno rather than a finished result, and signals EmailServiceUnavailableException when
 * the request cannot be taken. Overloads accept one recipient or a list of them.
 */
package br.com.evdatec.tatanka.email;

import java.util.LinkedList;
import java.util.concurrent.Future;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

public interface EmailService {

    Future<EmailRetorno> sendMail(InternetAddress from, LinkedList<InternetAddress> to, String subject, String mensagem, String tipo) throws EmailServiceUnavailableException;

    Future<EmailRetorno> sendMail(InternetAddress from, InternetAddress to, String subject, String mensagem, String tipo) throws EmailServiceUnavailableException;

    /**
     * String overloads also declare AddressException, the JavaMail error for a malformed address.
     */
    Future<EmailRetorno> sendMail(String from, LinkedList<String> to, String subject, String mensagem, String tipo) throws EmailServiceUnavailableException, AddressException;

    Future<EmailRetorno> sendMail(String from, String to, String subject, String mensagem, String tipo) throws EmailServiceUnavailableException, AddressException;
}
