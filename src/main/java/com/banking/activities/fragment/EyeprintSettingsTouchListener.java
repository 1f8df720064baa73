/*
 * Touch handler that consumes only ACTION_MOVE events (masked action 2), so drags never reach the
 * view while down and up events still produce normal clicks.
 */
package com.banking.activities.fragment;

import android.view.MotionEvent;
import android.view.View;

final class EyeprintSettingsTouchListener implements View.OnTouchListener {
    final EyeprintSettingsFragment fragment;

    EyeprintSettingsTouchListener(EyeprintSettingsFragment eyeprintSettingsFragment) {
        this.fragment = eyeprintSettingsFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getActionMasked() == 2;
    }
}
