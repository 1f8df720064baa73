/*
 * On click, builds a request header map for a single sign-on page and starts SSOBrowserActivity
 * with the URL, headers and title as extras. The headers carry the username, the fiid resource, a
 * new request id, and an HMAC-SHA1 OAuth signature made from consumer credentials read from
 * SecureLoginManager. A missing username, a signing exception or an empty URL each show the
 * back-end error dialog instead of launching.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.banking.activities.SSOBrowserActivity;
import com.banking.oauth.OAuthSigner;
import com.banking.oauth.SignatureMethod;
import com.banking.session2.AppState;
import com.banking.utils.AlertDialogs;
import com.banking.utils.AppUtils;
import com.banking.utils.SecureLoginManager;
import com.di.mobilesdk.error.SdkException;
import com.ifs.banking.fiid1140.R;

import java.util.HashMap;
import java.util.Map;

final class ContactUsSsoClickListener implements View.OnClickListener {
    final ContactUsFragment fragment;
    /**
     * Both are fixed per listener, so every click opens the same page with the same title.
     */
    final String url, title;


    ContactUsSsoClickListener(ContactUsFragment controller, String url, String title) {
        this.fragment = controller;
        this.url = url;
        this.title = title;

    }

    @Override
    public final void onClick(View v) {

        Intent intent;
        // Declared as a Map but built as a HashMap, which the cast below depends on so that
        // putExtra takes it as a Serializable.
        Map<String, String> requestHeader = new HashMap<String, String>();
        requestHeader.put("Connection", "Keep-Alive");
        // The username goes into both the guid header and the signed URL, so nothing is built
        // without it.
        if (AppState.getInstance().username != null) {
            requestHeader.put("guid", AppState.getInstance().username);
            requestHeader.put("diid", AppUtils.getStringResource(R.string.fiid));
            requestHeader.put("intuit_offeringid", AppUtils.getStringResource(R.string.intuit_offeringid_val));
            // generateUuid is called on each click, so every launch gets its own intuit_tid value.
            requestHeader.put("intuit_tid", AppUtils.generateUuid());
            requestHeader.put("Content-Type", "text/plain");

            String oauthHeader = null;

            try {
                // The signed string is the sso_signature_url resource formatted with the fiid and
                // the username. The FI code and the device id from AppState are passed alongside
                // it.
                oauthHeader = OAuthSigner.sign(
                        SignatureMethod.HMAC_SHA_1,
                        SecureLoginManager.getInstance().getUserValue(
                                "ConsumerKey"),
                        SecureLoginManager.getInstance().getUserValue(
                                "ConsumerSecret"),
                        AppState.getInstance().fiCode,
                        AppState.getInstance().deviceId,
                        AppUtils.getFormattedString(R.string.sso_signature_url,
                                new Object[]{AppUtils.getStringResource(R.string.fiid),
                                AppState.getInstance().username}), 0);

            } catch (Exception e) {
                new StringBuilder(
                        "Error getting authorization string for SSO: ")
                        .append(e.getMessage());
                AppUtils.checkLoggingEnabled();
                // Any exception from reading the credentials or from signing ends the click here,
                // with an error dialog and no launch.
                AlertDialogs
                        .showErrorDialog(fragment.getActivity(),
                                R.string.AlertMessage_BackendServerError);
                return;
            }


            try {
                if (false) {
                    throw (SdkException) null;
                }
                // The signature becomes the Authorization header. The local IP address and the
                // user agent are added after it.
                requestHeader.put(
                        "Authorization",
                        oauthHeader);
                requestHeader.put("X-Forwarded-For", AppUtils.getLocalIpAddress());
                requestHeader.put("user-agent", AppUtils.getUserAgent());

                // TextUtils.isEmpty treats null and an empty URL alike, and both show the error
                // dialog even though the headers were already built.
                if (!TextUtils.isEmpty(url)) {
                    intent = new Intent(fragment.context,
                            SSOBrowserActivity.class);
                    intent.putExtra("key_launch_screen",
                            "more_screen");
                    intent.putExtra("KEY_SSO_REQUEST_URL", url);
                    // The cast succeeds because requestHeader was created as a HashMap.
                    intent.putExtra("KEY_SSO_REQUEST_HEADER",
                            (HashMap<String, String>) requestHeader);
                    intent.putExtra("KEY_SSO_WEBVIEW_TITLE", title);
                    fragment.startActivity(intent);
                } else {
                    AppUtils.checkLoggingEnabled();
                    AlertDialogs
                            .showErrorDialog(fragment.getActivity(),
                                    R.string.AlertMessage_BackendServerError);
                }
            } catch (SdkException e) {
                new StringBuilder("DI Expection on getUser Agent").append(
                        e.getMessage());
                AppUtils.checkLoggingEnabled();
            }

        } else {

            // This branch is reached when AppState holds no username.
            AppUtils.checkLoggingEnabled();
            AlertDialogs.showErrorDialog(fragment.getActivity(),
                    R.string.AlertMessage_BackendServerError);
        }
    }
}
