/*
 * Editor action listener for MFAAddChannelFragment's mobile-number field that hides the soft
 * keyboard when the action carries an Enter key event.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class MFAAddChannelEditorListener implements TextView.OnEditorActionListener {

    final MFAAddChannelFragment fragment;

    MFAAddChannelEditorListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        try {
            // A soft-keyboard action can pass a null KeyEvent, which makes getKeyCode throw. The
            // catch then hides the keyboard anyway, so both paths close it.
            if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                ((InputMethodManager) this.fragment.getHostSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.mobileNumberEdit.getWindowToken(), 0);
            }
            // Returning false keeps the TextView's default action handling; the catch returns
            // false as well.
            return false;
        } catch (Exception exp) {
            ((InputMethodManager) this.fragment.getHostSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.mobileNumberEdit.getWindowToken(), 0);
            return false;
        }
    }
}
