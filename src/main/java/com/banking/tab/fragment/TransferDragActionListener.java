/*
 * Animation callbacks for a from-slot account flying back into place. Dragging is disabled during
 * the flight. At the end, the from cell is rebound to fromItemIndex, fromAccountText is hidden and
 * redrawn, and all controls are re-enabled.
 */
package com.banking.tab.fragment;

import android.view.View;

import com.banking.tab.animation.AnimationListener;

final class TransferDragActionListener implements AnimationListener {
	final TransferDragListener owner;
    
    TransferDragActionListener(TransferDragListener transferdraglistener) {
        super();
        owner = transferdraglistener;
    }

    @Override
    public final void onAnimationEnd() {
    	owner.tab.bindAccountCell( owner.tab.fromItemLayout, owner.tab.fromItemIndex );
        owner.tab.fromAccountText.setVisibility( View.GONE );
        owner.tab.fromAccountText.invalidate();
        owner.tab.enableAll();
    }

    @Override
    public final void onAnimationStart() {
    	owner.tab.disableDragging();
    }
}
