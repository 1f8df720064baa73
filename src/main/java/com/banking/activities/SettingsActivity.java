/*
 * Shows the settings screen, using the logged-in layout or the plain one, and on resume shows a
 * Google Play Services error dialog when the launching intent carries GOOGLE_PLAY_ERROR_CODE_KEY.
 * The intentHandled flag stops the dialog from coming back: it is set when request 1001 returns,
 * and it is saved and restored with the instance state, so a rotation does not show the dialog
 * again.
 */
package com.banking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.banking.controller.IFSActivityController;
import com.banking.session2.AppState;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.ifs.banking.fiid1140.R;

public class SettingsActivity extends IFSActivityController {
    /**
     * True once request 1001 has returned; onResume reads it.
     */
    boolean intentHandled;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		actionBarWrapper.setTitleResId(R.string.settings_screen_title);

        // The layout is chosen once at creation, so logging in or out while this activity is alive
        // does not swap it.
        initLayout(
            AppState.getInstance().loggedIn ? R.layout.settings_activity_login : R.layout.settings_activity,
            new int[]{R.id.fragment_settings}
        );

        intentHandled = false;
        if(savedInstanceState != null) {
            // A missing key reads as false, which behaves like a first start.
            intentHandled = savedInstanceState.getBoolean("LOCAL_INTENT_HANDLED_KEY");
        }
	}

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            // 1001 is the request code given to getErrorDialog in onResume; other codes go to the
            // base class.
            case 1001:
                intentHandled = true;
                break;

            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("LOCAL_INTENT_HANDLED_KEY", intentHandled);
    }
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		NavigationMenu.getInstance();
		return NavigationMenu.settingsItem;
	}
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
    	super.onCreateOptionsMenu(menu);
		MenuInflater menuInflater = getMenuInflater();
    	// Inflates whatever menu resource actionBarWrapper.idFirst holds. When logged out the
    	// header is INVISIBLE, so it is hidden but still takes up its layout space.
    	menuInflater.inflate(actionBarWrapper.idFirst, menu);
    	if(!AppState.getInstance().loggedIn){
    		setHeaderVisibility(View.INVISIBLE);
    	}else{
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

        final Intent startIntent = getIntent();

        // If the start intent carries a Google Play Services error code that has not been
        // handled yet, show the matching error dialog now.
        if(null != startIntent
                && !intentHandled
                && startIntent.hasExtra("GOOGLE_PLAY_ERROR_CODE_KEY")) {
            // -1 is the fallback when the extra cannot be read as an int, and no dialog is shown
            // then.
            final int errorCode = startIntent.getIntExtra("GOOGLE_PLAY_ERROR_CODE_KEY", -1);

            if(-1 != errorCode) {
                // The dialog starts any fix with request code 1001, and that result sets
                // intentHandled; a cancel goes to SettingsCancelListener.
                GooglePlayServicesUtil.getErrorDialog(
                        errorCode,
                        this,
                        1001,
                        new SettingsCancelListener(
                                this,
                                this)).show();
            }
        }
    }
}
