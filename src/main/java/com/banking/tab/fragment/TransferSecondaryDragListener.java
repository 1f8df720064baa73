/*
 * Handles drags that start from the transfer tab's to slot, where the dragged account is always
 * the one at tab.toItemIndex. A drop on the from zone makes it the from account if it can fund a
 * transfer and passes the balance check. A drop on the list clears the to slot. Any other drop
 * flies the view back to the to slot, and TransferSecondaryDragActionListener finishes the work.
 */
package com.banking.tab.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.tab.listeners.ListDragListener;
import com.banking.tab.components.AnchorPosition;
import com.banking.tab.components.AnchoredPopupFactory;
import com.banking.tab.components.FlyingViewAnimator;
import com.banking.utils.AccountFilter;
import com.banking.utils.AppUtils;

import java.util.ArrayList;

final class TransferSecondaryDragListener implements ListDragListener {
	final TransferFragmentTab tab;

	TransferSecondaryDragListener(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }
    
    @Override
    public final void onDropped( View view, int i, int j ) {
    	onDroppedOnView(view, i, j, null, -1);
    }
    
    @Override
    public final void onDroppedOnView( View view, int i, int j, View view1, int k ) {
    	Account account = tab.getAccountAt(tab.toItemIndex);
        AppSettingsDataContainer.getInstance();
        // The from-zone probe uses the plain from centre, without fromOffset. Dragging on the to
        // slot is switched off first and the to index copied. The from slot is reset and given
        // that index with mode 1, and the to slot is then cleared.
        if ( TransferFragmentTab.isPointInView(tab.dropZones.fromCenterX, tab.dropZones.fromCenterY, view) && 
        		account != null && account.isTransferFrom() && AccountFilter.isBalanceAvailable(account, tab.verifySourceFunds) ) {
        	tab.toDropLayout.setHandleDrag( false );
        	int i1 = tab.toItemIndex;
            tab.resetFromSelection();
            tab.onFromAccountDropped( i1, 1 );
            tab.resetToSelection();
            AnchoredPopupFactory.getInstance(2).reset( tab.getActivity() );
        }
        else if ( TransferFragmentTab.isPointInView( tab.dropZones.listCenterX, -1.0F, view ) ) {
        	tab.resetToSelection();
        	tab.updateExchangeIcon();
        	tab.refreshAdapterSelection();
        	AnchoredPopupFactory.getInstance(2).reset( tab.getActivity() );
        }
        else {
            // The fly-back target is the top-left of the to drop layout's screen bounds. The
            // animator, of type 2 like the popup factory here, is stored in tab.toAnimator, which
            // TransferRefreshRunnable also starts.
            Rect rect = TransferFragmentTab.getScreenBounds(tab.toDropLayout);
            final int l = rect.left + 0;
            final int i1 = rect.top + 0;
            AnchorPosition anchorposition = new AnchorPosition( view, i, j, l, i1, true );
            ArrayList<AnchorPosition> arraylist = new ArrayList<AnchorPosition>();
            arraylist.add( anchorposition );
            Context context = AppUtils.getContext();
            if ( context != null ) {
            	tab.toAnimator = new FlyingViewAnimator( context, arraylist, 2 );
            	tab.toAnimator.listener = new TransferSecondaryDragActionListener(this);
            	tab.toAnimator.start();
            }
            else {
                AnchoredPopupFactory.getInstance(2).reset( context );
            }
        }
        
        tab.updateExchangeIcon();
        tab.refreshAdapterSelection();
        TransferFragmentTab.updateDropZones(tab);
    }

    @Override
    public final Integer onDragStarted(View view, int i ) {
    	// Drag state and highlights are reset and drop zones recomputed. The to cell layout is
    	// hidden and toAccountText shown, and -1 is returned because no list position applies.
    	tab.resetDragState();
    	tab.clearListHighlights();
    	TransferFragmentTab.updateDropZones(tab);
    	TransferFragmentTab.updateDropZones(tab);
    	tab.toItemLayout.setVisibility( View.GONE );
    	tab.toAccountText.setVisibility( View.VISIBLE );
    	return -1;
    }

    @Override
    public final void onItemClicked(View view, int i ) {
        // Shows the popup for tab.toItemIndex whatever position i is.
        tab.updateDragHighlights( tab.toItemIndex, true, view, false);
    }
}
