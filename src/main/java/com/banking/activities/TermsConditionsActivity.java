/*
 * Shows the terms and conditions screen titled with KEY_SSO_WEBVIEW_TITLE, falling back to the
 * standard header text when that title is empty or the device is a DRS tablet. The back key does
 * not close the screen the usual way; it asks for logout instead.
 */
package com.banking.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class TermsConditionsActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initLayout(R.layout.terms_conditions_activity,
                new int[]{R.id.fragment_terms_conditions});
		// The activity must be started with extras, because getExtras() is used without a null
		// check.
		String webLinkTitle = getIntent().getExtras().getString("KEY_SSO_WEBVIEW_TITLE");
		if (TextUtils.isEmpty(webLinkTitle) || DeviceUtils.isDrsTablet()) {
			actionBarWrapper.setTitleResId(R.string.IFF_Header_Text);
		}else{
			actionBarWrapper.setTitle(webLinkTitle);
		}
		actionBarWrapper.hideHomeUp();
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
		NavigationMenu.getInstance();
		return NavigationMenu.moreItem;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The base key handling is skipped for back, and false reports the key as not
			// consumed.
			onLogoutRequested();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
