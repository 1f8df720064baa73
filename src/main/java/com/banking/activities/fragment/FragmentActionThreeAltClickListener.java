package com.banking.activities.fragment;

import android.view.View;

/**
 * Alternate click listener that runs the fragment's third action.
 */
final class FragmentActionThreeAltClickListener implements View.OnClickListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final P2PFragment fragment;
	
	// Local Method Definitions
	//-------------------------------------------------------------------------

	FragmentActionThreeAltClickListener(P2PFragment fragment) {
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
		// Like FragmentActionThreeClickListener, every click runs openAccountDetail (Not Now), and which
		// view was clicked is ignored.
		P2PFragment.openAccountDetail(fragment);
	}

}
