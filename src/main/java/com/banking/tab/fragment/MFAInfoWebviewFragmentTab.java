/*
 * Hosts a web view that loads the page named by the host intent's "Privacy url" extra. The layout
 * is inflated in onCreateView, and the web view is looked up and loaded in onActivityCreated, once
 * the view exists.
 */
package com.banking.tab.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.banking.activities.fragment.BaseActivityFragment;
import com.ifs.banking.fiid1140.R;

/**
 * Shows the page of the "Privacy url" extra (see PrivacyLinkAction); its links stay in this view.
 */
public class MFAInfoWebviewFragmentTab extends BaseActivityFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against
        // container.
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.mfa_info_webview_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        WebView webView = (WebView) findViewSafe(R.id.sso_browser);
        // Set before loadUrl so the client is already in place for the first load.
        webView.setWebViewClient(new MFAInfoWebViewClient(this, (byte) 0));
        String url = getHostIntent().getStringExtra("Privacy url");
        // TextUtils.isEmpty covers null too, so a missing or empty extra loads nothing and the
        // view stays blank.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
