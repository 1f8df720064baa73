/*
 * Opens the app's store listing when the rate button is tapped, then records the rating in
 * AppRater and dismisses the dialog.
 */
package com.banking.components;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import com.banking.utils.AppUtils;

final class RateClickListener implements View.OnClickListener {

	final AppRater rater;

	RateClickListener(AppRater appRater) {
		rater = appRater;
	}
	
	/**
	 * Go to Google Play or Amazon App Store depending on
	 * the value of the installer package store.
	 */
    @Override  
    public final void onClick(final View a_view) {

       String aUriString = null;

       final PackageManager aPackageManager = rater.appContext.getPackageManager();
       String anInstallerPackageName = aPackageManager.getInstallerPackageName(rater.appContext.getPackageName());

       // getInstallerPackageName returns null when no installer is recorded, and such installs
       // fall through to the market link.
       if ((anInstallerPackageName != null) && (anInstallerPackageName.contains("amazon"))) {
           aUriString = String.format("http://www.amazon.com/gp/mas/dl/android?p=%s", rater.appContext.getPackageName());
       }
       else {
           aUriString = String.format("market://details?id=%s", rater.appContext.getPackageName());

           if (rater.debugOnEmulator) {
               aUriString = String.format("http://market.android.com/details?id=%s", rater.appContext.getPackageName());
           }
       }
       AppUtils.checkLoggingEnabled();
       final Uri aUri = Uri.parse(aUriString);
       final Intent aParser = new Intent(Intent.ACTION_VIEW).setData(aUri);
       // The activity is started from the application context rather than an activity, so it needs
       // FLAG_ACTIVITY_NEW_TASK.
       aParser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
       try {
           rater.appContext.startActivity(aParser);
       } catch (final ActivityNotFoundException e) {
           // When no app can handle the link, the dialog closes with ratedCurrentVersion still
           // false and nothing saved, so the prompt can come back.
           rater.dialog.dismiss();
           return;
       }
       // The flag is set before savePreferences, so SavePrefsTask writes true.
       rater.ratedCurrentVersion = true;
       rater.savePreferences();
       rater.dialog.dismiss();

    }
}
