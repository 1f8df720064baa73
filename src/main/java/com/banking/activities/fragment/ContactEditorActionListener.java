/*
 * Editor-action handler for a token field of P2PEditContactFragment. When the field's tag is the
 * fragment's selected token id and the keyboard sends Next, it finishes editing, drops focus and
 * submits the contact.
 */
package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ContactEditorActionListener implements TextView.OnEditorActionListener {
    final P2PEditContactFragment fragment;

    ContactEditorActionListener(P2PEditContactFragment p2pEditFragment) {
        fragment = p2pEditFragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean done = false;
        // The tag test is by reference (==). Returning false for any other field or action leaves
        // the event to the default editor handling.
        if (fragment.selectedTokenId == v.getTag() && EditorInfo.IME_ACTION_NEXT == actionId) {
            fragment.finishEditing();
            v.clearFocus();
            fragment.submitContact();
            done = true;
        }
        return done;
    }
}
