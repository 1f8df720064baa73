/*
 * Exercises bill pay's add-payee flow from end to end: searching merchants on the New Payment
 * screen, picking one or typing a name, filling the add-payee form and submitting it to the bank
 * server. The helpers chain in that order. search types the text and waits for result rows,
 * addPayeeFrom taps a row and expects the add-payee screen, and enterAccountNumbers or
 * enterAddress fill the form. Success is checked on the schedule-payment screen and in the
 * refreshed payee list. Refusals are checked as on-screen messages or as the alert the app raises.
 */
package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.AppHost;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Adding a payee from bill pay's New Payment: the merchant search and the add-payee request of the
 * add-payee SDK, against the bank server stand-in (its merchants: City Power and Light, Citywide
 * Waste Services, Cinema Club Rewards Card, Harbor Mobile (already alice's payee "Phone",
 * *2210), ...).
 */
@RunWith(RobolectricTestRunner.class)
public class AddPayeeTest extends AppAtLoginTest {

	@Test
	public void aSearchTextListsOnlyTheMatchingMerchants() throws Exception {
		Activity choose = user.newPayment("alice", "Sunrise2024");

		// "city" matches both City names regardless of case, while Cinema Club Rewards Card, which
		// also starts with "Ci", is left out.
		ListView results = search(choose, "city");
		assertEquals(List.of("City Power and Light", "Citywide Waste Services"), AppHost.texts(results));
	}

	@Test
	public void addingAListedMerchantAddsItAndGoesOnToScheduleAPaymentToIt() throws Exception {
		Activity add = addPayeeFrom(user.newPayment("alice", "Sunrise2024"), "city", "City Power and Light");
		enterAccountNumbers(add, "4455667788", "4455667788");
		add.findViewById(R.id.Btn_AddPayee).performClick();

		Activity schedule = host.next(20000);
		assertTrue(schedule instanceof SchedulePaymentActivity);
		// Waits until the confirmation shows on the schedule screen, then checks that the new
		// payee's name is there as well.
		List<String> shown = user.shownWhen(schedule, texts -> texts.contains("Your payee was added."));
		assertTrue(shown.toString(), shown.containsAll(List.of("Your payee was added.", "City Power and Light")));
		// The payee list (1008) has it now.
		Activity home = user.openFromDrawer(schedule, "Pay Bills");
		user.shownWhen(home, texts -> texts.contains("Total"));
		home.findViewById(R.id.Btn_MakeNewPayment).performClick();
		Activity choose = host.next(20000);
		List<String> payees = user.shownWhen(choose, texts -> texts.contains("*7788"));
		assertTrue(payees.toString(), payees.containsAll(List.of("City Power and Light", "*7788", "Electric", "Phone")));
	}

	@Test
	public void mismatchedAccountNumbersAreRefusedOnScreen() throws Exception {
		Activity add = addPayeeFrom(user.newPayment("alice", "Sunrise2024"), "city", "City Power and Light");
		// The numbers differ only in their last digit, which is enough for the form to show its
		// mismatch message and keep Add Payee disabled.
		enterAccountNumbers(add, "4455667788", "4455667789");

		assertTrue(AppHost.texts(add.getWindow().getDecorView()).contains("The account numbers do not match."));
		assertFalse(add.findViewById(R.id.Btn_AddPayee).isEnabled());
	}

	@Test
	public void theServersErrorIsShown() throws Exception {
		// Harbor Mobile with an account number ending 2210 is the payee alice already has as
		// "Phone" (*2210), so it is refused and the app shows the server's text in an alert.
		Activity add = addPayeeFrom(user.newPayment("alice", "Sunrise2024"), "harbor", "Harbor Mobile");
		enterAccountNumbers(add, "5550002210", "5550002210");
		add.findViewById(R.id.Btn_AddPayee).performClick();

		assertEquals("This payee is already on your list.", user.alertMessage());
	}

	@Test
	public void aTypedNameIsAddedWithItsFullAddress() throws Exception {
		// A name that matches no merchant: the Add button becomes enabled once text is typed, and
		// it leads to the add-payee form, where the address is filled in.
		Activity choose = user.newPayment("alice", "Sunrise2024");
		EditText search = choose.findViewById(R.id.Search_Text);
		search.requestFocus();
		search.setText("Lakeside Dental");
		host.run(() -> choose.findViewById(R.id.Btn_Add).isEnabled(), 5000);
		choose.findViewById(R.id.Btn_Add).performClick();
		Activity add = host.next(20000);
		assertTrue(add instanceof AddPayeeActivity);
		enterAddress(add);
		// The phone number is optional: one typed and taken back again leaves the payee addable.
		((EditText) add.findViewById(R.id.payee_phone)).setText("6505550123");
		((EditText) add.findViewById(R.id.payee_phone)).setText("");
		// The zero-wait run comes before the button state is read, as after each form fill.
		host.run(() -> true, 0);
		assertTrue(add.findViewById(R.id.Btn_AddPayee).isEnabled());
		add.findViewById(R.id.Btn_AddPayee).performClick();

		Activity schedule = host.next(20000);
		assertTrue(schedule instanceof SchedulePaymentActivity);
		List<String> shown = user.shownWhen(schedule, texts -> texts.contains("Your payee was added."));
		assertTrue(shown.toString(), shown.containsAll(List.of("Your payee was added.", "Lakeside Dental")));
	}

	@Test
	public void anAccountNumberOutsideTheMerchantsRuleAsksForTheFullAddress() throws Exception {
		// Sunset Gas Company's account-number rule does not accept 4455667788, so the payee can't
		// be matched and the app asks for the address and shows its fields.
		Activity add = addPayeeFrom(user.newPayment("alice", "Sunrise2024"), "sunset", "Sunset Gas Company");
		enterAccountNumbers(add, "4455667788", "4455667788");
		add.findViewById(R.id.Btn_AddPayee).performClick();

		assertEquals("We could not match this payee. Please enter the payee's full address.", user.alertMessage());
		assertTrue(add.findViewById(R.id.payee_address1).isShown());
	}

	/**
	 * Fills every address field; the state is typed in lower case.
	 */
	private void enterAddress(Activity add) throws InterruptedException {
		((EditText) add.findViewById(R.id.payee_address1)).setText("12 Lake Road");
		((EditText) add.findViewById(R.id.payee_city)).setText("Mountain View");
		((EditText) add.findViewById(R.id.payee_state)).setText("ca");
		((EditText) add.findViewById(R.id.payee_zipcode)).setText("94041");
		host.run(() -> true, 0);
	}

	/** Types the search text; the result list once it shows merchants. */
	private ListView search(Activity choose, String text) throws InterruptedException {
		// Focus comes before the text, the order real typing has.
		EditText search = choose.findViewById(R.id.Search_Text);
		search.requestFocus();
		search.setText(text);
		ListView results = choose.findViewById(R.id.result_list);
		// Waits up to 20 seconds for the first result row; on timeout the list is returned anyway
		// and the caller's assertion fails.
		host.run(() -> results.getChildCount() > 0, 20000);
		return results;
	}

	private Activity addPayeeFrom(Activity choose, String text, String merchant) throws InterruptedException {
		// clickRow taps the result row that shows the merchant's name.
		UserSteps.clickRow(search(choose, text), merchant);
		Activity add = host.next(20000);
		assertTrue(add instanceof AddPayeeActivity);
		return add;
	}

	private void enterAccountNumbers(Activity add, String number, String again) throws InterruptedException {
		((EditText) add.findViewById(R.id.youraccountnumber)).setText(number);
		((EditText) add.findViewById(R.id.confirmaccountnumber)).setText(again);
		host.run(() -> true, 0);
	}
}
