/*
 * Animation listener that re-anchors the menu view to the bottom of its RelativeLayout parent when
 * the collapse animation starts.
 */
package com.banking.controller;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.banking.utils.VisibilityAnimationListener;

final class MenuCollapseListener extends VisibilityAnimationListener {
    final MenuAnimationHelper menuView;

    MenuCollapseListener(MenuAnimationHelper menuAnimationHelper, Animation animation, View view) {
        // 8 is the value of View.GONE, passed to VisibilityAnimationListener.
        super(animation, view, 8);
        this.menuView = menuAnimationHelper;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.menuView.getLayoutParams();
        // Verb 12 is ALIGN_PARENT_BOTTOM, set with -1 (TRUE). Verb 2 is ABOVE, and an anchor of 0
        // removes that rule.
        layoutParams.addRule(12, -1);
        layoutParams.addRule(2, 0);
        // The edited params are set back on the view so the new rules take effect in the next
        // layout pass.
        this.menuView.setLayoutParams(layoutParams);
    }
}
