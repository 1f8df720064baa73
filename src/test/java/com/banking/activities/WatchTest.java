/*
 * Checks that the phone side answers a watch only while the wearable permission is switched on.
 * The test flips the switch on the settings screen, then passes messages built by the
 * `ConnectedWatch` field straight to a `MobileMessageListenerService` it creates, and reads back
 * what the phone sent that watch. It checks both the messages and the data items. `lastCode` reads
 * the permission code from those replies. Every wait is a `host.run` poll with a 20000 bound.
 */
package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CompoundButton;

import com.banking.utils.PreferenceStore;
import com.banking.wearplugin.activities.AndroidWearSettingsActivity;
import com.banking.wearplugin.services.MobileMessageListenerService;
import com.google.android.gms.wearable.ConnectedWatch;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.ifs.banking.fiid1140.R;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The watch companion: alice allows her watch in Settings / Quick Access / Android Wear; the watch
 * (played through the wearable stand-in) pings the phone's listener service, asks it for the balances and an
 * account's transactions, which come back as data items; once she revokes it, the watch is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchTest extends AppAtLoginTest {

	/**
	 * One watch per test instance; every message and data item the phone sends lands here, so it
	 * is disconnected after each test.
	 */
	private final ConnectedWatch watch = new ConnectedWatch("watch-1", "Alice's watch");

	@After
	public void watchGoes() {
		watch.disconnect();
	}

	@Test
	public void allowedWatchGetsBalancesAndTransactionsUntilRevoked() throws Exception {
		// `wearSettings` walks from the accounts screen through Settings and Quick Access before
		// the switch exists.
		Activity wearSettings = wearSettings(user.accounts("alice", "Sunrise2024"));
		CompoundButton allowed = (CompoundButton) wearSettings.findViewById(R.id.btn_qb_switch);
		allowed.performClick();
		// Allowing is done only once the switch is checked and the last `/setPermission` message
		// carries 11.
		assertTrue(host.run(() -> allowed.isChecked() && lastCode("/setPermission") == 11, 20000));

		// Play services hands the watch's messages to the phone's listener service.
		MobileMessageListenerService phone = Robolectric.buildService(MobileMessageListenerService.class).create().get();
		// The reply count is taken first, so the reply to the ping is seen as growth in the list,
		// not as an absolute size.
		int told = watch.messages().size();
		phone.onMessageReceived(watch.say("/ping", new byte[0]));
		// The ping gets an answer, and the permission code stays 11 because no newer
		// `/setPermission` message replaced it.
		assertTrue(host.run(() -> watch.messages().size() > told && lastCode("/setPermission") == 11, 20000));
		phone.onMessageReceived(watch.say("/getBalance", new byte[0]));
		assertTrue(host.run(() -> watch.dataItem("/sendBalance") != null, 20000));
		// The balances arrive as a list of `DataMap` under `balanceDataMap`, in a fixed order:
		// index 0 is the checking account and index 1 is savings.
		ArrayList<DataMap> accounts = watch.dataItem("/sendBalance").get("balanceDataMap");
		assertEquals("Checking", accounts.get(0).getString("displayName"));
		assertEquals("2450.75", accounts.get(0).getString("availableBalance"));
		assertEquals("Savings", accounts.get(1).getString("displayName"));
		assertEquals("10200.00", accounts.get(1).getString("currentBalance"));

		// The account number is the message payload, as bytes in the platform default charset.
		phone.onMessageReceived(watch.say("/getTransaction", "4000100029".getBytes()));
		assertTrue(host.run(() -> watch.dataItem("/sendTransaction") != null, 20000));
		ArrayList<DataMap> transactions = watch.dataItem("/sendTransaction").get("TransactionMap");
		assertEquals("Transfer from Checking", transactions.get(0).getString("description"));
		assertEquals("Interest", transactions.get(1).getString("description"));
		assertEquals("4.18", transactions.get(1).getString("amount"));

		// Revoked: the watch is told, and its next request is refused.
		allowed.performClick();
		// Switching off unchecks the switch and makes 9 the last `/setPermission` code.
		assertTrue(host.run(() -> !allowed.isChecked() && lastCode("/setPermission") == 9, 20000));
		// Counted again so that the refusal shows as a new message while the last permission code
		// stays 9.
		int sent = watch.messages().size();
		phone.onMessageReceived(watch.say("/getBalance", new byte[0]));
		assertTrue(host.run(() -> watch.messages().size() > sent && lastCode("/setPermission") == 9, 20000));
	}

	@Test
	public void watchStaysNotAllowedWhenTheBankGivesNoToken() throws Exception {
		Activity wearSettings = wearSettings(user.accounts("alice", "Sunrise2024"));
		CompoundButton allowed = (CompoundButton) wearSettings.findViewById(R.id.btn_qb_switch);
		// With the server stopped, the token request fails. The waiting dialog must appear and
		// then close without the switch turning on or the stored preference becoming true.
		server.stop();
		allowed.performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		assertTrue(host.run(() -> !waiting.isShowing(), 20000));

		assertFalse(allowed.isChecked());
		assertFalse(PreferenceStore.getBooleanValue("isWearPermissionEnabled"));
	}

	private Activity wearSettings(Activity accounts) throws InterruptedException {
		Activity settings = user.openFromDrawer(accounts, "Settings");
		settings.findViewById(R.id.layout_qbsetting).performClick();
		Activity quickAccess = host.next(20000);
		quickAccess.findViewById(R.id.android_wear_layout).performClick();
		Activity wear = host.next(20000);
		// The third screen opened must be the wearable settings screen; otherwise the switch
		// lookup in the tests would target the wrong activity.
		assertTrue(wear instanceof AndroidWearSettingsActivity);
		return wear;
	}

	/** The code (4 bytes) of the last message on the path the phone sent to the watch; -1 for none. */
	private int lastCode(String path) {
		// -1 is returned when no message on the path exists.
		int code = -1;
		// Every message is scanned and a later match overwrites an earlier one, so the result is
		// the newest code.
		for (MessageEvent message : watch.messages()) {
			if (message.getPath().equals(path)) {
				// `ByteBuffer` reads the first four bytes as a big-endian int: data {0,0,0,11}
				// gives 11. A payload shorter than four bytes throws `BufferUnderflowException`.
				code = ByteBuffer.wrap(message.getData()).getInt();
			}
		}
		return code;
	}
}
