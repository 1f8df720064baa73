/*
 * Turns gestures on CustomMenuWithScrollView into messages for its MenuMessageHandler, acting only
 * when the gesture hit the slider region (3005). The first callback of a gesture caches the hit
 * test in the view's touchResult; later callbacks reuse it until onTouchEvent resets it on
 * ACTION_UP.
 */
package com.banking.tab.components.slider;

import android.os.Bundle;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.banking.utils.AppUtils;

public final class MenuGestureListener implements GestureDetector.OnGestureListener {
	final CustomMenuWithScrollView scrollView;
	public MenuGestureListener(CustomMenuWithScrollView customMenuWithScrollView) {
		scrollView = customMenuWithScrollView;
	}
	
	@Override
	public final boolean onDown(final MotionEvent paramMotionEvent) {
		
		AppUtils.checkLoggingEnabled();
		if (scrollView.touchResult == -1) {
			scrollView.touchResult = scrollView.hitTestSlider(paramMotionEvent);
		}
		return false;
	}

	// a fast fling over the slider opens or closes it
	@Override
	public final boolean onFling(final MotionEvent e1, final MotionEvent e2,
			final float velocityX, float velocityY) {
		if (scrollView.touchResult == -1) {
			scrollView.touchResult = scrollView.hitTestSlider(e2);
		}
		if (scrollView.touchResult == 3005) {
			// Only flings faster than 1000 pixels per second count: leftward sends 2007 to
			// collapse, rightward sends 2006 to open. Because this returns false, the view's
			// ACTION_UP handling also posts 2008 after this message.
			if (velocityX < -1000) {
				scrollView.handler.sendEmptyMessage(2007);
			} else if (velocityX > 1000) {
				scrollView.handler.sendEmptyMessage(2006);

			}
		}
		return false;
	}

	// on a long press event
	@Override
	public final void onLongPress(final MotionEvent paramMotionEvent) {

	}

	// on scroll event
	@Override
	public final boolean onScroll(final MotionEvent e1, final MotionEvent e2,
			final float distanceX, float distanceY) {
		if (scrollView.touchResult == -1) {
			scrollView.touchResult = scrollView.hitTestSlider(e2);
		}
		// distanceX is the movement since the previous scroll callback, positive when the finger
		// moves left; it is truncated to int and sent under "Slidingdistance".
		if (scrollView.touchResult == 3005) {
			Message msg = new Message();
			msg.what = 2005;
			Bundle bundle = new Bundle();
			bundle.putInt("Slidingdistance", (int) distanceX);
			msg.setData(bundle);
			scrollView.handler.sendMessage(msg);
		}
		return false;
	}

	@Override
	public final void onShowPress(final MotionEvent paramMotionEvent) {

	}

	@Override
	public final boolean onSingleTapUp(final MotionEvent paramMotionEvent) {
		return false;
	}
}
