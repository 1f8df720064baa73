/*
 * Manages logins backed by a secure vault. It derives a password key from a per-user salt, unlocks
 * or creates the user's vault through the SecureLoginManager singleton, and reads consumer
 * credentials from it. buildAuthTokenInfo resets the manager, opens the vault database, fills
 * AppState, and tries restoreSession before falling back to a direct secure-value lookup.
 * restoreSessionFromIntent can also recreate missing credentials, and it stores the login
 * preference and salt per user so later logins derive the same key. calculateInSampleSize is a
 * separate image-scaling helper.
 */
package com.banking.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.banking.model.request.beans.AuthTokenInfoObj;
import com.banking.session2.AppState;
import com.intuit.security.VaultCleaner;
import com.intuit.security.VaultDatabase;

public final class SessionManager2 {

    /**
     * The consumer key comes from the vault when restoreSession succeeds and
     * AppState.shouldClearKeys is true. Otherwise it comes from getSecureValue keyed by the login
     * preference, and it stays unset when that value is empty.
     */
    public static AuthTokenInfoObj buildAuthTokenInfo(Context context, String cleartextUsername, String password) {
        AuthTokenInfoObj result = new AuthTokenInfoObj();
        result.setUserName(CryptoHelper.decrypt(cleartextUsername));
        result.setPassword(password);

        SecureLoginManager secureManager = SecureLoginManager.getInstance();
        AppUtils.checkLoggingEnabled();
        // clearAll runs before the vault database opens and before vaultId is set, so the lookups
        // below start from an emptied manager.
        secureManager.clearAll();
        VaultDatabase.open(context);

        // If decrypt returns null, vaultId is not assigned here.
        String decryptedUsername = CryptoHelper.decrypt(cleartextUsername);
        if (decryptedUsername != null) {
            // The vault id is "SecureV2_" followed by the SHA-256 of the decrypted username, which
            // ties the vault to that user.
            secureManager.vaultId = "SecureV2_" + SecureLoginManager.sha256(decryptedUsername);
        }

        AppState.getInstance().preferencesName = cleartextUsername;
        AppState.getInstance().applicationId = password;
        AppState.getInstance().lastPage = AppUtils.generateUuid();

        if (restoreSession(cleartextUsername, password)) {
            AppState.getInstance();
            if (AppState.shouldClearKeys()) {
                result.setConsumerKey(secureManager.getUserValue("ConsumerKey"));
                return result;
            }
        }

        // Reached when restore fails or when shouldClearKeys is false.
        String loginPref = getLoginPreference(cleartextUsername);
        String consumerKey = secureManager.getSecureValue(cleartextUsername, loginPref);
        if (!TextUtils.isEmpty(consumerKey)) {
            result.setConsumerKey(consumerKey);
        }

        return result;
    }

    /**
     * Unlocks the stored vault with a key derived from password and the user's salt. It returns
     * true only if the vault then holds both a consumer key and a secret. If unlocking leaves the
     * manager logged out, or either value is empty, the vault reference is dropped and the vault
     * closed. The earlier salt and stored-credential checks return false without touching the
     * vault.
     */
    public static boolean restoreSession(String cleartextUsername, String password) {
        AppUtils.checkLoggingEnabled();
        String loginPref = getLoginPreference(cleartextUsername);

        String salt = SecureLoginManager.getOrCreateSalt(cleartextUsername);
        if (TextUtils.isEmpty(salt)) {
            return false;
        }

        String passwordKey = SecureLoginManager.deriveKeyFromText(password, salt);
        SecureLoginManager secureManager = SecureLoginManager.getInstance();

        if (!secureManager.hasStoredCredentials()) {
            return false;
        }

        secureManager.unlockVault(passwordKey, loginPref);
        if (secureManager.isLoggedIn()) {
            String secret = secureManager.getUserValue("ConsumerSecret");
            if (!TextUtils.isEmpty(secureManager.getUserValue("ConsumerKey")) && !TextUtils.isEmpty(secret)) {
                return true;
            }
        }

        AppUtils.checkLoggingEnabled();
        secureManager.vault = null;
        VaultCleaner.closeVault(secureManager.getVaultId());
        return false;
    }

    /**
     * Makes sure the user's vault exists and is unlocked, creating credentials when they are
     * missing. It then saves the login preference and salt to the user's PrefsStore. It returns
     * false if the vault cannot be created or unlocked.
     */
    public static boolean restoreSessionFromIntent(Intent intent, String cleartextUsername, String password) {
        String loginPref = getLoginPreference(cleartextUsername);

        String salt = SecureLoginManager.getOrCreateSalt(cleartextUsername);
        if (TextUtils.isEmpty(salt)) {
            return false;
        }

        String passwordKey = SecureLoginManager.deriveKeyFromText(password, salt);
        SecureLoginManager secureManager = SecureLoginManager.getInstance();

        // A stored vault that is locked and will not unlock with this key is deleted, so fresh
        // credentials can be saved below.
        if (secureManager.hasStoredCredentials()
                && !secureManager.isLoggedIn()
                && !secureManager.unlockVault(passwordKey, loginPref)) {
            secureManager.deleteVault();
        }

        if (secureManager.hasStoredCredentials()) {
            // already present
        } else if (!secureManager.saveCredentials(passwordKey, loginPref, cleartextUsername)) {
            clearSession(intent, cleartextUsername);
            loginPref = getLoginPreference(cleartextUsername);
            passwordKey = SecureLoginManager.deriveKeyFromText(password, salt);
            if (!secureManager.saveCredentials(passwordKey, loginPref, cleartextUsername)) {
                clearSession(intent, cleartextUsername);
                return false;
            }
        }

        // Still locked after creation: the user-id extra is removed, and no preferences are
        // written.
        if (!secureManager.isLoggedIn() && !secureManager.unlockVault(passwordKey, loginPref)) {
            intent.removeExtra(getUserIdKey(cleartextUsername));
            return false;
        }

        // Persisting loginPref matters because getLoginPreference otherwise makes a new random
        // UUID on each call.
        PrefsStore prefs = new PrefsStore(cleartextUsername);
        prefs.putString("userLoginPreference", loginPref);
        prefs.putString("salt_for_hash", salt);
        return true;
    }

    /**
     * Returns the saved login preference, or null for a null username. If nothing is saved, it
     * returns a new random UUID without storing it, so two calls for the same unsaved user give
     * different values.
     */
    private static String getLoginPreference(String cleartextUsername) {
        if (cleartextUsername == null) {
            AppUtils.checkLoggingEnabled();
            return null;
        }

        String loginPref = null;
        if (PrefsStore.preferenceFileExists(cleartextUsername)) {
            loginPref = new PrefsStore(cleartextUsername).getString("userLoginPreference");
        }
        if (TextUtils.isEmpty(loginPref)) {
            loginPref = AppUtils.generateUuid();
        }

        AppUtils.checkLoggingEnabled();
        return loginPref;
    }

    /**
     * Intent extra key: "KEY_USER_ID" followed by the SHA-256 of the user id.
     */
    private static String getUserIdKey(String userId) {
        return "KEY_USER_ID" + SecureLoginManager.sha256(userId);
    }

    private static void clearSession(Intent intent, String userId) {
        intent.removeExtra(getUserIdKey(userId));
        new PrefsStore(userId).clear();
    }

    /**
     * Returns 1 unless the image is taller than 720 or wider than 960. Otherwise it doubles the
     * size while both half dimensions divided by the current size stay above 720 and 960. Example,
     * 3000 high by 4000 wide: halves are 1500 and 2000. 1500/1 and 2000/1 pass, so the size
     * becomes 2. 750 and 1000 pass, so it becomes 4. 375 fails, so the result is 4.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > 720 || width > 960) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            for (int i = 2; halfHeight / inSampleSize > 720 && halfWidth / inSampleSize > 960; i *= 2) {
                inSampleSize = i;
            }
        }
        return inSampleSize;
    }
}
