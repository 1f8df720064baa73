package com.banking.tab.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ifs.banking.fiid1140.R;

/**
 * The listener interface for receiving payeeItemClick events.
 */
final class PayeeItemClickListener implements
        AdapterView.OnItemClickListener {

    /** The tab. */
    final BillPayFragmentTab tab;

    /**
     * Instantiates a new payee item click listener.
     *
     * @param tab the tab
     */
    PayeeItemClickListener(BillPayFragmentTab tab) {
        this.tab = tab;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View selectedView, int position,
            long id) {
        // Both row sections get the pressed colour before the selection is passed on.
        selectedView.findViewById(R.id.payeeLayout).setBackgroundColor(
                tab.getResources().getColor(R.color.hololight_pressed_color));
        selectedView.findViewById(R.id.lastPaymentLayout).setBackgroundColor(
                tab.getResources().getColor(R.color.hololight_pressed_color));
        // Selection handling is static and takes the tab as an argument.
        BillPayFragmentTab.openSchedulePayment(tab, adapterView, position);
    }
}
