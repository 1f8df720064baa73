/*
 * Acts as a pass-through screen: it shows its layout and then finishes on every resume, first
 * starting LoginActivity from the application context when AppState reports no logged-in user.
 * AppUtils.checkLoggingEnabled is called in onCreate and again in both resume branches.
 */
package com.banking.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Landing activity for push notification redirections; opens the login screen when the user is not logged in.
 */
public class PushNotificationLandingActivity extends Activity {

    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_notification_landing_activity);
        AppUtils.checkLoggingEnabled();

    }

    @Override
    public void onResume() {
        super.onResume();

        if(!AppState.getInstance().loggedIn){
            AppUtils.checkLoggingEnabled();
            startActivity(new Intent(
                    getApplicationContext(),
                    LoginActivity.class));
            // Finishing here keeps this screen off the back stack in both branches.
            finish();
        } else {
            AppUtils.checkLoggingEnabled();
            finish();
        }
    }
}
