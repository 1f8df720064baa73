/*
 * Dialog button listener that sends the owning ImageCacheController back to the RDC start screen,
 * clearing cached check images, regardless of button index.
 */
package com.banking.controller;

import android.content.DialogInterface;

final class ReturnToStartClickListener implements DialogInterface.OnClickListener {
    final ImageCacheController controller;

    ReturnToStartClickListener(ImageCacheController imageCacheController) {
        this.controller = imageCacheController;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        controller.returnToRdcStart();
    }
}
