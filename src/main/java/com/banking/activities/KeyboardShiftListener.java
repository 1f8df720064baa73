/*
 * Moves the login activity's scroll view up by a quarter of the screen height while the soft
 * keyboard is visible, and puts it back at zero when the keyboard hides. Both steps happen only in
 * portrait, when the device is not a Drs tablet, and when the activity has a brand image.
 */
package com.banking.activities;

import android.content.res.Configuration;

import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.KeyboardVisibilityListener;

final class KeyboardShiftListener implements KeyboardVisibilityListener {
	final LoginActivity activity;

	KeyboardShiftListener(LoginActivity loginActivity) {
		activity = loginActivity;
	}

	@Override
	public final void onKeyboardShown() {
		// onKeyboardHidden uses the same three conditions, so the shift and the reset apply under
		// identical checks.
		if (DeviceUtils.isDrsTablet() || 
	 		activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT || 	 		
			!activity.hasBrandImage()) {
			return;
	 	}
		int yPosition = 0;
		float screenHeight = AppUtils.getScreenHeight(); 
		float proportionOfScreen = (float) 0.5 * screenHeight;
		// Example: a 1920-pixel screen gives 960 and then 480, so the view is translated to -480.
		float shiftAmount = proportionOfScreen / 2f;

		yPosition = (int) shiftAmount;
		activity.scrollView.setTranslationY(-yPosition);
	}

	@Override
	public final void onKeyboardHidden() {
		if (DeviceUtils.isDrsTablet() || 
	 		activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT || 	 		
			!activity.hasBrandImage()) {
			return;
	 	}	
		activity.scrollView.setTranslationY(0);
	}
}
