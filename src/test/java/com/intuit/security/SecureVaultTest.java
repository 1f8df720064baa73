/*
 * Exercises the PIN-protected vault over a database opened before each test. One test creates a
 * vault, stores an entry, closes it and checks that the stored rows do not contain the plain
 * value, while reopening with the same PIN returns it. The other counts wrong PINs up to a
 * lockout, then writes the attempt fields directly to show that opening reports a MAC failure.
 */
package com.intuit.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The vault that keeps the consumer key and secret: entries encrypted under a PIN, the record's
 * MAC checked at each open, wrong PINs counted up to a lockout.
 */
@RunWith(RobolectricTestRunner.class)
public class SecureVaultTest {

	// A 64-digit hex PIN, the form SecureLoginManager derives from the password.
	private static final String PIN = "7f3a9c0e5b2d4f6a8c1e3b5d7f9a0c2e4b6d8f0a1c3e5b7d9f1a3c5e7b9d0f2a";
	private static final String WRONG_PIN = "0f3a9c0e5b2d4f6a8c1e3b5d7f9a0c2e4b6d8f0a1c3e5b7d9f1a3c5e7b9d0f2a";

	@Before
	public void openDatabase() {
		VaultDatabase.open(RuntimeEnvironment.getApplication());
	}

	@Test
	public void entriesAreStoredEncryptedAndReadBackAfterReopening() {
		assertTrue(SecureVault.createVault("v1", PIN, Algorithm.AES128, "user"));
		VaultCleaner.openVault("v1", PIN, "user").putEntry("ConsumerSecret", "s3cret");
		VaultCleaner.closeVault("v1");

		// Reads raw rows of v1: column 2 holds the stored value, which must not contain the plain
		// secret.
		for (String[] row : VaultDatabase.queryEntries("v1", "NAME", "__VALUE", null)) {
			assertFalse(row[2].contains("s3cret"));
		}
		// Reopening with the same PIN yields the plain value again.
		assertEquals("s3cret", VaultCleaner.openVault("v1", PIN, "user").getEntries("ConsumerSecret")[0][2]);
	}

	@Test
	public void wrongPinsLockTheVaultAndATamperedRecordIsRefused() {
		assertTrue(SecureVault.createVault("v2", PIN, Algorithm.AES128, "user"));
		for (int attempt = 1; attempt <= 5; attempt++) {
			// Attempts 1 to 4 fail key verification; the fifth returns PIN_LOCKED.
			assertEquals(attempt < 5 ? ErrorCode.KEY_VERIFY_ERROR : ErrorCode.PIN_LOCKED, openError("v2", WRONG_PIN));
		}
		// Once the vault is locked, even the right PIN is refused.
		assertEquals(ErrorCode.PIN_LOCKED, openError("v2", PIN));

		VaultRecord record = VaultDatabase.loadVault("v2");
		// Writing the attempt fields outside the vault leaves the record not matching its MAC,
		// which the next open reports.
		VaultDatabase.updateAttempts("v2", "0", record.lastAttemptAt, "00");
		assertEquals(ErrorCode.MAC_VERIFICATION_FAILED, openError("v2", PIN));
	}

	private static ErrorCode openError(String vault, String pin) {
		try {
			// The constructor opens the vault, and success fails the test; the return after fail
			// is never reached.
			new SecureVault(vault, pin, "user");
			fail("opened");
			return null;
		} catch (IntuitSecurityException e) {
			return e.code;
		}
	}
}
