/*
 * Validates the payee phone number on each edit. A lone "1" is cleared from phoneInput and
 * validation is skipped for that pass. With factor 6, an error shows when the field is empty for a
 * bill-pay provider, or when it holds text that does not fit the phone pattern; otherwise the
 * error is hidden. Other factors only reach showErrorAlert.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

final class AddPayeePhoneWatcher implements TextWatcher {

    TextView              errorText;

    View                  errorContainer;

    AddPayeePhoneWatcher(AddPayeeFragment fragment) {
        payeeFragment = fragment;

        errorContainer = payeeFragment
                .findViewSafe(R.id.payee_phone_error_container);
        errorText = (TextView) payeeFragment
                .findViewSafe(R.id.payee_phone_error_text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A single "1" is erased and the method returns, so neither validation nor showErrorAlert
        // runs for this edit; any watcher on phoneInput sees the emptied text through setText.
        if (s.toString().equalsIgnoreCase("1") && s.length() == 1) {
            payeeFragment.phoneInput.setText("");
            return;
        }

        if (payeeFragment.isBillPayProvider && TextUtils.isEmpty(s.toString())
                && payeeFragment.factor == 6) {
            errorContainer.setVisibility(View.VISIBLE);
            errorText.setText(R.string.addPayee_empty_phone);
        } else if (!s.toString().matches(
                "[(]?\\d{3}[)]?\\s?-?\\s?\\d{3}\\s?-?\\s?\\d{4}")
                && !TextUtils.isEmpty(s.toString())
                && payeeFragment.factor == 6) {
            // Reached for non-empty text that fails the pattern. matches() applies it to the whole
            // string: three digits with optional parentheses, an optional space or dash, three
            // digits, another optional separator, then four digits. "(123) 456-7890" and
            // "1234567890" pass, "123-45-67890" fails. The empty-phone message is reused here.
            errorContainer.setVisibility(View.VISIBLE);
            errorText.setText(R.string.addPayee_empty_phone);
        } else {
            // Also reached for empty text when isBillPayProvider is false, so an empty phone is
            // accepted for other payees.
            if (payeeFragment.factor == 6) {
                errorContainer.setVisibility(View.GONE);
            }
        }
        payeeFragment.showErrorAlert();
    }

    final AddPayeeFragment payeeFragment;

}
