/*
 * Carries out every open, collapse and drag step of CustomMenuWithScrollView, in message order, by
 * writing the view's scroll position, leftPane padding and menuState directly. The pane moves
 * either by scrolling the view or by negative left padding while paddingApplied is set, and each
 * case clears or adjusts whichever is active. After any message, an open (1001) or collapsed
 * (1004) state updates the handle image and the shared lastMenuState.
 */
package com.banking.tab.components.slider;

import android.os.Handler;
import android.os.Message;

import com.ifs.banking.fiid1140.R;

final class MenuMessageHandler extends Handler {
	final CustomMenuWithScrollView scrollView;
	MenuMessageHandler(CustomMenuWithScrollView customMenuWithScrollView) {
		scrollView = customMenuWithScrollView;
	}
	@Override
	public final void handleMessage(final Message msg) {


		switch (msg.what) {

		case 2005:
			int distance = msg.getData().getInt("Slidingdistance");

			// A positive step that would reach maxScrollX snaps there. Otherwise padding mode
			// shifts the offset, clamped to -maxScrollX..0 (e.g. offset -400, distance -30 gives
			// -370), while scroll mode scrolls by the distance.
			if (scrollView.getScrollX() + distance >= scrollView.maxScrollX
					&& distance > 0) {
				scrollView.smoothScrollTo(scrollView.maxScrollX, 0);
			}

			else {
				if (scrollView.paddingApplied) {
					scrollView.scrollOffset = scrollView.scrollOffset - distance;
					if (scrollView.scrollOffset > 0) {
						scrollView.scrollOffset = 0;
					} else if (scrollView.scrollOffset < -scrollView.maxScrollX) {
						scrollView.scrollOffset = -scrollView.maxScrollX;
					}
					scrollView.leftPane.setPadding(scrollView.scrollOffset, scrollView.topPadding, 0, 0);
					// Padding mode ends once the offset is back at 0.
					scrollView.paddingApplied = scrollView.scrollOffset < 0;
				} else {
					scrollView.smoothScrollBy(distance, 0);
				}
			}
			// While dragging the state is 1002 or 1003, so the handle image waits for a settling
			// message.
			scrollView.menuState = distance > 0 ? 1002 : 1003;

			break;
		case 2006:
			if (scrollView.paddingApplied) {
				scrollView.leftPane.setPadding(0, scrollView.topPadding, 0, 0);
				scrollView.paddingApplied = false;
			} else {
				scrollView.smoothScrollTo(0, 0);
			}
			scrollView.menuState = 1001;
			break;
		case 2007:
			if (scrollView.paddingApplied) {
				scrollView.leftPane.setPadding(0, scrollView.topPadding, 0, 0);
				scrollView.paddingApplied = false;
			}
			scrollView.smoothScrollTo(scrollView.maxScrollX, 0);
			scrollView.menuState = 1004;
			break;
		case 2008:
			// A release past the midpoint finishes collapsing and otherwise opens, e.g. maxScrollX
			// 400 and scrollX 250 > 200 collapses.
			if (scrollView.getScrollX() > scrollView.midPosition) {
				if (scrollView.getScrollX() < scrollView.maxScrollX)
					scrollView.smoothScrollTo(scrollView.maxScrollX, 0);
				scrollView.menuState = 1004;
			} else {
				if (scrollView.getScrollX() >= 0) {
					if (scrollView.paddingApplied) {
						scrollView.leftPane.setPadding(0, scrollView.topPadding, 0, 0);
						scrollView.paddingApplied = false;
					} else {
						scrollView.smoothScrollTo(0, 0);
					}
				}
				scrollView.menuState = 1001;
			}
			break;

		case 2009:
			boolean openSlider = msg.getData().getBoolean("OpenSlider");
			// Toggles only from a settled state; a request during a drag (1002 or 1003), or one
			// matching the current state, changes nothing.
			if (openSlider && scrollView.menuState == 1004) {
				if (scrollView.paddingApplied) {
					scrollView.leftPane.setPadding(0, scrollView.topPadding, 0, 0);
					scrollView.paddingApplied = false;
				} else {
					scrollView.smoothScrollTo(0, 0);
				}
				scrollView.menuState = 1001;
			} else if (!openSlider && scrollView.menuState == 1001) {
				scrollView.smoothScrollTo(scrollView.maxScrollX, 0);
				scrollView.menuState = 1004;
			}

			break;
		case 2010:
			scrollView.smoothScrollTo(0, 0);
			scrollView.menuState = 1001;
			break;
		case 2011:
			scrollView.smoothScrollTo(scrollView.maxScrollX, 0);
			scrollView.menuState = 1004;
			// Clearing the flag keeps later layouts from reopening the menu as if it were a first
			// launch.
			CustomMenuWithScrollView.setFirstlaunchOfMenu(false);
			break;
		default:
			break;

		}
		if (scrollView.menuState == 1001) {
			scrollView.handleImage.setBackgroundResource(R.drawable.arrow_in);
			// Only opening resizes the content container.
			scrollView.setScreenLayoutParams();
			scrollView.leftPane.invalidate();
			scrollView.lastMenuState = scrollView.menuState;
		} else if (scrollView.menuState == 1004) {
			scrollView.handleImage.setBackgroundResource(R.drawable.arrow_out);
			scrollView.leftPane.invalidate();
			scrollView.lastMenuState = scrollView.menuState;
		}

	}

	

}
