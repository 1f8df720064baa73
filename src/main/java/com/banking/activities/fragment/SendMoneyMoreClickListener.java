package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.P2PActivity;

/**
 * Capable of more click operation.
 */
final class SendMoneyMoreClickListener implements View.OnClickListener {
	/**
	 * the confirmation fragment.
	 */
	final P2PSendMoneyConfirmationFragment confirmationFragment;

	/**
	 * Constructs a SendMoneyMoreClickListener.
	 * 
	 * @param fragment
	 *            the confirmation fragment
	 */
	SendMoneyMoreClickListener(final P2PSendMoneyConfirmationFragment fragment) {
		this.confirmationFragment = fragment;
	}

	/**
	 * Starts a new P2PActivity for another payment and finishes this one, so the confirmation is
	 * not on the back stack.
	 */
	@Override
	public final void onClick(final View action) {
		Intent intent = new Intent(confirmationFragment.context, P2PActivity.class);
		confirmationFragment.startActivity(intent);
		confirmationFragment.finishHost();
	}
}
