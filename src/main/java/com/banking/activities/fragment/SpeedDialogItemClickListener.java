package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Capable of speed dialog operation.
 */
final class SpeedDialogItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * The alert dialog.
	 */
	final Dialog dialog;

	/**
	 * Constructs a SpeedDialogItemClickListener.
	 * 
	 * @param fragment
	 *            the send money fragment
	 * @param dlg
	 *            the alert dialog
	 */
	SpeedDialogItemClickListener(final SendMoneyFragment fragment,
			final Dialog dlg) {
		this.sendMoneyFragment = fragment;
		this.dialog = dlg;
	}

	/**
	 * The list position is passed through as the speed index. The dialog is dismissed only after
	 * the selection has been handled.
	 */
	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id) {
		SendMoneyFragment.selectDeliverySpeed(sendMoneyFragment, position);
		dialog.dismiss();
	}
}
