package com.banking.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.activities.AccountDetailActivity;
import com.banking.activities.P2PActivity;
import com.banking.activities.P2PRegistrationActivity;
import com.banking.activities.P2PRegistrationErrorActivity;
import com.banking.activities.P2PUnregisteredActivity;
import com.banking.session2.AppState;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/**
 * Opening "Pay people" from the drawer, against the bank server stand-in: alice is enrolled, dave's
 * P2P service is on hold, erin is not enrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PHomeTest {

	private BankServer server;
	AppHost host;

	@Before
	public void startAtTheLoginScreen() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		// Each test is a fresh start of the app: nothing of an earlier test's session is kept.
		AppState.getInstance().reset();
		// The user allowed the app to read the contacts (the app targets SDK 34 and never asks).
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
		// A phone: it can make calls.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		host = new AppHost();
		host.launch();
		host.next(20000);
	}

	@After
	public void stopServer() throws Exception {
		host.settle();
		server.stop();
	}

	@Test
	public void payPeopleOpensTheHomeWithTheCustomersPayees() throws Exception {
		Activity p2p = openPayPeople("alice", "Sunrise2024");

		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of("Pay", "Activity", "Bob", "Baker", "bob@mail.example")));
		assertEquals(null, shownDialog(R.id.p2p_signon_message));
	}

	@Test
	public void onHoldCustomerSeesTheOnHoldDialogNotTheHomeAndCanCallTheBank() throws Exception {
		Activity p2p = logInAndOpen("dave", "Anchor2024");
		assertTrue(host.run(() -> shownDialog(R.id.p2p_signon_message) != null, 30000));

		Dialog onHold = shownDialog(R.id.p2p_signon_message);
		assertEquals(p2p.getString(R.string.p2p_user_restricted_hold_alert_title),
				((TextView) onHold.findViewById(android.R.id.title)).getText().toString());
		assertFalse(shown(p2p).contains("bob@mail.example"));
		onHold.findViewById(R.id.p2p_signon_pos_btn).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:8005550140", call.getDataString());
	}

	@Test
	public void notEnrolledCustomerReachesTheEnrollPageThenTheRegistration() throws Exception {
		logInAndOpen("erin", "Compass2024");

		Activity enroll = host.next(30000);
		assertTrue(String.valueOf(enroll), enroll instanceof P2PUnregisteredActivity);
		enroll.findViewById(R.id.Btn_P2PEnroll).performClick();
		Activity registration = host.next(20000);
		assertTrue(registration instanceof P2PRegistrationActivity);
		WebView page = (WebView) registration.findViewById(R.id.p2p_registration_view);
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:" + BankServer.DEFAULT_PORT + "/pages/p2p-registration.html?source=ANDROID"));

		// The bank's page reports an error through its app callback: the registration error screen.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "appcallback://error");
		assertTrue(host.next(20000) instanceof P2PRegistrationErrorActivity);
	}

	/** Logs in, opens Pay people from the drawer and waits for its home (the payees). */
	Activity openPayPeople(String user, String password) throws InterruptedException {
		Activity p2p = logInAndOpen(user, password);
		assertTrue(host.run(() -> shown(p2p).contains("dana@mail.example"), 30000));
		return p2p;
	}

	Activity logInAndOpen(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		Activity accounts = host.next(20000);
		assertTrue(accounts instanceof AccountDetailActivity);
		// The drawer offers what the customer's configuration allows once the accounts are in.
		host.run(() -> shown(accounts).contains("Checking"), 20000);
		return openFromDrawer(accounts);
	}

	Activity openFromDrawer(Activity screen) throws InterruptedException {
		List<DisplayItem> items = NavigationMenu.getInstance().getItems();
		int p2p = 0;
		while (p2p < items.size() && !screen.getString(R.string.navigation_paypeople).equals(items.get(p2p).key)) {
			p2p++;
		}
		assertTrue(p2p < items.size());
		((ListView) screen.findViewById(R.id.navlist)).performItemClick(null, p2p, p2p);
		Activity opened = host.next(20000);
		assertTrue(opened instanceof P2PActivity);
		return opened;
	}

	/** The dialog on screen that holds a view of this id; null when none does. */
	static Dialog shownDialog(int viewId) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
				return dialog;
			}
		}
		return null;
	}

	static List<String> shown(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}
}
