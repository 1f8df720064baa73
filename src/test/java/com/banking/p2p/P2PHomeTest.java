package com.banking.p2p;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.AppHost;
import com.banking.activities.AccountDetailActivity;
import com.banking.activities.P2PActivity;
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

import bankserver.BankServer;

/**
 * Opening "Pay people" from the drawer, against the bank server stand-in: alice is enrolled.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PHomeTest {

	private BankServer server;
	private AppHost host;

	@Before
	public void start() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		// The user allowed the app to read contacts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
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

		assertTrue(p2p instanceof P2PActivity);
		assertTrue(host.run(() -> shown(p2p).contains("dana@mail.example"), 20000));
		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of("Pay", "Activity", "Bob", "Baker", "bob@mail.example")));
	}

	private static List<String> shown(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}

	private Activity openPayPeople(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		Activity accounts = host.next(20000);
		assertTrue(accounts instanceof AccountDetailActivity);
		// The drawer offers what the customer's configuration allows once the accounts are in.
		host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("Checking"), 20000);
		List<DisplayItem> items = NavigationMenu.getInstance().getItems();
		int p2p = 0;
		while (p2p < items.size() && !accounts.getString(R.string.navigation_paypeople).equals(items.get(p2p).key)) {
			p2p++;
		}
		assertTrue(p2p < items.size());
		((ListView) accounts.findViewById(R.id.navlist)).performItemClick(null, p2p, p2p);
		return host.next(20000);
	}
}
