/*
 * Animation end callback for a list account that flies back to its row after a drop outside both
 * slots; the start callback does nothing.
 */
package com.banking.tab.fragment;

import android.view.View;

import com.banking.tab.animation.AnimationListener;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

final class TransferPopupConfirmCallback implements AnimationListener {
    final TransferAccountTouchListener owner;
	final View rootView;
	final View anchorView;
    
    TransferPopupConfirmCallback(TransferAccountTouchListener transferaccounttouchlistener, View rootView,
            View anchorView) {
        super();
        owner = transferaccounttouchlistener;
        this.rootView = rootView;
        this.anchorView = anchorView;
    }

    @Override
    public final void onAnimationEnd() {
    	AppUtils.checkLoggingEnabled();
        owner.tab.refreshAdapterSelection();
        // rootView is the drop target view from the drop. Its placeholder_layout is hidden, then
        // the dragged view's Integer default tag, if present, goes to onDragFinished before the
        // selection and exchange icon are refreshed.
        rootView.findViewById( R.id.placeholder_layout).setVisibility( View.GONE);
        if ( anchorView.getTag() != null ) {
            Integer integer = (Integer)anchorView.getTag();
            owner.tab.accountAdapter.onDragFinished( integer );
        }
        owner.tab.notifySelectionChanged();
        owner.tab.updateExchangeIcon();
    }

    @Override
    public final void onAnimationStart() {

    }
}
