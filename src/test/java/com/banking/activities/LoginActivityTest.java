/*
 * Exercises username and password login through the UI. Before each test a BankServer starts on
 * the default port and an AppHost launches the app up to the login screen. After each test the
 * host settles, the server stops and the AppState singleton is reset, so every test begins as a
 * fresh launch. Tests chain the helpers logIn, logOut and textMe, and each of them returns the
 * next screen that host.next yields, so the calls must follow the app's real screen order. Texts
 * shown are read as lists of strings from the window's views; dialogs are reached through
 * ShadowDialog's latest one.
 */
package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.session2.AppState;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/**
 * Logging in with a username and password on the login screen, against the bank server stand-in
 * (its seed: alice/Sunrise2024, bob/Harbor2024, who has terms to accept; carol and grace confirm
 * their identity by phone, carol's phone approves, grace's denies; iris has no number on file,
 * jack one he has not used; henry must change his password).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private BankServer server;
	private AppHost host;

	@Before
	public void startAtTheLoginScreen() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		host = new AppHost();
		host.launch();
		// The first screen after launch must be the login screen, because every logIn call types
		// into host.current().
		assertTrue(host.next(20000) instanceof LoginActivity);
	}

	@After
	public void stopServer() throws Exception {
		// Settling comes before the stop, so the host's remaining work runs while the server still
		// answers.
		host.settle();
		server.stop();
		// The app's state is a singleton that outlives the test: the next test starts as a new
		// launch does, without this session's data.
		AppState.getInstance().reset();
	}

	@Test
	public void rightPasswordListsTheAccountsWithTheirBalances() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");

		assertTrue(accounts instanceof AccountDetailActivity);
		List<String> shown = accountsShown(accounts);
		// Names and balances are checked together as texts anywhere on the screen, not as pairs.
		assertTrue(shown.toString(), shown.containsAll(List.of("Checking", "$2,510.75", "Savings", "$10,200.00", "Visa", "$687.60")));
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndOkLeavesNoDialog() throws Exception {
		// logIn returns null when no new screen starts within 20 seconds, which is what a refused
		// password leads to.
		assertNull(logIn("alice", "Sunset2024"));

		assertEquals("The user ID or password you entered is not correct.", alertMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The condition is never true, so this waits the full two seconds for any dialog that
		// might follow the OK.
		host.run(() -> false, 2000);
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// The failure message lists the dialog's texts, so it is clear which dialog stayed
			// open.
			assertFalse(AppHost.texts(dialog.getWindow().getDecorView()).toString(), dialog.isShowing());
		}
	}

	@Test
	public void anotherUserLogsInAfterAFailedAttempt() throws Exception {
		assertNull(logIn("alice", "Sunset2024"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Bob's login must still work once alice's refusal has been dismissed; his terms screen
		// follows the accounts screen.
		assertTrue(logIn("bob", "Harbor2024") instanceof AccountDetailActivity);
		assertTrue(host.next(20000) instanceof TermsConditionsActivity);
	}

	@Test
	public void emptyPasswordIsRefusedWithoutARequest() throws Exception {
		// The login screen is kept here because a refused logIn returns null instead of a screen.
		Activity login = host.current();

		assertNull(logIn("alice", ""));
		// No dialog means no request reached the server; the focus moves to the empty password and
		// the button stays usable.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(login.findViewById(R.id.Edt_Password).isFocused());
		assertTrue(login.findViewById(R.id.Btn_Login).isEnabled());
	}

	@Test
	public void logoutReturnsToLoginAndTheNextSessionHasItsOwnToken() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");
		// AppState.fiCode is compared as the session's token before and after logging out.
		String oldToken = AppState.getInstance().fiCode;

		assertTrue(logOut(accounts) instanceof LoginActivity);
		// The server dropped the old token at logout; the accounts load only if the new one signs.
		Activity again = logIn("alice", "Sunrise2024");
		assertTrue(accountsShown(again).contains("Checking"));
		assertNotEquals(oldToken, AppState.getInstance().fiCode);
	}

	@Test
	public void termsToAcceptAreShownAfterLoginThenTheAccounts() throws Exception {
		logIn("bob", "Harbor2024");

		Activity terms = host.next(20000);
		assertTrue(terms instanceof TermsConditionsActivity);
		terms.findViewById(R.id.terms_accept).performClick();
		List<String> shown = accountsShown(host.next(20000));
		assertTrue(shown.toString(), shown.contains("*0024"));
	}

	@Test
	public void savedUserIdIsShownMaskedAtTheNextLogin() throws Exception {
		((CompoundButton) host.current().findViewById(R.id.login_save_userid_switch)).setChecked(true);

		Activity login = logOut(logIn("alice", "Sunrise2024"));
		// For alice the mask keeps the first letter and puts four stars for the rest, five
		// characters like the id.
		assertEquals("a****", ((EditText) login.findViewById(R.id.Edt_UserId)).getText().toString());
	}

	@Test
	public void approvedCheckGoesOnToTheAccounts() throws Exception {
		Activity confirm = logIn("carol", "Lighthouse2024");
		assertTrue(confirm instanceof MFAConfirmIdActivity);
		// Carol's number is shown formatted for her to confirm before the text is sent.
		assertTrue(texts(confirm).contains("(555) 555-0123"));

		Activity result = textMe(confirm);
		assertTrue(texts(result).toString(), texts(result).contains("Your identity is confirmed. You can now use your accounts."));
		result.findViewById(R.id.btn_common).performClick();
		Activity accounts = host.next(20000);
		assertTrue(accounts instanceof AccountDetailActivity);
		assertTrue(host.run(() -> texts(accounts).contains("*0015"), 20000));
	}

	@Test
	public void deniedCheckShowsTheDeniedResultAndNoAccounts() throws Exception {
		Activity result = textMe(logIn("grace", "Keel2024"));

		assertTrue(result instanceof MFAOOBStatusActivity);
		List<String> shown = texts(result);
		// The first text of the result screen is its title.
		assertEquals(shown.toString(), "Login denied", shown.get(0));
		result.findViewById(R.id.btn_common).performClick();
		// After a denial the button leads back to the login screen, not to the accounts.
		assertTrue(host.next(20000) instanceof LoginActivity);
	}

	@Test
	public void anAddedNumberIsKeptByTheBankAndCannotBeAddedTwice() throws Exception {
		Activity add = logIn("iris", "Tide2024");
		// Iris has no number on file, so login leads straight to adding one.
		assertTrue(add instanceof MFAAddChannelActivity);
		// Typed with the country's leading 1, which the number sent leaves out.
		((EditText) add.findViewById(R.id.edt_mobile_number)).setText("16505550199");
		// Lets the field's own reactions to the typed number run before the button is pressed.
		host.run(() -> true, 0);
		add.findViewById(R.id.btn_textme).performClick();
		Activity poll = host.next(20000);
		// The poll screen shows the number as sent, with the country code apart from the ten
		// digits.
		assertTrue(texts(poll).toString(), texts(poll).contains("We sent a text to +1 6505550199"));
		// Sending the code again to the number just added does not add it twice.
		poll.findViewById(R.id.btn_sendAgain).performClick();
		host.run(() -> true, 0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(() -> false, 3000);
		// The dialog that follows the confirmation holds only its progress text, which sets it
		// apart from an alert with a title and a message.
		assertEquals(List.of("Sending the text again..."), AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

		// Iris's phone does not answer: she starts over and logs in again.
		assertTrue(logOut(poll) instanceof LoginActivity);
		Activity confirm = logIn("iris", "Tide2024");
		assertTrue(confirm instanceof MFAConfirmIdActivity);
		// The number added before is now on file and is offered at the next login.
		assertTrue(texts(confirm).toString(), texts(confirm).contains("(650) 555-0199"));
		confirm.findViewById(R.id.btn_cant_access).performClick();
		Activity update = host.next(20000);
		assertTrue(update instanceof MFAUpdateChannelActivity);
		assertTrue(texts(update).toString(), texts(update).containsAll(List.of("(650) 555-0199", "Edit", "Add a Number")));
		update.findViewById(R.id.btn_add).performClick();
		Activity again = host.next(20000);
		((EditText) again.findViewById(R.id.edt_mobile_number)).setText("6505550199");
		host.run(() -> true, 0);
		again.findViewById(R.id.btn_textme).performClick();
		// Waiting for more than one text skips the one-text progress dialog and stops at the
		// alert.
		host.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& AppHost.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).size() > 1, 20000);
		// The same ten digits as the number on file count as a duplicate and are refused.
		assertEquals("The number (650) 555-0199 is already on your list.", alertMessage());
	}

	@Test
	public void anEditedNumberReplacesTheOneOnFile() throws Exception {
		Activity confirm = logIn("jack", "Reef2024");
		confirm.findViewById(R.id.btn_cant_access).performClick();
		Activity update = host.next(20000);
		// Edit opens the same add screen, but what is sent replaces the number on file instead of
		// adding one.
		update.findViewById(R.id.btn_edit).performClick();
		Activity edit = host.next(20000);
		assertTrue(edit instanceof MFAAddChannelActivity);
		((EditText) edit.findViewById(R.id.edt_mobile_number)).setText("6505550177");
		host.run(() -> true, 0);
		edit.findViewById(R.id.btn_textme).performClick();
		Activity poll = host.next(20000);
		// Reaching the poll screen means the bank accepted the new number; logging out here is
		// enough to keep it.
		assertTrue(poll instanceof MFAPollStatusActivity);

		assertTrue(logOut(poll) instanceof LoginActivity);
		List<String> shown = texts(logIn("jack", "Reef2024"));
		// Only the new number is offered at the next login; the old one is no longer on file.
		assertTrue(shown.toString(), shown.contains("(650) 555-0177") && !shown.contains("(650) 555-0166"));
	}

	@Test
	public void aPasswordThatMustChangeIsChangedThenOnlyTheNewOneLogsIn() throws Exception {
		Activity reset = logIn("henry", "Beacon2024");
		assertTrue(reset instanceof PasswordResetActivity);
		EditText password = (EditText) reset.findViewById(R.id.input_new_password);
		EditText confirmation = (EditText) reset.findViewById(R.id.input_new_password_confirmation);
		// A six-letter password without digits keeps the confirm button disabled.
		password.setText("Beacon");
		confirmation.setText("Beacon");
		host.run(() -> true, 0);
		// The check runs on the typed text, so the host runs once first to let the fields react.
		assertFalse(reset.findViewById(R.id.button_confirm).isEnabled());

		password.setText("Beacon2025");
		confirmation.setText("Beacon2025");
		reset.findViewById(R.id.button_confirm).performClick();
		Activity accounts = host.next(20000);
		assertTrue(host.run(() -> texts(accounts).contains("*8010"), 20000));
		logOut(accounts);
		// Once changed, the old password is refused like any wrong password.
		assertNull(logIn("henry", "Beacon2024"));
		assertEquals("The user ID or password you entered is not correct.", alertMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(logIn("henry", "Beacon2025") instanceof AccountDetailActivity);
	}

	/** Texts me a code at the first number on file; the poll screen waits for the answer. */
	private Activity textMe(Activity confirm) throws InterruptedException {
		confirm.findViewById(R.id.btn_txtme).performClick();
		Activity poll = host.next(20000);
		assertTrue(poll instanceof MFAPollStatusActivity);
		// The poll screen is followed by the result screen; the wait is longer because the answer
		// from the phone is polled.
		return host.next(30000);
	}

	private Activity logIn(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		// The fields' own reactions to the typing run before the button is pressed, as on a phone.
		host.run(() -> true, 0);
		// The button is found on the screen captured before typing, which must be the login
		// screen.
		login.findViewById(R.id.Btn_Login).performClick();
		// Returns whatever screen starts next, or null after 20 seconds if none does.
		return host.next(20000);
	}

	/** Logs out from the action bar and confirms (on the MFA screens: starts over). */
	private Activity logOut(Activity screen) throws InterruptedException {
		// Logout is a menu item of the action bar, clicked through the screen's shadow.
		shadowOf(screen).clickMenuItem(R.id.app_header_logout);
		// The confirmation dialog may open a moment after the click, so the host is run until
		// there is one.
		host.run(() -> ShadowDialog.getLatestDialog() != null, 5000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return host.next(20000);
	}

	/**
	 * Waits until either account suffix appears, then returns the texts even after a timeout,
	 * leaving the check to the caller.
	 */
	private List<String> accountsShown(Activity accounts) throws InterruptedException {
		host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0011")
				|| AppHost.texts(accounts.getWindow().getDecorView()).contains("*0016"), 20000);
		return AppHost.texts(accounts.getWindow().getDecorView());
	}

	private static String alertMessage() {
		Dialog alert = ShadowDialog.getLatestDialog();
		// Requires the latest dialog to have a standard message view; a dialog without one fails
		// here.
		return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
	}

	private static List<String> texts(Activity activity) {
		return AppHost.texts(activity.getWindow().getDecorView());
	}
}
