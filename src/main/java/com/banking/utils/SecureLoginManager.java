package com.banking.utils;

import android.text.TextUtils;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.listener.SessionTimeoutListener;
import com.banking.session2.AppState;
import com.di.mobilesdk.error.ResponseException;
import com.di.mobilesdk.util.HashFallback;
import com.intuit.security.Algorithm;
import com.intuit.security.ErrorCode;
import com.intuit.security.IntuitSecurityException;
import com.intuit.security.SecureVault;
import com.intuit.security.VaultCleaner;
import com.intuit.security.VaultDatabase;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * Holds at most one user vault and one eyeprint vault. isLoggedIn and getUserValue choose between
 * them by the preferred_login_mode preference, which defaults to username_login.
 */
public final class SecureLoginManager {
	String vaultId;
	public SecureVault vault;
	public SessionTimeoutListener authListener;
	
	private SecureVault eyeprintVault;
	

	private static SecureLoginManager instance;

	private SecureLoginManager() {
	}

	public static SecureLoginManager getInstance() {
		if (instance == null) {
			instance = new SecureLoginManager();
		}

		return instance;
	}

	/**
	 * One-way hashes a piece of information related to a login attempt
	 */
	private static String hashCredential(String salt, String info) {
		// The salt argument is decrypted and appended to the hex digest of info, then hashed
		// again. The result is always 64 lowercase hex characters.
		return sha256(sha256(info) + CryptoHelper.decrypt(salt));
	}

	/**
	 * A key derivation algorithm to strengthen the strength of cryptographic key
	 * 
	 * @param data
	 *            The cryptographic key
	 * @param salt
	 *            - Random data used as an additional input to one-way function
	 * @return A 256 bit strength cryptographic key
	 */
	protected static String deriveKeyFromText(String data, String salt) {
		// The salt text is turned into bytes with the platform charset. A hex salt gives the same
		// bytes on any device.
		return deriveKey(data, salt.getBytes());
	}

	/**
	 * Getter function to fetch the salt from the securePreferences
	 * 
	 * @return The stored salt, or a newly generated random one if none is
	 *         stored
	 */
	protected static String getOrCreateSalt(String prefsFileName) {
		// Only reads the preference file and never writes the generated salt to it. Returns null
		// if SHA1PRNG is unavailable and nothing is stored.
		String prefsKeyForUniqueSalt = "salt_for_hash";
		String salt = null;
		if (PrefsStore.preferenceFileExists(prefsFileName)) {
			PrefsStore prefs = new PrefsStore(prefsFileName);
			salt = prefs.getString(prefsKeyForUniqueSalt);

		}
		if (TextUtils.isEmpty(salt)) {
			try {
				SecureRandom sr;
				sr = SecureRandom.getInstance("SHA1PRNG");
				// 64 random bytes become a 128-character hex salt.
				byte[] slt = new byte[64];
				sr.nextBytes(slt);
				salt = toHex(slt);
			} catch (NoSuchAlgorithmException e) {
				AppUtils.checkLoggingEnabled();
			}
		}
		return salt;
	}

	/**
	 * Registration Method
	 * 
	 * @param userId
	 *            The username of the registering user.
	 * @param password
	 *            The password of the registering user
	 * @param invitationcode
	 *            The key used for the vault
	 */
	public final synchronized boolean saveCredentials(String invitationcode, String password, String userId) {
		SecureVault oldVault;
		SecureVault newVault;

		/*
		 * Check for data format version, if found move the data from old vault to new one.
		 * Then remove the old vault info
		 * 
		 */
		String consumerKey = buildVaultKey(userId);
		String secret = hashCredential(userId, password);
		ErrorCode oldFormat = VaultDatabase.checkVaultExists(consumerKey);
		ErrorCode newFormat = VaultDatabase.checkVaultExists(getVaultId());
		// Migration runs only when a legacy vault exists and the current one does not. If both
		// exist, the legacy vault is simply removed.
		if (oldFormat != ErrorCode.NO_DATA_FOUND) {
			if (newFormat == ErrorCode.NO_DATA_FOUND) {
				try {
					SecureVault.createVault(getVaultId(), invitationcode, Algorithm.AES128, password);
					oldVault = VaultCleaner.openVault(consumerKey, secret, password);
					newVault = VaultCleaner.openVault(getVaultId(), invitationcode, password);
					if ((oldVault.isOpen()) && (newVault.isOpen())) {
						String[][] entries = oldVault.getEntries(null);
						if (entries != null && entries.length > 0) {
							for (int i = 0; i <= entries.length - 1; i++) {
								// Entry rows keep the key in column 1 and the value in column 2.
								newVault.putEntry(entries[i][1], entries[i][2]);
							}
						}
					}
					VaultCleaner.removeVault(consumerKey);
					VaultCleaner.closeVault(getVaultId());
					if (consumerKey != null) {
						PrefsStore oldPref = new PrefsStore(consumerKey);
						oldPref.clear();
					}
				} catch (IntuitSecurityException e1) {
					// On any vault failure during migration, both vaults are removed, so the block
					// below creates a fresh current vault.
					VaultCleaner.removeVault(consumerKey);
					AppUtils.checkLoggingEnabled();
					VaultCleaner.removeVault(getVaultId());
					AppUtils.checkLoggingEnabled();
				}
			} else {
				VaultCleaner.removeVault(consumerKey);
			}
		}

		/*
		 * Try to see if a new vault exist, if not create one otherwise check the existing one.
		 * 
		 */
		try {
			// This is the only step whose failure makes the method return false. Migration errors
			// above are absorbed.
			if (VaultDatabase.checkVaultExists(getVaultId()) == ErrorCode.NO_DATA_FOUND) {
				SecureVault.createVault(getVaultId(), invitationcode, Algorithm.AES128, password);
			} else {
				handleAppUpgrade(invitationcode, password);
			}
		} catch (Exception e) {
			AppUtils.checkLoggingEnabled();
			return false;
		}

		return true;
	}

	public final boolean hasStoredCredentials() {
		ErrorCode vaultExists = null;
		try {
			vaultExists = VaultDatabase.checkVaultExists(getVaultId());
		} catch (Exception e) {
			AppUtils.checkLoggingEnabled();
			return false;
		}
		if (vaultExists == ErrorCode.NO_DATA_FOUND) {
			return false;
		}
		return true;
	}

	public final synchronized boolean unlockVault(String key, String password) {
		try {
			// closeAll also closes the eyeprint vault, not only this one.
			if (vault != null) {
				if (vault.isOpen()) {
					VaultCleaner.closeAll();
				}
			}
			vault = VaultCleaner.openVault(getVaultId(), key, password);
			// Runs after every successful open, so a version change is checked on each unlock.
			handleAppUpgrade(key, password);

		} catch (IntuitSecurityException e) {
			AppUtils.checkLoggingEnabled();
			return false;
		}
		return true;
	}

	/**
	 * Check if the app's vault is unlocked
	 * 
	 * @return True if the vault is unlocked
	 */
	public final boolean isLoggedIn() {
		if(PreferenceStore.getStringOrDefault("preferred_login_mode", "username_login").equals("username_login"))
		{
			// True only when the user vault exists and is open. Any mode other than the two known
			// ones counts as logged out.
			return !(vault == null || !vault.isOpen());
		}
		
		else if(PreferenceStore.getStringOrDefault("preferred_login_mode", "username_login").equals("eyeprint_login"))
		{
			return !(eyeprintVault == null || !eyeprintVault.isOpen());
		}
		else
		{
			return false;
		}
		
	}

	public final synchronized void putUserValue(String key, String value) {
		try {
			removeUserValue(key);
			if (vault != null)
				vault.putEntry(key, value);
		} catch (IntuitSecurityException e) {
			AppUtils.checkLoggingEnabled();

		}
	}

	public final synchronized String getUserValue(String key) {
		try {
			String[][] value;
			if(PreferenceStore.getStringOrDefault("preferred_login_mode", "username_login").equals("username_login"))
			{
				if (vault != null) {
					value = vault.getEntries(key);
					if (value != null) {
						// When a key has several rows, the last row's value wins.
						return value[value.length - 1][2];
					}
				}
			}
			
			else if(PreferenceStore.getStringOrDefault("preferred_login_mode", "username_login").equals("eyeprint_login"))
			{
				if (eyeprintVault != null) {
					value = eyeprintVault.getEntries(key);
					if (value != null) {
						return value[value.length - 1][2];
					}
				}
			}

			
			
		} catch (IntuitSecurityException e) {
			AppUtils.checkLoggingEnabled();
			// Only idle and PIN timeouts notify authListener, which must then be non-null. Every
			// failure returns null.
			if ((e.code == ErrorCode.IDLE_TOUT) || (e.code == ErrorCode.PIN_TOUT)) {
				authListener.onTimeout();
				return null;
			} else {
				return null;
			}
		}
		return null;
	}

	private static String buildVaultKey(String info) {
		// A null input gives a null name. Otherwise the result is "Secure_" followed by 64 hex
		// characters.
		return (info != null) ? ("Secure_" + sha256(CryptoHelper.decrypt(info))) : null;

	}

	/**
	 * Getter function for retrieving the vault id
	 * 
	 * @return The previously stored vault id. If no value is set then returns
	 *         an empty string.
	 */
	final String getVaultId() {
		// Never returns null, so callers can pass the result straight to the vault APIs.
		String ret = (vaultId != null) ? vaultId : "";
		AppUtils.checkLoggingEnabled();

		return ret;
	}

	public final boolean deleteVault() {
		// Drops the stored vault without closing the open handle.
		vault = null;

		return VaultDatabase.dropVault(getVaultId());
	}

	private boolean removeUserValue(String key) {
		boolean hasEntry = false;
		try {
			if (vault != null) {
				hasEntry = vault.hasEntry(key);
			}
		} catch (IntuitSecurityException e) {
			AppUtils.checkLoggingEnabled();
		}
		return hasEntry;
	}

	/**
	 * Closes all vaults and the vault database; the stored vaults stay
	 */
	public final void clearAll() {
		AppUtils.checkLoggingEnabled();
		try {
			// The fields are cleared only if both close and drop succeed. After an exception they
			// keep their old handles.
			VaultCleaner.closeAll();
			VaultDatabase.dropAll();
			vault = null;
			eyeprintVault = null ;
		} catch (Exception e) {
			AppUtils.checkLoggingEnabled();
		}
	}

	/**
	 * Converts a byte array into hex format
	 * 
	 * @param block
	 *            Byte array
	 * @return the same value in hex format
	 */
	private static String toHex(byte[] block) {
		final StringBuffer buf = new StringBuffer();

		final int len = block.length;

		for (int i = 0; i < len; i++) {
			byte2hex(block[i], buf);
		}

		return buf.toString();
	}

	/**
	 * Logic to convert a byte into hex format
	 * 
	 * @param b
	 *            Byte
	 * @param buf
	 *            String Buffer
	 */
	private static void byte2hex(byte b, StringBuffer buf) {
		final char[] hexChars = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		// Masking with 0xf0 before the unsigned shift keeps negative bytes from sign-extending.
		// For example, 0xA7 gives high 10 ('a') and low 7, so the output is "a7".
		int high = ((b & 0xf0) >>> 4);
		int low = (b & 0x0f);

		buf.append(hexChars[high]);
		buf.append(hexChars[low]);

	}

	/**
	 * Key derivation using PBKDF2
	 * 
	 * @param password
	 *            The base cryptographic key
	 * @param salt
	 *            Additional input to one-way function
	 * @return The derived key in hex format, or null on failure
	 */
	private static String deriveKey(String password, byte[] salt) {
		// 2000 rounds of PBKDF2 with HMAC-SHA1 and a 256-bit output give 32 bytes, which is 64 hex
		// characters. Returns null if the algorithm or spec is rejected.
		int iterations = 2000;
		int keyLength = 256;// 32 bytes key

		KeySpec keyspec;
		SecretKeyFactory keyfactory;

		SecretKey seckey;
		byte[] keyBytes;
		String result = null;
		try {
			keyspec = new PBEKeySpec(password.toCharArray(), salt, iterations, keyLength);
			keyfactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			seckey = keyfactory.generateSecret(keyspec);
			keyBytes = seckey.getEncoded();
			result = toHex(keyBytes);

		} catch (NoSuchAlgorithmException e) {
			AppUtils.checkLoggingEnabled();
		} catch (InvalidKeySpecException e) {
			AppUtils.checkLoggingEnabled();
		}
		return result;
	}

	/**
	 * Implementation of SHA256 algorithm
	 * 
	 * @param base
	 *            The text which needs to be converted
	 * @return The string which has been converted in a hexadecimal value
	 */
	public static String sha256(String base) {

		String hash = "";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			byte[] bytes = null;
			// Characters outside ISO-8859-1 are encoded as '?', so such inputs can share a digest.
			// A null base also ends up in the catch block.
			bytes = base.getBytes("iso-8859-1");

			digest.update(bytes, 0, bytes.length);

			bytes = digest.digest();
			hash = toHex(bytes);
		} catch (Exception ex) {
			// Track SHA 256 Failure
			AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_SECURITY_NO_SHA_256);

			try {
					hash = HashFallback.sha256(base);
			} catch (ResponseException exx) {
				// Handled the case where SHA256 fails and HashFallback fails
				AppUtils.checkLoggingEnabled();
				hash = "";
			}
		}
		// An empty string means both the platform digest and HashFallback failed.
		return hash;
	}

	public final void resetLogin() {

		// Close current vault
		AppUtils.checkLoggingEnabled();
		AppState  appstate = AppState.getInstance();
		// Vaults and the eyeprint id are dropped individually only when shouldClearKeys is false.
		// clearAll runs in every case.
		if(!appstate.shouldClearKeys())
		{
			deleteVault();
			deleteEyeprintVault();
			PreferenceStore.removeKey("eyeprint_id");
			
		}
		clearAll();
	}

	/**
	 * Checks if the stored app version is missing or differs from the current
	 * one. If so, makes sure the user's vault is open and calls isEmpty() on it
	 * when it holds no entries or its entries cannot be read.
	 */
	private void handleAppUpgrade(String key, String password) {

		// This local name hides the field, so the vault handle is reached through this.vault.
		String vault = getVaultId();
		Boolean performLogout = false;
		if (vault != null) {
			PrefsStore pstore = new PrefsStore(vault);
			String oldAppVersion = pstore.getString("APP_VERSION");
			// APP_VERSION is written only when missing. A differing stored version is left
			// unchanged, so every later check still sees the difference.
			if ((oldAppVersion == null) || (oldAppVersion.length() <= 0)) {
				performLogout = true;
				pstore.putString("APP_VERSION", AppUtils.getAppVersionName());
			} else if (!AppUtils.getAppVersionName().equalsIgnoreCase(oldAppVersion)) {
				performLogout = true;
			}
		}
		// Get the vault for user and check if has bad data or not
		if (performLogout && ((this.vault != null && this.vault.isOpen()) || unlockVault(key, password))) {
			try {
				String[][] entries = this.vault.getEntries(null);
				if ((entries == null) || (entries.length <= 0)) {
					this.vault.isEmpty();
				}
			} catch (IntuitSecurityException e) {
				AppUtils.checkLoggingEnabled();
				this.vault.isEmpty();
			}
		}
	}
	
	
	public final String getSecureValue(String consumerKey, String secret) {
		String consumerKeyValue = "";
		String vaultName = buildVaultKey((consumerKey));
		ErrorCode oldVaultExist = VaultDatabase.checkVaultExists(vaultName);
		ErrorCode newVaultExist = VaultDatabase.checkVaultExists(getVaultId());
		// Reads ConsumerKey only from a legacy vault while no current vault exists. Returns ""
		// otherwise, and the legacy vault is removed on failure or when a current vault is
		// present.
		if (oldVaultExist != ErrorCode.NO_DATA_FOUND) {
			if (newVaultExist == ErrorCode.NO_DATA_FOUND) {
				try {
					SecureVault oldVault = VaultCleaner.openVault(vaultName, hashCredential(consumerKey, secret), secret);
					String[][] entries = oldVault.getEntries("ConsumerKey");
					if (entries != null) {
						consumerKeyValue = entries[entries.length - 1][2];
					}
					VaultCleaner.closeVault(vaultName);
				} catch (IntuitSecurityException e) {
					VaultCleaner.removeVault(vaultName);
					AppUtils.checkLoggingEnabled();
				}
			} else {
				VaultCleaner.removeVault(vaultName);
			}
		}
		return consumerKeyValue;
	}

	public final boolean rekeyVault(String key) {
		if (PrefsStore.preferenceFileExists(AppState.getInstance().preferencesName)) {
			String secret = null;
			PrefsStore pStore = new PrefsStore(AppState.getInstance().preferencesName);
			secret = pStore.getString("userLoginPreference");

			String salt = SecureLoginManager.getOrCreateSalt(AppState.getInstance().preferencesName);
			// Fails without touching the vault when the preference file, the salt or the stored
			// secret is missing.
			if (TextUtils.isEmpty(salt) || TextUtils.isEmpty(secret)) {
				return false;
			}
			try {
				// The field vault must be non-null here. Entries are read before the vault is
				// removed and are held only in memory until they are copied back.
				String[][] entries = vault.getEntries(null);

				VaultCleaner.closeVault(getVaultId());
				VaultCleaner.removeVault(getVaultId());
				// Create a new vault
				SecureVault.createVault(getVaultId(), deriveKeyFromText(key, salt), Algorithm.AES128, secret);
				unlockVault(SecureLoginManager.deriveKeyFromText(key, salt), secret);

				if (entries != null && entries.length > 0) {
					for (int i = 0; i <= entries.length - 1; i++) {
						vault.putEntry(entries[i][1], entries[i][2]);
						AppUtils.checkLoggingEnabled();
					}
				}
			} catch (IntuitSecurityException e) {
				AppUtils.checkLoggingEnabled();
				return false;
			}

		} else {
			return false;

		}

		return true;
	}
	
	public static String getHashedUserId()
	{
		return sha256(AppState.getInstance().username);
	}
	
	
	
	///////////////////////////VAULT FOR EYEPRINT////////////////////////////////////////////////////////
	public static boolean isEyeprintVaultPresent()
	{
		boolean vaultExists = false;
		try {
			AppUtils.checkLoggingEnabled();
			if(VaultDatabase.checkVaultExists("EYEPRINT_VAULT") != ErrorCode.NO_DATA_FOUND)
			{
				vaultExists = true;
			}
		} catch (Exception e) {
			AppUtils.checkLoggingEnabled();
		}
		return vaultExists ;
	}
	
	public final synchronized boolean createEyeprintVault(String userkey,String eyeprintid )
	{
		try {
			AppUtils.checkLoggingEnabled();
			SecureVault.createVault("EYEPRINT_VAULT", userkey, Algorithm.AES128, eyeprintid);
		}  catch (Exception e) {
			AppUtils.checkLoggingEnabled();
			return false ;
		}
		
		return true ;
	}
	
	public final synchronized boolean openEyeprintVault(String userkey,String eyeprintid )
	{
		try {
			if( eyeprintVault != null)
			{
				if(eyeprintVault.isOpen())
				{
					closeEyeprintVault();
				}
			}
			AppUtils.checkLoggingEnabled();
			eyeprintVault= VaultCleaner.openVault("EYEPRINT_VAULT", userkey, eyeprintid);
		} catch (IntuitSecurityException e) {
			AppUtils.checkLoggingEnabled();
			return false ;
		}
		
		return true ;
	}
	
	public final synchronized void putEyeprintValue(String key, String value)
	{
		try {
			removeEyeprintValue(key);
			if (eyeprintVault != null)
				eyeprintVault.putEntry(key, value);
		} catch (IntuitSecurityException e) {
			AppUtils.checkLoggingEnabled();

		}
	}
	
	public final synchronized String getEyeprintValue(String key)
	{
		try {
			
			String[][] value;
			if(eyeprintVault != null)
			{
				value = eyeprintVault.getEntries(key);
				if (value != null) {
					return value[value.length - 1][2];
				}
			}
			
		} catch (IntuitSecurityException e) {
			AppUtils.checkLoggingEnabled();
			if ((e.code == ErrorCode.IDLE_TOUT) || (e.code == ErrorCode.PIN_TOUT)) {
				authListener.onTimeout();
				return null;
			} else {
				return null;
			}
		}
		
		return null ;
	}
	
	private boolean removeEyeprintValue(String key) {
		boolean hasEntry = false;
		try {
			if (eyeprintVault != null) {
				hasEntry = eyeprintVault.hasEntry(key);
			}
		} catch (IntuitSecurityException e) {
			AppUtils.checkLoggingEnabled();
		}
		return hasEntry;
	}
	public final boolean closeEyeprintVault() {
		AppUtils.checkLoggingEnabled();
		// Clears the field before closing, so the field is null even if close reports failure.
		eyeprintVault = null ;
		AppUtils.checkLoggingEnabled();
		return VaultCleaner.closeVault("EYEPRINT_VAULT");
	}
	
	public final boolean deleteEyeprintVault() {
		eyeprintVault = null;

		AppUtils.checkLoggingEnabled();
		// The eyeprint vault always uses the fixed name EYEPRINT_VAULT.
		return VaultDatabase.dropVault("EYEPRINT_VAULT");
	}
}
