/*
 * Handles a tap on the deposit amount row. It either asks the host to confirm a change of amount
 * or opens the keyboard on the amount field.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.banking.controller.ImageCacheController;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

final class DepositCheckAmountFieldListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckAmountFieldListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        // When isClearOnFront is true and either side of the check has already been tapped, the
        // field is not opened. Instead the change-amount text is stored in the static
        // dialogMessage and the host gets action 1001.
        if (ImageCacheController.isClearOnFront() && (fragment.frontImageClicked || fragment.backImageClicked)) {
            DepositCheckFragment.dialogMessage = AppUtils.getStringResource(R.string.AlertMessage_ChangeAmount);
            fragment.requestHostAction(1001);
        } else {
            // An empty field is filled with 0.00 before it takes focus.
            if (TextUtils.isEmpty(fragment.amountInput.getText().toString())) {
                fragment.amountInput.setAmount("0.00");
            }
            // Focus is requested before showSoftInput, because the keyboard attaches to the
            // focused view.
            fragment.amountInput.requestFocus();
            InputMethodManager inputManager = (InputMethodManager) fragment
                    .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(fragment.amountInput, 0);
            fragment.updateAmountRowVisibility();
        }
    }
}
