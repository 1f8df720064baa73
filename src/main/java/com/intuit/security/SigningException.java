/*
 * IntuitSecurityException subtype that passes its message and ErrorCode to the parent.
 */
package com.intuit.security;

public class SigningException extends IntuitSecurityException
{
    public SigningException(String message, ErrorCode code)
    {
        super(message, code);
    }
}
