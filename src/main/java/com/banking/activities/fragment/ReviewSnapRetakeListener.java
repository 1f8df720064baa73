/*
 * Closes the pending dialog, then has the fragment show its image errors.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

final class ReviewSnapRetakeListener implements DialogInterface.OnClickListener {

    final ReviewSnapFragment fragment;

    ReviewSnapRetakeListener(ReviewSnapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        fragment.clearPendingDialog();
        fragment.showErrors();
    }
}
