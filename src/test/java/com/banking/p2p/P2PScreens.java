package com.banking.p2p;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.widget.EditText;

import com.banking.AppHost;
import com.banking.activities.AccountDetailActivity;
import com.banking.activities.P2PActivity;
import com.banking.model.datacontainer.p2p.P2PAccountsDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/**
 * What the Pay people tests share: the bank server stand-in, a phone whose user lets the app read the
 * contacts, and the way a user goes from the login screen to Pay people.
 */
abstract class P2PScreens {

	BankServer server;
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

	/** Logs in, opens Pay people from the drawer and waits for its home (the payees). */
	Activity openPayPeople(String user, String password) throws InterruptedException {
		Activity p2p = logInAndOpen(user, password);
		// Loaded: the payees shown and the P2P accounts in (the send screen needs them).
		assertTrue(host.run(() -> shown(p2p).contains("dana@mail.example")
				&& AppState.getInstance().getDataContainer(P2PAccountsDataContainer.class.getName()) != null, 30000));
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
		AppUtils.listView(screen.findViewById(R.id.navlist)).performItemClick(null, p2p, p2p);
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
