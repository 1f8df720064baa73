/*
 * Hosts the SSO browser fragment, takes its title from the launching intent, and returns the More
 * item as its navigation item.
 */
package com.banking.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class SSOBrowserActivity extends IFSActivityController {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout(R.layout.sso_browser_activity, new int[] { R.id.fragment_sso_browser });

		// The launching intent must carry extras; a missing or empty KEY_SSO_WEBVIEW_TITLE keeps
		// the default title.
		Bundle bundle = this.getIntent().getExtras();
		String title = bundle.getString("KEY_SSO_WEBVIEW_TITLE");
		if (!TextUtils.isEmpty(title)) {
			actionBarWrapper.setTitle(title);
		}
	}

	@Override
	protected final DisplayItem createNavigationAdapter() {
		final NavigationMenu navigationMenu = NavigationMenu.getInstance();
		return navigationMenu.moreItem;
	}
}
