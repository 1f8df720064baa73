/*
 * Opens the cash back screen from the offer list: it finishes the host first, then starts
 * PRCashBackActivity from the fragment's stored context.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.PRCashBackActivity;

final class PRCashBackClickListener implements View.OnClickListener {
    final PRListFragment fragment;

    PRCashBackClickListener(PRListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.finishHost();
        Intent cashBackIntent = new Intent(this.fragment.context, PRCashBackActivity.class);
        this.fragment.startActivity(cashBackIntent);
    }
}
