/*
 * Starts a phone call to the number held in the fragment's P2PFIDataContainer when a call-us
 * button is tapped. Nothing happens when the container or the number is missing.
 */
package com.banking.activities.fragment;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.utils.AppUtils;

final class CallUsClickListener implements View.OnClickListener {
    final P2PErrorFragment fragment;

    CallUsClickListener(P2PErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // If no activity can handle the call intent, ActivityNotFoundException is thrown. It is
        // caught, so the tap fails quietly instead of crashing.
        try {
            AppUtils.checkLoggingEnabled();
            P2PFIDataContainer fiDataContainer = this.fragment.getFIDataContainer();
            if (fiDataContainer != null) {
                String phoneNumber = fiDataContainer.getPhoneNumber();
                // A null or empty number skips the call.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // ACTION_CALL places the call directly rather than opening the dialer where the
                    // app has the CALL_PHONE permission; without it the dialer opens.
                    this.fragment.startActivity(AppUtils.createCallIntent(phoneNumber));
                }
            }
        } catch (ActivityNotFoundException e) {
            new StringBuilder("Call failed").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
        }
    }
}
