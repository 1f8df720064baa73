/*
 * Click listener that calls the XSell fragment's showErrorAlert on every click, ignoring the
 * clicked view.
 */
package com.banking.activities.fragment;

import android.view.View;

final class XSellClickListener implements View.OnClickListener {

    public void onClick(View arg0) {
    	fragment.showErrorAlert();
    }

    XSellClickListener(XSellFragment xsellactivity) {
        super();
        fragment = xsellactivity;
    }

    final XSellFragment fragment;
}
