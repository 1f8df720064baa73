/*
 * Validates the account number field against the confirmation field on each edit of the add-payee
 * form. It shows or hides the account error views, which are looked up once in the constructor,
 * and then asks the fragment to refresh its error alert.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

final class AddPayeeAccountTextWatcher implements TextWatcher {
    View accountErrorContainer;
    TextView accountErrorText;
    View confirmErrorContainer;
    final AddPayeeFragment fragment;

    AddPayeeAccountTextWatcher(AddPayeeFragment fragment) {
        this.fragment = fragment;
        this.accountErrorContainer = fragment.findViewSafe(R.id.account_error_container);
        this.confirmErrorContainer = fragment.findViewSafe(R.id.confaccount_error_container);
        this.accountErrorText = (TextView) fragment.findViewSafe(R.id.account_error_text);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        String confirmValue = this.fragment.confirmAccountInput.getText().toString();
        // An empty account number is an error only when the fragment's factor is 2 or 3. For other
        // factor values the empty case falls through to the mismatch check, which passes when the
        // confirmation is also empty.
        if (TextUtils.isEmpty(s.toString()) && (this.fragment.factor == 2 || this.fragment.factor == 3)) {
            this.accountErrorContainer.setVisibility(View.VISIBLE);
            this.accountErrorText.setText(R.string.addPayee_emtpy_accountnumber);
        } else if (!TextUtils.isEmpty(confirmValue) && !confirmValue.equalsIgnoreCase(s.toString())) {
            this.accountErrorContainer.setVisibility(View.VISIBLE);
            this.accountErrorText.setText(R.string.addPayee_accountnumber_nomatch);
        } else {
            // Both error containers are hidden here, so a valid edit in this field also removes a
            // mismatch error shown under the confirmation field.
            this.accountErrorContainer.setVisibility(View.GONE);
            this.confirmErrorContainer.setVisibility(View.GONE);
            this.fragment.findViewSafe(R.id.confaccount_error_container).setVisibility(View.GONE);
        }
        this.fragment.showErrorAlert();
    }
}
