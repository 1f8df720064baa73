package com.banking.activities.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Starts amount editing: the other rows are disabled and hidden behind the amount field until showAmountEntry ends it.
 */
final class AmountRowClickListener implements View.OnClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	AmountRowClickListener(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	@Override
	public final void onClick(final View view) {
		final SendMoneyFragment f = sendMoneyFragment;
		if (AppUtils.isLandscape()) {
			if (f.rightContainer != null) {
				f.rightContainer.setVisibility(View.GONE);
			}
			f.sendButton.setVisibility(View.GONE);
		} else {
			f.findViewSafe(R.id.p2p_amount_label).setVisibility(View.VISIBLE);
			final View greyout = f.findViewSafe(R.id.p2p_send_money_greyout);
			if (greyout != null) {
				greyout.setVisibility(View.VISIBLE);
			}
		}
		f.amountRow.setEnabled(false);
		f.fromRow.setEnabled(false);
		f.deliverRow.setEnabled(false);
		f.messageRow.setEnabled(false);
		// A gone contact row is what handleKeyboardDismiss reads as amount editing.
		f.contactRow.setVisibility(View.GONE);
		f.minimumAmountMessage.setVisibility(View.VISIBLE);
		if (!TextUtils.isEmpty(f.secondFactorToken)) {
			f.secondFactorTokenView.setVisibility(View.VISIBLE);
		}
		f.p2pActivity.hideTabs();
		f.amountControl.requestFocus();
		((InputMethodManager) f.getHostSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(f.amountControl, InputMethodManager.SHOW_IMPLICIT);
	}
}
