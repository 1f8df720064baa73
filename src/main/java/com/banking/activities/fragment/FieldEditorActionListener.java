/*
 * Keyboard action handling for the first and last name fields of P2PEditContactFragment, which
 * pass focus to each other so Next cycles between just these two.
 */
package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

final class FieldEditorActionListener implements TextView.OnEditorActionListener {

    final P2PEditContactFragment fragment;

    FieldEditorActionListener(final P2PEditContactFragment parentFragment) {
        fragment = parentFragment;
    }

    // When the IME "next" action is used, focus moves to the other name field.

    @Override
    public final boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {

        // Stays false for any other action id, so the framework's default handling still runs.
        boolean rtn = false;

        if (EditorInfo.IME_ACTION_NEXT == actionId) {
            fragment.hideKeyboard();

            textView.clearFocus();

            // Fields are told apart by view id; a text view with neither id still hides the
            // keyboard and loses focus, and the action is still reported as handled.
            if (R.id.edit_firstname == textView.getId()) {
                // findViewSafe can yield null, so a missing target field is skipped instead of
                // focused.
                final View view = fragment.findViewSafe(R.id.edit_lastname);
                if (view != null) {
                    view.requestFocus();
                }
            } else if (R.id.edit_lastname == textView.getId()) {
                final View view = fragment.findViewSafe(R.id.edit_firstname);
                if (view != null) {
                    view.requestFocus();
                }
            }

            rtn = true;
        }

        return rtn;
    }
}
