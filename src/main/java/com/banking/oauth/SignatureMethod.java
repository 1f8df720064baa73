package com.banking.oauth;

/**
 * OAuth 1.0a signature methods: the name sent as oauth_signature_method and the JCA name of the
 * MAC that computes the signature.
 */
public enum SignatureMethod {
    HMAC_SHA_1("HMAC-SHA1", "HmacSHA1");

    public final String oauthName;
    public final String algorithm;

    private SignatureMethod(String oauthName, String algorithm) {
        this.oauthName = oauthName;
        this.algorithm = algorithm;
    }
}
