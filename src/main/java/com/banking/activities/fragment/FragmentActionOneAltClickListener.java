package com.banking.activities.fragment;

import android.view.View;

/**
 * Alternate click listener that runs the fragment's first action.
 */
final class FragmentActionOneAltClickListener implements View.OnClickListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final P2PFragment fragment;
	
	// Local Method Definitions
	//-------------------------------------------------------------------------

	FragmentActionOneAltClickListener(P2PFragment fragment) {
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
		// Like FragmentActionOneClickListener, every click runs callSupport (Call Us), and which view
		// was clicked is ignored.
		P2PFragment.callSupport(fragment);

	}

}
