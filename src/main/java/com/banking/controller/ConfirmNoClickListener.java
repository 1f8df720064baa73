package com.banking.controller;

import android.content.DialogInterface;

/**
 * No on the cancel-deposit confirmation only clears the tracked dialog.
 */
final class ConfirmNoClickListener implements DialogInterface.OnClickListener {
    final ImageCacheController controller;

    ConfirmNoClickListener(ImageCacheController imageCacheController) {
        this.controller = imageCacheController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        controller.clearPendingDialog();
    }
}
