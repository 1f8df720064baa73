/*
 * Formats and validates a ZIP code field. beforeTextChanged notes when the user deletes the lone
 * dash; afterTextChanged then removes the digit next to it, inserts a dash once six dash-free
 * characters are typed, and shows or hides the ZIP error. The editing flag makes the watcher
 * ignore change notifications raised by its own edits. With factor 3 the billing ZIP error views
 * are used instead.
 */
package com.banking.activities.fragment;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

final class AddPayeeZipcodeWatcher implements TextWatcher {

    TextView              errorText;

    View                  errorContainer;

    /**
     * True while afterTextChanged edits s. Its own delete and insert fire the watcher again, and
     * those nested calls do nothing.
     */
    private boolean       editing;

    private boolean       deleting;

    private boolean       cursorAfterDash;

    /**
     * Position the deleted dash had. Together with cursorAfterDash it tells afterTextChanged which
     * digit to remove.
     */
    private int           dashIndex;

    AddPayeeZipcodeWatcher(AddPayeeFragment fragment) {
        payeeFragment = fragment;

        errorContainer = payeeFragment
                .findViewSafe(R.id.payee_zipcode_error_container);
        errorText = (TextView) payeeFragment
                .findViewSafe(R.id.payee_zipcode_error_text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
        if (!editing) {

            int selectStart = Selection.getSelectionStart(s);
            int selectEnd = Selection.getSelectionEnd(s);

            // A single dash is being removed with no selection: remember where,
            // so the neighbouring digit can be removed along with it
            if (s.length() > 1 && count == 1 && after == 0
                    && s.charAt(start) == '-' && selectStart == selectEnd) {
                deleting = true;
                dashIndex = start;
                // A cursor just right of the dash means a backspace; otherwise the dash was
                // deleted forward from its left side.
                cursorAfterDash = (selectStart == start + 1);
            } else {
                deleting = false;
            }

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Just let it go, set everything up in beforeTextChanged
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!editing) {
            editing = true;

            if (deleting && dashIndex > 0) {
                // Example: backspace after the dash in "12345-6789" gives dashIndex 5 and
                // "123456789"; deleting index 4 then leaves "12346789". A forward delete instead
                // removes index 5, leaving "12345789".
                if (cursorAfterDash) {
                    if ((dashIndex - 1) < s.length()) {
                        s.delete(dashIndex - 1, dashIndex);
                    }
                } else if (dashIndex < s.length()) {
                    s.delete(dashIndex, dashIndex + 1);
                }
            }

            // Only an exact length of 6 gets the dash: typing "123456" becomes "12345-6", while
            // pasting "123456789" keeps no dash and fails the pattern below.
            if (s.length() == 6) {
                String withoutDash = s.toString();
                if (withoutDash.indexOf("-", 0) == -1) {
                    s.insert(5, "-");
                }
            }
            editing = false;
            
            // The error fields are overwritten, so the billing views stay in use for all later
            // calls.
            if (payeeFragment.factor == 3) {              
                errorContainer = payeeFragment.findViewSafe(R.id.billingzipcode_error_container);
                errorText = (TextView)payeeFragment.findViewSafe(R.id.billingzipcode_error_text);
            }

            if (!TextUtils.isEmpty(s.toString())) {
                // Accepts five digits, optionally followed by a dash and four digits; this check
                // runs for any factor.
                if (s.toString().matches("\\d{5}(-\\d{4})?")) {
                    errorContainer.setVisibility(View.GONE);
                } else {
                    errorContainer.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.addPayee_empty_zipcode);
                }
            } else {
                // Empty text shows the error only for factors 6 and 3; other factors leave the
                // container unchanged.
                if (payeeFragment.factor == 6 || payeeFragment.factor == 3) {
                    errorContainer.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.addPayee_empty_zipcode);
                }
            }
            
            payeeFragment.showErrorAlert();
        }
    }

    final AddPayeeFragment payeeFragment;

}
