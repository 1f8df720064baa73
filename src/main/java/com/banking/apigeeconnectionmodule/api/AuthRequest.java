package com.banking.apigeeconnectionmodule.api;

/**
 * Values one apigee call is sent with: the device's IP address and a fresh request id, which
 * goes out as di_tid and must be echoed by the server.
 */
public final class AuthRequest {
    public final String ipAddress;
    public final String requestId;
    public final String instanceId;

    public AuthRequest(String ipAddress, String requestId, String instanceId) {
        this.ipAddress = ipAddress;
        this.requestId = requestId;
        this.instanceId = instanceId;
    }
}
