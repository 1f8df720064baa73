/*
 * Shows the remote deposit no-camera fragment, using the tablet layout on DRS tablets, and returns
 * the RDC item from NavigationMenu as this screen's navigation item.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/*
 * RDCNoCameraActivity shows No Camera Fragment
 * 
 */
public class RDCNoCameraActivity extends IFSActivityController {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layout = R.layout.rdc_no_camera_activity;
		int[] contentFragmentIds = new int[] { R.id.fragment_noCamera };

		// Only the layout changes for tablets; the fragment id list is shared.
		if (DeviceUtils.isDrsTablet()) {
			layout = R.layout.rdc_no_camera_activity_tab;
		}

		initLayout(layout, contentFragmentIds);
	}

	@Override
	protected final DisplayItem createNavigationAdapter() {
		final NavigationMenu navigationMenu = NavigationMenu.getInstance();
		return navigationMenu.rdcItem;
	}

}
