/*
 * Validates the first address line of the add-payee form on each edit. Only when the fragment's
 * factor is 6 does an empty line show the empty-address error, and any text hide it; for other
 * factors the error container is left as it was. Every edit ends with showErrorAlert on the
 * fragment.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

final class AddPayeeAddressWatcher implements TextWatcher {

    TextView errorText;
    View errorContainer;

    AddPayeeAddressWatcher(AddPayeeFragment fragment) {
        payeeFragment = fragment;

        errorContainer = payeeFragment.findViewSafe(R.id.payee_address1_error_container);
        errorText = (TextView) payeeFragment.findViewSafe(R.id.payee_address1_error_text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the fragment's addressLine1Input rather than the edited text s, so the check
        // follows that field whichever view the watcher is attached to.
        if (TextUtils.isEmpty(payeeFragment.addressLine1Input.getText()) && payeeFragment.factor == 6) {
            errorContainer.setVisibility(View.VISIBLE);
            errorText.setText(R.string.addPayee_empty_address);
        } else {
            if (payeeFragment.factor == 6) {
                errorContainer.setVisibility(View.GONE);
            }
        }
        payeeFragment.showErrorAlert();
    }

    final AddPayeeFragment payeeFragment;
}
