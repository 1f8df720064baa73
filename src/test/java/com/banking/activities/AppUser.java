package com.banking.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import com.banking.AppHost;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What a user does on the way to a feature: logs in and out, opens a drawer entry. */
final class AppUser {

	private final AppHost host;

	AppUser(AppHost host) {
		this.host = host;
	}

	/** Logs in on the login screen; the accounts screen once it lists the accounts (the session is set up then). */
	Activity logIn(Activity login, String user, String password) throws InterruptedException {
		((EditText) login.findViewById(R.id.Edt_UserId)).setText(user);
		((EditText) login.findViewById(R.id.Edt_Password)).setText(password);
		login.findViewById(R.id.Btn_Login).performClick();
		Activity accounts = host.next(20000);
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

	/** Opens the drawer's entry, once the drawer offers it. */
	Activity openFromDrawer(Activity screen, String entry) throws InterruptedException {
		ListView drawer = screen.findViewById(R.id.navlist);
		host.run(() -> drawerEntries(screen).contains(entry), 10000);
		int index = drawerEntries(screen).indexOf(entry);
		drawer.performItemClick(null, index, index);
		return host.next(20000);
	}

	static List<String> drawerEntries(Activity screen) {
		ListView drawer = screen.findViewById(R.id.navlist);
		List<String> entries = new ArrayList<>();
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			entries.add(((DisplayItem) drawer.getAdapter().getItem(i)).key);
		}
		return entries;
	}
}
