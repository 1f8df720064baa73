/*
 * Forwards clicks on a selectable action view to its action listener with the view's selectedId,
 * which is -1 when its layout had no children; does nothing when no listener is set.
 */
package com.banking.components.actionview;

import android.view.View;

import com.banking.listeners.ActionListener;

final class ActionClickListener implements View.OnClickListener {
    final BaseSelectableActionView view;

    ActionClickListener(BaseSelectableActionView baseSelectableActionView) {
        view = baseSelectableActionView;
    }

    @Override
    public final void onClick(View v) {
        if (view.actionListener != null) {
            ActionListener actionListener = view.actionListener;
            int selectedId = view.selectedId;
            Integer.valueOf(0);
            actionListener.onActionSelected(selectedId);
        }
    }
}
