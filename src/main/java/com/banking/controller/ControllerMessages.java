/*
 * Handler that, on a message whose what equals refreshWhat, updates the messages icon and, when
 * the controller is an AccountDetailActivity, rebuilds its options menu.
 */
package com.banking.controller;

import android.os.Handler;
import android.os.Message;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.fragment.MessagesFragment;

public final class ControllerMessages extends Handler {
   IFSActivityController controller;
   public static int refreshWhat = 1;

   ControllerMessages() {
   }

   @Override
   public final void handleMessage(Message msg) {
      // Does nothing until controller is set.
      if(refreshWhat == msg.what && this.controller != null) {
         MessagesFragment.updateMessagesIcon();
         if(this.controller instanceof AccountDetailActivity) {
            this.controller.invalidateOptionsMenu();
         }
      }

   }
}
