/*
 * In portrait, focusing the search field hides the fragment's question. Losing focus, or any focus
 * change in landscape, does nothing.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.banking.utils.AppUtils;

final class BillPaySearchFocusListener implements View.OnFocusChangeListener {
    final BillPaySearchPayeeFragment fragment;

    BillPaySearchFocusListener(BillPaySearchPayeeFragment controller) {
        this.fragment = controller;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!AppUtils.isLandscape() && hasFocus) {
            fragment.hideQuestion();
        }
    }
}
