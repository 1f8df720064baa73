/*
 * Shows the full-size check image fragment from check history, in the tablet layout on DRS
 * tablets. It keeps the selected RemoteDepositTransaction taken from the launching intent.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

/*
 * RDC Check History Full Image Activity
 * 
 */
public class RDCHistoryDetailFullImageActivity extends IFSActivityController {
	private RemoteDepositTransaction depositTransaction;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout = R.layout.rdc_check_history_detail_full_image_activity;
		int[] contentFragmentIds = new int[] { R.id.check_history_detail_full_image_fragment };

		if (DeviceUtils.isDrsTablet()) {
			layout = R.layout.rdc_check_history_detail_full_image_activity_tab;
		}

		actionBarWrapper.setTitleResId(R.string.Title_Check_History_Detail);
		initLayout(layout, contentFragmentIds);

		actionBarWrapper.setActionBarVisible(true);

		// The launching intent must carry extras, and the value under RDC_SELECTED_TRANSACTION
		// must be a RemoteDepositTransaction, or the cast throws.
		depositTransaction = (RemoteDepositTransaction) getIntent().getExtras()
				.get("RDC_SELECTED_TRANSACTION");
	}

	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}

}
