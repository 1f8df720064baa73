package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.activities.ContactUsActivity;
import com.banking.activities.LocationActivity;
import com.banking.activities.LoginActivity;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;

import java.net.URLDecoder;

/**
 * Web view client for responding to custom app link requests (contact us, show mfa, etc).
 */
final class RegistrationWebViewClient extends WebViewClient {

    /**
     * The containing fragment.
     */
    final RegistrationFragment fragment;


    /**
     * The handler being used to scheduled on page load for 60 plus seconds.
     */
    private Handler timeoutHandler = new Handler();


    /**
     * Check to see if the page is currently loading or done.
     */
    boolean pageLoading = false;


    /**
     * Constructor.
     *
     * @param fragment The containing fragment.
     */
    private RegistrationWebViewClient(RegistrationFragment fragment) {

        this.fragment = fragment;
    }

    /**
     * The byte parameter is never read; it only gives this package-visible constructor a signature
     * distinct from the private one.
     */
    RegistrationWebViewClient(RegistrationFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        AppUtils.checkLoggingEnabled();
        boolean overriding = false;

        //Make sure it's an app link page we want to override.
        if (url.startsWith("intuitapp://")) {
            // Drops the 12-character app-link prefix, leaving "command" or "command/data".
            url = url.substring(12);

            String command = url;

            //if the action contains a '/' for the data, pull those values off.
            if (url.contains("/")) {
                // Splits at the first "/": "showMFA/a/b" gives command "showMFA" and data "a/b".
                int seperator = url.indexOf("/");
                command = url.substring(0, seperator);
                url = url.substring(seperator + 1);
            }

            if (command.equals("showMFA")) {
                // The data holds two "/"-separated values, and only the second is URL-decoded
                // before use.
                String[] dataVariables = (url + "/").split("/", -1);
                dataVariables[1] = URLDecoder.decode(dataVariables[1]);
                fragment.showMFA(dataVariables[0], dataVariables[1]);
            } else if (command.equals("showContact")) {
                Intent iContact = new Intent(fragment.context, ContactUsActivity.class);
                fragment.startActivity(iContact);
                fragment.finishHost();
            } else if (command.equals("showLogin")) {
                Intent iLogin = new Intent(fragment.context, LoginActivity.class);
                fragment.startActivity(iLogin);
                fragment.finishHost();
            } else if (command.equals("showCall")) {
                //nothing to do for this command
            } else if (command.equals("showATM")) {
                Intent iLocation = new Intent(fragment.context, LocationActivity.class);
                fragment.startActivity(iLocation);
                fragment.finishHost();
            }

            //every app link is handled here, known or not
            overriding = true;
        } else if (url.startsWith("tel:")) {

            // Dial links are consumed even on devices without telephony, so the web view never
            // loads them.
            if (DeviceUtils.hasTelephony()) {
                Intent iDial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                fragment.startActivity(iDial);
            }

            overriding = true;
        }
        // Any other URL returns false and loads in the web view.
        return overriding;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // App links never show the loading dialog or start the timeout.
        if (!url.startsWith("intuitapp://")) {
            fragment.requestHostAction(102);
            pageLoading = true;
            // Runs after 60000 ms, or 60 seconds. Each page start removes any pending runnable and
            // posts a new one, which checks pageLoading when it runs.
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler.postDelayed(new RegistrationStopLoadingRunnable(this), 60000);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        //Dismiss the loading dialog if the loading has finished.
        //make sure an app link page is not what we are at.
        if (!url.startsWith("intuitapp://")) {
            // Clearing the flag turns any pending timeout runnable into a no-op.
            pageLoading = false;
            fragment.removeHostDialog(102);
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        AppUtils.checkLoggingEnabled();
        // Only failures of app-link URLs are shown; other load errors produce no message here.
        if (failingUrl.startsWith("intuitapp://")) {

            fragment.showError(description);
        }
    }
}
