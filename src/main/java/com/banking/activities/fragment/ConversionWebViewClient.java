package com.banking.activities.fragment;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.activities.LoginActivity;
import com.banking.utils.AppUtils;

import java.net.URLDecoder;

/**
 * Web view client of the adaptive conversion page: the page hands the converted credentials back
 * through the app link intuitapp://showMFA/&lt;user&gt;/&lt;url encoded password&gt;, which signs in
 * with them; intuitapp://showLogin goes back to the login screen.
 */
final class ConversionWebViewClient extends WebViewClient {

    /**
     * The containing fragment.
     */
    final AdaptiveConversionFragment fragment;

    private ConversionWebViewClient(AdaptiveConversionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte parameter is never read; it only gives this package-visible constructor a signature
     * distinct from the private one.
     */
    ConversionWebViewClient(AdaptiveConversionFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppUtils.checkLoggingEnabled();
        if (!url.startsWith("intuitapp://")) {
            return false;
        }
        // Drops the 12-character app-link prefix, leaving "command" or "command/data".
        String command = url.substring(12);
        String data = "";
        if (command.contains("/")) {
            data = command.substring(command.indexOf('/') + 1);
            command = command.substring(0, command.indexOf('/'));
        }
        if (command.equals("showMFA")) {
            String[] dataVariables = (data + "/").split("/", -1);
            AdaptiveConversionFragment.submitCredentials(fragment, dataVariables[0], URLDecoder.decode(dataVariables[1]));
        } else if (command.equals("showLogin")) {
            fragment.startActivity(new Intent(fragment.context, LoginActivity.class));
            fragment.finishHost();
        }
        // every app link is handled here, known or not
        return true;
    }
}
