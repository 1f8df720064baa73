/*
 * Shows the transfer tab's popup anchored to the given view at the next global layout pass. It
 * then removes itself, so later passes do not show the popup again.
 */
package com.banking.tab.fragment;

import android.view.View;

final class TransferPopupLayoutListener implements android.view.ViewTreeObserver.OnGlobalLayoutListener {
	final TransferFragmentTab tab;
	final View anchorView;

    TransferPopupLayoutListener(TransferFragmentTab transferfragmenttab, View anchorView) {
        super();
        tab = transferfragmenttab;
        this.anchorView = anchorView;
    }

    public final void onGlobalLayout() {
        tab.popup.showAtLocation( anchorView, 17, 0, 0 );
        anchorView.getViewTreeObserver().removeGlobalOnLayoutListener( this );
    }
}
