/*
 * Shows the person-to-person registration failure screen, with its title and a single fragment
 * container, and supplies no navigation item.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

public class P2PRegistrationErrorActivity extends IFSActivityController {
	
	@Override
	public void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		actionBarWrapper.setTitleResId(R.string.P2P_Screen_Title);

		final int layoutId = R.layout.p2p_registration_error_activity_layout;
		initLayout(layoutId, new int[] { R.id.fragment_p2p_registration_fail });
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}
}
