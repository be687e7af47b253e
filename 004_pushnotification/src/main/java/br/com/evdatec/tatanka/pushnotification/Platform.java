/*
 * Lists the push delivery platforms a device token can belong to.
 */
package br.com.evdatec.tatanka.pushnotification;

public enum Platform {
    APNS, APNS_SANDBOX, ADM, GCM, BAIDU, WNS, MPNS
}
