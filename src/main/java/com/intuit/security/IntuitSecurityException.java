package com.intuit.security;

/**
 * Root of the security exceptions. Unchecked: overrides of one request method declare different
 * members of this family.
 */
public class IntuitSecurityException extends RuntimeException
{
    public final ErrorCode code;

    public IntuitSecurityException(String message, ErrorCode code)
    {
        super(message);
        this.code = code;
    }

    public IntuitSecurityException(String message, Throwable cause, ErrorCode code)
    {
        super(message, cause);
        this.code = code;
    }
}
