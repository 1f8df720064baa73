/*
 * Refreshes the amount row's visibility on every touch event. It returns false so the touch is not
 * consumed and the view's normal click and focus handling still runs.
 */
package com.banking.activities.fragment;

import android.view.MotionEvent;
import android.view.View;

final class DepositCheckTouchListener implements View.OnTouchListener {
    final DepositCheckFragment fragment;

    DepositCheckTouchListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        fragment.updateAmountRowVisibility();
        return false;
    }
}
