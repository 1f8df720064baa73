/*
 * Drives the accounts screen and the account history under Robolectric against the bank server,
 * reading what each screen shows as a flat list of texts. Most tests go through openHistory, which
 * logs in as alice, waits for the accounts list and taps an account by its nickname. They then use
 * historyShown, which waits until a given text appears in the transaction list and returns every
 * row's text. Before reading, the list is laid out 4000 pixels tall, so rows below a phone-sized
 * screen are included. Expected dates come from UserSteps day offsets, so the expectations follow
 * the current day.
 */
package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.components.checkimageview.ImageViewTouch;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The accounts list and the jobs that start from it: history, its paging, check images. */
@RunWith(RobolectricTestRunner.class)
public class AccountsHistoryTest extends AppAtLoginTest {

	@Test
	public void accountsScreenShowsTheAccountsUnderTheirCategoryAndNoDialogOnceTheListIsIn() throws Exception {
		Activity accounts = user.logIn("alice", "Sunrise2024");
		// Waits for alice's first account number before reading the list, so the rows are there;
		// the assertion fails if it never shows.
		assertTrue(host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0011"), 20000));
		List<String> shown = AppHost.texts(AppUtils.listView(accounts.findViewById(R.id.listAccountList)));
		// The first three texts are the Deposit heading, then the checking account's balance and
		// its nickname.
		assertEquals(List.of("Deposit", "$2,510.75", "Checking"), shown.subList(0, 3));
		// subList's end is exclusive, hence the +1: the slice runs from "*0046" through "Visa"
		// inclusive, with the Loan heading between them.
		assertEquals(List.of("*0046", "Loan", "$687.60", "Visa"), shown.subList(shown.indexOf("*0046"), shown.indexOf("Visa") + 1));
		// After settle, the latest dialog, if there is one, must not be showing; a null dialog
		// also passes.
		host.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog != null && dialog.isShowing());
	}

	@Test
	public void tappingAnAccountListsItsTransactionsByDate() throws Exception {
		Activity history = openHistory("Checking");

		assertTrue(history instanceof AccountsHistoryActivity);
		ListView list = AppUtils.listView(history.findViewById(R.id.transactionList));
		// Waits for "Grocery Market" as the sign that transactions have loaded; the returned texts
		// cover every row, header included.
		List<String> shown = historyShown(history, "Grocery Market");
		assertTrue(shown.toString(), shown.containsAll(List.of("Checking", "$2,510.75", "$2,450.75", "Coffee Roasters", "-$60.00",
				"Payroll Deposit", "$1,850.00", "Check #1042 Rent", "-$120.00")));
		assertFalse(shown.toString(), shown.contains("Interest"));
		// Each transaction under its day's header, the pending ones under Pending.
		assertEquals(List.of("Pending", "Coffee Roasters", "-$60.00", UserSteps.dayHeader(2), "Payroll Deposit", "$1,850.00",
				UserSteps.dayHeader(5), "Check #1042 Rent"), shown.subList(7, 15));
		// Indices 4 to 6 are the header's available balance, the link to the details and the
		// transfer button, before any transaction row.
		assertEquals(List.of("$2,450.75", "See details", "Transfer Money"), shown.subList(4, 7));
		// The details tab replaces the balance part of the header with the overdraft figures;
		// texts(list) lays the list out again, so the new header is read.
		history.findViewById(R.id.details_tab).performClick();
		assertEquals(List.of("$2,450.75", "Overdraft limit", "$500.00", "Overdraft available", "$500.00", "Transfer Money"),
				texts(list).subList(4, 10));
		// Back from history lands on the account detail screen, not on the accounts list.
		assertTrue(host.back() instanceof AccountDetailActivity);
	}

	@Test
	public void scrollingToTheEndAppendsTheOlderWindow() throws Exception {
		Activity history = openHistory("Savings");
		ListView list = AppUtils.listView(history.findViewById(R.id.transactionList));
		assertEquals(List.of("Savings", "Current balance", "$10,200.00", "Available balance", "$10,200.00", "Transfer Money",
				UserSteps.dayHeader(3), "Transfer from Checking", "$200.00"), historyShown(history, "Transfer from Checking"));

		// Selecting the last row scrolls to the end, which makes the list fetch the older window;
		// historyShown then waits for its Interest row.
		list.setSelection(list.getCount() - 1);
		List<String> shown = historyShown(history, "Interest");
		// Indices 0 to 5 are the header (nickname, two label and amount pairs, Transfer Money), so
		// from 6 on come only the rows: the day-3 transfer from the first window, then the
		// appended day-30 interest.
		assertEquals(shown.toString(), List.of(UserSteps.dayHeader(3), "Transfer from Checking", "$200.00", UserSteps.dayHeader(30), "Interest", "$4.18"),
				shown.subList(6, shown.size()));
	}

	@Test
	public void anAccountWithNoTransactionsShowsTheEmptyState() throws Exception {
		Activity history = openHistory("Certificate");

		List<String> shown = historyShown(history, "No transactions found.");
		// The whole list is the header followed by the empty-state text alone, with no Transfer
		// Money button and no day headings.
		assertEquals(shown.toString(), List.of("Certificate", "Current balance", "$5,000.00", "Available balance", "$5,000.00",
				"No transactions found."), shown);
	}

	@Test
	public void aCardsHeaderOffersPayNowWhichOpensTheTransfer() throws Exception {
		Activity history = openHistory("Visa");

		List<String> shown = historyShown(history, "Fuel Station");
		// A card's header adds amount due, due date, statement balance and payoff amount, then Pay
		// Now; daysAgo(-12) is twelve days ahead, formatted as "MMM d".
		assertEquals(shown.toString(), List.of("Visa", "Current balance", "$687.60", "Available balance", "$4,312.40", "Amount due", "$35.00",
				"Due date", new SimpleDateFormat("MMM d", Locale.US).format(UserSteps.daysAgo(-12)), "Statement balance", "$512.10", "Payoff amount", "$687.60",
				"Pay Now"), shown.subList(0, 14));
		history.findViewById(R.id.Account_button).performClick();
		assertTrue(host.next(20000) instanceof TransferActivity);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aCheckOpensItsFrontAndBackImages() throws Exception {
		Activity history = openHistory("Checking");
		ListView list = AppUtils.listView(history.findViewById(R.id.transactionList));
		historyShown(history, "Check #1042 Rent");
		// Walks the adapter positions, skipping day headings and any other non-HistoryItem rows,
		// until it reaches the transaction with check number 1042; historyShown has already waited
		// for that row.
		int position = 0;
		while (!(list.getItemAtPosition(position) instanceof HistoryItem)
				|| !"1042".equals(((HistoryItem) list.getItemAtPosition(position)).getCheckNumber())) {
			position++;
		}
		// Only enabled rows take clicks, so the check row has to be enabled.
		assertTrue(list.getAdapter().isEnabled(position));
		// texts() laid the list out 4000 pixels tall from the top, so every row has a child view
		// and the child index equals the adapter position.
		list.performItemClick(list.getChildAt(position), position, position);

		Activity viewer = host.next(20000);
		assertTrue(viewer instanceof CheckImageDisplayActivity);
		ImageViewTouch image = viewer.findViewById(R.id.img_checkImage);
		// The image arrives after the screen opens; pixels are read only once its bitmap is there.
		assertTrue(host.run(() -> image.getDisplayBitmap().getBitmap() != null, 20000));
		// The texts of the whole viewer window: the counter, the amount with the date five days
		// ago formatted as "MMM dd, yyyy", and the button that flips sides.
		assertEquals(List.of("Check 1 of 1", "-$120.00 | " + new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(UserSteps.daysAgo(5)), "View Back"),
				AppHost.texts(viewer.findViewById(R.id.topParent).getRootView()));
		Bitmap front = image.getDisplayBitmap().getBitmap();
		// The pixel at y=55 must differ from the one near the top, so the front is not a single
		// colour; the same spot on the back must differ from the front, showing the other side was
		// loaded.
		int frontBand = front.getPixel(120, 55);
		assertEquals(240, front.getWidth());
		assertNotEquals(front.getPixel(120, 10), frontBand);
		// Tapping the side control swaps the shown bitmap for the back and changes the label to
		// View Front.
		viewer.findViewById(R.id.chkSideParent).performClick();
		Bitmap back = image.getDisplayBitmap().getBitmap();
		assertEquals(240, back.getWidth());
		assertNotEquals(frontBand, back.getPixel(120, 55));
		assertEquals("View Front", ((TextView) viewer.findViewById(R.id.txt_chkSide)).getText().toString());

		// Back removes the image files and leaves the app's other files.
		viewer.openFileOutput("other", Context.MODE_PRIVATE).close();
		// A key down, then a key up, as a real press of Back sends them.
		viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Waits until the history screen is current again before listing files.
		assertTrue(host.run(() -> host.current() == history, 5000));
		// Only the file written above remains, so the viewer deleted its image files and nothing
		// else.
		assertEquals(List.of("other"), List.of(history.fileList()));
	}

	/** Logs in as alice and taps the account with that nickname; returns the screen that opens. */
	private Activity openHistory(String nickName) throws InterruptedException {
		Activity accounts = user.logIn("alice", "Sunrise2024");
		assertTrue(host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0011"), 20000));
		ListView list = AppUtils.listView(accounts.findViewById(R.id.listAccountList));
		// Items that are not an Account, such as category headings, are skipped; the first account
		// with that nickname is tapped, using its adapter position as both position and id.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object account = list.getAdapter().getItem(i);
			if (account instanceof Account && nickName.equals(((Account) account).getNickName())) {
				list.performItemClick(list.getChildAt(i), i, i);
				return host.next(20000);
			}
		}
		// Reached only when no account in the list has that nickname.
		throw new AssertionError("no account " + nickName);
	}

	private List<String> historyShown(Activity history, String text) throws InterruptedException {
		ListView list = AppUtils.listView(history.findViewById(R.id.transactionList));
		// The wait's result is ignored: after a timeout the texts are still returned, and the
		// caller's own assertion fails and prints them.
		host.run(() -> texts(list).contains(text), 20000);
		return texts(list);
	}

	/** The texts of the list's rows, all of them (laid out tall enough to show every row). */
	private static List<String> texts(ListView list) {
		// EXACTLY specs force a 480 by 4000 pixel list, tall enough that ListView makes a view for
		// each row, which AppHost.texts then reads.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return AppHost.texts(list);
	}
}
