/*
 * Hosts the xsell fragment with no up button; createNavigationAdapter returns null instead of a
 * navigation item.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

public class XSellActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		actionBarWrapper.hideHomeUp();
		initLayout(R.layout.activity_xsell,
                new int[]{R.id.fragment_xsell});
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}

}
