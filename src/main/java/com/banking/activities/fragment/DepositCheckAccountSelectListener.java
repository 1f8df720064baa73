/*
 * Handles a pick in the deposit account dialog. It closes the dialog, selects the chosen position,
 * shows the account taken from the row's tag, and saves DepositCheckFragment.accountIdentifier to
 * a PrefsStore opened with the hashed user id.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.model.datacontainer.common.Account;
import com.banking.utils.PrefsStore;
import com.banking.utils.SecureLoginManager;

final class DepositCheckAccountSelectListener implements AdapterView.OnItemClickListener {
    final DepositCheckFragment fragment;
    final Dialog dialog;

    DepositCheckAccountSelectListener(DepositCheckFragment controller, Dialog dialog) {
        this.fragment = controller;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        dialog.dismiss();
        // The row's tag must hold an Account, or the cast throws ClassCastException.
        Account mAccount = (Account) v.getTag();
        fragment.selectAccount(position);
        // The list id is narrowed to int for displayAccount.
        DepositCheckFragment.displayAccount(fragment, mAccount, (int) id);
        PrefsStore prefs = new PrefsStore(SecureLoginManager.getHashedUserId());
        // accountIdentifier is read after selectAccount and displayAccount have run.
        prefs.putString("KEY_SELECTED_ACCOUNT_ID", DepositCheckFragment.accountIdentifier);
    }
}
