package com.banking.activities.fragment;

import android.view.View;

import com.ifs.banking.fiid1140.R;

/**
 * Focus Listener for recording when focus is on the EditText of whom to send the money
 */
final class WhoFocusListener implements View.OnFocusChangeListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final ContactSearchFragment fragment;

	// Local Method Definitions
	//-------------------------------------------------------------------------

	WhoFocusListener(ContactSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	// Interface Overriding
	//-------------------------------------------------------------------------

	/**
	 * Updates edit text focus when focus has changed.
	 * @param v The view.
	 * @param hasFocus Boolean flag indicating if this has focus.
	 */
	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// Only a gain of focus on the Who field is recorded; losing focus leaves activeEditId
		// unchanged.
		if (R.id.Edt_Who == v.getId() && hasFocus) {
			fragment.activeEditId = v.getId();
		}
	}

}
