package com.banking.tab.components;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * One view flown by FlyingViewAnimator from a start point to a target point on screen, in the
 * animator's 20 steps. With snapshot set, a picture of the given view is flown and the view itself
 * is kept in content, hidden while its picture moves.
 */
public final class AnchorPosition {

	/** Number of steps of a flight. */
	private static final int STEPS = 20;

	/** The view added to the window and moved. */
	public View view;

	/** The view shown by the moving picture, or null. */
	public View content;

	public float x;
	public float y;
	public float targetX;
	public float targetY;
	public float stepX;
	public float stepY;

	/** 1 when x decreases toward the target, -1 otherwise; the same for directionY. */
	public int directionX;
	public int directionY;

	public AnchorPosition(View view, int x, int y, int targetX, int targetY, boolean snapshot) {
		if (snapshot) {
			this.content = view;
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache();
			Bitmap picture = view.getDrawingCache() != null ? Bitmap.createBitmap(view.getDrawingCache()) : null;
			view.setDrawingCacheEnabled(false);
			ImageView image = new ImageView(view.getContext());
			image.setImageBitmap(picture);
			this.view = image;
		} else {
			this.view = view;
		}
		this.x = x;
		this.y = y;
		this.targetX = targetX;
		this.targetY = targetY;
		this.directionX = x > targetX ? 1 : -1;
		this.directionY = y > targetY ? 1 : -1;
		this.stepX = Math.abs(x - targetX) / (float) STEPS;
		this.stepY = Math.abs(y - targetY) / (float) STEPS;
	}
}
