/*
 * Turns gestures on the schedule-payment view into date-field actions. A long press gives haptic
 * feedback, focuses editDate and requests host action 100. A single tap requests the same action
 * once editDate has focus. Fling and scroll are not consumed.
 */
package com.banking.activities.fragment;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;

import com.banking.utils.AppUtils;

final class SchedulePaymentGestureListener implements GestureDetector.OnGestureListener {

    public final boolean onDown(MotionEvent e) {
        AppUtils.checkLoggingEnabled();
        // GestureDetector.onTouchEvent returns this value for the down event; true lets the caller
        // keep receiving the gesture, so taps and long presses can be detected.
        return true;
    }

    public final boolean onFling(MotionEvent motionevent,
            MotionEvent motionevent1, float f, float f1) {
        AppUtils.checkLoggingEnabled();
        return false;
    }

    public final void onLongPress(MotionEvent e) {
        AppUtils.checkLoggingEnabled();
        fragment.editDate.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        fragment.editDate.requestFocus();
        fragment.requestHostAction(100);
    }

    public final boolean onScroll(MotionEvent motionevent,
            MotionEvent motionevent1, float f, float f1) {
        AppUtils.checkLoggingEnabled();
        return false;
    }

    public final void onShowPress(MotionEvent e) {
        AppUtils.checkLoggingEnabled();
    }

    public final boolean onSingleTapUp(MotionEvent motionevent) {
        AppUtils.checkLoggingEnabled();        
        // requestFocus returns false when focus cannot be taken, and then no action is requested.
        if (fragment.editDate.hasFocus() || fragment.editDate.requestFocus()) {
            fragment.requestHostAction(100);
        }
        return true;
    }

    final SchedulePaymentFragment fragment;

    SchedulePaymentGestureListener(SchedulePaymentFragment schedulepaymentfragment) {
        fragment = schedulepaymentfragment;
    }
}
