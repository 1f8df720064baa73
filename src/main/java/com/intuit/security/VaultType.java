/*
 * Vault kinds; insertVault stores the kind's name as text.
 */
package com.intuit.security;

enum VaultType
{
    NAME_VALUE_PAIR,
    TOKENIZER
}
