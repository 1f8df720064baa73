package com.banking.wearplugin.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Only moves are consumed. Returning false for down and up lets taps still reach the click
 * listener.
 */
final class WearTouchListener implements View.OnTouchListener {

    final AndroidWearSettingsFragment fragment;

    WearTouchListener(AndroidWearSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Consume move events so dragging over the switch doesn't toggle it
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

}
