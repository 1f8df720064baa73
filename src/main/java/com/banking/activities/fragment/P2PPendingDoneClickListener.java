package com.banking.activities.fragment;

import android.view.View;

/**
 * Capable of done click operation.
 */
final class P2PPendingDoneClickListener implements View.OnClickListener {
	/**
	 * the pending fragment.
	 */
	final P2PPendingFragment fragment;

	/**
	 * Constructs a P2PPendingDoneClickListener.
	 * 
	 * @param frag
	 *            the pending fragment
	 */
	P2PPendingDoneClickListener(final P2PPendingFragment frag) {
		this.fragment = frag;
	}

	/**
	 * Returns to the activities tab by restoring the hidden tabs, refreshing, then selecting it. A
	 * successful cancel runs the same sequence.
	 */
	@Override
	public final void onClick(final View view) {
		fragment.activity.showTabs();
		fragment.activity.findFragment().refresh();

		fragment.activity.selectActivitiesTab();
	}
}
