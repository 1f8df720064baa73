/*
 * Hosts the remote deposit review fragment without up navigation. It keeps the current theme by
 * overriding applyAppTheme with an empty body and returns the RDC item as its navigation item.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class ReviewSnapActivity extends IFSActivityController {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		actionBarWrapper.hideHomeUp();
		this.initLayout(R.layout.rdc_reviewsnap_activity, new int[] { R.id.fragment_rdcreviewsnap });
	}

	@Override
	protected final void applyAppTheme() {
		// Keeps the current theme; no overlay theme is applied.
	}

	@Override
	protected final DisplayItem createNavigationAdapter() {
		final NavigationMenu navigationMenu = NavigationMenu.getInstance();
		return navigationMenu.rdcItem;
	}
}
