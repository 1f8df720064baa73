/*
 * Covers the three outcomes of opening Pay people for three kinds of customer, all through the
 * login and drawer helpers of `P2PScreens`. An enrolled customer gets the payee home, which
 * filters as the search field is typed into. A customer on hold gets a dialog whose positive
 * button starts a phone call. A customer who is not enrolled is led through the enroll page into a
 * registration `WebView`, whose error callback opens the error screen.
 */
package com.banking.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.activities.P2PRegistrationActivity;
import com.banking.activities.P2PRegistrationErrorActivity;
import com.banking.activities.P2PUnregisteredActivity;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bankserver.BankServer;

/**
 * Opening "Pay people" from the drawer, against the bank server stand-in: alice is enrolled, kate's
 * P2P service is on hold, liam is not enrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PHomeTest extends P2PScreens {

	@Test
	public void payPeopleOpensTheHomeWithTheCustomersPayees() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");

		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of("Pay", "Activity", "Bob", "Baker", "bob@mail.example")));
		// `shownDialog` returns null when no showing dialog holds the sign-on message view, so the
		// home opened with no dialog over it.
		assertEquals(null, shownDialog(R.id.p2p_signon_message));

		// Searching narrows the payees to those whose name, e-mail or phone matches.
		((EditText) p2p.findViewById(R.id.Edt_Who)).setText("dan");
		// The filter runs as the field changes; the wait ends once a payee that does not match
		// "dan" is gone from the views.
		assertTrue(host.run(() -> !shown(p2p).contains("bob@mail.example"), 10000));
		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of("Dana", "Diaz", "dana@mail.example")));
	}

	@Test
	public void onHoldCustomerSeesTheOnHoldDialogNotTheHomeAndCanCallTheBank() throws Exception {
		Activity p2p = logInAndOpen("kate", "Lantern2024");
		// The on-hold dialog is found by a view only it holds, and its title is compared with the
		// string resource.
		assertTrue(host.run(() -> shownDialog(R.id.p2p_signon_message) != null, 30000));

		Dialog onHold = shownDialog(R.id.p2p_signon_message);
		assertEquals(p2p.getString(R.string.p2p_user_restricted_hold_alert_title),
				((TextView) onHold.findViewById(android.R.id.title)).getText().toString());
		assertFalse(shown(p2p).contains("bob@mail.example"));
		onHold.findViewById(R.id.p2p_signon_pos_btn).performClick();
		// The positive button's result is read as the next activity the application was asked to
		// start: a call intent to the bank's number.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:8005550140", call.getDataString());
	}

	@Test
	public void notEnrolledCustomerReachesTheEnrollPageThenTheRegistration() throws Exception {
		logInAndOpen("liam", "Pebble2024");

		// The not-enrolled path needs no click: after the drawer item, the next activity is the
		// enroll page.
		Activity enroll = host.next(30000);
		assertTrue(String.valueOf(enroll), enroll instanceof P2PUnregisteredActivity);
		enroll.findViewById(R.id.Btn_P2PEnroll).performClick();
		Activity registration = host.next(20000);
		assertTrue(registration instanceof P2PRegistrationActivity);
		WebView page = (WebView) registration.findViewById(R.id.p2p_registration_view);
		String url = shadowOf(page).getLastLoadedUrl();
		// The registration page is loaded from the local server on its default port, with
		// `source=ANDROID` in the query.
		assertTrue(url, url.startsWith("http://127.0.0.1:" + BankServer.DEFAULT_PORT + "/pages/p2p-registration.html?source=ANDROID"));

		// The bank's page reports an error through its app callback: the registration error screen.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "appcallback://error");
		assertTrue(host.next(20000) instanceof P2PRegistrationErrorActivity);
	}
}
