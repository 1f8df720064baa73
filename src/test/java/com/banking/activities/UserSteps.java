package com.banking.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import org.robolectric.shadows.ShadowDialog;

/** What a user does on the app's screens, for the tests that go where a user goes: logs in and out, opens a drawer entry. */
public final class UserSteps {

	private final AppHost host;

	UserSteps(AppHost host) {
		this.host = host;
	}

	/** Logs in on the login screen; the screen that follows. */
	Activity logIn(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		return host.next(20000);
	}

	/** Logs in; the accounts screen once it lists the accounts (the session is set up then). */
	public Activity accounts(String user, String password) throws InterruptedException {
		Activity accounts = logIn(user, password);
		assertTrue(accounts instanceof AccountDetailActivity);
		host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).stream().anyMatch(text -> text.matches("\\*\\d{4}")), 20000);
		return accounts;
	}

	/** Logs out from the action bar and confirms; the login screen. */
	Activity logOut(Activity screen) throws InterruptedException {
		shadowOf(screen).clickMenuItem(R.id.app_header_logout);
		host.run(() -> ShadowDialog.getLatestDialog() != null && AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
				.contains(screen.getString(R.string.AlertButton_Yes)), 5000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity login = host.next(20000);
		assertTrue(login instanceof LoginActivity);
		return login;
	}

	/** Logs in and opens "Pay Bills" from the drawer. */
	Activity payBills(String user, String password) throws InterruptedException {
		Activity accounts = logIn(user, password);
		shownWhen(accounts, texts -> texts.contains("Checking"));
		return openFromDrawer(accounts, "Pay Bills");
	}

	/** Pay Bills, then New Payment: the payee list. */
	Activity newPayment(String user, String password) throws InterruptedException {
		Activity home = payBills(user, password);
		shownWhen(home, texts -> texts.contains("Total"));
		home.findViewById(R.id.Btn_MakeNewPayment).performClick();
		Activity choose = host.next(20000);
		shownWhen(choose, texts -> texts.contains("Electric"));
		return choose;
	}

	/** Opens the drawer's entry, once the drawer offers it (it lists the signed-in entries once the login has completed). */
	Activity openFromDrawer(Activity screen, String entry) throws InterruptedException {
		ListView drawer = AppUtils.listView(screen.findViewById(R.id.navlist));
		host.run(() -> drawerEntries(screen).contains(entry), 20000);
		int index = drawerEntries(screen).indexOf(entry);
		drawer.performItemClick(null, index, index);
		return host.next(20000);
	}

	static List<String> drawerEntries(Activity screen) {
		ListView drawer = AppUtils.listView(screen.findViewById(R.id.navlist));
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			entries.add(((DisplayItem) drawer.getAdapter().getItem(i)).key);
		}
		return entries;
	}

	/** Taps the list's row that shows the text. */
	static void clickRow(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (AppHost.texts(row).contains(text)) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, position, list.getItemIdAtPosition(position));
				return;
			}
		}
		throw new AssertionError(text + " is not in the list");
	}

	/** Taps the field's row and types the digits on the keyboard. */
	void type(View row, View field, String digits) throws InterruptedException {
		row.performClick();
		for (char digit : digits.toCharArray()) {
			int key = KeyEvent.KEYCODE_0 + (digit - '0');
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
			host.run(() -> true, 0);
		}
	}

	/** The message of the alert the app shows (waits for one with a message); "" when none comes. */
	String alertMessage() throws InterruptedException {
		host.run(() -> !message().isEmpty(), 20000);
		return message();
	}

	private static String message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
		return message == null ? "" : message.getText().toString();
	}

	/** The section header of the lists that group by day, for the day that many days ago ("Dec 14 - Mon"). */
	static String dayHeader(int daysAgo) {
		return new SimpleDateFormat("MMM d - E", Locale.US).format(daysAgo(daysAgo));
	}

	/** This time that many days ago (a negative number: days ahead). */
	static Date daysAgo(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, -days);
		return calendar.getTime();
	}

	/** The message of the latest alert, as it is now. */
	static String latestMessage() {
		Dialog alert = ShadowDialog.getLatestDialog();
		return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
	}

	/** The texts the screen shows once the condition holds (or after a while). */
	List<String> shownWhen(Activity screen, Predicate<List<String>> condition) throws InterruptedException {
		View root = screen.getWindow().getDecorView();
		host.run(() -> condition.test(AppHost.texts(root)), 8000);
		return AppHost.texts(root);
	}
}
