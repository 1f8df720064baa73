/*
 * Click listener that records a logout-from-navigation analytics event and then asks the
 * controller to log out, so the event is recorded before the logout runs.
 */
package com.banking.controller;

import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

final class LogoutClickListener implements View.OnClickListener {
   final IFSActivityController controller;

   LogoutClickListener(IFSActivityController controller) {
      this.controller = controller;
   }

   @Override
   public final void onClick(View view) {
      AnalyticsTracker.trackEvent(AnalyticsEvent.LOGOUT_FROM_NAVIGATION);
      this.controller.onLogoutRequested();
   }
}
