package com.banking.tab.fragment;

import com.banking.listeners.ItemSelectCallback;
import com.banking.tab.adapters.FundingAccountAdapter;

final class ScheduleItemListener implements ItemSelectCallback {
    final FundingAccountAdapter item;
    
	ScheduleItemListener( SchedulePaymentFragmentTab schedulepaymentfragmenttab, FundingAccountAdapter fundingaccountadapter ) {
        super();
        tab = schedulepaymentfragmenttab;
        item = fundingaccountadapter;
    }

	final SchedulePaymentFragmentTab tab;

    @Override
    public final void onItemSelected(int i ) {
    	// The form is reset and the cancel state updated before the funding account changes.
    	tab.resetFields();
    	tab.updateCancelState();
    	SchedulePaymentFragmentTab.selectFundingAccount(tab, i, item);
    }
}
