/*
 * Starts the out-of-band resolve flow for the fragment's held payment through the host activity
 * when the resolve button is tapped. It picks the first non-empty sent-to token with its type. The
 * transaction id comes from the user data container when one exists; otherwise the payment id is
 * used.
 */
package com.banking.activities.fragment;

import android.text.TextUtils;
import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.session2.AppState;

final class ResolvePaymentClickListener implements android.view.View.OnClickListener {
    final P2PPaymentDetailFragment fragment;

    ResolvePaymentClickListener(P2PPaymentDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v)
    {
        String sentToToken = null;
        P2PContactTokenTypeEnum tokenType = null;
        // Without a payment on the fragment, the click does nothing.
        if (fragment.payment != null)
        {
            String trnxId = null;
            P2PUserDataContainer udc = (P2PUserDataContainer) AppState.getInstance().getDataContainer(P2PUserDataContainer.class.getName());
            if (udc != null) 
            {
                // When a user container exists, its transaction id is used even if that value is
                // null; the payment id is the fallback only when there is no container.
                trnxId = udc.getOOBTrnxId();
            }
            else
            {
                trnxId = fragment.payment.getId();
            }
            
            // The order phone, then email, then account matches the fragment's getSentToToken and
            // handleP2PIntent, so the same token is used throughout the flow.
            if (!TextUtils.isEmpty(fragment.payment.getSentToPhoneToken()))
            {
                tokenType = P2PContactTokenTypeEnum.PHONE_TOKEN;
                sentToToken = fragment.payment.getSentToPhoneToken();
            }
            else if (!TextUtils.isEmpty(fragment.payment.getSentToEmailToken()))
            {
                tokenType = P2PContactTokenTypeEnum.EMAIL_TOKEN;
                sentToToken = fragment.payment.getSentToEmailToken();
            }
            else if (!TextUtils.isEmpty(fragment.payment.getSentToAccountToken()))
            {
                tokenType = P2PContactTokenTypeEnum.ACCOUNT_TOKEN;
                sentToToken = fragment.payment.getSentToAccountToken();
            }
            
            // If no token is non-empty, neither the analytics event nor the flow start happens.
            if (sentToToken != null)
            {
                AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_RESOLVE_PAYMENT_INIT);
                fragment.activity.startOob(fragment.payment.getSentToContact(), sentToToken, tokenType, fragment.payment.getAmount(), fragment.payment.getId(), trnxId);
            }
        }
    }
}
