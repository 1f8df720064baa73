/*
 * Animation callbacks for dropping an account into the from slot. At start they block dragging and
 * swap the row's content for its placeholder. At end they record the drop at position, refresh the
 * exchange icon, clear the drag state, report the selection change and re-enable the controls.
 */
package com.banking.tab.fragment;

import android.view.View;

import com.banking.tab.animation.AnimationListener;
import com.ifs.banking.fiid1140.R;

final class ListItemStateCallback implements AnimationListener {
    final TransferFragmentTab tab;
    private final View view;
    /** The position. */
    int position;

    /**
     * Instantiates a new list item state callback.
     *
     * @param tab
     *            the transfer fragment tab
     * @param position
     *            the position
     * @param view
     *            the view
     */
    public ListItemStateCallback(TransferFragmentTab tab,
            int position, View view) {
        this.tab = tab;
        // Row position handed to onFromAccountDropped when the animation ends; the second argument
        // there is always 0.
        this.position = position;
        this.view = view;

    }

    @Override
    public final void onAnimationEnd() {
        tab.onFromAccountDropped(position, 0);
        tab.updateExchangeIcon();
        tab.resetDragState();
        tab.notifySelectionChanged();
        tab.enableAll();
    }

    @Override
    public final void onAnimationStart() {
        tab.disableDragging();
        View tempLayout = view
                .findViewById(R.id.listitem_layout);
        // Both ids must exist in the row view, or findViewById returns null and these calls throw.
        // Nothing in this class sets the two views back.
        view.findViewById(R.id.placeholder_layout).setVisibility(
                View.VISIBLE);
        tempLayout.setVisibility(View.GONE);
    }
}
