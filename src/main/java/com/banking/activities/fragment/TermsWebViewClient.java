/*
 * Drives the loading indicator and error handling for the terms web view. Every load stays inside
 * the WebView. A page start requests host action 102, and a normal finish removes dialog 102
 * again. A page whose title contains "404", or a load error, shows the fragment's pending error
 * dialog instead. An SSL error shows the certificate dialog that leads back to login.
 */
package com.banking.activities.fragment;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.utils.AlertDialogs;
import com.banking.utils.AppUtils;

final class TermsWebViewClient extends WebViewClient {

    @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            AppUtils.checkLoggingEnabled();
            // Returning false lets the WebView load the URL itself.
            return false;
        }

        @Override
        public void onPageStarted(final WebView view, String url, Bitmap favicon) {
            new StringBuilder("onPageStarted ").append(url).append("    view.getTitle():").append(view.getTitle());
            AppUtils.checkLoggingEnabled();
            fragment.requestHostAction(102);
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            new StringBuilder("onPageFinished ").append(url).append("    view.getTitle():").append(view.getTitle());
            AppUtils.checkLoggingEnabled();
            // A title containing "404" is treated as a failed page, and dialog 102 is not removed
            // on this path; getTitle is checked for null first.
            if (view.getTitle() != null && view.getTitle().contains("404")) {
                AppUtils.checkLoggingEnabled();              
                fragment.showPendingError().show();
            } else {
                fragment.removeHostDialog(102);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                String description, String failingUrl) {
            new StringBuilder("onReceivedError => ").append(description).append(errorCode).append(failingUrl);
            AppUtils.checkLoggingEnabled();
            fragment.showPendingError().show();            
        }

        @Override
        public void onReceivedSslError(WebView view,
                SslErrorHandler handler, SslError error) {
            AppUtils.checkLoggingEnabled();
            TermsSslDialogListener goToLogin = new TermsSslDialogListener(this);
            AlertDialogs.showCertErrorDialog(fragment.getActivity(), goToLogin);
        }

    /**
     * Kept private; the package-visible constructor below takes a byte it does not use and
     * delegates here.
     */
    private TermsWebViewClient(TermsConditionsFragment termsconditionsactivity) {
        super();
        fragment = termsconditionsactivity;
    }

    final TermsConditionsFragment fragment;

    /* synthetic */ TermsWebViewClient(TermsConditionsFragment termsconditionsactivity,
            byte byte0) {
        this(termsconditionsactivity);
    }
}
