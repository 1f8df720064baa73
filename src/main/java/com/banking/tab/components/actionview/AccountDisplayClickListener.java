package com.banking.tab.components.actionview;

import android.view.View;

import com.banking.session2.AppState;

/**
 * The Click on list or grid view changes the shared preference.
 * 
 */
final class AccountDisplayClickListener implements View.OnClickListener {

    /**
     * Instantiates a new account display click listener.
     * 
     * @param view
     *            the view
     */
    AccountDisplayClickListener(AccountDisplayActionView view) {
        actionView = view;
    }

    final AccountDisplayActionView actionView;

    @Override
    public final void onClick(View v) {
        // When a view is selected, the preference is updated
        if (v == actionView.gridView) {
            actionView.gridView.setSelected(true);
            actionView.listView.setSelected(false);
            // 1 selects grid, the value the AccountDisplayActionView constructor reads back on the
            // next creation.
            AppState.getInstance().getPreferences().putInt("KEY_CURRENT_SELECTED_LIST_VIEW_INDEX", 1);
            actionView.refreshDrawableState();
        } else if (v == actionView.listView) {
            actionView.gridView.setSelected(false);
            actionView.listView.setSelected(true);
            AppState.getInstance().getPreferences().putInt("KEY_CURRENT_SELECTED_LIST_VIEW_INDEX", 0);
            actionView.refreshDrawableState();
        }

        // Notification comes after the selection and preference are updated, so the listener sees
        // the new mode.
        if (null != actionView.actionListener) {
            actionView.actionListener.onActionSelected(v.getId());
        }

    }

}
