package com.banking.utils;

import android.view.View;
import android.view.animation.Animation;

/**
 * When an animation is complete, set the View's visibility.
 * 
 */
public class VisibilityAnimationListener implements Animation.AnimationListener {
	private final View target;
	private final int endVisibility;
	private final Animation animation;

	/**
	 * The parameter named target is the animation. The field named target is the view.
	 */
	public VisibilityAnimationListener(Animation target, View toggleVisible, int endVisibility) {
		this.animation = target;
		this.target = toggleVisible;
		this.endVisibility = endVisibility;

		// Registering here replaces any listener already set on the animation.
		this.animation.setAnimationListener(this);
	}

	public void onAnimationEnd(Animation animation) {

		// Applied once the animation ends, overriding the VISIBLE set at start.
		this.target.setVisibility(endVisibility);
	}

	public void onAnimationRepeat(Animation animation) {
		// Unused
	}

	public void onAnimationStart(Animation animation) {
		// first, we make it visible. The end visibility is set
		// AFTER the animation finishes.
		this.target.setVisibility(View.VISIBLE);
	}
}
