package com.banking.controller;

import android.content.DialogInterface;

/**
 * Yes on the cancel-deposit confirmation leaves the deposit for the account details screen.
 */
final class ConfirmYesClickListener implements DialogInterface.OnClickListener {
    final ImageCacheController controller;

    ConfirmYesClickListener(ImageCacheController imageCacheController) {
        this.controller = imageCacheController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        controller.navigateToAccountDetail();
    }
}
