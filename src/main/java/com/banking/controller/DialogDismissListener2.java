/*
 * Dialog button listener that forwards any click to the ImageCacheController's onDialogDismiss,
 * whichever button was pressed.
 */
package com.banking.controller;

import android.content.DialogInterface;

final class DialogDismissListener2 implements DialogInterface.OnClickListener {
   final ImageCacheController controller;

   DialogDismissListener2(ImageCacheController controller) {
      this.controller = controller;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.controller.onDialogDismiss();
   }
}
