/*
 * Runs the locations screen, which hosts the map fragment and adapts its header to the device and
 * sign-in state. When there is no network connection, onCreate hands over to
 * DispAttributionActivity and closes before any layout is built. Otherwise it picks one of four
 * layouts from tablet and logged-in state, and onActionItemSelected routes the current-location
 * and list/map buttons to mapController. updateHeaderButtons keeps those buttons' visibility in
 * step with the controller's list mode. Analytics tracking is started in onResume and stopped in
 * onPause, and every finish() fades out unless suppressFinishAnimation is set.
 */
package com.banking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.banking.activities.fragment.LocationFragment;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.di.mobilesdk.network.ConnectivityCheck;
import com.ifs.banking.fiid1140.R;

/**
 * Location screen.
 */
public class LocationActivity extends IFSActivityController {

	/*
	 * When true, finish() skips the fade transition.
	 */
	public boolean suppressFinishAnimation;
	/*
	 * Map behaviour used by the header buttons.
	 */
	public com.banking.maps.LocationMapController mapController;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// The flag stays false unless the launching intent carries a MoreActivity extra. When
		// present, it is passed unchanged to the attribution screen below.
		boolean isFromMoreNav = false;
		if (getIntent().hasExtra("MoreActivity")) {
			Bundle extras = getIntent().getExtras();
			isFromMoreNav = extras.getBoolean("MoreActivity");
		}

		// Without map access, hand over to the attribution screen and close this one.

		if(!ConnectivityCheck.isConnected(this.getApplicationContext())){
			Intent i = new Intent(AppUtils.getContext(), DispAttributionActivity.class);
			i.putExtra("MoreActivity", isFromMoreNav);
			startActivity(i);
			// finish() here is the override further down, so the fade transition applies unless
			// suppressFinishAnimation is true. The return keeps a closing activity from inflating
			// a layout.
			finish();
			return;
		}

			// -- set up the layout

		boolean isAuthenticated = AppState.getInstance().loggedIn;
		int layoutRes;
		int mapFragmentRes = R.id.fragment_location;
		boolean tablet = DeviceUtils.isDrsTablet();

		// Four-way choice: for example, a tablet with no signed-in user gets
		// maplayout_activity_tab, and a signed-in phone gets maplayout_login_activity.
		if (tablet) {
			layoutRes = isAuthenticated ? R.layout.maplayout_login_activity_tab : R.layout.maplayout_activity_tab;
		} else {
			layoutRes = isAuthenticated ? R.layout.maplayout_login_activity : R.layout.maplayout_activity;
		}

		// Every layout variant hosts the same fragment_location container, which
		// onWindowFocusChanged looks up later.
		this.initLayout(layoutRes, new int[]{mapFragmentRes});

		actionBarWrapper.setTitleResId(R.string.locations);

		// Only tablets change the action-bar menu layout, picking the light or dark variant from
		// ColorContainer.assetIsLight(). Phones keep the wrapper's defaults.
		if (tablet) {
			if (ColorContainer.getInstance().assetIsLight()) {
				actionBarWrapper.idFirst = R.layout.ab_locations_tab_menu;
			} else {
				actionBarWrapper.idFirst = R.layout.ab_locations_tab_menu_dark;
			}

			actionBarWrapper.setSelectedIndex(R.layout.ab_location_search_text_tab);
		}


		actionBarWrapper.setActionBarVisible(true);

		// Request a transparent region for the map host
		ViewGroup relativeLayout = (ViewGroup) findViewById(R.id.mapHost);
		// The null check lets any of the four layouts that lacks a mapHost view skip this request
		// without failing.
		if (relativeLayout != null) {
			relativeLayout.requestTransparentRegion(relativeLayout);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/*
		Enables or disables the location-related header buttons based on the value of isEnabled.
		On phones with a map controller only one of the list/map toggle buttons is shown,
		depending on the current mode.
	 */
	public final void updateHeaderButtons(boolean isEnabled) {
		if (this.actionBarWrapper != null) {
			actionBarWrapper.setItemEnabled(R.id.app_header_currentlocation, isEnabled);
			// The current-location button is always made visible; only its enabled state follows
			// isEnabled.
			actionBarWrapper.setItemVisible(R.id.app_header_currentlocation, true);
			// On tablets, or before mapController is assigned, only the list button is touched:
			// its visibility and enabled state both follow isEnabled, and the map button is left
			// as it was.
			if (mapController != null && !DeviceUtils.isDrsTablet()) {
				// Example: a phone in map mode with isEnabled true shows and enables the list
				// button and hides and disables the map button. In list mode the roles swap.
				if (!mapController.isListMode()) {
					actionBarWrapper.setItemVisible(R.id.app_header_listlocation, true);
					actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, isEnabled);
					actionBarWrapper.setItemVisible(R.id.app_header_maplocation, false);
					actionBarWrapper.setItemEnabled(R.id.app_header_maplocation, false);
				} else {
					actionBarWrapper.setItemVisible(R.id.app_header_listlocation, false);
					actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, false);
					actionBarWrapper.setItemVisible(R.id.app_header_maplocation, true);
					actionBarWrapper.setItemEnabled(R.id.app_header_maplocation, isEnabled);
				}
			} else {
				actionBarWrapper.setItemEnabled(R.id.app_header_listlocation, isEnabled);
				actionBarWrapper.setItemVisible(R.id.app_header_listlocation, isEnabled);
			}
		}
	}

	/**
	 * Returns true for the three location header ids and defers every other id to the superclass.
	 */
	@Override
	public final boolean onActionItemSelected(int id) {
		boolean handled;

		if (R.id.app_header_currentlocation == id) {
			if (null != mapController) {
				mapController.showCurrentLocation();
				// After centring on the current location, any query typed in the action-bar search
				// field is cleared. The custom view and the field are both null-checked before
				// use.
				View v = actionBarWrapper.actionBar.getCustomView();
				if (v != null) {
					EditText search = (EditText) v.findViewById(R.id.action_location_search_field);
					if (null != search) {
						search.getEditableText().clear();
					}
				}
			}
			// The click counts as handled even when mapController is null and nothing happened.
			handled = true;
		} else if ((R.id.app_header_listlocation == id) || (R.id.app_header_maplocation == id)) {
			/*
				Toggle between map and list
			 */
			mapController.toggleListMode();
			// Refreshing after the toggle swaps which of the list/map buttons is visible. Passing
			// true leaves the newly shown button enabled.
			updateHeaderButtons(true);
			handled = true;
		} else {
			handled = super.onActionItemSelected(id);
		}

		return handled;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on both gaining and losing focus, and forwards onEmptyHook to the map fragment only
		// when the container holds a LocationFragment.
		Fragment fragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_location);
		if (fragment != null && fragment instanceof LocationFragment) {
			((LocationFragment) this.getSupportFragmentManager().findFragmentById(R.id.fragment_location)).onEmptyHook();
		}
	}

	/*
	ALL finish() transitions go through here
	 */
	@Override
	public void finish() {
		// The transition is overridden after super.finish(), so the fade replaces the default exit
		// animation for this screen.
		super.finish();
		if (!suppressFinishAnimation) {
			overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracking is paired with onPause, so it covers only the time this screen is in the
		// foreground.
		AnalyticsTracker.startTracking(this);
		AnalyticsTracker.trackScreen(AnalyticsEvent.LOCATIONS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsTracker.stopTracking();
	}

	@Override
	public final void onActionItemChanged(int id) {
		ActionBar actionBar = this.actionBarWrapper.actionBar;
		View v = actionBar.getCustomView();
		// Each call attaches a new SearchEditorActionListener bound to this activity, replacing
		// any earlier listener on the field.
		EditText search = (EditText) v.findViewById(R.id.action_location_search_field);
		if (null != search) {
			search.setEnabled(true);
			search.setOnEditorActionListener(new SearchEditorActionListener(this));
		}
	}

	@Override
	protected final DisplayItem createNavigationAdapter() {
		// The instance returned by getInstance() is discarded; the static locationsItem is what is
		// returned.
		NavigationMenu.getInstance();
		final DisplayItem navItem = NavigationMenu.locationsItem;
		return navItem;
	}
}
