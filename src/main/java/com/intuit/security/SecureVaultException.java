/*
 * Unchecked IntuitSecurityException subtype, built from a message and an ErrorCode.
 */
package com.intuit.security;

public class SecureVaultException extends IntuitSecurityException
{
    public SecureVaultException(String message, ErrorCode code)
    {
        super(message, code);
    }
}
