package com.banking.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ifs.banking.fiid1140.R;

/**
 * Waits for layout so the payee icon can be sized from the parent view's measured height.
 */
final class PayeeIconSizer implements ViewTreeObserver.OnGlobalLayoutListener {				
	final SchedulePaymentActivity activity;
	final View view;
	
	PayeeIconSizer(SchedulePaymentActivity schedulePaymentActivity, View parentView) {
		activity = schedulePaymentActivity;
		view = parentView;
	}
	
	// removeOnGlobalLayoutListener is only called on API levels that have it.
	@SuppressLint("NewApi")
	@Override
	public final void onGlobalLayout() {
		// Sizes the payee icon to a square as tall as the measured view.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Make sure we don't do this more than once...
			view.getViewTreeObserver().removeOnGlobalLayoutListener(this);					
		} 
		else {
			// Older platforms only offer the deprecated name for the same removal.
			view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		// Measured height is only valid after layout, which is why this runs in a layout callback.
		final int viewHeight = view.getMeasuredHeight();	
		final ImageView payeeImage = (ImageView) activity.findViewById(R.id.payee_added_icon);
		// If the icon is absent the layout is left alone; its parent must be a RelativeLayout for
		// the cast.
		if (payeeImage != null) {
			final RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) payeeImage.getLayoutParams();
			lps.width = viewHeight;
			lps.height = viewHeight;
			payeeImage.setLayoutParams(lps);
		}
	}
}
