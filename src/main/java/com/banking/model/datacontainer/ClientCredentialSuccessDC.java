package com.banking.model.datacontainer;

/**
 * <code>ClientCredentialSuccessDC</code> holds the consumer key and secret of a successful client
 * credential reply (text/plain key-value body, read by ClientCredentialSuccessParser).
 */
public class ClientCredentialSuccessDC extends BaseDataContainer {

    private String mConsumerKey;
    private String mConsumerSecret;

    public String getConsumerKey() {
        return mConsumerKey;
    }

    public void setConsumerKey(final String consumerKey) {
        mConsumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return mConsumerSecret;
    }

    public void setConsumerSecret(final String consumerSecret) {
        mConsumerSecret = consumerSecret;
    }
}
