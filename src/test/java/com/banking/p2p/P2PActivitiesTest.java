package com.banking.p2p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TabHost;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "Activity" tab of Pay people: alice's payments (sent to Bob, received from Dana, one pending
 * to Dana) and the detail of one.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PActivitiesTest extends P2PScreens {

	@Test
	public void activityListShowsTheSentReceivedAndPendingPayments() throws Exception {
		Activity p2p = openActivities();

		List<String> shown = shown(p2p);
		assertTrue(shown.toString(), shown.containsAll(List.of("Dana Diaz", "$18.50", "pending", "$40.00", "Bob Baker", "$25.00", "completed")));
		assertTrue(shown.indexOf("$18.50") < shown.indexOf("$40.00"));
		// The pending payments under Pending, the others under Completed.
		assertEquals(List.of("Pending", "Dana Diaz", "$18.50"), shown.subList(1, 4));
		assertEquals("Completed", shown.get(shown.indexOf("$40.00") - 2));
	}

	@Test
	public void cancellingAPendingPaymentCancelsItOnTheServer() throws Exception {
		Activity p2p = openActivities();
		ListView payments = AppUtils.listView(p2p.findViewById(R.id.payment_history_list));
		payments.performItemClick(null, 0, payments.getAdapter().getItemId(0));
		assertTrue(host.run(() -> shown(p2p).contains("Cancel Payment"), 20000));
		assertTrue(shown(p2p).toString(), shown(p2p).containsAll(List.of("Payment of $18.50 to Dana Diaz", "Concert tickets", "Status: pending")));

		p2p.findViewById(R.id.Btn_CancelPayment).performClick();
		assertTrue(host.run(() -> shown(p2p).contains("Bob Baker") && !shown(p2p).contains("$18.50"), 20000));

		// Pay people again: the list comes from the server, which holds the payment as cancelled.
		Activity accounts = host.back();
		Activity again = openFromDrawer(accounts);
		selectActivityTab(again);
		assertTrue(shown(again).toString(), host.run(() -> shown(again).contains("$18.50"), 30000));
		List<String> shown = shown(again);
		assertEquals("canceled", shown.get(shown.indexOf("$18.50") + 2));
		assertFalse(shown.contains("pending"));
	}

	private Activity openActivities() throws InterruptedException {
		Activity p2p = openPayPeople("alice", "Sunrise2024");
		selectActivityTab(p2p);
		assertTrue(host.run(() -> shown(p2p).contains("Bob Baker"), 30000));
		return p2p;
	}

	/** Robolectric's tab host keeps the tab indicators off the tab widget: select the tab as its click does. */
	private static void selectActivityTab(Activity p2p) {
		((TabHost) p2p.findViewById(android.R.id.tabhost)).setCurrentTab(1);
	}
}
