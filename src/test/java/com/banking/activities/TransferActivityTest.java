package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.AppHost;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Moving money between alice's accounts (seed: Checking *0011 $2,510.75 current / $2,450.75
 * available, Savings *0029 $10,200.00) from the drawer's Transfers screen, against the bank server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest extends AppAtLoginTest {

	private Activity accounts;

	@Before
	public void logIn() throws Exception {
		accounts = user.accounts("alice", "Sunrise2024");
	}

	@Test
	public void transferShowsTheSuccessScreenThenTheNewBalances() throws Exception {
		Activity transfer = checkingToSavings(user.openFromDrawer(accounts, "Transfer"), "2500");

		Activity done = submit(transfer);

		assertTrue(done instanceof TransferDetailActivity);
		List<String> shown = AppHost.texts(done.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("You transferred $25.00 from Checking to Savings.",
				"Confirmation number TR-40001.", "Your transfer has been submitted.")));
		done.findViewById(R.id.Btn_GotoSummary).performClick();
		Activity refreshed = host.next(20000);
		assertTrue(refreshed instanceof AccountDetailActivity);
		assertTrue(host.run(() -> AppHost.texts(refreshed.getWindow().getDecorView()).contains("$10,225.00"), 20000));
		assertTrue(AppHost.texts(refreshed.getWindow().getDecorView()).contains("$2,485.75"));
	}

	@Test
	public void missingOrZeroAmountAndOneAccountOnBothSidesAreRefusedWithoutARequest() throws Exception {
		Activity transfer = checkingToSavings(user.openFromDrawer(accounts, "Transfer"), null);

		// No amount yet: the button takes the user to the amount field.
		transfer.findViewById(R.id.Btn_TransferAmt).performClick();
		host.run(() -> true, 0);
		assertTrue(transfer.findViewById(R.id.tfrAmntEditTxt).isFocused());
		assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);

		transfer.findViewById(R.id.Btn_TransferAmt).performClick();
		assertEquals("Please enter an amount of at least $0.01.", UserSteps.latestMessage());

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		enterAmount(transfer, "2500");
		pick(transfer, R.id.tr_to_row, "Checking");
		transfer.findViewById(R.id.Btn_TransferAmt).performClick();
		assertEquals("Please select two different accounts.", UserSteps.latestMessage());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void amountOverTheAvailableBalanceIsRefusedByTheAppOrByTheServer() throws Exception {
		Activity transfer = checkingToSavings(user.openFromDrawer(accounts, "Transfer"), "245076");
		transfer.findViewById(R.id.Btn_TransferAmt).performClick();
		assertEquals("The amount is more than the available balance.", UserSteps.latestMessage());

		// After one transfer the list the app checks against is the one from before it: the
		// server's own check refuses what is no longer there.
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		enterAmount(transfer, "2500");
		Activity done = submit(transfer);
		transfer = checkingToSavings(user.openFromDrawer(done, "Transfer"), "245075");
		assertNull(submit(transfer));
		assertEquals("The amount is more than the available balance of Checking.", UserSteps.latestMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity refreshed = user.openFromDrawer(transfer, "Accounts");
		assertTrue(host.run(() -> AppHost.texts(refreshed.getWindow().getDecorView()).contains("$2,485.75"), 20000));
	}

	@Test
	public void payingOffALoanOffersTheConfiguredTypesAndConfirmsTheAmountTheBankQuotes() throws Exception {
		Activity transfer = user.openFromDrawer(accounts, "Transfer");
		List<String> from = pick(transfer, R.id.tr_from_row, "Checking");
		assertTrue(from.toString(), from.contains("Savings") && !from.contains("Visa") && !from.contains("Equity Line"));
		assertTrue(pick(transfer, R.id.tr_to_row, "Equity Line").containsAll(List.of("Checking", "Savings", "Visa")));
		// HOME_EQUITY's configured options (193): extra to principal, pay in full, pay in full and close.
		assertEquals(List.of("Regular Payment", "Extra to Principal", "Pay in Full", "Pay in Full and Close"),
				pick(transfer, R.id.tr_transfer_type, "Pay in Full and Close"));
		enterAmount(transfer, "150000");

		// The quote (1045) says what pays the loan off; the transfer (1005) goes out with that amount.
		assertNull(submit(transfer));
		assertEquals("You entered $1,500.00. The amount needed to pay off this loan is $1,512.40. Do you want to pay $1,512.40?",
				UserSteps.latestMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Activity done = host.next(20000);
		assertTrue(done instanceof TransferDetailActivity);
		assertTrue(AppHost.texts(done.getWindow().getDecorView()).contains("You transferred $1,512.40 from Checking to Equity Line."));

		// Another transfer starts from the accounts as they are now.
		done.findViewById(R.id.Btn_MakeTransfer).performClick();
		Activity another = host.next(20000);
		assertTrue(another instanceof TransferActivity);
		host.run(() -> !ShadowDialog.getLatestDialog().isShowing(), 20000);
		List<String> fromNow = pick(another, R.id.tr_from_row, "Checking");
		assertTrue(fromNow.toString(), fromNow.contains("$938.35"));
	}

	/** On the transfer screen: from Checking, to Savings and, unless null, the amount's digits. */
	private Activity checkingToSavings(Activity transfer, String digits) throws InterruptedException {
		assertTrue(transfer instanceof TransferActivity);
		pick(transfer, R.id.tr_from_row, "Checking");
		pick(transfer, R.id.tr_to_row, "Savings");
		if (digits != null) {
			enterAmount(transfer, digits);
		}
		return transfer;
	}

	/** Taps the row, then the item (account or payment type) of that name in the picker; returns what the picker showed. */
	private List<String> pick(Activity transfer, int row, String name) throws InterruptedException {
		transfer.findViewById(row).performClick();
		host.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		host.run(() -> list.getChildCount() == list.getCount(), 5000);
		List<String> offered = AppHost.texts(list);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppHost.texts(list.getChildAt(i)).contains(name)) {
				list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
				host.run(() -> true, 0);
				return offered;
			}
		}
		throw new AssertionError(name + " is not offered: " + offered);
	}

	/** Taps the amount row and types the digits (cents last), as the amount keyboard does. */
	private void enterAmount(Activity transfer, String digits) throws InterruptedException {
		transfer.findViewById(R.id.tr_amount_row).performClick();
		EditText amount = (EditText) transfer.findViewById(R.id.tfrAmntEditTxt);
		amount.getText().clear();
		host.run(() -> true, 0);
		for (char digit : digits.toCharArray()) {
			amount.append(String.valueOf(digit));
			host.run(() -> true, 0);
		}
	}

	/** Presses Transfer, says yes to "Everything correct?" and returns the screen that follows, or null for a message. */
	private Activity submit(Activity transfer) throws InterruptedException {
		transfer.findViewById(R.id.Btn_TransferAmt).performClick();
		host.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
		AlertDialog confirmation = (AlertDialog) ShadowDialog.getLatestDialog();
		confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Application application = RuntimeEnvironment.getApplication();
		host.run(() -> shadowOf(application).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(android.R.id.message) instanceof TextView && !UserSteps.latestMessage().isEmpty(), 20000);
		return shadowOf(application).peekNextStartedActivity() == null ? null : host.next(0);
	}
}
