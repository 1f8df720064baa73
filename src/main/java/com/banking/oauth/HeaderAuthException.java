package com.banking.oauth;

/**
 * Thrown when the headers of a request cannot be built or signed.
 */
public class HeaderAuthException extends Exception {

    public HeaderAuthException(String message) {
        super(message);
    }
}
