package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/**
 * Quick balance: alice turns it on in Settings / Quick Access / Quick Balance; logged out, a
 * downward fling over the login screen shows her balances (seed: Checking *0011 $2,450.75
 * available, Savings *0029 $10,200.00) and recent transactions, until the bank no longer knows
 * the token or she turns it off again.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickBalanceTest extends AppAtLoginTest {

	@Test
	public void enabledQuickBalanceShowsTheBalancesOnTheLoginScreenUntilTurnedOff() throws Exception {
		Activity settings = quickBalanceSettings(user.accounts("alice", "Sunrise2024"), "Off");
		CompoundButton toggle = (CompoundButton) settings.findViewById(R.id.btn_qb_switch);
		toggle.performClick();
		assertTrue(host.run(() -> PreferenceStore.getBooleanValue("is_quickbalance_on"), 20000));
		assertTrue(toggle.isChecked());

		Activity login = user.logOut(settings);
		Activity peek = fling(login);
		assertTrue(peek instanceof QuickBalanceActivity);
		assertTrue(host.run(() -> AppHost.texts(peek.getWindow().getDecorView()).contains("$10,200.00"), 20000));
		List<String> shown = AppHost.texts(peek.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("Checking", "*0011", "$2,510.75", "**$2,450.75", "Savings")));

		// The first row's recent transactions, read with the same token.
		ListView rows = (ListView) peek.findViewById(R.id.quick_balance_list_view);
		rows.getChildAt(0).findViewById(R.id.showTransactionsLayout).performClick();
		assertTrue(host.run(() -> AppHost.texts(rows.getChildAt(0)).contains("Coffee Roasters"), 20000));
		assertTrue(AppHost.texts(rows.getChildAt(0)).containsAll(List.of("-$60.00", "Payroll Deposit", "$1,850.00")));
		peek.findViewById(R.id.closeButtonImage).performClick();
		host.run(() -> host.current() instanceof LoginActivity, 5000);

		// The bank starts afresh from its data and no longer knows the token: the peek says so.
		server.stop();
		server.start(BankServer.DEFAULT_PORT);
		Activity stale = fling(host.current());
		assertTrue(host.run(() -> AppHost.texts(stale.getWindow().getDecorView()).contains("Please log in to turn Quick Balance on again."), 20000));
		stale.findViewById(R.id.closeButtonImage).performClick();
		host.run(() -> host.current() instanceof LoginActivity, 5000);

		// Turned off on this device, logged out, from the login screen's drawer: it asks first.
		CompoundButton on = (CompoundButton) quickBalanceSettings(host.current(), "In use on another device").findViewById(R.id.btn_qb_switch);
		assertTrue(on.isChecked());
		on.performClick();
		assertEquals("Turn off Quick Balance on this device?", message(ShadowDialog.getLatestDialog()));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(host.run(() -> !on.isChecked(), 5000));
		assertFalse(PreferenceStore.hasKey("qb_oauth_token"));
		for (int screen = 0; screen < 3 && !(host.current() instanceof LoginActivity); screen++) {
			host.back();
			host.run(() -> true, 200);
		}
		assertTrue(host.current() instanceof LoginActivity);
		assertNull(fling(host.current()));
	}

	@Test
	public void quickBalanceStaysOffWhenTheBankGivesNoToken() throws Exception {
		Activity settings = quickBalanceSettings(user.accounts("alice", "Sunrise2024"), "Off");
		CompoundButton toggle = (CompoundButton) settings.findViewById(R.id.btn_qb_switch);
		server.stop();
		toggle.performClick();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		assertTrue(host.run(() -> !waiting.isShowing(), 20000));

		assertFalse(toggle.isChecked());
		assertFalse(PreferenceStore.getBooleanValue("is_quickbalance_on"));
	}

	/** Settings, then Quick Access (which tells whether quick balance is on), then Quick Balance. */
	private Activity quickBalanceSettings(Activity accounts, String state) throws InterruptedException {
		Activity settings = user.openFromDrawer(accounts, "Settings");
		settings.findViewById(R.id.layout_qbsetting).performClick();
		Activity quickAccess = host.next(20000);
		assertTrue(quickAccess instanceof QuickAccessActivity);
		assertEquals(state, ((TextView) quickAccess.findViewById(R.id.qb_state)).getText().toString());
		quickAccess.findViewById(R.id.layout_qbsetting).performClick();
		Activity qb = host.next(20000);
		assertTrue(qb instanceof QuickBalanceSettingsActivity);
		return qb;
	}

	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	/** A downward fling over the login screen; the screen it starts, or null. */
	private Activity fling(Activity login) throws InterruptedException {
		long down = SystemClock.uptimeMillis();
		login.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 100, 0));
		login.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 200, 250, 0));
		login.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 200, 400, 0));
		return host.next(5000);
	}
}
