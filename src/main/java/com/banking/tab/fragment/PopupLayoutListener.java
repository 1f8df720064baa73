/*
 * Shows the schedule tab's popup window anchored to a given view once a global layout pass runs.
 * It then unregisters itself, so later layout passes do not show the popup again.
 */
package com.banking.tab.fragment;

import android.view.View;

final class PopupLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final SchedulePaymentFragmentTab tab;

    PopupLayoutListener( SchedulePaymentFragmentTab schedulepaymentfragmenttab, View view ) {
        super();
        tab = schedulepaymentfragmenttab;
        anchorView = view;
    }
    
    final android.view.View anchorView;

    public final void onGlobalLayout() {
        tab.popupWindow.showAtLocation( anchorView, 17, 0, 0 );
        anchorView.getViewTreeObserver().removeGlobalOnLayoutListener( this );
    }
}
