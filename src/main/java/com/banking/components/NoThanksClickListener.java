/*
 * Sets the declined flag, which makes recordEvent skip every later prompt, then saves it in the
 * background and closes the dialog.
 */
package com.banking.components;

import android.view.View;

final class NoThanksClickListener implements View.OnClickListener 
{
	final AppRater rater;

	NoThanksClickListener(AppRater appRater) {
		rater = appRater;
	}
	
   @Override
   public final void onClick(final View a_view)
   {
	   rater.declinedToRate = true;
	   rater.savePreferences();
	   rater.dialog.dismiss();

   }
}
