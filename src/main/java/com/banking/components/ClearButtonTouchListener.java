/*
 * Clears the field when a touch is released over the clear icon at its right edge, then has the
 * field refresh its drawables.
 */
package com.banking.components;

import android.view.MotionEvent;
import android.view.View;

final class ClearButtonTouchListener implements View.OnTouchListener {
    final EditTextClear editText;

    ClearButtonTouchListener(EditTextClear editTextClear) {
        editText = editTextClear;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The right compound drawable must be showing, and the touch must land in the icon-wide
        // strip inside the right padding; with width 400, padding 20 and icon 48, x must exceed
        // 332.
        if (editText.getCompoundDrawables()[2] != null &&
                event.getAction() == MotionEvent.ACTION_UP &&
                (event.getX() > editText.getWidth() - editText.getPaddingRight() - editText.clearIcon.getIntrinsicWidth())) {
            editText.setText("");
            editText.updateDrawables();
        }

        // Returning false leaves the event to the view's own handling.
        return false;
    }
}
