/*
 * Names of vault algorithms; insertVault stores the chosen name as text.
 */
package com.intuit.security;

public enum Algorithm
{
    AES128,
    AES256,
    SHA256
}
