/*
 * Editor action listener for LocationFragment's search box. When the action carries an Enter key
 * event, it searches locations for the typed text and then hides the soft keyboard using the
 * activity window's token.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class LocationSearchEditorListener implements TextView.OnEditorActionListener {

    final LocationFragment fragment;

    LocationSearchEditorListener(LocationFragment paramLocationFragment) {
        this.fragment = paramLocationFragment;
    }

    @Override
    public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent) {
        try {
            // Soft-keyboard actions can pass a null KeyEvent, and then getKeyCode throws. The
            // catch below still runs the search and hides the keyboard, so both paths end the same
            // way.
            if (paramKeyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                this.fragment.searchLocations(paramTextView.getText().toString());
                ((InputMethodManager) this.fragment.getHostSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
            // Returning false lets the TextView carry on with its own default action handling.
            return false;
        } catch (Exception ex) {
            this.fragment.searchLocations(paramTextView.getText().toString());
            ((InputMethodManager) this.fragment.getHostSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.fragment.getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
        return false;
    }
}
