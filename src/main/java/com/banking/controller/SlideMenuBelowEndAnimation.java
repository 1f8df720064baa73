/*
 * When the open animation ends, moves the helper's anchor from the parent's bottom edge to
 * directly above the slide menu. It passes VISIBLE as the visibility for the animated view.
 */
package com.banking.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.banking.utils.VisibilityAnimationListener;
import com.ifs.banking.fiid1140.R;

final class SlideMenuBelowEndAnimation extends VisibilityAnimationListener {
	final MenuAnimationHelper helper;

	SlideMenuBelowEndAnimation(MenuAnimationHelper helper, Animation openAnim,
			View view) {
		super(openAnim, view, View.VISIBLE);
		this.helper = helper;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		super.onAnimationEnd(animation);

		// Reset layout params
		final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) helper.getLayoutParams();
		// A rule value of 0 removes ALIGN_PARENT_BOTTOM, so only ABOVE sets the vertical position.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		params.addRule(RelativeLayout.ABOVE, R.id.slidemenu);
		helper.setLayoutParams(params);
	}
}
