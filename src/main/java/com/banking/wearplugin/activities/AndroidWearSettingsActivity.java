/*
 * Hosts the wear settings fragment under a visible action bar and, when launched with a Google
 * Play services error code, shows Google Play's error dialog on resume. The intentHandled flag
 * records that this dialog was answered, either through onActivityResult with request 1001 or
 * through SettingsCancelListener on cancel. The flag is saved in the instance state and restored
 * in onCreate, so recreating the activity does not show the dialog again. On pause the activity
 * makes itself the session manager's timeout listener and restarts its idle timer.
 */
package com.banking.wearplugin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import com.banking.controller.IFSActivityController;
import com.banking.session2.AppState;
import com.banking.utils.DisplayItem;
import com.banking.utils.SessionManager;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ifs.banking.fiid1140.R;

public class AndroidWearSettingsActivity extends IFSActivityController {
	
	/**
	 * Package-visible so SettingsCancelListener can set it; once true, onResume skips the error
	 * dialog for the current intent.
	 */
	boolean intentHandled;
	private final SessionManager wearManager = SessionManager.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		actionBarWrapper.setTitleResId(R.string.android_wear_text);
		initLayout(R.layout.activity_android_wear_settings, new int[] {R.id.fragment_settings});
		intentHandled = false;
		
		// Only a recreated activity has a bundle; a fresh launch keeps the false set just above.
		if (savedInstanceState != null) {
			intentHandled = savedInstanceState.getBoolean("LOCAL_INTENT_HANDLED_KEY");
		}
		
		actionBarWrapper.setActionBarVisible(true);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// The idle time is reset before the timer restarts, with this activity registered to
		// receive the timeout.
		wearManager.timeoutListener = this;
		wearManager.resetIdleTime();
		wearManager.restartTimer();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001 is the request code given to getErrorDialog in onResume; any result for it, success
		// or not, marks the intent handled.
		switch (requestCode) {
			// Google Play error dialog
			case 1001:
				intentHandled = true;
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}
	
	
	// Lifecycle Methods
	// ----------------------------------------------------------------------------
	
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("LOCAL_INTENT_HANDLED_KEY", intentHandled);
	}
	
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		// This screen supplies no navigation adapter.
		return null;
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(actionBarWrapper.idFirst, menu);
		
		// The header is shown only for a logged-in session.
		if(!AppState.getInstance().loggedIn) {
            setHeaderVisibility(View.INVISIBLE);
        } else {
            setHeaderVisibility(View.VISIBLE);
        }
		
		return true;
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		Intent intent = getIntent();
		// Example: a first resume with extra value 2 shows the dialog; after its result or cancel,
		// later resumes skip it, and a missing or -1 code shows nothing.
		if (intent != null && !intentHandled) {			
			if (intent.hasExtra("GOOGLE_PLAY_ERROR_CODE_KEY")) {
				int errorCode = intent.getIntExtra("GOOGLE_PLAY_ERROR_CODE_KEY", -1);
				if (-1 != errorCode) {
					// The second argument is the activity whose flag the cancel listener sets.
					GooglePlayServicesUtil.getErrorDialog(errorCode, this, 1001,
						new SettingsCancelListener(this, this)).show();
				}
			}
		}
	}
}
