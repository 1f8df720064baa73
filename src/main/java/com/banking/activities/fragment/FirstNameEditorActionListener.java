package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

/**
 * Defines behavior for the "next" action when beginning P2P from a static contact.
 */
final class FirstNameEditorActionListener implements TextView.OnEditorActionListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final ContactSearchFragment fragment;
	
	// Local Method Definitions
	//-------------------------------------------------------------------------

	FirstNameEditorActionListener(ContactSearchFragment fragment) {
		this.fragment = fragment;
	}
	// Interface Overriding
	//-------------------------------------------------------------------------

	/**
	 * This will fire when the "next" button is pressed on the soft keyboard.
	 * @param view The text view.
	 * @param actionId The action Id
	 * @param event The key event.
	 */
	@Override
	public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
		final boolean val;
		switch (actionId) {
			case EditorInfo.IME_ACTION_NEXT :
				// START: Begin static contact case
				final EditText firstNameEditText = (EditText) fragment.findViewSafe(R.id.Edt_Firstname);
				// If the first name field is visible, focus moves there and false is returned.
				// Otherwise input is finished and true marks the action as handled.
				if ( firstNameEditText.getVisibility() == View.VISIBLE ) {
					firstNameEditText.requestFocus();
				} else {
					fragment.finishEditing();

					// remove focus so keyboard hides
					view.clearFocus();
					val = true; //if we processed return true
					break;
				}
				val = false;
				break;
			default:
				// Actions other than NEXT are left to the default editor handling.
				val = false;
				break;
		}
		return val;
	}

}
