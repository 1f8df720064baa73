package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.banking.AppHost;
import com.banking.model.datacontainer.BusinessDateDataContainer;
import com.banking.session2.AppState;
import com.ifs.banking.fiid1140.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import bankserver.BankServer;

/**
 * Bill pay from the drawer's "Pay Bills", against the bank server stand-in (its seed: alice has
 * bill pay with two scheduled payments and a completed one; bob is not enrolled).
 */
@RunWith(RobolectricTestRunner.class)
public class BillPayTest extends AppAtLoginTest {

	@Test
	public void homeListsTheScheduledPaymentsUnderTheirDates() throws Exception {
		// payBills logs in and opens "Pay Bills" from the drawer, then returns the screen shown.
		Activity home = user.payBills("alice", "Sunrise2024");

		assertTrue(home instanceof BillPayActivity);
		// The "Total" row appears only once the list has loaded, so reading earlier would see an
		// empty or partial list.
		List<String> shown = user.shownWhen(home, texts -> texts.contains("Total"));
		// The total is the sum of the two scheduled payments: 95.00 + 48.50 = 143.50.
		assertTrue(shown.toString(), shown.containsAll(List.of("Electric", "$95.00", "Phone", "$48.50", "$143.50")));
		// Each scheduled payment sits under its own "Send on" date header, so the two payments
		// give exactly two headers.
		assertTrue(shown.toString(), shown.stream().filter(text -> text.startsWith("Send on ")).count() == 2);
		// Only scheduled payments are listed, so the completed payment's amount must not appear
		// here.
		assertFalse(shown.toString(), shown.contains("$92.15"));
	}

	@Test
	public void cancellingAPaymentRemovesItOnTheServerAndFromTheList() throws Exception {
		Activity home = user.payBills("alice", "Sunrise2024");
		// The row to click exists only after the list has loaded.
		user.shownWhen(home, texts -> texts.contains("Total"));

		// clickRow finds a row by its text in a plain ListView, so it is given the list that the
		// sticky-header view wraps.
		UserSteps.clickRow(((StickyListHeadersListView) home.findViewById(R.id.List_PayDataList_sticky)).getWrappedList(), "Electric");
		Activity detail = host.next(20000);
		// Waits for the payment's confirmation number before pressing cancel, so the detail has
		// its data.
		assertTrue(user.shownWhen(detail, texts -> texts.contains("BP-20001")).contains("BP-20001"));
		detail.findViewById(R.id.Btn_CancelPayment).performClick();
		// Cancelling first asks in a dialog; this waits up to 5 s for the dialog to show before
		// confirming it.
		host.run(() -> ShadowDialog.getLatestDialog() != null, 5000);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// Back home, the list is the server's again (1009): the cancelled payment is gone.
		Activity after = host.next(20000);
		assertTrue(after instanceof BillPayActivity);
		List<String> shown = user.shownWhen(after, texts -> texts.contains("Total"));
		assertTrue(shown.toString(), shown.containsAll(List.of("Phone", "$48.50")));
		// Only the Phone payment is left, and the Electric row is gone because the list was
		// fetched again.
		assertFalse(shown.toString(), shown.contains("Electric"));
	}

	@Test
	public void schedulingAPaymentOnABusinessDayShowsSuccessAndThePaymentInTheList() throws Exception {
		Activity schedule = schedulePaymentTo("Electric");
		// The from row opens a dialog with a list of funding accounts, and Savings is picked by
		// its text.
		schedule.findViewById(R.id.sp_from_row).performClick();
		host.run(() -> ShadowDialog.getLatestDialog() != null, 5000);
		UserSteps.clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.list), "Savings");
		// The typed digits are cents, so "4000" becomes $40.00, as the review dialog checks.
		user.type(schedule.findViewById(R.id.sp_amount_row), schedule.findViewById(R.id.Edt_Amount), "4000");
		// The fifth business day the server names (1031) from the date picker.
		schedule.findViewById(R.id.sp_date_row).performClick();
		// Waits for the date picker itself, because the latest dialog may still be the account
		// list just closed.
		host.run(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog, 5000);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// The business dates come out of the container's map in iteration order, and index 4 is
		// the fifth. Its Calendar fields go to updateDate, which takes a zero-based month just as
		// Calendar.MONTH gives.
		day.setTime(new ArrayList<>(((BusinessDateDataContainer) AppState.getInstance()
				.getDataContainer(BusinessDateDataContainer.class.getName())).getBusinessDateList().values()).get(4).getPaymentDate());
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The schedule button is pressed only after the picker has closed and its date is set on
		// the form.
		host.run(() -> !picker.isShowing(), 5000);
		schedule.findViewById(R.id.Btn_SchedulePay).performClick();
		host.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
		AlertDialog review = (AlertDialog) ShadowDialog.getLatestDialog();
		// Formats the chosen day the way the review dialog shows it. Locale.US keeps the pattern
		// free of locale-specific digits.
		String sendOn = new SimpleDateFormat("MM/dd/yy", Locale.US).format(day.getTime());
		List<String> reviewed = AppHost.texts(review.getWindow().getDecorView());
		// The review must name the from account, the payee, the amount and the send-on date.
		assertTrue(reviewed.toString(), reviewed.containsAll(List.of("Savings", "Electric", "$40.00", sendOn)));
		review.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		Activity success = host.next(20000);
		assertTrue(user.shownWhen(success, texts -> texts.contains("Success")).contains("Success"));
		success.findViewById(R.id.Btn_GotoSummary).performClick();
		// "Go to summary" leaves bill pay, so the home list is opened again from the drawer to see
		// the new payment.
		Activity home = user.openFromDrawer(host.next(20000), "Pay Bills");
		// Waits until the reloaded list holds the new $40.00 payment.
		List<String> shown = user.shownWhen(home, texts -> texts.contains("$40.00"));
		// The new total includes it: 95.00 + 48.50 + 40.00 = 183.50.
		assertTrue(shown.toString(), shown.containsAll(List.of("Electric", "$95.00", "Phone", "$48.50", "$40.00", "$183.50")));
	}

	@Test
	public void anAmountUnderTheMinimumIsRefusedWithoutARequest() throws Exception {
		Activity schedule = schedulePaymentTo("Phone");
		// "50" is fifty cents, under the $1.00 minimum.
		user.type(schedule.findViewById(R.id.sp_amount_row), schedule.findViewById(R.id.Edt_Amount), "50");
		schedule.findViewById(R.id.Btn_SchedulePay).performClick();

		assertEquals("Please enter an amount of at least $1.00.", user.alertMessage());
		// The refusal is made on the form: no request with that code is pending.
		assertNotEquals(1019, AppState.getInstance().pendingRequest);
		assertSame(schedule, host.current());
	}

	@Test
	public void anUnenrolledCustomerEnrollsOnTheRegistrationPageAndComesBackToBillPay() throws Exception {
		// bob's first login shows a terms screen, and accepting it leads on to his accounts.
		user.logIn("bob", "Harbor2024");
		Activity terms = host.next(20000);
		terms.findViewById(R.id.terms_accept).performClick();
		Activity accounts = host.next(20000);
		// Waits until the accounts have loaded before opening the drawer.
		user.shownWhen(accounts, texts -> texts.contains("Bills"));
		assertTrue(user.openFromDrawer(accounts, "Pay Bills") instanceof BillPayActivity);
		Activity registration = host.next(20000);
		// bob isn't enrolled, so bill pay moves straight on to the registration screen.
		assertTrue(registration instanceof BillPayRegistrationActivity);

		// The WebView's part: the page the configuration names, with the app's sign-on headers.
		WebView webView = registration.findViewById(R.id.billpay_registration_view);
		// Robolectric doesn't load pages, but the shadow records the URL and headers the app
		// passed to the WebView.
		String url = shadowOf(webView).getLastLoadedUrl();
		assertTrue(url, url.startsWith("http://127.0.0.1:" + BankServer.DEFAULT_PORT + "/billpay/registration/01140/register?"));
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		// Sends the app's own extra headers so the server sees the same sign-on the WebView would
		// send.
		shadowOf(webView).getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
		String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(html, html.contains("Enroll in Bill Pay"));
		// The enrollment form's hidden field holds a value that must be posted back.
		Matcher key = Pattern.compile("name=\"enrollment\" value=\"([^\"]+)\"").matcher(html);
		assertTrue(key.find());
		HttpURLConnection enroll = (HttpURLConnection) new URL(url).openConnection();
		// The redirect isn't followed here, so its Location can go to the app's WebViewClient,
		// which a real WebView would consult.
		enroll.setInstanceFollowRedirects(false);
		enroll.setDoOutput(true);
		enroll.getOutputStream().write(("enrollment=" + key.group(1)).getBytes(StandardCharsets.UTF_8));
		assertEquals(302, enroll.getResponseCode());
		// The app's client catches the redirect target and returns to bill pay.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, enroll.getHeaderField("Location"));

		// Back in bill pay, now enrolled: no payments yet.
		Activity home = host.next(20000);
		assertTrue(home instanceof BillPayActivity);
		assertTrue(user.shownWhen(home, texts -> texts.contains("You have no scheduled payments.")).contains("You have no scheduled payments."));
	}

	/** Pay Bills, New Payment, and the payee from the list: the schedule screen. */
	private Activity schedulePaymentTo(String payee) throws InterruptedException {
		// newPayment logs in and opens the payee list for a new payment.
		Activity choose = user.newPayment("alice", "Sunrise2024");
		UserSteps.clickRow(choose.findViewById(R.id.payee_list), payee);
		Activity schedule = host.next(20000);
		assertTrue(schedule instanceof SchedulePaymentActivity);
		// The funding accounts (1007) and business days (1031) have come.
		host.run(() -> AppState.getInstance().getDataContainer(BusinessDateDataContainer.class.getName()) != null, 20000);
		return schedule;
	}
}
