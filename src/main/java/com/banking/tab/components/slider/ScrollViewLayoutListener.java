/*
 * One-shot layout listener that measures CustomMenuWithScrollView after its first layout and puts
 * the menu in its starting state. In landscape it finds the handle and container, derives
 * collapsedWidth, maxScrollX and midPosition from the pane width, and wires the toggle handle. It
 * then either opens the menu (on first launch or when last left open) or collapses it at once with
 * negative padding. In any orientation it finally sizes the content container and unregisters
 * itself.
 */
package com.banking.tab.components.slider;

import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

final class ScrollViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CustomMenuWithScrollView scrollView;
	ScrollViewLayoutListener(CustomMenuWithScrollView customMenuWithScrollView) {
		scrollView = customMenuWithScrollView;
	}
	@Override
	public final void onGlobalLayout() {
		if (AppUtils.isLandscape()) {
		scrollView.handleImage = scrollView.decorView.findViewById(R.id.handleImage);
		scrollView.screenContainer = scrollView
				.findViewById(R.id.screen_container);
		AppUtils.checkLoggingEnabled();
		scrollView.screenWidth = scrollView.leftPane.getWidth();

		
		// E.g. pane 500, collapsed dimension 80 and padding 20: collapsedWidth 100, maxScrollX
		// 400, midPosition 200.
		float colapsedsize = scrollView.getResources().getDimension(R.dimen.slider_size_colapsed_view)
				+ scrollView.sliderPadding;
		scrollView.collapsedWidth = (int) colapsedsize;
		new StringBuilder().append(scrollView.collapsedWidth);
		AppUtils.checkLoggingEnabled();

		scrollView.maxScrollX = scrollView.screenWidth - scrollView.collapsedWidth;

		scrollView.midPosition = scrollView.maxScrollX / 2;
		ImageView stubHandle = (ImageView) scrollView.findViewById(R.id.handler);

		if (stubHandle != null) {
			stubHandle.setOnClickListener(new ToggleClickListener(this));

			stubHandle.setOnTouchListener(new ToggleTouchListener(this));
		}
		// A fresh activity launch forces the collapsed state, so only the first-launch flag can
		// then open it.
		if (scrollView.freshActivityLaunch) {
			scrollView.lastMenuState = 1004;
			scrollView.freshActivityLaunch = false;
		}
		
		if (scrollView.lastMenuState == 1001 || scrollView.firstLaunchOfMenu) {
			scrollView.handler.sendEmptyMessage(2010);
			
			if (scrollView.firstLaunchOfMenu) {
				// On first launch the menu shows, then 2011 collapses it after five seconds and
				// clears the flag.
				scrollView.handler.sendEmptyMessageDelayed(2011, 5000);
			}
		}
		else {
			// Padding takes effect at once, unlike smoothScrollTo: leftPane shifts left by
			// maxScrollX, and paddingApplied tells later messages to undo the padding.
			scrollView.topPadding = (int) scrollView.getResources()
					.getDimension(R.dimen.Slider_Grid_PaddingTOP);
			scrollView.menuState = 1004;
			scrollView.scrollOffset = -scrollView.maxScrollX;
			scrollView.leftPane.setPadding(scrollView.scrollOffset, scrollView.topPadding, 0, 0);
			scrollView.leftPane.invalidate();
			scrollView.paddingApplied = true;
			
		}

		}
		scrollView.setScreenLayoutParams();

		// Unregistering after the first call stops later layouts from resetting the menu.
		scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(
				this);

	}

}
