/*
 * Fragment that tracks one in-flight bill-pay request and sorts incoming response messages: some
 * trigger an immediate handler step, prioritized ones wait in a queue shared by every instance,
 * and the rest go to the superclass. startBillPay marks the request and starts BillPayService.
 * When what 1212 reaches BillPayHandler, one queued message is reported. While paused, the
 * fragment unregisters from AppState; on resume, it re-registers and replays the messages AppState
 * collected meanwhile.
 */
package com.banking.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.services.BillPayService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BaseFragment extends SessionFragment {
   private Handler messageHandler;
   boolean requestInProgress;
   /**
    * Static, so all BaseFragment instances share it; only messages carrying KEY_PRIORITY are
    * added.
    */
   static ConcurrentLinkedQueue<Message> pendingMessages;

   static {
      pendingMessages = new ConcurrentLinkedQueue<>();
   }

   public BaseFragment() {
      this.messageHandler = new BillPayHandler(this);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      if(null == savedInstanceState) {
         // A fresh start empties the shared queue, dropping anything queued by other instances; a
         // restore keeps the queue and takes back the saved flag.
         pendingMessages.clear();
         this.requestInProgress = false;
      } else {
         boolean inProgress = savedInstanceState.getBoolean("KEY_REQUEST_IN_PROGRESS");
         this.requestInProgress = inProgress;
      }

   }

   @Override
   public void onPause() {
      super.onPause();
      AppState.getInstance().pendingResponse = null;
   }

   @Override
   public void onResume() {
      super.onResume();
      // Registers as AppState's pendingResponse while a request is running, or always in mobile
      // layout, then passes every message AppState queued to onResponse in arrival order.
      if(this.requestInProgress || IFSActivityController.isMobileLayout()) {
         AppState.getInstance().pendingResponse = this;
      }

      ConcurrentLinkedQueue<Message> incoming = AppState.getInstance().incomingMessages;
      if(incoming.size() > 0) {
         while(!incoming.isEmpty()) {
            Message message = incoming.poll();
            this.onResponse(message);
         }
      }

   }

   @Override
   public final void onResponse(Message msg) {
      // Example: arg1 1001 with arg2 1212 posts what 1212. Any other arg1 with KEY_PRIORITY and
      // arg2 1212 does the same. KEY_PRIORITY with another arg2 queues the message, and no
      // KEY_PRIORITY hands it to the superclass.
      switch(msg.arg1) {
      case 1001:
         this.sendWhat(msg.arg2);
         return;
      default:
         if(msg.getData().containsKey("KEY_PRIORITY")) {
            switch(msg.arg2) {
            case 1212:
               this.sendWhat(msg.arg2);
               return;
            default:
               pendingMessages.add(msg);
            }
         } else {
            super.onResponse(msg);
         }
      }

   }

   private void sendWhat(int what) {
      // Posting defers the work to BillPayHandler on the looper of the thread that built the
      // fragment.
      this.messageHandler.sendEmptyMessage(what);
   }

   @Override
   public void mapErrorMessage(Message msg) {
      if(!this.isAdded()) {
         this.clearPendingDialog();
      } else {
         ErrorDataContainer errorCont = AppState.getInstance().getErrorContainer(msg.arg2);
         if(errorCont != null && errorCont.getErrorCode() != null) {
            String code = errorCont.getErrorCode();
            // Looks for a string resource named exactly like the error code. getIdentifier returns
            // 0 when none exists, which marks the error APP_ERROR and keeps its existing message.
            int id = this.getResources().getIdentifier(code, "string", this.getActivity().getPackageName());
            if(id == 0) {
               errorCont.setErrorType("APP_ERROR");
            } else {
               errorCont.setErrorType("USER_ERROR");
               String errMsg = AppUtils.getStringResource(id);
               if(errMsg != null && errMsg.length() > 0) {
                  errorCont.setErrorMessage(errMsg);
               }
            }

            AppState.getInstance().putErrorContainer(msg.arg2, errorCont);
         }

         super.mapErrorMessage(msg);
      }

   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      outState.putBoolean("KEY_REQUEST_IN_PROGRESS", this.requestInProgress);
      super.onSaveInstanceState(outState);
   }

   public void onQueueEmpty() {
   }

   public void onUnhandledMessage(int msg) {
   }

   public final void startBillPay(List<List<BillPayBaseInfoObj>> listOfPayees, boolean isAccountBillpay) {
      AppState.getInstance().pendingResponse = this;
      this.requestInProgress = true;
      AppState state = AppState.getInstance();
      // Only non-account bill pay asks the host to show dialog 102. The payee list reaches the
      // service through AppState, since the intent carries no extras.
      if(!isAccountBillpay) {
         this.requestHostAction(102);
      }

      state.billPayPayees = listOfPayees;
      Intent loginIntent = new Intent(this.getHostContext(), BillPayService.class);
      this.startBackgroundService(loginIntent);
   }
}
