/*
 * Dialog button listener that forwards any click to the ImageCacheController's onDialogRetry,
 * whichever button was pressed.
 */
package com.banking.controller;

import android.content.DialogInterface;

final class DialogRetryListener implements DialogInterface.OnClickListener {
   final ImageCacheController controller;

   DialogRetryListener(ImageCacheController controller) {
      this.controller = controller;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.controller.onDialogRetry();
   }
}
