/*
 * Reacts to P2P tab switches: selecting the activities tab calls clearPayments, and in
 * ACTIVITY_ONLY mode selecting the pay tab initializes the host P2PActivity's data manager.
 */
package com.banking.activities.fragment;

import android.widget.TabHost;

import com.banking.activities.P2PActivity;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Tab change listener reacting to the P2P activities and pay tabs.
 * 
 */
final class TabChangeListener implements TabHost.OnTabChangeListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final P2PFragment fragment;
	
	// Local Method Definitions
	//-------------------------------------------------------------------------

	/* package */ TabChangeListener(P2PFragment fragment) {
		this.fragment = fragment;
	}
	
	// Interface Overriding
	//-------------------------------------------------------------------------

	/*
	* (non-Javadoc)
	 * @see android.widget.TabHost.OnTabChangeListener#onTabChanged(java.lang.String)
	 */
	@Override
	public void onTabChanged(final String tabId) {
		final String activityTabTag = AppUtils.getStringResource(R.string.p2p_activities_tab_tag);
		// The activities tag is matched ignoring case, while the pay tag below uses exact equals,
		// so a pay tab id that differs only in case does nothing.
		if (tabId.equalsIgnoreCase(activityTabTag)) {
			P2PFragment.clearPayments();
		} else if (ViewMode.ACTIVITY_ONLY == fragment.accessState) {
			final String payTabTag = AppUtils.getStringResource(R.string.p2p_pay_tab_tag);
			if (payTabTag.equals(tabId)) {
				((P2PActivity) fragment.getActivity()).dataManager.initialize();
			}
		}
	}

}
