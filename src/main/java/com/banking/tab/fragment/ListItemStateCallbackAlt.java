package com.banking.tab.fragment;

import android.view.View;

import com.banking.tab.animation.AnimationListener;
import com.ifs.banking.fiid1140.R;

/**
 * Listener interface to update state of views at various points in the Drag
 * Animation.
 */
final class ListItemStateCallbackAlt implements AnimationListener {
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
    public ListItemStateCallbackAlt(TransferFragmentTab tab,
            int position, View view) {
        this.tab = tab;
        this.position = position;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd() {
        // The position is committed only when the animation ends.
        tab.onToAccountDropped(position, 0);
        tab.resetDragState();
        tab.notifySelectionChanged();
        tab.updateExchangeIcon();
        tab.enableAll();
    }

    @Override
    public final void onAnimationStart() {
        // Dragging stays disabled from here until resetDragState runs at the end.
        tab.disableDragging();
        View tempLayout = view
                .findViewById(R.id.listitem_layout);
        view.findViewById(R.id.placeholder_layout).setVisibility(
                View.VISIBLE);
        // The row's slot is kept because the placeholder became visible just before.
        tempLayout.setVisibility(View.GONE);
    }
}
