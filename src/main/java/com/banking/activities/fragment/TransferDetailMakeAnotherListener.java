/*
 * Starts a new TransferActivity from the detail screen with the MAKE_ANOTHER_TRANSFER_KEY extra
 * set to true, then finishes the host.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.view.View;

import com.banking.activities.TransferActivity;

/**
 * 
 * onClick MakeAnother Listener
 */
final class TransferDetailMakeAnotherListener implements View.OnClickListener {

    public void onClick(View v) {
        Intent intent = new Intent(fragment.context, TransferActivity.class);
        intent.putExtra("MAKE_ANOTHER_TRANSFER_KEY", true);
        fragment.startActivity(intent);
        fragment.finishHost();        
    }

    TransferDetailMakeAnotherListener(TransferDetailFragment transferdetailactivity) {
        fragment = transferdetailactivity;
    }

    final TransferDetailFragment fragment;
}
