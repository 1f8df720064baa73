/*
 * Animation callbacks for a to-slot account flying back into place. Dragging is disabled during
 * the flight. At the end, the to cell is rebound to toItemIndex, toAccountText is hidden and
 * redrawn, and all controls are re-enabled.
 */
package com.banking.tab.fragment;

import android.view.View;

import com.banking.tab.animation.AnimationListener;

final class TransferSecondaryDragActionListener implements AnimationListener {
	final TransferSecondaryDragListener owner;
    
    TransferSecondaryDragActionListener(TransferSecondaryDragListener transfersecondarydraglistener) {
        super();
        owner = transfersecondarydraglistener;
    }

    @Override
    public final void onAnimationEnd() {
    	owner.tab.bindAccountCell( owner.tab.toItemLayout, owner.tab.toItemIndex );
    	owner.tab.toAccountText.setVisibility( View.GONE );
    	owner.tab.toAccountText.invalidate();
    	owner.tab.enableAll();
    }

    @Override
    public final void onAnimationStart() {
    	owner.tab.disableDragging();
    }
}
