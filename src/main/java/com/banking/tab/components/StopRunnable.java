/*
 * Ends an animation after its end delay. It dismisses the anchored popups for the overlay id,
 * drops the anchors' views and clears the anchor list, then removes every snapshot overlay from
 * the window manager and clears that list. Any exception during removal ends that step without
 * being rethrown.
 */
package com.banking.tab.components;

import android.content.Context;
import android.view.WindowManager;

import com.banking.utils.AppUtils;

final class StopRunnable implements Runnable {
	
	final FlyingViewAnimator owner;

	StopRunnable(FlyingViewAnimator _owner) {
		this.owner = _owner;
	}

	@Override
	public final void run() {
		
		AnchoredPopupFactory.getInstance(this.owner.overlayId).dismissAll(this.owner.context);
		
		// Release the anchored views so no references are kept
		for (int i = 0; i < this.owner.items.size(); i++) {
			AnchorPosition item = this.owner.items.get(i);
			item.view = null;
		}
		
		this.owner.items.clear();
		
		
		// Remove all of the overlay views
		try {
			WindowManager wm = (WindowManager) this.owner.context.getSystemService(Context.WINDOW_SERVICE);
			if (this.owner.floatingViews != null) {
				for (FloatingView anchor : this.owner.floatingViews) {
					wm.removeView(anchor.view);
				}
				
				this.owner.floatingViews.clear();
			}
		}
		catch (Exception ex) {
			AppUtils.checkLoggingEnabled();
		}
	}
}
