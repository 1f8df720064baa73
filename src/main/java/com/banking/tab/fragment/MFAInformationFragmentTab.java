/*
 * Shows the configured privacy policy label as one tappable link that carries a PrivacyLinkAction
 * for the configured URL. onCreateView inflates the layout, and onActivityCreated sets the span
 * and the movement method once the view exists.
 */
package com.banking.tab.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.activities.fragment.BaseActivityFragment;
import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.ifs.banking.fiid1140.R;

/**
 * Tablet MFA information screen: the institution's privacy policy link, opened in
 * MFAInfoWebviewActivity.
 */
public class MFAInformationFragmentTab extends BaseActivityFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.mfa_information_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FISpecificConfiguration.PrivacyPolicy privacyPolicy =
                FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPrivacyPolicy();
        TextView privacyText = (TextView) findViewSafe(R.id.txt_info);
        SpannableString link = new SpannableString(privacyPolicy.getLabel().getString());
        // The span runs from 0 to the label's length, so the whole label is the link.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted at either end.
        link.setSpan(new MFALinkSpan(this, new PrivacyLinkAction(this, privacyPolicy.getUrl())), 0, link.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(link);
        // Without LinkMovementMethod the TextView does not pass taps to the span.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
