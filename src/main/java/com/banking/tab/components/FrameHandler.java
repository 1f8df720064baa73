package com.banking.tab.components;

import android.os.Handler;
import android.os.Message;

/**
 * Runs the first animation frame: it moves every item one step toward its target, then hands later
 * frames to the layout handler.
 */
final class FrameHandler extends Handler {
	
		
	final FlyingViewAnimator owner;
	
	FrameHandler(FlyingViewAnimator _owner) {
		this.owner = _owner;
	}

	@Override
	public final void handleMessage(Message message) {
		
	int				i;
	
	// One frame less until the animation completes
	this.owner.framesLeft--;
		
		for (i=0; i < this.owner.items.size(); i++) {
			// Get the item's target and current position
			AnchorPosition item = this.owner.items.get(i);
			float dx = item.targetX;
			float dy = item.targetY;
			float x = item.x;
			float y = item.y;

			// Step towards the target without passing it
			if (item.directionX > 0) {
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
					
			// dx and dy hold the clamped position after the branches above.
			item.x = dx;
			item.y = dy;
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
