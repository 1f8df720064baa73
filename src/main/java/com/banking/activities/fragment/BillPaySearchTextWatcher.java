/*
 * Debounces payee searches. Each edit stores the trimmed query on the fragment's shared
 * PayeeSearchHandler, enables or disables the add button, and posts a message to that handler to
 * be delivered one second later.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class BillPaySearchTextWatcher implements TextWatcher {
    final BillPaySearchPayeeFragment fragment;

    BillPaySearchTextWatcher(BillPaySearchPayeeFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void beforeTextChanged(CharSequence cs, int i, int i2, int i3) {
        // Unused
    }

    @Override
    public final void onTextChanged(CharSequence cs, int i, int i2, int i3) {
        // Unused
    }

    @Override
    public final void afterTextChanged(Editable et) {
        // Without a search handler the edit is ignored and no message is posted.
        if (fragment.searchState != null) {
            String query = et.toString().trim();
            PayeeSearchHandler searchHandler = fragment.searchState;
            // The id is bumped before posting, and the message's what is the new id, so the newest
            // edit's message always carries the highest id.
            searchHandler.searchMessageId++;
            searchHandler.query = query;
            if (searchHandler.fragment != null) {
                // The query is already trimmed, so whitespace-only input counts as empty and
                // disables the add button.
                if (searchHandler.query.length() > 0) {
                    searchHandler.fragment.setAddButtonEnabled(true);
                } else {
                    searchHandler.fragment.setAddButtonEnabled(false);
                }
            }
            fragment.searchState.sendMessageDelayed(fragment.searchState.obtainMessage(
                            fragment.searchState.searchMessageId),
                    1000L
            );
        }
    }
}
