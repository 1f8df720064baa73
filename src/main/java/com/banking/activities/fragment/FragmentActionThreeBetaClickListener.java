package com.banking.activities.fragment;

import android.view.View;

/**
 * Another click listener that runs the fragment's third action.
 */
final class FragmentActionThreeBetaClickListener implements View.OnClickListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final P2PFragment fragment;
	
	// Local Method Definitions
	//-------------------------------------------------------------------------

	FragmentActionThreeBetaClickListener(P2PFragment fragment) {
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
		
		// A third listener that runs openAccountDetail (Not Now); which view was clicked does not matter
		// here.
		P2PFragment.openAccountDetail(fragment);
	}

}
