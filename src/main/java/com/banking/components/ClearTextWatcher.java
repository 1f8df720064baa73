/*
 * Refreshes the clear field's drawables on every text change, so the clear icon can follow the
 * current text; the before and after hooks do nothing.
 */
package com.banking.components;

import android.text.Editable;
import android.text.TextWatcher;

final class ClearTextWatcher implements TextWatcher {
    final EditTextClear editText;

    ClearTextWatcher(EditTextClear editTextClear) {
        editText = editTextClear;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        editText.updateDrawables();
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
