/*
 * Validates the payee city as it is typed. Only when the fragment's factor is 6 does empty text
 * show the empty-city message in the city error container, and any text hide it; other factors
 * leave the container untouched. showErrorAlert runs after every edit, whatever the factor.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

final class AddPayeeCityWatcher implements TextWatcher {
    
    TextView errorText;
    View errorContainer;

    AddPayeeCityWatcher(AddPayeeFragment fragment) {
        payeeFragment = fragment;

        errorContainer = payeeFragment.findViewSafe(R.id.payee_city_error_container);
        errorText = (TextView) payeeFragment.findViewSafe(R.id.payee_city_error_text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The edited text s itself is tested, so whitespace-only input counts as filled.
        if (TextUtils.isEmpty(s.toString()) && payeeFragment.factor == 6) {
            errorContainer.setVisibility(View.VISIBLE);
            errorText.setText(R.string.addPayee_empty_city);
        } else {
            if (payeeFragment.factor == 6) {
                errorContainer.setVisibility(View.GONE);
            }
        }
        payeeFragment.showErrorAlert();
    }

    final AddPayeeFragment payeeFragment;

}
