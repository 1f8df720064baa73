/*
 * Shows the check history detail fragment under the Title_Check_History_Detail title, in the
 * tablet layout on DRS tablets. The action bar is made visible after the layout is set up, and no
 * navigation item is returned.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

/*
 * RDC Check History Detail Activity shows Fragment
 * 
 */
public class RDCHistoryDetailActivity extends IFSActivityController {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout = R.layout.rdc_check_history_detail_activity;
		int[] contentFragmentIds = new int[] { R.id.check_history_detail_fragment };

		// Only the layout differs on tablets; the fragment id list stays the same.
		if (DeviceUtils.isDrsTablet()) {
			layout = R.layout.rdc_check_history_detail_activity_tab;
		}

		actionBarWrapper.setTitleResId(R.string.Title_Check_History_Detail);
		initLayout(layout, contentFragmentIds);

		actionBarWrapper.setActionBarVisible(true);
	}

	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}

}
