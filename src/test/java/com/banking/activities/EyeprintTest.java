package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.ActionBarActivity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.utils.PreferenceStore;
import com.eyeprint.capture.EyeprintCapture;
import com.ifs.banking.fiid1140.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/**
 * Eyeprint ID: alice enrols the eyeprint in front of the camera (the capture stand-in) in Settings;
 * logged out, the login screen's eyeprint page logs her in with it, another eye is refused; turning
 * it off deletes the credential at the bank.
 */
@RunWith(RobolectricTestRunner.class)
public class EyeprintTest extends AppAtLoginTest {

	@After
	public void nothingInFrontOfTheCamera() {
		EyeprintCapture.eye = null;
	}

	@Test
	public void enrolledEyeprintLogsInAnotherIsRefusedAndTurningItOffEndsIt() throws Exception {
		EyeprintCapture.eye = "alice's left eye";
		Activity settings = eyeprintSettings(user.accounts("alice", "Sunrise2024"));
		settings.findViewById(R.id.Btn_Eyeprint_Enable).performClick();
		CompoundButton enrolled = (CompoundButton) settings.findViewById(R.id.eyeprint_switch);
		assertTrue(host.run(() -> enrolled.isShown() && enrolled.isChecked(), 20000));

		Activity login = user.logOut(settings);
		login.findViewById(R.id.Btn_Eyeprint_Login).performClick();
		Activity accounts = host.next(20000);
		assertTrue(accounts instanceof AccountDetailActivity);
		assertTrue(host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0011"), 20000));

		// Another eye opens nothing: no sign-in, the eyeprint page's message.
		login = user.logOut(accounts);
		EyeprintCapture.eye = "someone else's eye";
		login.findViewById(R.id.Btn_Eyeprint_Login).performClick();
		assertTrue(host.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000));
		assertEquals("Your eyeprint could not be verified. Please log in with your password.", message(ShadowDialog.getLatestDialog()));
		assertNull(host.next(1000));

		// Turned off with the password signed in: the bank deletes it (1060), the device forgets it.
		ShadowDialog.getLatestDialog().dismiss();
		settings = eyeprintSettings(user.accounts("alice", "Sunrise2024"));
		CompoundButton toggle = (CompoundButton) settings.findViewById(R.id.eyeprint_switch);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertTrue(host.run(() -> !PreferenceStore.hasKey("eyeprint_id"), 20000));
		assertFalse(toggle.isChecked());
		// The login screen keeps only its password tab.
		assertEquals(1, ((ActionBarActivity) user.logOut(settings)).getSupportActionBar().getTabCount());
	}

	@Test
	public void anEyeprintTheBankNoLongerKnowsIsTurnedOff() throws Exception {
		EyeprintCapture.eye = "alice's left eye";
		Activity settings = eyeprintSettings(user.accounts("alice", "Sunrise2024"));
		settings.findViewById(R.id.Btn_Eyeprint_Enable).performClick();
		assertTrue(host.run(() -> PreferenceStore.hasKey("eyeprint_id"), 20000));
		Activity login = user.logOut(settings);

		// The bank starts afresh from its data: it knows neither this device nor the credential.
		server.stop();
		server.start(BankServer.DEFAULT_PORT);
		login.findViewById(R.id.Btn_Eyeprint_Login).performClick();
		assertTrue(host.run(() -> !message(ShadowDialog.getLatestDialog()).isEmpty(), 20000));
		assertEquals("Your eyeprint could not be verified and has been turned off. Please log in with your password.",
				message(ShadowDialog.getLatestDialog()));
		assertFalse(PreferenceStore.hasKey("eyeprint_id"));
		assertNull(host.next(1000));
	}

	private Activity eyeprintSettings(Activity accounts) throws InterruptedException {
		Activity settings = user.openFromDrawer(accounts, "Settings");
		settings.findViewById(R.id.toggle_btn_layout_eyeprint).performClick();
		Activity eyeprint = host.next(20000);
		assertTrue(eyeprint instanceof EyeprintSettingsActivity);
		return eyeprint;
	}

	/** The message of the dialog shown; "" for none. */
	private static String message(Dialog dialog) {
		TextView message = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(android.R.id.message);
		return message == null ? "" : message.getText().toString();
	}
}
