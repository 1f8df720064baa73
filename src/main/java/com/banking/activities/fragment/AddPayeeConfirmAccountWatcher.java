/*
 * Checks the confirmation field against the account number typed in the fragment after each edit.
 * A mismatch shows a message under the confirmation field; otherwise the confirmation and account
 * error containers are hidden. The fragment's showErrorAlert runs after either outcome.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

/**
 * Both TextWatcher hooks that fire before and during an edit are empty, so all work happens once
 * the edit is applied.
 */
final class AddPayeeConfirmAccountWatcher implements TextWatcher {

    final AddPayeeFragment fragment;
    /**
     * The three views are looked up once in the constructor, and the same instances are reused on
     * every edit.
     */
    View confirmAccountErrorContainer;
    View accountErrorContainer;
    TextView confirmErrorText;

    AddPayeeConfirmAccountWatcher(AddPayeeFragment fragment) {
        this.fragment = fragment;

        confirmAccountErrorContainer = fragment.findViewSafe(R.id.confaccount_error_container);
        accountErrorContainer = fragment.findViewSafe(R.id.account_error_container);
        confirmErrorText = (TextView) fragment.findViewSafe(R.id.confaccount_error_text);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //No implementation
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        //No implementation
    }

    @Override
    public void afterTextChanged(Editable editable) {

        String mAccountNumberInput;

        mAccountNumberInput = fragment.accountNumberInput.getText().toString();
        // The comparison ignores case, so "12ab" confirms "12AB". An empty account number never
        // counts as a mismatch, whatever the confirmation holds.
        if ((mAccountNumberInput.length() > 0) && !mAccountNumberInput.equalsIgnoreCase(editable.toString())) {
            confirmAccountErrorContainer.setVisibility(View.VISIBLE);
            confirmErrorText.setText(R.string.addPayee_accountnumber_nomatch);
        } else {
            confirmAccountErrorContainer.setVisibility(View.GONE);
            accountErrorContainer.setVisibility(View.GONE);
            fragment.findViewSafe(R.id.confaccount_error_container).setVisibility(View.GONE);
        }
        // This runs after both branches, so the fragment can refresh its overall error display on
        // every edit.
        fragment.showErrorAlert();
    }
}
