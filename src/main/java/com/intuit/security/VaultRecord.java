package com.intuit.security;

/**
 * One row of the vault table. Numbers and dates are kept as the text the MAC is computed from.
 */
final class VaultRecord
{
    String name;
    String type;
    String algorithm;
    boolean columnsEnabled;
    String idleTimeoutSeconds;
    String pinTimeoutMinutes;
    String createdAt;
    String maxAttempts;
    String lockoutSeconds;
    String lastAttemptAt;
    String failedAttempts;
    String mac;
    String encryptedKey;
    String ivHex;
}
