/*
 * IntuitSecurityException subtype taking only a message and an ErrorCode.
 */
package com.intuit.security;

public class SecurityFailureException extends IntuitSecurityException
{
    public SecurityFailureException(String message, ErrorCode code)
    {
        super(message, code);
    }
}
