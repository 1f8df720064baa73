/*
 * Logs in before each test with the helpers inherited from AppAtLoginTest, then checks two things:
 * picking the drawer's Settings entry starts SettingsActivity, and the session timer task, run
 * with the idle time past the limit, brings up the login screen with the inactivity alert.
 */
package com.banking.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.banking.activities.AppAtLoginTest;
import com.banking.activities.LoginActivity;
import com.banking.activities.SettingsActivity;
import com.ifs.banking.fiid1140.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * What a logged-in screen offers around its content: the navigation drawer and the idle timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionNavigationTest extends AppAtLoginTest {

	private Activity accounts;

	@Before
	public void logIn() throws Exception {
		// Keeps the accounts activity, whose drawer the first test uses.
		accounts = user.accounts("alice", "Sunrise2024");
	}

	@Test
	public void drawerItemOpensItsScreen() throws Exception {
		List<DisplayItem> items = NavigationMenu.getInstance().getItems();
		int settings = 0;
		// Settings' position is found by key; with no such key the index runs past the end and get
		// throws.
		while (!"Settings".equals(items.get(settings).key)) {
			settings++;
		}

		// The position is passed as the id too, and the clicked view is null.
		AppUtils.listView(accounts.findViewById(R.id.navlist)).performItemClick(null, settings, settings);

		assertTrue(host.next(20000) instanceof SettingsActivity);
	}

	@Test
	public void idleTimeOverTheLimitLogsOutToTheLoginScreen() throws Exception {
		SessionManager session = SessionManager.getInstance();
		// One millisecond over the limit is enough to time out.
		session.idleTime = session.timeoutMillis + 1;

		// Runs the timer task directly instead of waiting for it to be scheduled.
		new SessionTimerTask(session).run();

		Activity login = host.next(20000);
		assertTrue(login instanceof LoginActivity);
		// The wait's result is not asserted; the next line reads the dialog's message.
		host.run(() -> ShadowDialog.getLatestDialog() != null, 5000);
		assertEquals(login.getString(R.string.AlertMessage_InActivity),
				((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
	}
}
