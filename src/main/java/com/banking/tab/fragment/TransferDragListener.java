/*
 * Handles drags that start from the transfer tab's from slot, where the dragged account is always
 * the one at tab.fromItemIndex. A drop on the to zone moves the account there if it may receive
 * transfers. A drop on the list clears the from slot. Any other drop flies the view back to the
 * from slot, and TransferDragActionListener finishes the work.
 */
package com.banking.tab.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.banking.model.datacontainer.common.Account;
import com.banking.tab.listeners.ListDragListener;
import com.banking.tab.components.AnchorPosition;
import com.banking.tab.components.AnchoredPopupFactory;
import com.banking.tab.components.FlyingViewAnimator;
import com.banking.utils.AppUtils;

import java.util.ArrayList;

final class TransferDragListener implements ListDragListener {
	final TransferFragmentTab tab;

    TransferDragListener(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }

    @Override
    public final void onDropped(View view, int i, int j ) {
        onDroppedOnView(view, i, j, null, -1);
    }

    @Override
    public final void onDroppedOnView(View view, int i, int j, View view1, int k ) {
        // The account comes from tab.fromItemIndex, not from the dropped view, so view1 and k are not
        // read.
        Account account = tab.getAccountAt( tab.fromItemIndex );
        // The to-zone probe uses the plain to centre, without the toOffset that list drags add.
        // The from index is copied, and the to slot is reset and then given that index with mode
        // 1. Dragging on the from slot is then switched off and the from slot cleared.
        if ( TransferFragmentTab.isPointInView(tab.dropZones.toCenterX, tab.dropZones.toCenterY, view) && account != null && account.isTransferTo() ) {
            int toIndex = tab.fromItemIndex;
            tab.resetToSelection();
            tab.onToAccountDropped( toIndex, 1 );
            tab.fromDropLayout.setHandleDrag( false );
            tab.resetFromSelection();
            AnchoredPopupFactory.getInstance(0).reset( tab.getActivity() ); 
        }
        else if ( TransferFragmentTab.isPointInView(tab.dropZones.listCenterX, -1.0F, view) ) {
            tab.resetFromSelection();
            tab.updateExchangeIcon();
            tab.refreshAdapterSelection();
            AnchoredPopupFactory.getInstance(0).reset( tab.getActivity() );
        }
        else {
            // The fly-back target is the top-left corner of the from drop layout's screen bounds.
            Rect rect = TransferFragmentTab.getScreenBounds(tab.fromDropLayout);
            final int l = rect.left + 0;
            final int i1 = rect.top + 0;
            AnchorPosition anchorposition = new AnchorPosition( view, i, j, l, i1, true );
            ArrayList<AnchorPosition> arraylist = new ArrayList<AnchorPosition>();
            arraylist.add( anchorposition );
            Context context = AppUtils.getContext();
            
            if ( context != null ) {
                // The animator is kept in tab.fromAnimator, and its type 0 matches the
                // AnchoredPopupFactory.getInstance(0) used in the other branches.
                tab.fromAnimator = new FlyingViewAnimator( context, arraylist, 0 );
                tab.fromAnimator.listener = new TransferDragActionListener(this);
                tab.fromAnimator.start();
            }
            else {
                AnchoredPopupFactory.getInstance(0).reset( context );
            }
        }
        
        // These refreshes follow every branch, including the animated one, so they run before a
        // fly-back ends.
        tab.updateExchangeIcon();
        tab.refreshAdapterSelection();
        TransferFragmentTab.updateDropZones( tab );
    }

    @Override
    public final Integer onDragStarted(View view, int i ) {
    	// The from cell layout is hidden and fromAccountText shown during the drag. -1 is returned
    	// because no list position applies.
    	tab.fromAccountText.setVisibility( View.VISIBLE );
    	tab.fromItemLayout.setVisibility( View.GONE );
    	tab.resetDragState();
    	tab.clearListHighlights();
    	TransferFragmentTab.updateDropZones(tab);
    	TransferFragmentTab.updateDropZones(tab);
        return -1;
    }

    @Override
    public final void onItemClicked(View view, int i ) {
        // Shows the popup for tab.fromItemIndex whatever position i is.
        tab.updateDragHighlights( tab.fromItemIndex, false, view, false );
    }
}
