package com.intuit.security;

/**
 * Strength rules for a vault PIN and the attempt limits stored with a new vault. The PIN that
 * SecureLoginManager passes is a derived key written as 64 lowercase hex characters, so no
 * upper case, special character or repeat rule applies.
 */
final class PasswordPolicy
{
    int minLength = 8;
    int maxRepeats = 0;
    int minSpecialChars = 0;
    boolean requireMixedCase = false;
    boolean requireAlphaNumeric = false;
    int maxAttempts = 5;
    int lockoutSeconds = 300;
}
