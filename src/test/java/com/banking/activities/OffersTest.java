/*
 * Robolectric tests walk through the Cash Back screens as a logged-in user would, using the
 * inherited `user` steps and `host`. Each test first opens the offer list through `openOffers` and
 * then reads it through its adapter. `merchants` and `position` read the `OfferRedemption` items
 * in adapter order. `row`, `rowText` and `rows` build rows through the adapter's `getView`, so
 * assertions see the text the list would display. `host.next` returns the screen that opens next,
 * and `host.run` takes a condition and a time limit in milliseconds.
 */
package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.model.datacontainer.useroffers.OfferRedemption;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cash back offers against the bank server stand-in: frank has purchase rewards on the debit cards
 * of two checking accounts (Spending: two offers to add, one on the card, two redeemed; Travel: one
 * offer); alice has none.
 */
@RunWith(RobolectricTestRunner.class)
public class OffersTest extends AppAtLoginTest {

	@Test
	public void offersOfTheCardAreListedAndOneAddedToTheCardStaysAdded() throws Exception {
		Activity offers = openOffers(user.accounts("frank", "Compass2024"));
		ListView list = offers.findViewById(R.id.offerlist);

		List<String> shown = rows(list);
		assertTrue(shown.toString(), shown.containsAll(List.of("Harbor Coffee", "Get 10% cash back on coffee and pastries.",
				"Seaside Books", "Get $5 back when you spend $25 or more.", "Expires in 5 days", "Pier Pizza")));
		// Lighthouse Cinema appears on the cash back screen among the redemptions, so the offer
		// list must leave it out.
		assertFalse(shown.contains("Lighthouse Cinema"));
		// In this seed the offer already on the card comes before the two that can still be added.
		assertEquals(List.of("Pier Pizza", "Seaside Books", "Harbor Coffee"), merchants(list));
		// The row's action text tells the two states apart: "Add to debit card" before adding,
		// "Details" once the offer is on the card, as Pier Pizza shows.
		assertEquals("Add to debit card", rowText(list, "Harbor Coffee", R.id.cartdetail));
		assertEquals("Details", rowText(list, "Pier Pizza", R.id.cartdetail));
		// The offers' images come from the server.
		host.run(() -> row(list, "Harbor Coffee").findViewById(R.id.img_pr_offer_icon).getVisibility() == View.VISIBLE, 10000);
		// The icon becomes visible only after the image has loaded; a null drawable here means it
		// was shown empty.
		assertNotNull(((ImageView) row(list, "Harbor Coffee").findViewById(R.id.img_pr_offer_icon)).getDrawable());

		int coffee = position(list, "Harbor Coffee");
		// A null view and the position as id are enough, because the list's item-click listener
		// opens the detail screen.
		list.performItemClick(null, coffee, coffee);
		Activity detail = host.next(20000);
		assertTrue(detail instanceof PROfferDetailActivity);
		assertTrue(texts(detail).contains("Get 10% cash back on coffee and pastries."));
		detail.findViewById(R.id.Btn_Add).performClick();
		// Adding is asynchronous, so the test waits for the added label before checking that the
		// Add button is hidden.
		host.run(() -> detail.findViewById(R.id.txt_offer_added_detail).getVisibility() == View.VISIBLE, 20000);
		assertEquals(View.GONE, detail.findViewById(R.id.Btn_Add).getVisibility());
		// Back on the list, the row must already read as added without a new login.
		assertEquals("Details", rowText(host.back().findViewById(R.id.offerlist), "Harbor Coffee", R.id.cartdetail));

		// Kept by the server: the next session lists it as added.
		user.logOut(host.current());
		Activity again = openOffers(user.accounts("frank", "Compass2024"));
		assertEquals("Details", rowText(again.findViewById(R.id.offerlist), "Harbor Coffee", R.id.cartdetail));
	}

	@Test
	public void choosingAnotherAccountShowsItsOffers() throws Exception {
		Activity offers = openOffers(user.accounts("frank", "Compass2024"));
		View accounts = offers.findViewById(R.id.spinner_pr_account);
		assertEquals(View.VISIBLE, accounts.getVisibility());

		accounts.performClick();
		host.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		// Each account row shows two texts, the masked account and its offer count, so two
		// accounts give four entries.
		assertEquals(List.of("*0018 Spending", "3 offers", "*0026 Travel", "1 offer"), AppHost.texts(choice.getListView()));
		// Position 1 is the second account, Travel.
		choice.getListView().performItemClick(null, 1, 1);
		// A condition that already holds, with no time limit, gives the app a turn to apply the
		// choice before the list is read.
		host.run(() -> true, 0);

		assertEquals(List.of("Coastal Airways"), merchants(offers.findViewById(R.id.offerlist)));
		assertTrue(texts(offers).toString(), texts(offers).contains("$0.00"));
	}

	@Test
	public void sortByExpiryDateOrdersTheOffersByTheirExpiry() throws Exception {
		Activity offers = openOffers(user.accounts("frank", "Compass2024"));

		offers.findViewById(R.id.sortby_layout).performClick();
		host.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		host.run(() -> true, 0);

		// Item 1 of the sort dialog is expiry; the label must switch to it.
		assertEquals("Expiring soon", ((TextView) offers.findViewById(R.id.txt_sort_opt)).getText().toString());
		// Seaside Books, which expires in 5 days, now comes first.
		assertEquals(List.of("Seaside Books", "Harbor Coffee", "Pier Pizza"), merchants(offers.findViewById(R.id.offerlist)));
	}

	@Test
	public void cashBackListsTheRedemptionsOfEachMonth() throws Exception {
		Activity offers = openOffers(user.accounts("frank", "Compass2024"));
		// $7.20 is the sum of the two redemptions below: $3.00 at Lighthouse Cinema plus $4.20 at
		// Dockside Market.
		assertTrue(texts(offers).contains("$7.20"));

		offers.findViewById(R.id.cashback_layout).performClick();
		Activity cashBack = host.next(20000);

		assertTrue(cashBack instanceof PRCashBackActivity);
		assertEquals("$7.20", ((TextView) cashBack.findViewById(R.id.tvTotalCashBack)).getText().toString());
		// This month's table, last month's (paid), next month's.
		assertEquals(Set.of("Lighthouse Cinema", "$3.00"), Set.copyOf(AppHost.texts(cashBack.findViewById(R.id.tableLayoutMonth2))));
		// Sets are compared because the order of cells inside a month table is not checked.
		assertEquals(Set.of("Dockside Market", "$4.20"), Set.copyOf(AppHost.texts(cashBack.findViewById(R.id.tableLayoutMonth3))));
		// A month with no redemptions shows only the placeholder text.
		assertEquals(List.of("No cash back yet"), AppHost.texts(cashBack.findViewById(R.id.tableLayoutMonth1)));
	}

	@Test
	public void customerWithoutPurchaseRewardsHasNoOffersEntry() throws Exception {
		Activity accounts = user.accounts("alice", "Sunrise2024");
		host.settle();
		List<String> keys = UserSteps.drawerEntries(accounts);
		assertTrue(keys.toString(), keys.contains("Settings"));
		// "Settings" proves that the drawer has loaded the signed-in entries, so the missing "Cash
		// Back" entry is not just a drawer that hasn't filled yet.
		assertFalse(keys.toString(), keys.contains("Cash Back"));
	}

	private Activity openOffers(Activity accounts) throws InterruptedException {
		Activity offers = user.openFromDrawer(accounts, "Cash Back");
		// Checking the type here makes a wrong drawer target fail at once, not at a later view
		// lookup.
		assertTrue(offers instanceof PRListActivity);
		return offers;
	}

	private static List<String> merchants(ListView list) {
		List<String> merchants = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			merchants.add(((OfferRedemption) list.getAdapter().getItem(i)).getMerchantName());
		}
		return merchants;
	}

	private static int position(ListView list, String merchant) {
		int position = 0;
		// For a merchant that is not in the list, the loop runs past the last item and `getItem`
		// fails there; no -1 is returned.
		while (!merchant.equals(((OfferRedemption) list.getAdapter().getItem(position)).getMerchantName())) {
			position++;
		}
		return position;
	}

	/** The row of the merchant's offer, as the list shows it. */
	private static View row(ListView list, String merchant) {
		// A null convertView leaves nothing to recycle, so the row is built from the item even if
		// the ListView has not laid it out.
		return list.getAdapter().getView(position(list, merchant), null, list);
	}

	private static String rowText(ListView list, String merchant, int id) {
		return ((TextView) row(list, merchant).findViewById(id)).getText().toString();
	}

	/** The texts of the list's rows, as the list shows them. */
	private static List<String> rows(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// The texts of all rows are joined into one list, so callers check presence only, not
			// which row holds a text.
			texts.addAll(AppHost.texts(list.getAdapter().getView(i, null, list)));
		}
		return texts;
	}

	private static List<String> texts(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}
}
