package com.banking.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.banking.activities.LoginActivity;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

import java.util.Stack;

/**
 * This is the Session Controller with back stack support.
 */
public class BackStackFragment extends SessionFragment {
	/** Controller back stack active. */
	public static Stack<Intent> backStack;

	/** Enables or disables the back key. */
	public boolean allowBack = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		// The stack is static, so all back-stack screens share it. Whichever screen starts first
		// creates it.
		if (backStack == null)
			backStack = new Stack<>();
	}

	/**
	 * Called when a new intent is delivered; makes sure the back stack exists.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (backStack == null)
			backStack = new Stack<>();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set after the base onResume has run any pending action.
		PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_log);
	}

	/**
	 * Pushes the current intent into the back stack.
	 */
	public final void pushCurrentIntent() {
		if (backStack != null)
			backStack.push(this.getHostIntent());
	}

	/**
	 * Key event received.
	 *
	 * @return boolean true if consumed
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		return (keyCode == KeyEvent.KEYCODE_BACK) ? handleBackKey() : super.onKeyDown(keyCode, msg);
	}

	/**
	 * Handles the status of the back key.
	 */
	public boolean handleBackKey() {
		// With back disabled, the MFA keep-going error shows and the screen stays. Otherwise the
		// previous intent, if any, starts and this screen closes.
		if (!allowBack)
			showErrorById(R.string.mfa_alert_message_keep_going, R.string.mfa_alert_title_keep_going);
		else {
			if (!backStack.isEmpty())
				startActivity(backStack.pop());
			finishHost();
		}
		return true;
	}

	/**
	 * Returns the next intent to start, using either the back-stack or a
	 * login activity.
	 *
	 * @return the next intent to start
	 */
	@SuppressWarnings("boxing")
	public static Intent popOrCreateIntent(Context context) {
		Intent intent = null;

		// A null or empty stack falls back to login. setFlags replaces any existing flags, unlike
		// addFlags.
		if (backStack != null && !backStack.isEmpty())
			intent = backStack.pop();

		if (intent == null) {
			intent = new Intent(context, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		return intent;
	}

	@Override
	public final boolean handleIntent(Intent intent) {
		//push navigated intent
		pushCurrentIntent();
		return super.handleIntent(intent);
	}

	@Override
	public void resumeNavigation(){
		super.resumeNavigation();
		// Finishes after the login screen has been started or deferred.
		finishHost();
	}
}
