package com.banking.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.banking.utils.VisibilityAnimationListener;
import com.ifs.banking.fiid1140.R;

/**
 * When the open animation ends, moves the helper's anchor from the parent's right edge to the left
 * of the slide menu. It passes VISIBLE as the visibility for the animated view.
 */
final class SlideMenuRightEndAnimation extends VisibilityAnimationListener {
	final MenuAnimationHelper helper;

	SlideMenuRightEndAnimation(MenuAnimationHelper helper,
			Animation openAnim, View view) {
		super(openAnim, view, View.VISIBLE);
		this.helper = helper;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);

		// Reset layout params
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getLayoutParams();
		// A rule value of 0 removes ALIGN_PARENT_RIGHT, so only LEFT_OF sets the horizontal
		// position.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		params.addRule(RelativeLayout.LEFT_OF, R.id.slidemenu);
		helper.setLayoutParams(params);
	}
}
