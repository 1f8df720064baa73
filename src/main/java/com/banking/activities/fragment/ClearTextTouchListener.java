package com.banking.activities.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * OnTouchListener for clearing the EditText when pressing the Text View's right (clear) 
 * compound drawable / icon.
 */
final class ClearTextTouchListener implements View.OnTouchListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final ContactSearchFragment fragment;
	
	/**
	 * The right compound drawable used as the clear icon.
	 */
	Drawable clearIcon;
	
	/**
	 * The text view.
	 */
	TextView textView;
	
	/**
	 * Extra touch margin, in pixels, around the clear icon.
	 */
	int touchSlop;
	
	
	// Local Method Definitions
	//*************************************************************************
	
	/**
	 * @param fragment The owning fragment
	 * @param textView The textView
	 */
	public ClearTextTouchListener(ContactSearchFragment fragment, final TextView textView) {
		// The text view is kept only when it reports exactly four compound drawables. Otherwise
		// clearIcon and textView stay null and onTouch never clears anything.
		this.fragment = fragment;
		
		/*
		 * Touch slop widens the area that counts as a hit on the clear icon.
		 */
		this.touchSlop = 10;
		final Drawable []compoundDrawables = textView.getCompoundDrawables();

		if (null != compoundDrawables && compoundDrawables.length == 4) {
			// Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right,
			// bottom).
			this.clearIcon = compoundDrawables[2];
			this.textView = textView;
		}
	}
	
	
	// Interface Overriding
	//--------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see android.view.View.OnTouchListener#onTouch(android.view.View, android.view.MotionEvent)
	 */
	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Only ACTION_DOWN is tested, so a tap clears as soon as the finger lands.
		if (MotionEvent.ACTION_DOWN == event.getAction() && null != this.clearIcon) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			final Rect bounds = this.clearIcon.getBounds();
			final int viewWidth = v.getWidth();
			
			// touch coordinates are relative to the view
			// test for hit on xCoord boundings
			// slop added/subtracted to expand clickable area
			if (x >= viewWidth - (bounds.width() + touchSlop)
					&& x <= viewWidth - v.getPaddingRight() + touchSlop
					// test for hit on yCoord boundings
					&& y >= v.getPaddingTop() - touchSlop
					&& y <= v.getHeight() - v.getPaddingBottom() + touchSlop
				) {
				final TextView textView = this.textView;
				if (null != textView) {
					textView.setText("");
					textView.requestFocus();
				}
			}
		}

		// Always false, so the view still gets the touch for its own cursor and focus handling.
		return false;
	}
	
	
}
