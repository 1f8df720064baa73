/*
 * Animation listener used when MFAAddChannelFragment hides its country-code list. At the start,
 * the button's right-hand drawable switches to the down arrow; at the end, the list is set to GONE
 * so it no longer takes layout space.
 */
package com.banking.activities.fragment;

import android.view.View;
import android.view.animation.Animation;

import com.ifs.banking.fiid1140.R;

final class MFAAddChannelAnimationListener implements Animation.AnimationListener {

    final MFAAddChannelFragment fragment;

    MFAAddChannelAnimationListener(MFAAddChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.fragment.countryCodeList.setVisibility(View.GONE);
    }

    /**
     * Repeats need no handling.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.fragment.countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_arrow, 0);
    }
}
