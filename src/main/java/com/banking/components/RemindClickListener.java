package com.banking.components;

import android.view.View;

import com.banking.utils.AppUtils;
import com.banking.utils.EventPromptCounts;

import java.util.Date;

final class RemindClickListener implements View.OnClickListener 
{
	final AppRater rater;

	RemindClickListener(AppRater appRater) {
		rater = appRater;
	}
	
   /*
    * If "remind me later" is chosen the reminder prompt counts are loaded
    * and the event counts are reset.
    */

   @Override
   public final void onClick(final View a_view)
   {
	   if (rater.remindersEnabled) {
		   rater.reminderRequestDate = new Date();
	   }
	   // State 2 switches to the login-plus-event thresholds, and the counts restart at zero, so
	   // the next prompt needs fresh activity.
	   rater.userState = 2;
       EventPromptCounts.loadPromptCounts(rater.userState);
       rater.resetCounts();
       "Event Counter On Remind: ".concat(rater.events.size()+"");
       AppUtils.checkLoggingEnabled();
       rater.savePreferences();
       rater.dialog.dismiss();

   }
}
