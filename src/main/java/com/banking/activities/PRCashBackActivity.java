/*
 * Shows a cash-back offer screen with one fragment container and places it under the rewards
 * navigation item.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class PRCashBackActivity extends IFSActivityController {
	
	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		
		actionBarWrapper.setTitleResId(R.string.cash_back_offer);

		final int layoutId = R.layout.pr_cashback_activity;
		initLayout(layoutId, new int[] { R.id.fragment_PRCashBack });
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		// Shares the rewards item with the offer list and offer detail screens.
		return NavigationMenu.getInstance().rewardsItem;
	}
}
