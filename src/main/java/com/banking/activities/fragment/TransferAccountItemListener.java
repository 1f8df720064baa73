package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.model.datacontainer.common.Account;
import com.banking.utils.LoanOverpaymentTypes;
import com.banking.utils.TransferType;

final class TransferAccountItemListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag must be an Account. The id is narrowed to int.
        Account account = (Account)view.getTag();
        fragment.selectAccount(account, mode, (int) id);
        // Only picking the from-account (101) resets the type to REGULAR and reloads overpayment
        // eligibility. selectAccount runs first, so it still sees the old transferType.
        if(mode == 101) {
            fragment.transferType = TransferType.REGULAR;
            fragment.fiAccountType =  account.getFiAccountType();
            fragment.setOverpaymentTypes(LoanOverpaymentTypes.isOverpaymentEligible(account));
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
    final int mode;
    final TransferFragment fragment;
}
