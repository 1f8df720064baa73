/*
 * Text watcher tied to one EditText of a P2PEditContactFragment; only afterTextChanged acts, so
 * the other two callbacks are left empty.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

// Removes the compound drawables from the field once its text changes.

final class ClearIconTextWatcher implements TextWatcher {

    final P2PEditContactFragment fragment;
    /**
     * The field whose drawables are cleared, fixed at construction rather than taken from the
     * Editable passed in.
     */
    private final EditText editText;

    public ClearIconTextWatcher(final P2PEditContactFragment parentFragment, final EditText newEditText) {
        fragment = parentFragment;
        editText = newEditText;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        // Passing 0 for all four resource ids removes the left, top, right and bottom drawables;
        // this runs on every change, so later edits keep the field bare.
        editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }
}
