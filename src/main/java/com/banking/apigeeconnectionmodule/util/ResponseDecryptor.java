package com.banking.apigeeconnectionmodule.util;

/**
 * Turns a transactions reply into the XML text the listeners parse. The reply is passed on as
 * it came: the server sends plain XML.
 */
public final class ResponseDecryptor {

    private ResponseDecryptor() {
    }

    public static Object decrypt(String response) {
        return response;
    }
}
