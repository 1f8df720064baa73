package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

/**
 * Capable of cancel click operation.
 */
final class SendMoneyCancelClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * THe confirmation dialog.
	 */
	final Dialog dialog;

	/**
	 * Constructs a SendMoneyCancelClickListener.
	 * 
	 * @param fragment
	 *            the send money fragment
	 * @param dlg
	 *            the alert dialog
	 */
	SendMoneyCancelClickListener(final SendMoneyFragment fragment,
			final Dialog dlg) {
		this.sendMoneyFragment = fragment;
		this.dialog = dlg;
	}

	/**
	 * Records the cancel event, then closes the dialog and notifies the fragment in the same order
	 * as the confirm path.
	 */
	@Override
	public final void onClick(final View v) {
		// Analytics Tracker
		AnalyticsTracker
				.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_CONFIRM_SCREEN_CANCEL);

		dialog.dismiss();
		SendMoneyFragment.clearDialogShowing(sendMoneyFragment);
	}
}
