/*
 * Handles a tap in the funding account list of the schedule-payment screen. The account is read
 * from the tapped row's tag; its nickname, id and masked account number go into static fields of
 * SchedulePaymentFragment. The fragment is then told of the choice and the list dialog closes.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.utils.AppUtils;

final class SchedulePaymentAccountClickListener implements AdapterView.OnItemClickListener {
    
    SchedulePaymentAccountClickListener(SchedulePaymentFragment schedulepaymentfragment, Dialog dialog) {
        fragment = schedulepaymentfragment;
        listDialog = dialog;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Uses the row view's tag, not position or id, so every row must carry its FundingAccount.
        FundingAccount fundingAccount = (FundingAccount) v.getTag();
        SchedulePaymentFragment.fromAccountNickName = fundingAccount.getNickName();
        SchedulePaymentFragment.fundingAccountId = fundingAccount.getFundingAccId();
        String s = fundingAccount.getProviderAccountNumber();
        SchedulePaymentFragment.fromAccountNumber = AppUtils.maskAccountNumber(s);
        fragment.selectFundingAccount(fundingAccount);
        listDialog.dismiss();
    }

    final Dialog listDialog;
    final SchedulePaymentFragment fragment;
}
