package com.banking.activities.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Focus on amount if it was disabled.
 */
final class SchedulePaymentFocusListener implements View.OnClickListener {

    /**
     * The fragment for scheduling an existing payment.
     */
    final SchedulePaymentFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The fragment for scheduling an existing payment.
     */
    SchedulePaymentFocusListener(SchedulePaymentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The amount field is made visible first, since a hidden view cannot take focus.
        if (fragment.amountControl.getVisibility() != View.VISIBLE) {
            fragment.amountControl.setVisibility(View.VISIBLE);
        }
        fragment.amountControl.requestFocus();

        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(fragment.amountControl, 0);

        // Marks the amount as entered once the field is opened, even before any text is typed.
        fragment.amountEntered = true;
    }
}
