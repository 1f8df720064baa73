package com.banking.activities.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes move events so they are not passed on to the touched view.
 */
final class QuickBalanceSettingsTouchListener implements View.OnTouchListener {

    /**
     * This fragment.
     */
    final QuickBalanceSettingsFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    QuickBalanceSettingsTouchListener(QuickBalanceSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning true consumes only move events, so drags stop here; down, up and other actions
        // still reach the touched view.
        return motionEvent.getActionMasked() == MotionEvent.ACTION_MOVE;
    }
}
