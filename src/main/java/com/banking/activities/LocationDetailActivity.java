/*
 * Shows the location detail screen, choosing the signed-in or signed-out layout from
 * AppState.loggedIn around the fragment_locationdetail container.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.session2.AppState;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class LocationDetailActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final boolean isAuthed = AppState.getInstance().loggedIn;
		// Only two layouts exist here; unlike the map screen, there is no separate tablet variant.
		final int lt = isAuthed ? R.layout.location_detail_login_activity : R.layout.location_detail_activity;

		actionBarWrapper.setTitleResId(R.string.locations_detail_screen_title);
		initLayout(lt, new int[]{R.id.fragment_locationdetail});
	}
	@Override
	protected final DisplayItem createNavigationAdapter() {
		NavigationMenu.getInstance();
		return NavigationMenu.locationsItem;
	}
}
