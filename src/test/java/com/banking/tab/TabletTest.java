/*
 * Drives the app's tablet screens end to end under Robolectric against a BankServer that is
 * started before each test and stopped after it. Each test logs in through logIn, which stores the
 * device in the shared host field and walks the login screen. The test then clicks through
 * screens, waiting with host.run and host.next for each state, and asserts the activity, the class
 * of its first fragment and the texts shown. Private helpers find views by text, by calendar date
 * or by pager page, and unwrap list adapters. The teardown settles and closes whatever host logIn
 * left, and resets AppState.
 */
package com.banking.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.activities.AccountDetailActivity;
import com.banking.activities.AccountsHistoryActivity;
import com.banking.activities.BillPayActivity;
import com.banking.activities.CheckImageDisplayActivity;
import com.banking.activities.ContactUsActivity;
import com.banking.activities.DispAttributionActivity;
import com.banking.activities.LocationActivity;
import com.banking.activities.LoginActivity;
import com.banking.activities.MFAAddChannelActivity;
import com.banking.activities.MFAConfirmIdActivity;
import com.banking.activities.fragment.AccountDetailFragment;
import com.banking.components.checkimageview.ImageViewTouch;
import com.banking.activities.MFASecurityInfoActivity;
import com.banking.activities.MFAUpdateChannelActivity;
import com.banking.model.datacontainer.BusinessDateDataContainer;
import com.banking.session2.AppState;
import com.banking.tab.adapters.AccountGridAdapter;
import com.banking.tab.adapters.AccountListAdapter;
import com.banking.tab.components.calendarcontrol.CalendarDay;
import com.banking.tab.fragment.AccountDetailFragmentTab;
import com.banking.tab.fragment.BillPayFragmentTab;
import com.banking.tab.fragment.CheckImageDisplayFragmentTab;
import com.banking.tab.fragment.ContactUsTabFragment;
import com.banking.tab.fragment.DispAttributionFragmentTab;
import com.banking.tab.fragment.LocationTabFragment;
import com.banking.tab.fragment.MFAAddChannelFragmentTab;
import com.banking.tab.fragment.MFASecurityInfoFragmentTab;
import com.banking.tab.fragment.MFAUpdateChannelFragmentTab;
import com.banking.tab.fragment.PaymentDetailFragmentTab;
import com.banking.tab.fragment.SchedulePaymentFragmentTab;
import com.banking.tab.fragment.TransactionDetailsFragment;
import com.banking.tab.fragment.TransferFragmentTab;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.ifs.banking.fiid1140.R;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/**
 * The tablet UI, from the app's start on a tablet (AppHost.tablet: a large landscape screen of a
 * model that the bank server's device rules count as a tablet).
 */
@RunWith(RobolectricTestRunner.class)
public class TabletTest {

	private BankServer server;
	/**
	 * Set only by logIn, not by the setup method, so it stays null in a test that ends before
	 * logging in; the teardown checks for that.
	 */
	private AppHost host;

	@Before
	public void startTheBankServer() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
	}

	@After
	public void stopServer() throws Exception {
		// The host settles before it closes, and the finally block makes the server stop even if
		// settling, closing or the reset throws.
		try {
			if (host != null) {
				host.settle();
				host.close();
			}
			// The app's process ends with the test (Robolectric keeps static fields between tests).
			AppState.getInstance().reset();
		} finally {
			server.stop();
		}
	}

	@Test
	public void loginReachesTheAccountsOverviewInListAndGrid() throws Exception {
		// The returned activity is whatever follows the login screen; for this user that is the
		// accounts overview.
		Activity accounts = logIn("alice", "Sunrise2024");

		assertTrue(accounts instanceof AccountDetailActivity);
		// The message prints the whole fragment list, so a failure shows which fragment came up
		// instead.
		assertTrue(fragments(accounts).toString(), fragments(accounts).get(0) instanceof AccountDetailFragmentTab);
		ListView list = accounts.findViewById(R.id.listAccountList);
		// Waits until the list is filled and the login's requests are done, so rows exist before
		// the adapter is inspected.
		accountsIn(accounts);
		// adapter() unwraps the header wrapper, because the list carries a header view.
		assertTrue(adapter(list) instanceof AccountListAdapter);
		// The seeded account names and balances; every one must appear in the list layout and
		// again in the grid layout.
		List<String> seeded = List.of("Checking", "$2,510.75", "Savings", "$10,200.00", "Certificate", "Visa", "$687.60");
		assertTrue(shown(accounts).toString(), shown(accounts).containsAll(seeded));

		// The grid action swaps the adapter of this same ListView, which is why list is still the
		// view checked afterwards.
		accounts.findViewById(R.id.action_grid).performClick();
		// With a condition that never holds, the call only lets the app run for 300 ms so the
		// click takes effect.
		host.run(() -> false, 300);
		assertTrue(adapter(list) instanceof AccountGridAdapter);
		assertTrue(shown(accounts).toString(), shown(accounts).containsAll(seeded));

		accounts.findViewById(R.id.action_list).performClick();
		host.run(() -> false, 300);
		assertTrue(adapter(list) instanceof AccountListAdapter);
	}

	@Test
	public void swipingTheHistoryPagerShowsEachAccountsTransactions() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");
		ListView list = accounts.findViewById(R.id.listAccountList);
		accountsIn(accounts);
		// The first account row (after the list's header) opens the history of Checking.
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.viewListAccountId).performClick();

		// next waits up to 20 s for the activity that the click starts.
		Activity history = host.next(20000);
		assertTrue(String.valueOf(history), history instanceof AccountsHistoryActivity);
		ViewPager pager = history.findViewById(R.id.viewPager);
		// Page 0 is Checking, so its deposit shows and the Savings interest row does not.
		assertTrue(shown(history).toString(), host.run(() -> pageShows(pager, "Payroll Deposit"), 20000));
		assertFalse(pageShows(pager, "Interest"));

		// Page 1 is Savings: it shows a transfer from Checking and the label with suffix 0029.
		pager.setCurrentItem(1);
		// The page settles as frames are drawn (each frame computes the pager's scroll).
		assertTrue(host.run(() -> {
			pager.computeScroll();
			return pageShows(pager, "Transfer from Checking");
		}, 20000));
		// The Savings label appearing, and the Checking deposit gone, shows that the page really
		// changed.
		assertTrue(pageShows(pager, "Savings (*0029)"));
		assertFalse(pageShows(pager, "Payroll Deposit"));
	}

	/**
	 * Native graphics mode is used because the test asserts on the bitmap the viewer ends up
	 * displaying.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCheckInTheHistoryOpensTheTabletCheckViewer() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");
		ListView list = accounts.findViewById(R.id.listAccountList);
		accountsIn(accounts);
		list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.viewListAccountId).performClick();
		Activity history = host.next(20000);
		ViewPager pager = history.findViewById(R.id.viewPager);
		// The check row must be on the current page before its rows are searched.
		assertTrue(host.run(() -> pageShows(pager, "Check #1042 Rent"), 20000));
		View page = currentPage(pager).getView();
		ListView transactions = page.findViewById(R.id.transactionList);
		View check = null;
		// Only rows the ListView has laid out as children are searched; the loop stops at the
		// first one whose texts include the check.
		for (int i = 0; check == null && i < transactions.getChildCount(); i++) {
			if (AppHost.texts(transactions.getChildAt(i)).contains("Check #1042 Rent")) {
				// The check image inside the row, not the row itself, is the view that opens the
				// viewer.
				check = transactions.getChildAt(i).findViewById(R.id.img_check);
			}
		}
		check.performClick();

		Activity viewer = host.next(20000);
		assertTrue(String.valueOf(viewer), viewer instanceof CheckImageDisplayActivity);
		assertTrue(fragments(viewer).get(0) instanceof CheckImageDisplayFragmentTab);
		ImageViewTouch image = viewer.findViewById(R.id.img_checkImage);
		// Polls until the image view holds a display bitmap that wraps an actual Bitmap, meaning
		// the check image has loaded.
		assertTrue(host.run(() -> image.getDisplayBitmap() != null && image.getDisplayBitmap().getBitmap() != null, 20000));
		viewer.findViewById(R.id.Btn_Back).performClick();
		// Back returns to the same history activity instance, not to a new one.
		assertTrue(host.run(() -> host.current() == history, 5000));
	}

	@Test
	public void tappingCheckingThenSavingsWithAnAmountOnTheKeypadTransfersIt() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");
		accountsIn(accounts);
		// Slider menu items are looked up with drawable resource ids used as view ids.
		accounts.findViewById(R.id.gridview).findViewById(R.drawable.icon_transfers).performClick();
		Activity transfer = host.next(20000);
		assertTrue(fragments(transfer).get(0) instanceof TransferFragmentTab);
		ListView list = transfer.findViewById(R.id.tranferaccountList);
		// At least two rows must exist, because rows 0 and 1 are picked next.
		assertTrue(host.run(() -> list.getChildCount() > 1, 5000));
		// Checking flies to the from cell, Savings to the to cell.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(host.run(() -> AppHost.texts(transfer.findViewById(R.id.cell_from_Layout)).contains("Checking"), 5000));
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(host.run(() -> AppHost.texts(transfer.findViewById(R.id.cell_to_Layout)).contains("Savings"), 5000));
		// The exchange icon swaps the two accounts, and swaps them back.
		for (String from : List.of("Savings", "Checking")) {
			// Each click swaps the two accounts, so the first pass expects Savings to Checking and
			// the second restores Checking to Savings.
			String to = from.equals("Savings") ? "Checking" : "Savings";
			transfer.findViewById(R.id.cellExchangeIcon).performClick();
			assertTrue(from, host.run(() -> AppHost.texts(transfer.findViewById(R.id.cell_from_Layout)).contains(from)
					&& AppHost.texts(transfer.findViewById(R.id.cell_to_Layout)).contains(to), 10000));
		}
		View keypad = transfer.findViewById(R.id.moneyControlTab);

		// No amount: refused without a request.
		keypad.findViewById(R.id.btn_Transfer).performClick();
		host.run(() -> false, 300);
		// The refusal comes as a dialog with the minimum-amount message.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Please enter an amount of at least $0.01."));
		// No popup window exists yet, so the confirmation step was never reached.
		assertNull(shadowOf(transfer.getApplication()).getLatestPopupWindow());
		ShadowDialog.getLatestDialog().dismiss();

		// The keys 2, 5, 0 and 0 read back as $25.00, so keypad digits are entered as cents.
		for (String key : List.of("2", "5", "0", "0")) {
			assertTrue(clickText(keypad, key));
		}
		assertEquals("$25.00", ((TextView) transfer.findViewById(R.id.tfrAmntEditTxt)).getText().toString());
		keypad.findViewById(R.id.btn_Transfer).performClick();
		// The confirmation is a popup window, not a dialog; the success view checked later lives
		// in the same popup's content.
		PopupWindow popup = shadowOf(transfer.getApplication()).getLatestPopupWindow();
		View confirm = popup.getContentView().findViewById(R.id.transferConfirmationPopup);
		assertTrue(AppHost.texts(confirm).toString(), AppHost.texts(confirm).containsAll(List.of("Checking", "Savings", "$25.00")));
		// The popup's own Transfer button is what submits the transfer.
		confirm.findViewById(R.id.btn_Transfer).performClick();

		View success = popup.getContentView().findViewById(R.id.transferSuccessPopUp);
		assertTrue(host.run(() -> success.isShown() && AppHost.texts(success).contains("Your transfer has been submitted."), 20000));
		success.findViewById(R.id.btn_close).performClick();
		// The accounts come back from the bank with both balances changed.
		assertTrue(shown(transfer).toString(), host.run(() -> shown(transfer).containsAll(List.of("$2,485.75", "$10,225.00")), 20000));
	}

	/** Clicks the view under the view that shows the text. */
	private static boolean clickText(View view, String text) {
		// The search is depth first in child order; only a TextView whose whole text equals the
		// string matches, and that view's performClick result is returned.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view.performClick();
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				if (clickText(((android.view.ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		// Returns false when nothing in the subtree shows exactly that text.
		return false;
	}

	@Test
	public void theSliderMenuOpensContactUsWhoseMapLinkOpensTheAttribution() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");
		accountsIn(accounts);
		View menu = accounts.findViewById(R.id.gridview);
		// These five entries are the slider menu items.
		assertTrue(AppHost.texts(menu).toString(), AppHost.texts(menu).containsAll(
				List.of("Accounts", "Transfers", "Pay Bills", "Locations", "Contact Us")));
		// The more icon is the one that leads to Contact Us.
		menu.findViewById(R.drawable.icon_more).performClick();

		Activity contact = host.next(20000);
		assertTrue(String.valueOf(contact), contact instanceof ContactUsActivity);
		assertTrue(fragments(contact).toString(), fragments(contact).get(0) instanceof ContactUsTabFragment);
		// Opening Contact Us finishes the accounts screen instead of stacking on it.
		assertTrue(accounts.isFinishing());
		assertTrue(shown(contact).toString(), shown(contact).containsAll(List.of("Call Us at (800) 555-0140", "Map legal notices")));
		// The map link is a text view, so it is found and clicked by its text.
		assertTrue(clickText(contact.getWindow().getDecorView(), "Map legal notices"));

		Activity attribution = host.next(20000);
		assertTrue(String.valueOf(attribution), attribution instanceof DispAttributionActivity);
		assertTrue(fragments(attribution).get(0) instanceof DispAttributionFragmentTab);
	}

	@Test
	public void mfaOnTheTabletReachesItsTabScreens() throws Exception {
		// This user's login leads to identity confirmation instead of the accounts overview.
		Activity confirm = logIn("carol", "Lighthouse2024");
		assertTrue(String.valueOf(confirm), confirm instanceof MFAConfirmIdActivity);
		assertTrue(host.run(() -> shown(confirm).contains("(555) 555-0123"), 20000));
		confirm.findViewById(R.id.btn_cant_access).performClick();

		Activity info = host.next(20000);
		assertTrue(String.valueOf(info), info instanceof MFASecurityInfoActivity);
		// The first fragment is kept, because its root view is the one tapped below.
		Fragment tab = fragments(info).get(0);
		assertTrue(String.valueOf(tab), tab instanceof MFASecurityInfoFragmentTab);
		assertTrue(shown(info).toString(), shown(info).contains("(800) 555-0140"));
		// A tap anywhere on the tablet's security information closes it.
		tab.getView().performClick();
		assertTrue(host.run(() -> host.current() == confirm, 5000));
	}

	@Test
	public void schedulingAPaymentOnTheTabletAddsItToTheDashboard() throws Exception {
		Activity billPay = billPay();
		ListView payees = billPay.findViewById(R.id.payee_listView);
		// Opens the schedule screen for the first payee.
		payees.performItemClick(payees.getChildAt(0), 0, 0);
		Activity schedule = host.next(20000);
		assertTrue(fragments(schedule).get(0) instanceof SchedulePaymentFragmentTab);
		Spinner from = schedule.findViewById(R.id.cmb_fromAccnt);
		// Two accounts in the from spinner show that the schedule screen has loaded its accounts.
		assertTrue(host.run(() -> from.getAdapter() != null && from.getAdapter().getCount() == 2, 20000));
		host.settle();

		// The fifth business day the server names (1031) on the calendar, $40.00 on the keypad.
		Calendar day = Calendar.getInstance();
		// The business dates come from the session's data container; index 4 of its values, in the
		// map's iteration order, is the fifth date, and its payment date is the day picked.
		day.setTime(new ArrayList<>(((BusinessDateDataContainer) AppState.getInstance()
				.getDataContainer(BusinessDateDataContainer.class.getName())).getBusinessDateList().values()).get(4).getPaymentDate());
		// Finds the calendar cell of that day and taps it.
		dayCell(schedule.findViewById(R.id.calendarControl), day).performClick();
		View keypad = schedule.findViewById(R.id.moneyControlTab);
		// The keys 4, 0, 0 and 0 in cents make $40.00.
		for (String key : List.of("4", "0", "0", "0")) {
			assertTrue(clickText(keypad, key));
		}
		keypad.findViewById(R.id.btn_Transfer).performClick();
		PopupWindow popup = shadowOf(schedule.getApplication()).getLatestPopupWindow();
		View confirm = popup.getContentView().findViewById(R.id.confirmationPopUp);
		// Formats the chosen day with the US pattern EEE, MMM dd, meaning abbreviated weekday,
		// abbreviated month and a two-digit day, the form the confirmation shows.
		String sendOn = new SimpleDateFormat("EEE, MMM dd", Locale.US).format(day.getTime());
		assertTrue(AppHost.texts(confirm).toString(), AppHost.texts(confirm).containsAll(List.of("Electric", "$40.00", "Checking", sendOn)));
		confirm.findViewById(R.id.btn_makepayment).performClick();

		View success = popup.getContentView().findViewById(R.id.successPopUp);
		assertTrue(host.run(() -> success.isShown(), 20000));
		// The confirmation number is identified only by its BP- prefix.
		assertTrue(AppHost.texts(success).toString(), AppHost.texts(success).stream().anyMatch(text -> text.startsWith("BP-")));
		success.findViewById(R.id.btn_close).performClick();

		Activity after = host.next(20000);
		assertTrue(String.valueOf(after), after instanceof BillPayActivity);
		// The dashboard showed $95.00 + $48.50 = $143.50 before; with the new $40.00 the total
		// becomes $183.50.
		assertTrue(shown(after).toString(), host.run(() -> shown(after).containsAll(List.of("$40.00", "$95.00", "$48.50", "$183.50")), 20000));
	}

	@Test
	public void cancellingAPaymentOnTheTabletRemovesIt() throws Exception {
		Activity billPay = billPay();
		ListView payments = billPay.findViewById(R.id.List_PayDataList);
		// Opens the first scheduled payment.
		payments.performItemClick(payments.getChildAt(0), 0, 0);
		Activity detail = host.next(20000);
		assertTrue(fragments(detail).get(0) instanceof PaymentDetailFragmentTab);
		ListView rows = detail.findViewById(R.id.paymentdetailList);
		// Exactly one row must be present: the Electric payment BP-20001 of $95.00.
		assertTrue(host.run(() -> rows.getChildCount() == 1 && AppHost.texts(rows).containsAll(List.of("Electric", "BP-20001", "$95.00")), 20000));
		host.settle();
		// The row opens to show its cancel button.
		rows.getChildAt(0).findViewById(R.id.sendOnParentLayout).performClick();
		// Lets the row open before its cancel button is tapped.
		host.run(() -> false, 300);
		rows.getChildAt(0).findViewById(R.id.btn_cancelEmptyView).performClick();
		// Cancelling asks for confirmation in an AlertDialog, whose positive button confirms it.
		assertTrue(host.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Cancelled (1011) and the list fetched again (1009): Electric has no payment left, so the
		// screen goes back to the dashboard, which lists only Phone's.
		Activity after = host.next(20000);
		assertTrue(String.valueOf(after), after instanceof BillPayActivity);
		// $143.50 - $95.00 leaves Phone's $48.50.
		assertTrue(shown(after).toString(), host.run(() -> shown(after).containsAll(List.of("Phone", "$48.50", "Total")), 20000));
		assertFalse(shown(after).toString(), shown(after).contains("$95.00"));
	}

	@Test
	public void theSliderMenuOpensTheLocationsWithTheirMapMarkersAndList() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");
		accountsIn(accounts);
		// The device location is set before the locations screen opens, and the camera check below
		// expects this latitude.
		host.setLocation(37.4230, -122.0850);
		accounts.findViewById(R.id.gridview).findViewById(R.drawable.icon_location).performClick();

		Activity locations = host.next(20000);
		assertTrue(String.valueOf(locations), locations instanceof LocationActivity);
		LocationTabFragment tab = (LocationTabFragment) ((FragmentActivity) locations).getSupportFragmentManager().findFragmentById(R.id.fragment_location);
		ListView list = locations.findViewById(R.id.listAccountList);
		// Waits until the adapter counts more items than footer views, meaning at least one
		// location row.
		assertTrue(host.run(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount(), 20000));
		host.settle();
		// Three markers are read from the map's private list.
		assertEquals(3, markers(tab.googleMap).size());
		// The camera target matches the latitude set above, within 0.001.
		assertEquals(37.4230, tab.googleMap.getCameraPosition().target.latitude, 0.001);

		// Switches the screen from the map to the list.
		locations.findViewById(R.id.map_action_list_location).performClick();
		host.run(() -> false, 300);
		assertEquals(View.VISIBLE, list.getVisibility());
		// Each location contributes three texts in order (distance, kind, name), and the locations
		// are sorted by distance.
		assertEquals(List.of("0.1 mi", "ATM & Branch", "Harbor Main Office", "2.1 mi", "ATM", "Castro Street ATM",
				"4.4 mi", "Branch", "Harbor Palo Alto"), AppHost.texts(list));
	}

	/** The markers that the maps stand-in keeps. */
	@SuppressWarnings("unchecked")
	private static List<Marker> markers(GoogleMap map) throws ReflectiveOperationException {
		// Reads the declared field named markers of GoogleMap by reflection; getDeclaredField
		// throws NoSuchFieldException if no such field exists.
		Field markers = GoogleMap.class.getDeclaredField("markers");
		markers.setAccessible(true);
		return (List<Marker>) markers.get(map);
	}

	/** The calendar's cell of the day. */
	private static View dayCell(View view, Calendar day) {
		// Calendar cells are recognised by their CalendarDay tag; a match needs the same year and
		// day of year, so the time of day is ignored.
		if (view.getTag() instanceof CalendarDay) {
			Calendar cell = Calendar.getInstance();
			cell.setTime(((CalendarDay) view.getTag()).getDate());
			if (cell.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR) && cell.get(Calendar.YEAR) == day.get(Calendar.YEAR)) {
				return view;
			}
		}
		// Depth first over the children; the first matching cell wins, and null means no cell
		// holds that date.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = dayCell(((ViewGroup) view).getChildAt(i), day);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Logs alice in on a tablet and opens Pay Bills from the slider menu. */
	private Activity billPay() throws InterruptedException {
		Activity accounts = logIn("alice", "Sunrise2024");
		accountsIn(accounts);
		// Pay Bills is reached through the slider menu's bill pay icon.
		accounts.findViewById(R.id.gridview).findViewById(R.drawable.icon_billpay).performClick();
		Activity billPay = host.next(20000);
		assertTrue(fragments(billPay).get(0) instanceof BillPayFragmentTab);
		// Both payees, the Total label and the $143.50 sum show that the dashboard has loaded.
		assertTrue(shown(billPay).toString(), host.run(() -> shown(billPay).containsAll(List.of("Electric", "Phone", "Total", "$143.50")), 20000));
		return billPay;
	}

	/** Whether the pager's current page shows the text. */
	private static boolean pageShows(ViewPager pager, String text) {
		// A missing page, or a page whose view is not created yet, counts as not showing, so
		// callers keep polling.
		Fragment page = currentPage(pager);
		return page != null && page.getView() != null && AppHost.texts(page.getView()).contains(text);
	}

	private static Fragment currentPage(ViewPager pager) {
		// Searches the activity's fragments for the TransactionDetailsFragment whose accountIndex
		// equals the pager's current item; null if none is attached.
		for (Fragment page : ((FragmentActivity) pager.getContext()).getSupportFragmentManager().getFragments()) {
			if (page instanceof TransactionDetailsFragment && ((TransactionDetailsFragment) page).accountIndex == pager.getCurrentItem()) {
				return page;
			}
		}
		return null;
	}

	/** Runs the app until the accounts are listed and the login has finished its requests. */
	private void accountsIn(Activity accounts) throws InterruptedException {
		// The account suffix *0046 appearing is taken as the list being filled; settle then lets
		// the remaining login requests finish.
		assertTrue(host.run(() -> shown(accounts).contains("*0046"), 20000));
		host.settle();
	}

	private static ListAdapter adapter(ListView list) {
		ListAdapter adapter = list.getAdapter();
		// Lists with header or footer views wrap their adapter in a HeaderViewListAdapter;
		// unwrapping exposes the app's own adapter class.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	private static List<Fragment> fragments(Activity activity) {
		// Tests take index 0 of this list as the screen's main fragment.
		return ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
	}

	private static List<String> shown(Activity activity) {
		// Collects every text under the activity window's decor view, as AppHost.texts gathers
		// them.
		return AppHost.texts(activity.getWindow().getDecorView());
	}

	@Test
	public void aFirstTimeMfaUserOnTheTabletUpdatesAndAddsANumberOnTabScreens() throws Exception {
		// This user also gets identity confirmation first, and here it leads on to the update and
		// add screens.
		Activity confirm = logIn("tess", "Meadow2024");
		assertTrue(String.valueOf(confirm), confirm instanceof MFAConfirmIdActivity);
		assertTrue(host.run(() -> shown(confirm).contains("(555) 555-0188"), 20000));
		confirm.findViewById(R.id.btn_cant_access).performClick();

		Activity update = host.next(20000);
		assertTrue(String.valueOf(update), update instanceof MFAUpdateChannelActivity);
		assertTrue(fragments(update).get(0) instanceof MFAUpdateChannelFragmentTab);
		assertTrue(shown(update).toString(), shown(update).containsAll(List.of("(555) 555-0188", "Edit", "Add a Number")));
		// The add button opens the add-a-number screen.
		update.findViewById(R.id.btn_add).performClick();

		Activity add = host.next(20000);
		assertTrue(String.valueOf(add), add instanceof MFAAddChannelActivity);
		assertTrue(fragments(add).get(0) instanceof MFAAddChannelFragmentTab);
		assertTrue(shown(add).toString(), shown(add).containsAll(List.of("+1", "Mobile number", "Text Me", "Call Me")));
	}

	@Test
	public void aPhoneStillGetsThePhoneScreens() throws Exception {
		// A plain AppHost, without tablet(), plays a phone.
		Activity accounts = logIn(new AppHost(), "alice", "Sunrise2024");

		assertTrue(accounts instanceof AccountDetailActivity);
		assertTrue(fragments(accounts).toString(), fragments(accounts).get(0) instanceof AccountDetailFragment);
		assertFalse(fragments(accounts).get(0) instanceof AccountDetailFragmentTab);
		// The phone layout has no grid view container.
		assertNull(accounts.findViewById(R.id.gridviewcontainer));
	}

	private Activity logIn(String user, String password) throws InterruptedException {
		// Logs in on a tablet by default.
		return logIn(new AppHost().tablet(), user, password);
	}

	/** Starts the app on the device that the host plays and logs in on the login screen. */
	private Activity logIn(AppHost device, String user, String password) throws InterruptedException {
		// Stored in the field that the teardown settles and closes.
		host = device;
		host.launch();
		// The first activity after launch must be the login screen.
		Activity login = host.next(20000);
		assertTrue(login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		// Returns the screen that follows login: the accounts overview or an MFA screen, depending
		// on the user.
		return host.next(20000);
	}
}
