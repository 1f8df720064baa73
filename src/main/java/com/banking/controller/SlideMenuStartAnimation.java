package com.banking.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.banking.utils.VisibilityAnimationListener;

/**
 * When the animation starts, pins the helper to the parent's right edge and drops its anchor to
 * the left of the slide menu. This reverses what the right end listener restores, and it passes
 * GONE as the visibility.
 */
final class SlideMenuStartAnimation extends VisibilityAnimationListener {
	final MenuAnimationHelper helper;

	SlideMenuStartAnimation(MenuAnimationHelper helper,
			Animation startAnim, View view) {
		super(startAnim, view, View.GONE);
		this.helper = helper;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		super.onAnimationStart(animation);

		// Align to the parent's right edge while the menu moves
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getLayoutParams();
		// -1 is RelativeLayout.TRUE and turns the rule on, while the 0 below removes LEFT_OF so
		// the two rules don't apply together.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		params.addRule(RelativeLayout.LEFT_OF, 0);
		helper.setLayoutParams(params);
	}

}
