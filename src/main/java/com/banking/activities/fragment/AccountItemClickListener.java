package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.model.datacontainer.p2p.P2PAccountDataContainer;

/**
 * Picks the account to send from; fees are quoted again for it.
 */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * The popup the list is shown in.
	 */
	final Dialog dialog;

	AccountItemClickListener(final SendMoneyFragment fragment, final Dialog dialog) {
		this.sendMoneyFragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		dialog.dismiss();
		SendMoneyFragment.selectAccount(sendMoneyFragment, (P2PAccountDataContainer) parent.getItemAtPosition(position));
		sendMoneyFragment.resetErrorButtons();
	}
}
