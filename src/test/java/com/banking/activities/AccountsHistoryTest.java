package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.AppHost;
import com.banking.model.datacontainer.common.Account;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/** The accounts list and the jobs that start from it: history, its paging, check images. */
@RunWith(RobolectricTestRunner.class)
public class AccountsHistoryTest {

	private BankServer server;
	private AppHost host;

	@Before
	public void startAtTheLoginScreen() throws Exception {
		server = new BankServer().start(BankServer.DEFAULT_PORT);
		host = new AppHost();
		host.launch();
		assertTrue(host.next(20000) instanceof LoginActivity);
	}

	@After
	public void stopServer() throws Exception {
		host.settle();
		server.stop();
	}

	@Test
	public void accountsScreenShowsNoDialogOnceTheListIsIn() throws Exception {
		Activity accounts = logIn("alice", "Sunrise2024");
		assertTrue(host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0011"), 20000));
		host.settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertFalse(dialog != null && dialog.isShowing());
	}

	@Test
	public void tappingAnAccountListsItsTransactionsByDate() throws Exception {
		Activity history = openHistory("Checking");

		assertTrue(history instanceof AccountsHistoryActivity);
		List<String> shown = historyShown(history, "Grocery Market");
		assertTrue(shown.toString(), shown.containsAll(List.of("Checking", "$2,510.75", "$2,450.75", "Coffee Roasters", "-$60.00",
				"Payroll Deposit", "$1,850.00", "Check #1042 Rent", "-$120.00")));
		assertFalse(shown.toString(), shown.contains("Interest"));
		assertTrue(host.back() instanceof AccountDetailActivity);
	}

	@Test
	public void scrollingToTheEndAppendsTheOlderWindow() throws Exception {
		Activity history = openHistory("Savings");
		ListView list = history.findViewById(R.id.transactionList);
		assertEquals(List.of("Savings", "Current balance", "$10,200.00", "Available balance", "$10,200.00", "Transfer Money",
				"Transfer from Checking", "$200.00"), historyShown(history, "Transfer from Checking"));

		list.setSelection(list.getCount() - 1);
		List<String> shown = historyShown(history, "Interest");
		assertEquals(shown.toString(), List.of("Transfer from Checking", "$200.00", "Interest", "$4.18"), shown.subList(6, shown.size()));
	}

	@Test
	public void anAccountWithNoTransactionsShowsTheEmptyState() throws Exception {
		Activity history = openHistory("Certificate");

		List<String> shown = historyShown(history, "No transactions found.");
		assertEquals(shown.toString(), List.of("Certificate", "Current balance", "$5,000.00", "Available balance", "$5,000.00",
				"No transactions found."), shown);
	}

	/** Logs in as alice and taps the account with that nickname; returns the screen that opens. */
	private Activity openHistory(String nickName) throws InterruptedException {
		Activity accounts = logIn("alice", "Sunrise2024");
		assertTrue(host.run(() -> AppHost.texts(accounts.getWindow().getDecorView()).contains("*0011"), 20000));
		ListView list = accounts.findViewById(R.id.listAccountList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object account = list.getAdapter().getItem(i);
			if (account instanceof Account && nickName.equals(((Account) account).getNickName())) {
				list.performItemClick(list.getChildAt(i), i, i);
				return host.next(20000);
			}
		}
		throw new AssertionError("no account " + nickName);
	}

	private List<String> historyShown(Activity history, String text) throws InterruptedException {
		ListView list = history.findViewById(R.id.transactionList);
		host.run(() -> texts(list).contains(text), 20000);
		return texts(list);
	}

	/** The texts of the list's rows, all of them (laid out tall enough to show every row). */
	private static List<String> texts(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		return AppHost.texts(list);
	}

	private Activity logIn(String user, String password) throws InterruptedException {
		Activity login = host.current();
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		return host.next(20000);
	}
}
