package com.banking.activities.fragment;

import android.view.View;

/**
 * Capable of view activities click operation.
 */
final class SendMoneyViewActivitiesClickListener implements View.OnClickListener {
	/**
	 * the confirmation fragment.
	 */
	final P2PSendMoneyConfirmationFragment confirmationFragment;

	/**
	 * Constructs a SendMoneyViewActivitiesClickListener.
	 * 
	 * @param fragment
	 *            the confirmation fragment
	 */
	SendMoneyViewActivitiesClickListener(
			final P2PSendMoneyConfirmationFragment fragment) {
		this.confirmationFragment = fragment;
	}

	/**
	 * Stays in the current activity: restores the tabs hidden by the confirmation screen,
	 * refreshes, then selects the activities tab.
	 */
	@Override
	public final void onClick(final View action) {

		confirmationFragment.activity.showTabs();
		confirmationFragment.activity.findFragment().refresh();

		confirmationFragment.activity.selectActivitiesTab();
	}
}
