/*
 * Click handler that opens AccountDetailActivity from the deposit-check screen, building the
 * intent from the fragment's context field and starting it through the fragment.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.AccountDetailActivity;

final class DepositCheckAccountDetailListener implements View.OnClickListener {
    final DepositCheckFragment fragment;

    DepositCheckAccountDetailListener(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.startActivity(new Intent(this.fragment.context, AccountDetailActivity.class));
    }
}
