/*
 * Asks the host activity to cancel the payment that the detail fragment is showing.
 */
package com.banking.activities.fragment;

import android.os.Bundle;
import android.view.View;

final class CancelPaymentClickListener implements android.view.View.OnClickListener {
    final P2PPaymentDetailFragment fragment;

    CancelPaymentClickListener(P2PPaymentDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        Bundle args = new Bundle();
        // The payment is read when the button is tapped. Request id 1041 is the id the fragment's
        // onResultWithExtras and onResultWithCode handle as a cancel reply.
        args.putString("p2p_key_contact_id", fragment.payment.getId());
        fragment.activity.makeRequest(1041, args);
    }
}
