/*
 * Handles the delayed prompt message that AppRater.recordEvent posts, on the thread whose Looper
 * the handler was bound to. It titles a new dialog with the app label and picks one of two
 * layouts. It then wires the rate, later and cancel buttons to listeners that each update AppRater
 * state, save it and dismiss the dialog. The dialog is not shown here; AppRater.listener is
 * notified instead.
 */
package com.banking.components;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

import com.banking.controller.IFSActivityController;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

final class RateDialogHandler extends Handler {

	final AppRater rater;
	
	RateDialogHandler(AppRater appRater) {
		rater = appRater;
	}
	
   @Override  
   public final void handleMessage(final Message a_message) {

      // A Dialog needs an activity context; without one nothing is built and rater.dialog keeps
      // its previous value.
      if (rater.activityContext != null) {   
         rater.dialog = new Dialog(rater.activityContext);
         // Used in the title when the package lookup fails.
         CharSequence aName = "unknown";

         try {
            final PackageManager aPackageManager = rater.appContext.getPackageManager();
            final ApplicationInfo aApplicationInfo = aPackageManager.getApplicationInfo(rater.appContext.getPackageName(), 0);
            aName = aPackageManager.getApplicationLabel(aApplicationInfo);
         }
         catch (PackageManager.NameNotFoundException nameNotFound) {
             new StringBuilder("Caught NameNotFoundException: ").append(nameNotFound.getLocalizedMessage());
             AppUtils.checkLoggingEnabled();
         }
         rater.dialog.setTitle(String.format(rater.resources.getString(R.string.RatingAlertViewTitleText), aName)); //$NON-NLS-1$
         if (IFSActivityController.isMobileLayout()) {
        	 rater.dialog.setContentView(R.layout.apprater_layout_tab);	 
         }
         else {
        	 rater.dialog.setContentView(R.layout.apprater_layout);
         }
         
         if (DeviceUtils.isDrsTablet() ) {
        	  rater.dialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         }
         
         // All three ids must exist in both layouts, or setOnClickListener fails on a null button.
         final Button rateButton = (Button) rater.dialog.findViewById(R.id.apprater_rate_button);
         final Button rateLaterButton = (Button) rater.dialog.findViewById(R.id.apprater_rate_later_button);
         final Button cancelButton = (Button) rater.dialog.findViewById(R.id.apprater_cancel_button);
         rateButton.setOnClickListener(new RateClickListener(rater));
         rateLaterButton.setOnClickListener(new RemindClickListener(rater));
         cancelButton.setOnClickListener(new NoThanksClickListener(rater));
      }
      
      // Runs even when no dialog was built above, so the listener may see a null or earlier
      // dialog.
      if(rater.listener != null) {
    	  rater.listener.onDialogReady();
      }
   }
}
