/*
 * Leaves the transfer detail screen for account details: it starts AccountDetailActivity from the
 * fragment's context and then finishes the hosting screen.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.AccountDetailActivity;

/**
 * 
 * onClick Account Listener
 */
final class TransferDetailAccountListener implements View.OnClickListener {

    public void onClick(View v) {
    	fragment.startActivity(new Intent(fragment.context, AccountDetailActivity.class));
    	fragment.finishHost();
    }

    TransferDetailAccountListener(TransferDetailFragment transferdetailactivity) {
        fragment = transferdetailactivity;
    }

    final TransferDetailFragment fragment;
}
