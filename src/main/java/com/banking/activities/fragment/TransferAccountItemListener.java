/*
 * Handles picking an account from the transfer account list. The account comes from the tapped
 * row's tag, the fragment shows it for the mode given at construction, and the dialog closes in
 * every case.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.model.datacontainer.common.Account;
import com.banking.utils.LoanOverpaymentTypes;
import com.banking.utils.TransferType;

final class TransferAccountItemListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Account account = (Account)view.getTag();
        fragment.showSelectedAccount(account, mode, (int) id);
        // Only picking the to-account (101) resets the type to REGULAR and reloads overpayment
        // eligibility. showSelectedAccount runs first, so it still sees the old overpaymentType.
        if(mode == 101) {
            fragment.overpaymentType = TransferType.REGULAR;
            fragment.selectedToAccountType =  account.getFiAccountType();
            // The eligibility of the chosen account, as LoanOverpaymentTypes reports it, is passed
            // to updateOverpaymentRow as a boolean after the type reset above.
            TransferFragment.updateOverpaymentRow(fragment, LoanOverpaymentTypes.isOverpaymentEligible(account));
        }
        listDialog.dismiss();        
    }

    TransferAccountItemListener(TransferFragment transferactivity, int i, Dialog dialog) {
        super();
        fragment = transferactivity;
        mode = i;
        listDialog = dialog;
    }

    final Dialog listDialog;
    /**
     * Compared with 101, the value TransferFromClickListener passes to showAccountPopup.
     */
    final int mode;
    final TransferFragment fragment;
}
