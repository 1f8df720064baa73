package com.banking.activities.fragment;

import android.os.Bundle;
import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

/**
 * Capable of cancel click operation.
 */
final class P2PPendingCancelClickListener implements View.OnClickListener {
	/**
	 * the pending fragment.
	 */
	final P2PPendingFragment fragment;

	/**
	 * Constructs a P2PPendingCancelClickListener.
	 * 
	 * @param frag
	 *            the pending fragment
	 */
	P2PPendingCancelClickListener(final P2PPendingFragment frag) {
		this.fragment = frag;
	}

	/**
	 * Sends cancel request 1041 for this payment. The outcome comes back through
	 * P2PPendingFragment.onResultWithExtras.
	 */
	@Override
	public final void onClick(final View view) {
		Bundle args = new Bundle();
		// The payment id travels under this key. It is null when the P2P_PAYMENT_ID argument was
		// absent.
		args.putString("p2p_key_contact_id", fragment.paymentId);

		// cancel payment request
		fragment.activity.makeRequest(1041, args);
		// Analytics Tracker
		AnalyticsTracker
				.trackEvent(AnalyticsEvent.TRACK_POPMONEY_ACTIVITY_CANCELLED_PAYMENT);

	}
}
