package com.intuit.security;

import java.util.HashMap;

/**
 * Keeps the open vault handles by vault name, so they can be closed (their keys dropped) together.
 */
public final class VaultCleaner
{
    private static final HashMap<String, SecureVault> openVaults = new HashMap<String, SecureVault>();

    private VaultCleaner()
    {
    }

    /**
     * Opens the vault with its PIN; an earlier handle of the same vault is closed.
     */
    public static synchronized SecureVault openVault(String vaultName, String pin, String userName)
    {
        SecureVault vault = new SecureVault(vaultName, pin, userName);
        closeVault(vaultName);
        openVaults.put(vaultName, vault);
        return vault;
    }

    public static synchronized boolean closeVault(String vaultName)
    {
        SecureVault vault = openVaults.remove(vaultName);
        if (vault == null)
            return false;
        vault.reset();
        return true;
    }

    public static synchronized void closeAll()
    {
        for (SecureVault vault : openVaults.values())
            vault.reset();
        openVaults.clear();
    }

    /**
     * Closes the vault and deletes it from the database.
     */
    public static synchronized boolean removeVault(String vaultName)
    {
        closeVault(vaultName);
        return VaultDatabase.dropVault(vaultName);
    }
}
