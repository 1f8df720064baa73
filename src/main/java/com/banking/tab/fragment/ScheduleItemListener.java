/*
 * Handles a funding account pick on the schedule tab. It marks the cancel action as showing,
 * refreshes its state, and then applies the chosen position through selectFundingAccount with the
 * adapter given at construction.
 */
package com.banking.tab.fragment;

import com.banking.listeners.ItemSelectCallback;
import com.banking.tab.adapters.FundingAccountAdapter;

final class ScheduleItemListener implements ItemSelectCallback {
    /**
     * Adapter passed to selectFundingAccount together with each chosen position.
     */
    final FundingAccountAdapter item;
    
	ScheduleItemListener( SchedulePaymentFragmentTab schedulepaymentfragmenttab, FundingAccountAdapter fundingaccountadapter ) {
        super();
        tab = schedulepaymentfragmenttab;
        item = fundingaccountadapter;
    }

	final SchedulePaymentFragmentTab tab;

    @Override
    public final void onItemSelected(int i ) {
    	// The cancel action is shown and its state updated before the funding account changes.
    	SchedulePaymentFragmentTab.markCancelShowing(tab);
    	tab.updateCancelState();
    	SchedulePaymentFragmentTab.selectFundingAccount(tab, i, item);
    }
}
