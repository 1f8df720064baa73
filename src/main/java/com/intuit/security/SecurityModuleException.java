/*
 * Unchecked subtype of IntuitSecurityException; it has no constructor with a cause.
 */
package com.intuit.security;

public class SecurityModuleException extends IntuitSecurityException
{
    public SecurityModuleException(String message, ErrorCode code)
    {
        super(message, code);
    }
}
