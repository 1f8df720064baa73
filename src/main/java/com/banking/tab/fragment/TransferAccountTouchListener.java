/*
 * Handles drags that start in the transfer tab's account list. Starting a drag records the item's
 * list position on the view and in the adapter. On a drop, the drop zone and what the account
 * permits decide whether it flies to the from slot, the to slot, or back to its row. Each flight
 * uses a type 3 FlyingViewAnimator whose callback finishes the work.
 */
package com.banking.tab.fragment;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.tab.adapters.TransferAccountAdapter;
import com.banking.tab.listeners.ListDragListener;
import com.banking.tab.components.AnchorPosition;
import com.banking.tab.components.AnchoredPopupFactory;
import com.banking.tab.components.FlyingViewAnimator;
import com.banking.utils.AccountFilter;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;

final class TransferAccountTouchListener implements ListDragListener {
	final TransferFragmentTab tab;

    TransferAccountTouchListener(TransferFragmentTab transferfragmenttab) {
        super();
        tab = transferfragmenttab;
    }

    @Override
    public void onDropped(View view, int i, int j ) {
        onDroppedOnView( view, i, j, null, -1 );
    }

    @Override
    public void onItemClicked(View view, int i ) {
        // Clicking a list item highlights position i with the last flag true; the slot listeners
        // pass false.
        tab.updateDragHighlights(i, false, view, true);
    }

    @Override
    public Integer onDragStarted( View view, int i ) {
    	tab.resetDragState();
        Integer integer = i;
        // The first drag of a view stores i under the R.id.tranferaccountList key. Later drags of
        // that view reuse the stored position instead of the new i.
        if ( view.getTag( R.id.tranferaccountList ) != null ) {
            integer = (Integer)view.getTag( R.id.tranferaccountList );
        }
        else 
            view.setTag( R.id.tranferaccountList, Integer.valueOf(i) );
        
        TransferAccountAdapter accountadapter = tab.accountAdapter;
        int j = integer.intValue();
        
        // The adapter records the dragged position before highlights are cleared and drop zones
        // recomputed.
        accountadapter.draggedPositions.add(Integer.valueOf(j));
        
        tab.clearListHighlights();
        TransferFragmentTab.updateDropZones(tab);
        
        return integer;
    }
    
    /**
     * Flies the dragged view, anchored with i and j, to the slot's screen point (k, l). When the
     * flight ends, TransferPopupCallback puts accountIndex in the from slot if fromAccount is
     * true, otherwise in the to slot. Nothing runs without an activity.
     */
    private void showAccountMenu( View view, int i, int j, int k, int l, final int accountIndex, final boolean fromAccount ) {
        AnchorPosition anchorposition = new AnchorPosition( view, i, j, k, l, true );
        ArrayList<AnchorPosition> arraylist = new ArrayList<AnchorPosition>();
        arraylist.add( anchorposition );
        FragmentActivity activity = tab.getActivity();
        if ( activity != null ) {
            FlyingViewAnimator flyingviewanimator = new FlyingViewAnimator( activity, arraylist, 3 );
            flyingviewanimator.listener = new TransferPopupCallback(this, fromAccount, accountIndex, view);
            flyingviewanimator.start();
        }
    }

    @Override
    public void onDroppedOnView(View view, int i, int j, View view1, int k ) {
        // ai receives the chosen slot's screen position, and ai1 receives view1's, which is used
        // when the drop misses both slots.
        int ai[] = new int[2];
        int ai1[] = new int[2];
        view1.getLocationOnScreen( ai1 );
        Account account = tab.getAccountAt( k );
        AppSettingsDataContainer.getInstance();
        
        // For the from zone, the probe point is the from centre moved down by fromOffset. An
        // account that can fund a transfer and passes the balance check goes to the from slot; any
        // other account goes to the to slot.
        if ( TransferFragmentTab.isPointInView(tab.dropZones.fromCenterX, tab.dropZones.fromCenterY + tab.dropZones.fromOffset, view) && account != null ) {
            if ( account.isTransferFrom() && AccountFilter.isBalanceAvailable(account, tab.verifySourceFunds) ) {
                tab.fromDropLayout.getLocationOnScreen( ai );
                showAccountMenu( view, i, j, ai[0], ai[1], k, true );
            }
            else {
                tab.toDropLayout.getLocationOnScreen( ai );
                showAccountMenu( view, i, j, ai[0], ai[1], k, false );
            }
        }
        else if ( TransferFragmentTab.isPointInView(tab.dropZones.toCenterX, tab.dropZones.toCenterY - tab.dropZones.toOffset, view) && account != null ) {
            if ( account.isTransferTo() ) {
                tab.toDropLayout.getLocationOnScreen( ai );
                showAccountMenu( view, i, j, ai[0], ai[1], k, false );
            }
            else {
                tab.fromDropLayout.getLocationOnScreen( ai );
                showAccountMenu( view, i, j, ai[0], ai[1], k, true );
            }
        }
        else {
		    // Outside both zones, the view flies back to view1's screen position, and
		    // TransferPopupConfirmCallback restores the row when the flight ends.
		    final int l = ai1[0] + 0;
		    final int i1 = ai1[1] + 0;
            AnchorPosition anchorposition = new AnchorPosition( view, i, j, l, i1, true );
            ArrayList<AnchorPosition> arraylist = new ArrayList<AnchorPosition>();
            arraylist.add( anchorposition );
            FragmentActivity activity = tab.getActivity();
            if ( activity != null ) {
                FlyingViewAnimator flyingviewanimator = new FlyingViewAnimator( activity, arraylist, 3 );
                flyingviewanimator.listener = new TransferPopupConfirmCallback(this, view1, view);
                flyingviewanimator.start();
            }
            else {
            	// Without an activity no flight runs, so the selection, the exchange icon and the
            	// type 3 popup factory are refreshed at once.
            	tab.notifySelectionChanged();
            	tab.updateExchangeIcon();
                AnchoredPopupFactory.getInstance(3).reset( activity );
            }
        }
        tab.refreshAdapterSelection();
    }
}
