/*
 * Places a phone call to the number in the P2P financial-institution data container when the user
 * taps a call button on the payment detail screen. If there is no container or the number is
 * empty, the click does nothing.
 */
package com.banking.activities.fragment;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.view.View;

import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.utils.AppUtils;

final class CallClickListener implements android.view.View.OnClickListener {
    final P2PPaymentDetailFragment fragment;

    CallClickListener(P2PPaymentDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        try
        {
            AppUtils.checkLoggingEnabled();
            
            // The container is read on each click, so the number dialled is what the container
            // holds at tap time, not when the listener was made.
            P2PFIDataContainer p2pFIDataContainer = P2PPaymentDetailFragment.getFIDataContainer();
            
            if (p2pFIDataContainer != null)
            {
                String number = p2pFIDataContainer.getPhoneNumber();
                
                if (!TextUtils.isEmpty(number))
                {
                    // ACTION_CALL dials directly with the CALL_PHONE permission, else the dialer
                    // opens. If no activity handles it, the exception is caught and the click does
                    // nothing.
                    fragment.startActivity(AppUtils.createCallIntent(number));
                }
            }
        }
        catch (ActivityNotFoundException e)
        {
            // Only ActivityNotFoundException is caught here; any other exception from building or
            // starting the intent goes up to the click dispatch.
            new StringBuilder("Call failed").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
        }
    }
}
