/*
 * Shows the header of the out-of-band verification polling screen: a line telling the user that a
 * text message or a call is going to a masked phone number. On first creation the phone number,
 * country code and SMS-or-voice choice come from the host intent. After recreation they come from
 * the saved bundle under the same three keys, and updateHeaderText turns them into the header
 * text. While resumed, the fragment is registered on the client's event bus. An invalid-response
 * event then switches an SMS header to a wrong-code warning, and a restart-polling event puts the
 * normal text back.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.controller.BankingFragmentWithHeader;
import com.banking.events.InvalidResponseEvent;
import com.banking.events.RestartPollingEvent;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class P2POOBPollingHeaderFragment extends BankingFragmentWithHeader {
    private String phoneNumber;
    private String countryCode;
    /**
     * True for text-message delivery and false for voice; both event handlers read it to pick the
     * header wording.
     */
    public boolean isSms;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.p2p_oob_polling_header_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            final Intent intent = getHostIntent();
            phoneNumber = intent.getStringExtra("oob_phone_number_key");
            countryCode = intent.getStringExtra("oob_country_code_key");
            final String protocol = intent.getStringExtra("oob_protocol_key");
            // Any protocol other than exactly "SMS", including a missing extra, selects the
            // voice-call wording.
            if("SMS".equals(protocol)) {
                isSms = true;
            } else {
                isSms = false;
            }
        } else {
            phoneNumber = savedInstanceState.getString("oob_phone_number_key");
            countryCode = savedInstanceState.getString("oob_country_code_key");
            // A bundle without this key restores as SMS.
            isSms = savedInstanceState.getBoolean("oob_protocol_key", true);

        }

        updateHeaderText();
    }

    @Override
    public void onResume() {
        // Registered only between onResume and onPause, so bus events posted while paused don't
        // reach the header views.
        AppUtils.getClient().register(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        AppUtils.getClient().unregister(this);
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("oob_phone_number_key", phoneNumber);
        outState.putString("oob_country_code_key", countryCode);
        outState.putBoolean("oob_protocol_key", isSms);
    }

    @com.squareup.otto.Subscribe
    public void onInvalidResponse(InvalidResponseEvent response) {
        final TextView txt_header_text = (TextView) findViewSafe(R.id.txt_header_text);
        // For voice delivery an invalid response leaves the header unchanged.
        if(isSms) {
            txt_header_text.setText(AppUtils.getStringResource(R.string.p2p_oob_alert_title_wrong_code));
            final ImageView img_attention = (ImageView) findViewSafe(R.id.img_attention);
            img_attention.setVisibility(View.VISIBLE);
        }
    }

    @com.squareup.otto.Subscribe
    public void onRestartPolling(RestartPollingEvent event) {
        updateHeaderText();
    }

    private void updateHeaderText() {
        final TextView txt_header_text = (TextView) findViewSafe(R.id.txt_header_text);
        final ImageView img_attention = (ImageView) findViewSafe(R.id.img_attention);
        // Hides the warning icon that onInvalidResponse may have shown, so a restart returns the
        // header to its normal state.
        img_attention.setVisibility(View.GONE);
        String fullPhoneNumber = phoneNumber;
        // With country code "44" and number "1234" the string passed on is "+44 1234"; with no
        // country code the bare number is used.
        if(!TextUtils.isEmpty(countryCode)) {
            fullPhoneNumber = "+" + countryCode + " " + phoneNumber;
        }

        final String maskedPhoneNumber = AppUtils.formatPhoneNumber(fullPhoneNumber);
        if(isSms) {
            txt_header_text.setText(AppUtils.getFormattedString(R.string.p2p_oob_text_you_at, new Object[] {maskedPhoneNumber}));
        } else {
            txt_header_text.setText(AppUtils.getFormattedString(R.string.p2p_oob_calling_you_at, new Object[] {maskedPhoneNumber}));
        }
    }

    @Override
    protected final Dialog createDialog(int inDialog) {
        return null;
    }

    @Override
    protected final boolean onBackKeyPressed() {
        return false;
    }
}
