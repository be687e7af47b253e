/*
 * Checked exception declared by every EmailService sendMail overload, so callers must handle an
 * unavailable mail service; its constructors pass message and cause straight to Exception.
 */
package br.com.evdatec.tatanka.email;

public class EmailServiceUnavailableException extends Exception {

    public EmailServiceUnavailableException() {
    }

    public EmailServiceUnavailableException(String mensagem, Throwable causa) {
        super(mensagem, causa);
    }

    public EmailServiceUnavailableException(String mensagem) {
        super(mensagem);
    }

    public EmailServiceUnavailableException(Throwable causa) {
        super(causa);
    }
}
