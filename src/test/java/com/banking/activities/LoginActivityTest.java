package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.banking.AppHost;
import com.banking.session2.AppState;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging in with a username and password on the login screen, against the bank server stand-in
 * (its seed: alice/Sunrise2024, bob/Harbor2024, who has terms to accept).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppAtLoginTest {

	@Test
	public void rightPasswordListsTheAccountsWithTheirBalances() throws Exception {
		Activity accounts = user.logIn("alice", "Sunrise2024");

		assertTrue(accounts instanceof AccountDetailActivity);
		List<String> shown = accountsShown(accounts);
		assertTrue(shown.toString(), shown.containsAll(List.of("Checking", "$2,510.75", "Savings", "$10,200.00", "Visa", "$687.60")));
	}

	@Test
	public void wrongPasswordShowsTheServersMessage() throws Exception {
		assertNull(user.logIn("alice", "Sunset2024"));

		assertEquals("The user ID or password you entered is not correct.", UserSteps.latestMessage());
	}

	@Test
	public void emptyPasswordIsRefusedWithoutARequest() throws Exception {
		Activity login = host.current();

		assertNull(user.logIn("alice", ""));
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(login.findViewById(R.id.Edt_Password).isFocused());
		assertTrue(login.findViewById(R.id.Btn_Login).isEnabled());
	}

	@Test
	public void logoutReturnsToLoginAndTheNextSessionHasItsOwnToken() throws Exception {
		Activity accounts = user.logIn("alice", "Sunrise2024");
		String oldToken = AppState.getInstance().fiCode;

		assertTrue(user.logOut(accounts) instanceof LoginActivity);
		// The server dropped the old token at logout; the accounts load only if the new one signs.
		Activity again = user.logIn("alice", "Sunrise2024");
		assertTrue(accountsShown(again).contains("Checking"));
		assertNotEquals(oldToken, AppState.getInstance().fiCode);
	}

	@Test
	public void termsToAcceptAreShownAfterLoginThenTheAccounts() throws Exception {
		user.logIn("bob", "Harbor2024");

		Activity terms = host.next(20000);
		assertTrue(terms instanceof TermsConditionsActivity);
		terms.findViewById(R.id.terms_accept).performClick();
		List<String> shown = accountsShown(host.next(20000));
		assertTrue(shown.toString(), shown.contains("*0024"));
	}

	@Test
	public void savedUserIdIsShownMaskedAtTheNextLogin() throws Exception {
		((CompoundButton) host.current().findViewById(R.id.login_save_userid_switch)).setChecked(true);

		Activity login = user.logOut(user.logIn("alice", "Sunrise2024"));
		assertEquals("a****", ((EditText) login.findViewById(R.id.Edt_UserId)).getText().toString());
	}

	private List<String> accountsShown(Activity accounts) throws InterruptedException {
		host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0011")
				|| AppHost.texts(accounts.getWindow().getDecorView()).contains("*0016"), 20000);
		return AppHost.texts(accounts.getWindow().getDecorView());
	}
}
