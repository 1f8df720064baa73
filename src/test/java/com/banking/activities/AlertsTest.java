/*
 * Covers the alerts features against the bank server: the alert settings of each account reached
 * from Settings, push messages posted as notifications, and the Message Center. It also covers two
 * failure paths, a stopped server and missing Google Play services. openAlerts walks from the
 * accounts screen through Settings to the alert list, and position and row find a list entry for a
 * given account and alert type and build its view. send posts a message through the server's HTTP
 * interface and returns its text, which tests then expect as the push payload or in the Message
 * Center. Settings changes are checked by logging out and back in, so what is shown comes back
 * from the server.
 */
package com.banking.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.banking.AppHost;
import com.banking.notifications.SubscriptionLink;
import com.banking.notifications.model.NotificationType;
import com.banking.utils.AppUtils;
import com.google.android.gms.common.ConnectionResult;
import com.ifs.banking.fiid1140.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import bankserver.BankServer;

/**
 * Alerts: the alert settings of the customer's accounts (from Settings), push messages and the
 * Message Center, against the bank server stand-in (alice's checking account has a low balance
 * alert of $100.00 that goes to her e-mail; two messages were sent to her).
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest extends AppAtLoginTest {

	/**
	 * Account numbers as the alert links carry them; their last four digits are the ones the list
	 * headings show, *0011 and *0029.
	 */
	private static final String CHECKING = "4000100011";
	private static final String SAVINGS = "4000100029";

	@Test
	public void seededAlertShowsOffAndTurningAlertsOnWithANewThresholdIsKept() throws Exception {
		Activity alerts = openAlerts(user.accounts("alice", "Sunrise2024"));
		ListView list = AppUtils.listView(alerts.findViewById(R.id.notifications_settings_list));
		// Each account's alerts under its name.
		assertEquals(List.of("Checking *0011", "Low balance", "Large withdrawal", "Large deposit", "Savings *0029"),
				AppHost.texts(list).subList(0, 5));
		// The seeded low-balance alert exists, but it is listed as off, both in its link and on
		// its switch.
		int lowBalance = position(list, CHECKING, NotificationType.LOWBAL);
		assertFalse(((SubscriptionLink) list.getAdapter().getItem(lowBalance)).enabled);
		assertFalse(row(list, lowBalance).<Switch>findViewById(R.id.channel_switch).isChecked());
		assertTrue(position(list, CHECKING, NotificationType.LRGWDRWL) >= 0);

		// row() builds a fresh view from the adapter on every call, so this switch is not the one
		// on screen; the change counts through the adapter, and the next row() call shows the
		// state the adapter now holds.
		row(list, lowBalance).<Switch>findViewById(R.id.channel_switch).setChecked(true);
		View condition = row(list, lowBalance).findViewById(R.id.condition_target);
		assertEquals("$100.00", ((TextView) condition).getText().toString());
		// Tapping the amount opens the editor on the screen; Done with 50.00 sets the new
		// threshold.
		condition.performClick();
		host.run(() -> true, 0);
		EditText editor = alerts.findViewById(R.id.condition_editor);
		editor.setText("50.00");
		editor.onEditorAction(EditorInfo.IME_ACTION_DONE);
		// An alert the configuration offers for the savings account, not yet saved: turning it on creates it.
		int highBalance = position(list, SAVINGS, NotificationType.HIGHBAL);
		assertNull(((SubscriptionLink) list.getAdapter().getItem(highBalance)).id);
		row(list, highBalance).<Switch>findViewById(R.id.channel_switch).setChecked(true);
		// The changes go out in one batch a moment later.
		host.run(() -> false, 3000);
		host.settle();

		// Kept by the server: the next session shows them.
		user.logOut(alerts);
		Activity again = openAlerts(user.accounts("alice", "Sunrise2024"));
		ListView shown = AppUtils.listView(again.findViewById(R.id.notifications_settings_list));
		View row = row(shown, position(shown, CHECKING, NotificationType.LOWBAL));
		assertTrue(row.<Switch>findViewById(R.id.channel_switch).isChecked());
		assertEquals("$50.00", row.<TextView>findViewById(R.id.condition_target).getText().toString());
		View created = row(shown, position(shown, SAVINGS, NotificationType.HIGHBAL));
		assertTrue(created.<Switch>findViewById(R.id.channel_switch).isChecked());
		// The created high-balance alert shows $500.00, although no amount was entered for it.
		assertEquals("$500.00", created.<TextView>findViewById(R.id.condition_target).getText().toString());
	}

	@Test
	public void pushMessagePostsANotificationWhoseTapOpensLoginWhenLoggedOut() throws Exception {
		// The message text returned by send also serves as the push payload built below.
		String payload = send("alice", "Your Checking balance is below $100.00.");

		// com.google.android.c2dm.intent.RECEIVE is the Google Cloud Messaging receive action;
		// setting the package limits the broadcast to this app.
		Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("payload", payload)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Waits for the notification with id 9999, the id the app posts this message under.
		host.run(() -> shadowOf(notifications).getNotification(9999) != null, 10000);

		Notification notification = shadowOf(notifications).getNotification(9999);
		assertNotNull(notification);
		assertEquals("1 new alert", shadowOf(notification).getContentTitle().toString());
		assertEquals(payload, shadowOf(notification).getContentText().toString());
		// Firing the notification's intent opens the landing screen, which goes on to login
		// because nobody is logged in.
		notification.contentIntent.send();
		assertTrue(host.next(5000) instanceof PushNotificationLandingActivity);
		assertTrue(host.next(5000) instanceof LoginActivity);
	}

	@Test
	public void messageCenterListsTheMessagesSentToTheCustomer() throws Exception {
		// Sent before login, so the Message Center has three messages to show: this one and the
		// two seeded ones.
		send("alice", "A transfer of $200.00 to Savings is complete.");
		Activity accounts = user.accounts("alice", "Sunrise2024");

		Activity messages = user.openFromDrawer(accounts, "Message Center");

		assertTrue(messages instanceof MessagesActivity);
		// Waits for the oldest seeded message, then checks that all three are shown.
		host.run(() -> AppHost.texts(messages.getWindow().getDecorView()).contains("Your Checking balance is below $100.00."), 10000);
		List<String> shown = AppHost.texts(messages.getWindow().getDecorView());
		assertTrue(shown.toString(), shown.containsAll(List.of("A transfer of $200.00 to Savings is complete.",
				"A deposit of $1,850.00 posted to Checking.", "Your Checking balance is below $100.00.")));
		// The deposit message is listed above the low-balance message.
		assertTrue(shown.indexOf("A deposit of $1,850.00 posted to Checking.") < shown.indexOf("Your Checking balance is below $100.00."));
	}

	@Test
	public void alertsServerDownShowsTheNetworkError() throws Exception {
		Activity settings = user.openFromDrawer(user.accounts("alice", "Sunrise2024"), "Settings");
		// Stopped once Settings is open, so only the alert list's own request meets the stopped
		// server.
		server.stop();

		settings.findViewById(R.id.push_notification_setup_btn).performClick();
		Activity alerts = host.next(20000);
		// Waits until the latest dialog is an AlertDialog carrying the app's network-error text.
		host.run(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& texts(ShadowDialog.getLatestDialog()).contains(alerts.getString(R.string.AlertMessage_NetworkErrorInternet)), 20000);

		assertTrue(texts(ShadowDialog.getLatestDialog()).toString(),
				texts(ShadowDialog.getLatestDialog()).contains(alerts.getString(R.string.AlertMessage_NetworkErrorInternet)));
		// A new server on the same port goes back into the shared field, so the field again refers
		// to a running server.
		server = new BankServer().start(BankServer.DEFAULT_PORT);
	}

	@Test
	public void playServicesMissingLeadsToSettingsWithTheirErrorDialog() throws Exception {
		// Play services report SERVICE_MISSING, whose code is 1, the number the expected error
		// text shows.
		host.playServices(ConnectionResult.SERVICE_MISSING);
		Activity settings = user.openFromDrawer(user.accounts("alice", "Sunrise2024"), "Settings");

		settings.findViewById(R.id.push_notification_setup_btn).performClick();
		// The alert screen opens, finds Play services missing and returns to Settings, where the
		// error dialog shows.
		assertTrue(host.next(20000) instanceof PushNotificationActivity);
		assertTrue(host.next(20000) instanceof SettingsActivity);
		host.run(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
		assertTrue(texts(ShadowDialog.getLatestDialog()).toString(),
				texts(ShadowDialog.getLatestDialog()).contains("Google Play services error 1"));
	}

	/** Settings, then "Set Up Alerts": the alerts of the customer's accounts, once listed. */
	private Activity openAlerts(Activity accounts) throws InterruptedException {
		Activity settings = user.openFromDrawer(accounts, "Settings");
		settings.findViewById(R.id.push_notification_setup_btn).performClick();
		Activity alerts = host.next(20000);
		assertTrue(alerts instanceof PushNotificationActivity);
		// The list is ready once its adapter is set, because the alert data arrives after the
		// screen opens.
		host.run(() -> AppUtils.listView(alerts.findViewById(R.id.notifications_settings_list)).getAdapter() != null, 20000);
		return alerts;
	}

	/**
	 * Scans the adapter for the link with that account and alert type, reading every item as a
	 * SubscriptionLink; -1 means none matched.
	 */
	private static int position(ListView list, String accountId, NotificationType type) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			SubscriptionLink link = (SubscriptionLink) adapter.getItem(i);
			if (link.accountId.equals(accountId) && link.eventType == type) {
				return i;
			}
		}
		return -1;
	}

	/** The list's row at the position, as the list shows it. */
	private static View row(ListView list, int position) {
		// A null convertView makes the adapter inflate and bind a new view each time.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * The texts of everything in the dialog's window.
	 */
	private static List<String> texts(Dialog dialog) {
		return AppHost.texts(dialog.getWindow().getDecorView());
	}

	/** Asks the alerts service to send a push message to the customer; answers the message (the push payload). */
	private String send(String user, String text) throws Exception {
		// POSTs to the bank server's send endpoint for the given user.
		HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/ns/fis/DI1140/users/" + user + "/messages/send")
				.openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		try (OutputStream out = connection.getOutputStream()) {
			// The body is a one-element XML message that holds the text as its value.
			out.write(("<message><value>" + text + "</value></message>").getBytes(StandardCharsets.UTF_8));
		}
		// Any status other than HTTP 200 fails the test; the response body is never read, only
		// closed.
		assertEquals(200, connection.getResponseCode());
		connection.getInputStream().close();
		return text;
	}
}
