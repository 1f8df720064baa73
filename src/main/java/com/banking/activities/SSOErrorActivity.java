/*
 * Shows the SSO error fragment in the phone or DRS tablet layout. The header title is taken from
 * the launching intent on phones only, and there is no navigation item.
 */
package com.banking.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

/**
 * An activity that displays the SSO error message
 */
public class SSOErrorActivity extends IFSActivityController {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (DeviceUtils.isDrsTablet()) {
			initLayout(R.layout.sso_error_activity_tab,new int[] {R.id.fragment_sso_error});
		} else {
			initLayout(R.layout.sso_error_activity, new int[] { R.id.fragment_sso_error });
		}

		Bundle bundle = this.getIntent().getExtras();
		String title = bundle.getString("KEY_SSO_WEBVIEW_TITLE");
		// Tablets always get IFF_Header_Text, even when a title is passed; a phone uses the passed
		// title unless it is missing or empty. The launching intent must carry extras either way.
		if (!TextUtils.isEmpty(title) && !DeviceUtils.isDrsTablet()) {
			actionBarWrapper.setTitle(title);
		} else {
			actionBarWrapper.setTitleResId(R.string.IFF_Header_Text);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}

}
