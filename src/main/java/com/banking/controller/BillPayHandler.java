/*
 * Handler that finishes a bill-pay request for its BaseFragment: on what 1212 it clears the
 * in-progress state and reports one queued error message, and it passes any other what to
 * onUnhandledMessage.
 */
package com.banking.controller;

import android.os.Handler;
import android.os.Message;

import com.banking.session2.AppState;

final class BillPayHandler extends Handler {
   final BaseFragment fragment;

   BillPayHandler(BaseFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void handleMessage(Message message) {
      switch(message.what) {
      case 1212:
         this.fragment.requestInProgress = false;
         AppState.getInstance().pendingResponse = null;
         if(BaseFragment.pendingMessages.size() > 0) {
            // Keeps the queued message with the lowest priority value
            Message selected = BaseFragment.pendingMessages.poll();

            // Ties keep the earlier message, because a later one replaces the selection only with
            // a strictly smaller value; for example, priorities 3, 1, 1 select the second message.
            while(BaseFragment.pendingMessages.peek() != null) {
               Message next = BaseFragment.pendingMessages.poll();
               int priority = selected.getData().getInt("KEY_PRIORITY");
               if(next.getData().getInt("KEY_PRIORITY") >= priority) {
                  next = selected;
               }

               selected = next;
            }

            this.fragment.mapErrorMessage(selected);
            // Only the selected message is mapped; the rest are dropped.
            BaseFragment.pendingMessages.clear();
         } else {
            this.fragment.onQueueEmpty();
         }
         break;
      default:
         this.fragment.onUnhandledMessage(message.what);
      }

   }
}
