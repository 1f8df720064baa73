/*
 * Handles a tap on the deposit account row. When isClearOnFront is true and a check side was
 * already tapped, it only stores the change-account text in dialogMessage and requests host action
 * 1001. Otherwise it opens the account picker and refreshes the amount row's visibility.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.banking.controller.ImageCacheController;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

final class DepositCheckChangeAccountListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckChangeAccountListener(DepositCheckFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onClick(View v) {
        if (ImageCacheController.isClearOnFront() && (fragment.frontImageClicked || fragment.backImageClicked)) {
            DepositCheckFragment.dialogMessage = AppUtils.getStringResource(R.string.AlertMessage_ChangeAccount);
            fragment.requestHostAction(1001);
        } else {
            DepositCheckFragment.showAccountPicker(fragment);
            fragment.updateAmountRowVisibility();
        }
    }
}
