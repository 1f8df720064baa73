/*
 * Handler for BankingFragmentWithHeader's delayed config check: each message it receives, whatever
 * its what, starts UnSecuredConfigService.
 */
package com.banking.controller;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.banking.services.UnSecuredConfigService;

final class FragmentServiceHandler extends Handler {
   final BankingFragmentWithHeader fragment;

   FragmentServiceHandler(BankingFragmentWithHeader fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void handleMessage(Message message) {
      // Skips the start when the fragment has no FragmentHost, for example after detaching.
      if(this.fragment.getHostContext() != null) {
         Intent intent = new Intent(this.fragment.getHostContext(), UnSecuredConfigService.class);
         this.fragment.startBackgroundService(intent);
      }
   }
}
