package com.banking.activities.fragment;

import android.view.View;

import com.ifs.banking.fiid1140.R;

/**
 * FocusListener for recording when EditText focus moves to Firstname or Lastname.
 */
final class FirstNameFocusListener implements View.OnFocusChangeListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final ContactSearchFragment fragment;
	
	// Local Method Definitions
	//-------------------------------------------------------------------------

	FirstNameFocusListener(ContactSearchFragment fragment) {
		this.fragment = fragment;
	}
	
	
	// Interface Overriding
	//-------------------------------------------------------------------------

	/**
	 * Updates currently focused EditText when focus changed.
	 */
	@Override
	public void onFocusChange(final View v, final boolean hasFocus) {
		// Only a gain of focus is recorded. Losing focus leaves activeEditId holding the last name
		// field focused.
		if ((R.id.Edt_Firstname == v.getId() || R.id.Edt_Lastname == v.getId()) && hasFocus) {
			fragment.activeEditId = v.getId();
		}

	}
}
