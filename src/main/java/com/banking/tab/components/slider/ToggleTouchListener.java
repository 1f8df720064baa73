/*
 * On ACTION_UP it posts the same 20 ms delayed 2009 open/close request as ToggleClickListener,
 * deciding the direction from menuState at the moment of release.
 */
package com.banking.tab.components.slider;

import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

// special touch listener used to identify click events
final class ToggleTouchListener implements View.OnTouchListener {

	final ScrollViewLayoutListener owner;
	ToggleTouchListener(ScrollViewLayoutListener scrollViewLayoutListener) {
		owner = scrollViewLayoutListener;
	}

	@Override
	public final boolean onTouch(final View view,
			final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			boolean openSlider = (owner.scrollView.menuState != 1001);
			Message msg = new Message();
			msg.what = 2009;
			Bundle bundle = new Bundle();
			bundle.putBoolean("OpenSlider", openSlider);
			msg.setData(bundle);
			owner.scrollView.handler.sendMessageDelayed(msg, 20);

		}

		// Returning false lets the view's own handling go on, so the click listener on the same
		// handle may post its own 2009 request as well.
		return false;
	}

}
