/*
 * Moves the anchored views in steps. Each message first moves every anchor's window to its stored
 * x and y, but only while the animator is running. It then steps each position toward its target,
 * counts one frame down, and either reschedules itself after frameDelay or calls stop once no
 * frames remain. The anchors' views must already be in the window manager, since their layout
 * params are cast to WindowManager.LayoutParams.
 */
package com.banking.tab.components;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.banking.utils.AppUtils;

final class LayoutHandler extends Handler {

	final FlyingViewAnimator owner;
	
	LayoutHandler(FlyingViewAnimator _owner) {
		this.owner = _owner;
	}

	@Override
	public final void handleMessage(Message message) {
		for (int i = 0; i < this.owner.items.size(); i++) {
			AnchorPosition item = this.owner.items.get(i);
			float x = item.x;
			float y = item.y;
			WindowManager.LayoutParams params = (WindowManager.LayoutParams) item.view.getLayoutParams();
			params.x = (int)x;
			params.y = (int)y;
			
			try {
				if (this.owner.running) {
					this.owner.windowManager.updateViewLayout(item.view, params);
				}
			}
			catch (IllegalArgumentException e) {
				// The update fails when a view is no longer attached; the remaining anchors are
				// still moved.
				AppUtils.checkLoggingEnabled();
			}
		}

		// Frame step
		this.owner.framesLeft--;

		for (int i = 0; i < this.owner.items.size(); i ++) {

			// Get the item's target and current position
			AnchorPosition item = this.owner.items.get(i);
			float dx = item.targetX;
			float dy = item.targetY;
			float x = item.x;
			float y = item.y;

			// Step towards the target without passing it
			if (item.directionX > 0) {
				// A positive direction moves toward smaller x and stops at the target, e.g. x 100,
				// target 95 and step 10 give 95.
				x -= item.stepX;
				if (x < dx) {
					x = dx;
				}
				else {
					dx = x;
				}

			}
			else {
				x += item.stepX;
				if (x > dx) {
					x = dx;
				}
				else {
					dx = x;
				}

			}

			if (item.directionY > 0) {
				y -= item.stepY;
				if (y < dy) {
					y = dy;
				}
				else {
					dy = y;
				}

			}
			else {
				y += item.stepY;
				if (y > dy) {
					y = dy;
				}
				else {
					dy = y;
				}

			}

			item.x = x;
			item.y = y;
		}

		// Keep stepping through animation
		if (this.owner.framesLeft > 0) {
			this.owner.layoutHandler.sendEmptyMessageDelayed(0, this.owner.frameDelay);
		}
		// We are done with our animation, send note to stop
		else {
			this.owner.stop();
		}

    }
}
