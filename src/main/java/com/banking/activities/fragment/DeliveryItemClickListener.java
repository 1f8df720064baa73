package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the delivery speed.
 */
final class DeliveryItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * The popup the list is shown in.
	 */
	final Dialog dialog;

	DeliveryItemClickListener(final SendMoneyFragment fragment, final Dialog dialog) {
		this.sendMoneyFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		dialog.dismiss();
		SendMoneyFragment.selectDeliverySpeed(sendMoneyFragment, position);
	}
}
