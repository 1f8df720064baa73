package com.banking.tab.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.banking.tab.animation.AnimationListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows anchored popups and moves them step by step from their start positions toward their
 * targets. Snapshot overlays of views stay on screen for the duration. Teardown happens in
 * StopRunnable, which clears both items and floatingViews.
 */
public final class FlyingViewAnimator {
	
	List<AnchorPosition> items;

	Context context;
	
	boolean running;

	// Window manager the anchored views are laid out in
	WindowManager windowManager;
	
	// Handler that steps the animation frames
	private	Handler frameHandler;
	
	// How long, in MS, to wait between each animation frame
	int frameDelay;
	
	// How many frames left until the animation completes
	int framesLeft;

	// Handler used to set the moving view's position after it's
	// been added to the WindowManager	
	Handler layoutHandler;
	
	// Snapshot overlays added to the window during the animation
	ArrayList<FloatingView>		floatingViews;

	// Id passed to the popup factory
	int							overlayId;

	// Number of milliseconds to wait at end of animation before clearing
	// all animation overlays
	private int					endDelay;
	
    // Optional listener that gets called upon start & end of animation
    public AnimationListener listener;
    
	/**
	 * With more than one anchor the frame delay rises from 25 ms to 80 ms. Nominally, 20 frames
	 * then take 1600 ms instead of 500 ms.
	 */
	public FlyingViewAnimator(final Context context, List<AnchorPosition> anchors) {
		this.frameDelay = 25;
		this.frameHandler = new FrameHandler(this);
		this.framesLeft = 20;
		this.floatingViews = new ArrayList<FloatingView>();
		this.layoutHandler = new LayoutHandler(this);
		this.overlayId = 0;
		this.endDelay = 0;
		this.context = context;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		this.items = anchors;
		
		if (this.items.size() > 1) {
			this.frameDelay = 80;
		}
	}
	
	/**
	 * Same as the other constructor, except that popups are shown and dismissed through the
	 * factory instance for _overlayId instead of 0.
	 */
	public FlyingViewAnimator(final Context context, List<AnchorPosition> anchors, int _overlayId) {
		this.frameDelay = 25;
		this.frameHandler = new FrameHandler(this);
		this.framesLeft = 20;
		this.floatingViews = new ArrayList<FloatingView>();
		this.layoutHandler = new LayoutHandler(this);
		this.overlayId = 0;
		this.endDelay = 0;
		this.context = context;
		this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
		this.items = anchors;
		this.overlayId = _overlayId;
		
		if (this.items.size() > 1) {
			this.frameDelay = 80;
		}
	}

	/**
	 * Start moving floating views
	 */
	public final void start() {
    	// Set before anything is shown, because LayoutHandler moves windows only while running is
    	// true.
    	this.running = true;
    	
        // Notify animation listeners that we are starting
        if (this.listener != null)
        	this.listener.onAnimationStart();

        // Add all of our anchors to our window manager
        for (int i = 0; i < this.items.size(); i++)
        {
        	AnchorPosition postion = this.items.get(i);
        	
        	// Each popup starts at the anchor's current x and y, truncated to int. The frame
        	// handlers move it on from there.
        	AnchoredPopupFactory.getInstance(this.overlayId).show(this.context, postion.view, postion.content, (int)postion.x, (int)postion.y);
        }
        
        // Add all animation overlays to window manager and
        // setup initial location for them        
		for (FloatingView view : this.floatingViews) {
	        View v = view.view;
	        int x = view.x;
	        int y = view.y;

	        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
			params.gravity = Gravity.TOP | Gravity.LEFT;
			params.x = x;
			params.y = y;
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = WindowManager.LayoutParams.WRAP_CONTENT;
			
			// Not focusable, not touchable, keep screen on,
			// laid out in screen without limits
	        params.flags = 0x0398;
	        params.format = PixelFormat.TRANSLUCENT;
	        // No window animation, so each overlay appears at its position at once.
	        params.windowAnimations = 0;

	        ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).addView(v, params);
		}

    	// Kick off animation clock
		this.frameHandler.sendEmptyMessage(0);
    }
	
    /**
     * Stop moving floating views and notify the listener
     */
	public final void stop() {
		
		this.framesLeft = 20;
		
		// Stops the layout updates
		this.running = false;
		
        // Notify animation listeners that we are done
		if (this.listener != null) {
			this.listener.onAnimationEnd();
		}
		
		this.running = false;
		
		// Remove our overlay views after the end delay
		this.framesLeft = 0;
		// endDelay stays 0 in this class, so teardown runs on a later pass of the layout handler's
		// loop, after the listener's end callback.
		this.layoutHandler.postDelayed(new StopRunnable(this), this.endDelay);
		
		// We are done with our listener, release it
		this.listener = null;
	}

	/**
	 * Keeps every flight's target inside the view's area on screen, for targets that would end
	 * off screen.
	 */
	public final void setBoundsView(View bounds) {
		if (bounds == null) {
			return;
		}
		int[] location = new int[2];
		bounds.getLocationOnScreen(location);
		for (AnchorPosition item : this.items) {
			item.targetX = Math.max(location[0], Math.min(item.targetX, location[0] + bounds.getWidth()));
			item.targetY = Math.max(location[1], Math.min(item.targetY, location[1] + bounds.getHeight()));
			item.directionX = item.x > item.targetX ? 1 : -1;
			item.directionY = item.y > item.targetY ? 1 : -1;
			item.stepX = Math.abs(item.x - item.targetX) / this.framesLeft;
			item.stepY = Math.abs(item.y - item.targetY) / this.framesLeft;
		}
	}

	/**
	 * Add a floating view to animate. The floating view
	 * is a snapshot of the given view and starts from
	 * its location on screen.
	 * 
	 * @param view View that is to be animated and cloned
	 */
	public final void addFloatingView(View view) {
	
		// A null view is ignored.
		if (view != null) {
			// Grab view coordinates and cache them
			int[] location = new int[2];
			FloatingView anchor;

			{
				anchor = new FloatingView(this);

				// Take a snapshot of the view
				boolean cacheWasEnabled = view.isDrawingCacheEnabled();
				view.setDrawingCacheEnabled(true);
				view.buildDrawingCache();
				view.getLocationOnScreen(location);
				Bitmap dest = Bitmap.createBitmap(view.getDrawingCache());
				if (!cacheWasEnabled) {
					view.setDrawingCacheEnabled(false);
					view.destroyDrawingCache();
				}

				// Create new view and set its image to our bitmap snapshot
				{
					ImageView iv = new ImageView(this.context);
					iv.setImageBitmap(dest);
					anchor.view = iv;
				}

				// Screen coordinates become the overlay's top-left window position, matching the
				// TOP | LEFT gravity used in start().
				anchor.x = location[0];
				anchor.y = location[1];
			}
			
			this.floatingViews.add(anchor);
		}
	}
}
