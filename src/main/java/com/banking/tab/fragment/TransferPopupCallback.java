/*
 * Animation callbacks, built by TransferAccountTouchListener, for a list account flying into a
 * transfer slot. The exchange action and the transfer button are disabled when the flight starts.
 */
package com.banking.tab.fragment;

import android.view.View;

import com.banking.tab.animation.AnimationListener;

final class TransferPopupCallback implements AnimationListener {
    final TransferAccountTouchListener owner;
	final boolean fromAccount;
	final View anchorView;
	final int accountIndex;

	TransferPopupCallback(TransferAccountTouchListener transferaccounttouchlistener, boolean flag, int pos, View view) {
        super();
        owner = transferaccounttouchlistener;
        fromAccount = flag;
        accountIndex = pos;
        anchorView = view;
    }

    @Override
    public final void onAnimationEnd() {
    	// The account is placed as from or to with mode 1 before drag state is reset. A non-null
    	// default tag on the view must be an Integer and is passed to onDragFinished; this tag is
    	// separate from the keyed tag set in onDragStarted.
    	if ( fromAccount )
    		owner.tab.onFromAccountDropped( accountIndex, 1 );
    	else
    		owner.tab.onToAccountDropped( accountIndex, 1 );
    	
    	owner.tab.resetDragState();
    	if ( anchorView.getTag() != null ) {
            Integer integer = (Integer)anchorView.getTag();
            owner.tab.accountAdapter.onDragFinished( integer );
        }
    	owner.tab.refreshAdapterSelection();
    }

    @Override
    public final void onAnimationStart() {
    	owner.tab.disableExchange();
        owner.tab.disableTransferButton();
    }
}
