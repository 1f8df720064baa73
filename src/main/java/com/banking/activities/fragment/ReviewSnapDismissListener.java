package com.banking.activities.fragment;

import android.content.DialogInterface;

final class ReviewSnapDismissListener implements DialogInterface.OnClickListener {

    final ReviewSnapFragment fragment;

    ReviewSnapDismissListener(ReviewSnapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.clearPendingDialog();
        // The dialog is closed first, then the image is dropped and the deposit screen opens.
        ReviewSnapFragment.startDepositCheck(fragment);
    }
}
