/*
 * Declares a single operation for sending one message to a device on a chosen platform.
 */
package br.com.evdatec.tatanka.pushnotification;

public interface PushService {

    /**
     * Callers must handle any checked exception, since the declaration allows all of them.
     */
    void sendPushNotification(String deviceToken, Platform platform, String message, Object data) throws Exception;

}
