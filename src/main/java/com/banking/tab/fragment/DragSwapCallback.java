package com.banking.tab.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import com.banking.tab.animation.AnimationListener;
import com.ifs.banking.fiid1140.R;

/**
 * Animation Listener to update UI during Drag Swap Animation.
 */

final class DragSwapCallback implements AnimationListener {

    final TransferFragmentTab tab;
    final View firstView;
    final View secondView;

    DragSwapCallback(final TransferFragmentTab tab,
                     final View first, final View second) {
        this.tab = tab;
        this.firstView = first;
        this.secondView = second;
    }


    @Override
    public final void onAnimationEnd() {
        //Account data swapping in Adapter
        int temp = tab.fromItemIndex;
        tab.fromItemIndex = tab.toItemIndex;
        tab.toItemIndex = temp;
        // Neither account is in flight any more.
        tab.fromPendingPosition = -1;
        tab.toPendingPosition = -1;
        // Both cells are bound with the swapped indices, which also go to the adapter and reloads
        // below.
        tab.bindAccountCell((RelativeLayout) firstView, tab.fromItemIndex);
        tab.fromAccountText.setVisibility(View.INVISIBLE);
        tab.bindAccountCell((RelativeLayout) secondView, tab.toItemIndex);
        tab.toAccountText.setVisibility(View.INVISIBLE);
        // The adapter keeps its own copy of the positions, which must match the tab's after every
        // swap.
        tab.accountAdapter.toPosition = tab.toItemIndex;
        tab.accountAdapter.fromPosition = tab.fromItemIndex;
        tab.loadFromAccount();
        tab.loadToAccount();
        tab.enableAll();
        // Placeholder texts come back only now, having been blanked in onAnimationStart.
        tab.toAccountText.setText(R.string.transfer_drag_account);

        tab.fromAccountText.setText(R.string.transfer_drag_account);

    }


    @Override
    public final void onAnimationStart() {
        // Both labels stay blank for the whole swap.
        tab.toAccountText.setText("");
        tab.fromAccountText.setText("");
        //Messaging is used to reset the Texts
        tab.actionHandler
        .sendEmptyMessageDelayed(0, 10);
    }

}
