package com.banking.apigeeconnectionmodule.util;

/**
 * Turns an accounts reply into the XML text the listeners parse. The reply is passed on as it
 * came: the server sends plain XML.
 */
public final class PayloadDecoder {

    private PayloadDecoder() {
    }

    public static Object decode(String payload) {
        return payload;
    }
}
