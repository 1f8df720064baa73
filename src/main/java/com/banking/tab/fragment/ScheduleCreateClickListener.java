/*
 * Starts a new bill payment from the schedule popup. It wraps a single ScheduleInfoObj of priority
 * 2 in a request list holding one group, hands that list to startBillPay with true, and navigates
 * to bill pay.
 */
package com.banking.tab.fragment;

import android.view.View;

import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.model.request.beans.ScheduleInfoObj;

import java.util.ArrayList;
import java.util.List;

final class ScheduleCreateClickListener implements View.OnClickListener {
	final SchedulePaymentFragmentTab tab;
	
    ScheduleCreateClickListener( SchedulePaymentFragmentTab schedulepaymentfragmenttab ) {
        super();
        tab = schedulepaymentfragmenttab;
    }

    public final void onClick( View view ) {
        List<List<BillPayBaseInfoObj>> list = new ArrayList<List<BillPayBaseInfoObj>>();
        List<BillPayBaseInfoObj> list1 = new ArrayList<BillPayBaseInfoObj>();
        ScheduleInfoObj scheduleinfoobj = new ScheduleInfoObj();
        scheduleinfoobj.setPriority( 2 );
        list1.add( scheduleinfoobj );
        list.add( list1 );
        tab.startBillPay(list, true );
        tab.navigateToBillPay();
        // The popup is dismissed last, after the bill pay navigation has been started.
        SchedulePaymentFragmentTab.dismissPopup(tab);
    }
}
