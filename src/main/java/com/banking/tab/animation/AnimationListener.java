package com.banking.tab.animation;

/**
 * Told when an animation starts and when it ends.
 */
public interface AnimationListener {
	public void onAnimationStart();

	public void onAnimationEnd();
}
