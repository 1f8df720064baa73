package com.banking.activities.fragment;

import android.view.View;

/**
 * Click listener that runs the fragment's third action.
 */
final class FragmentActionThreeClickListener implements View.OnClickListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final P2PFragment fragment;
	
	// Local Method Definitions
	//-------------------------------------------------------------------------

	FragmentActionThreeClickListener(P2PFragment fragment) {
		this.fragment = fragment;
	}
	// Interface Overriding
	//-------------------------------------------------------------------------
	
	/*
	* (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		
		// Every click goes to openAccountDetail (Not Now) on the owning fragment. The clicked view is
		// ignored, so one instance can serve several views.
		P2PFragment.openAccountDetail(fragment);
	}

}
