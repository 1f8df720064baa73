package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.ifs.banking.fiid1140.R;

/**
 * Defines behavior for the "next" action on the last name field when beginning P2P from a static contact.
 */
final class LastNameEditorActionListener implements TextView.OnEditorActionListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final ContactSearchFragment fragment;
	
	// Local Method Definitions
	//-------------------------------------------------------------------------

	LastNameEditorActionListener(ContactSearchFragment fragment) {
		this.fragment = fragment;
	}
	// Interface Overriding
	//-------------------------------------------------------------------------

	/**
	 * This will fire when the "next" button is pressed on the soft keyboard.
	 */
	@Override
	public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
		boolean val = false;
		// Any NEXT on the last name field returns true, even when a name is empty and only focus
		// moves.
		if (EditorInfo.IME_ACTION_NEXT == actionId
				&& R.id.Edt_Lastname == view.getId()) {
			// START: Begin static contact case
			final P2PContactEntry entry = new P2PContactEntry();

			final EditText firstNameEditText = (EditText) fragment.findViewSafe(R.id.Edt_Firstname);
			final String firstName = firstNameEditText.getText().toString().trim();
			// An empty first name sends focus back there before the last name is checked.
			if (firstName.length() <= 0) {
				firstNameEditText.requestFocus();
			} else {
				entry.setFirstName(firstName);

				final EditText lastNameEditText = (EditText) fragment.findViewSafe(R.id.Edt_Lastname);
				final String lastName = lastNameEditText.getText().toString().trim();
				if (lastName.length() <= 0) {
					lastNameEditText.requestFocus();
				} else {
					// Runs only once both trimmed names are non-empty.
					fragment.finishEditing();

					// remove focus so keyboard hides
					view.clearFocus();

					entry.setLastName(lastName);
					// A manually entered contact is marked LOCAL_CONTACT with id "-1" before
					// applyToken adds the Who field text.
					entry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
					entry.setId("-1");

					final EditText whoEditText = (EditText) fragment.findViewSafe(R.id.Edt_Who);
					final String inputString = whoEditText.getText().toString().trim();

					final P2PContactEntry item = ContactSearchFragment.applyToken(entry, inputString);

					ContactSearchFragment.submitContactEntry(fragment, item);

					// END: Begin static contact case
				}
			}
			val = true;
		}
		return val;
	}

}
