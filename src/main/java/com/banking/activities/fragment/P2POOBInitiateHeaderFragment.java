/*
 * Shows a fixed header for a payment started from an out-of-band request: contact name, contact
 * token formatted by its type, and amount. On first creation the four values come from the host
 * intent extras; after recreation they come from saved state, written under the same keys as the
 * extras.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.controller.BankingFragmentWithHeader;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PMoney;
import com.banking.p2p.ContactConverter;
import com.banking.utils.CurrencyFormatter;
import com.ifs.banking.fiid1140.R;

public class P2POOBInitiateHeaderFragment extends BankingFragmentWithHeader {

    /**
     * The four fields hold the header data from whichever source onActivityCreated read, so
     * onSaveInstanceState can write it back out.
     */
    private String contactName;

    private String contactToken;

    private P2PContactTokenTypeEnum contactType;

    private P2PMoney amount;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflate the header view
        contentView = inflater.inflate(R.layout.p2p_oob_header_layout, null);

        return contentView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null bundle means first creation, so the intent is read; otherwise the values saved
        // earlier replace it.
        if (null == savedInstanceState) {
            final Intent requestData = getHostIntent();

            // store all the data
            contactName = requestData.getStringExtra("p2p_contact_name_key");
            contactToken = requestData.getStringExtra("p2p_contact_token_key");
            contactType = P2PContactTokenTypeEnum.fromValue(requestData
                    .getStringExtra("p2p_contact_type_key"));
            amount = (P2PMoney) requestData.getSerializableExtra("p2p_amount_entry_key");
        } else {
            // retrieve all the data
            contactName = savedInstanceState.getString("p2p_contact_name_key");
            contactToken = savedInstanceState.getString("p2p_contact_token_key");
            contactType = P2PContactTokenTypeEnum.fromValue(savedInstanceState
                    .getString("p2p_contact_type_key"));
            amount = (P2PMoney) savedInstanceState.getSerializable("p2p_amount_entry_key");
        }

        updateHeaderDisplay(contactName, contactToken, contactType, amount);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("p2p_contact_name_key", contactName);
        outState.putString("p2p_contact_token_key", contactToken);
        // The contact type must be non-null here, since its value is read for saving.
        outState.putString("p2p_contact_type_key", contactType.value());
        outState.putSerializable("p2p_amount_entry_key", amount);
    }

    /**
     * Each view is updated only if findViewSafe finds it; the amount must be non-null, as its
     * value is formatted as currency text.
     */
    private void updateHeaderDisplay(final String contactName, final String contactToken,
            final P2PContactTokenTypeEnum tokenType, final P2PMoney amount) {

        final TextView contactNameTextView = (TextView) findViewSafe(R.id.txt_header_contact_name);

        if (null != contactNameTextView) {
            contactNameTextView.setText(contactName);
        }

        final TextView contactTokenTextView = (TextView) findViewSafe(R.id.txt_header_contact_token);
        if (null != contactTokenTextView) {
            contactTokenTextView.setText(ContactConverter.formatContactInfo(contactToken, tokenType));
        }

        final TextView paymentAmountTextView = (TextView) findViewSafe(R.id.txt_header_payment);
        if (null != paymentAmountTextView) {
            paymentAmountTextView.setText(CurrencyFormatter.formatCurrency(amount.getAmount().toString()));
        }

    }

    @Override
    public final boolean onBackKeyPressed() {
        // Returns false, leaving back-key handling to the host.
        return false;
    }

    @Override
    protected final Dialog createDialog(final int dialog_id) {
        return null;
    }
}
