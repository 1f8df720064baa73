/*
 * Handles the confirm button of the send-money dialog. After logging an analytics event, it checks
 * whether the fragment permits a fee request. If so, it packs the chosen account id, amount,
 * message, contact token type and id, delivery speed and second-factor token into a bundle and
 * sends request 1037 through the fragment's P2PActivity. It then dismisses the dialog and clears
 * the fragment's dialog-showing state.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.utils.AppUtils;

/**
 * Capable of confirm click operation.
 */
final class SendMoneyConfirmClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * the confirmation dialog.
	 */
	final Dialog dialog;

	/**
	 * Constructs a SendMoneyConfirmClickListener.
	 * 
	 * @param fragment
	 *            the send money fragment
	 * @param dlg
	 *            the alert dialog
	 */
	SendMoneyConfirmClickListener(final SendMoneyFragment fragment,
			final Dialog dlg) {
		this.sendMoneyFragment = fragment;
		this.dialog = dlg;
	}

	@Override
	public final void onClick(final View v) {
		// Analytics Tracker
		AnalyticsTracker
				.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_CONFIRM_SCREEN_ENTRY);

		SendMoneyFragment frag = sendMoneyFragment;
		// When canRequestFees is false no request is sent, but the dialog is still dismissed
		// below.
		if (frag.canRequestFees()) {

			AppUtils.checkLoggingEnabled();

			P2PTransferSpeedEnum selectedSpeed = frag.selectedDelivery;

			Bundle args = new Bundle();
			args.putString("p2p_key_payment_fromaccountid",
					frag.selectedAccount.getId());
			// Sends the amount that AmountTextWatcher last stored, converted with toString.
			args.putString("p2p_key_payment_amount", frag.selectedAmount
					.getAmount().toString());
			// Holds whatever MessageTextWatcher last copied from the message box.
			args.putString("p2p_key_payment_message", frag.messageText);
			args.putSerializable("p2p_key_payment_tokentype", frag.contactEntry
					.getType());
			args.putString("p2p_key_payment_tokenid", frag.contactEntry
					.getContactTokenId());
			args.putSerializable("p2p_key_payment_transferspeed", selectedSpeed);
			args.putString("p2p_key_payment_secondfactortoken",
					frag.secondFactorToken);

			// send money payment request
			frag.p2pActivity.makeRequest(1037, args);

		}
		// Runs on both branches. The dialog is dismissed and then clearDialogShowing is called, in
		// the same order as in the cancel listener.
		dialog.dismiss();
		SendMoneyFragment.clearDialogShowing(sendMoneyFragment);
	}
}
