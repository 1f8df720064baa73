/*
 * Opens amount entry for a transfer. The amount control is shown if hidden, focused and given the
 * soft keyboard, and amountEntered is set.
 */
package com.banking.activities.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class TransferAmountClickListener implements View.OnClickListener {

    public void onClick(View v) {
        if (fragment.amountControl.getVisibility() != View.VISIBLE) 
        {
            fragment.amountControl.setVisibility(View.VISIBLE);
        }
        // Focus comes first because InputMethodManager.showSoftInput only opens the keyboard for
        // the focused view.
        fragment.amountControl.requestFocus();
        final InputMethodManager imm = (InputMethodManager) fragment.getHostSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.amountControl, 0);
        fragment.amountEntered = true;
    }

    TransferAmountClickListener(TransferFragment transferactivity) 
    {
        super();
        fragment = transferactivity;
    }

    final TransferFragment fragment;
}
