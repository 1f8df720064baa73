/*
 * Opens QuickBalanceActivity when the user flings downward, mostly vertically, on the login
 * screen; all other gestures do nothing.
 */
package com.banking.activities;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoginFlingListener extends GestureDetector.SimpleOnGestureListener {	 
	final LoginActivity activity;

	LoginFlingListener(LoginActivity loginActivity) {
		activity = loginActivity;	
	}
    @Override
    public final boolean onFling(MotionEvent evt1, MotionEvent evt2, float velocityX, float velocityY) {
    	// Any exception from reading the events or starting the activity is swallowed, so a failed
    	// fling is silently ignored.
    	try {
    		float distY = Math.abs(evt2.getY() - evt1.getY());
    		float distX = Math.abs(evt2.getX() - evt1.getX());
    		float velY = Math.abs(velocityY); 
    		float dY = evt2.getY() - evt1.getY();
    		// Screen y grows downward, so dY > 50 means downward travel. Example: from (200,300)
    		// to (240,500) gives distX 40 and dY 200, which passes.
    		if (!(distY > 5000) && 
    			distX < 100 &&
    			dY > 50 &&
    			velY > 10) {    		
                final Intent loginIntent = new Intent(activity.getApplicationContext(), QuickBalanceActivity.class);                	
                activity.startActivity(loginIntent);
    		}
    	}
    	catch (Exception ex) {
			// suppress the exception
		}        
    	// Returning false does not mark the fling as consumed.
    	return false; 
    }
    @Override
    public final boolean onDown(MotionEvent evt) {
            // Returning true from onDown lets the GestureDetector keep tracking the gesture, which
            // onFling needs in order to fire.
            return true;
    }
}
