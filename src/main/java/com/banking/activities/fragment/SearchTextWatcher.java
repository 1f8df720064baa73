package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher for search function.
 */
/* package */ final class SearchTextWatcher implements TextWatcher {

	// Member Fields
	//-------------------------------------------------------------------------

	/* package */ final ContactSearchFragment fragment;
	// Local Method Definitions
	//-------------------------------------------------------------------------

	SearchTextWatcher(ContactSearchFragment fragment) {
		this.fragment = fragment;
	}
	// Interface Overriding
	//-------------------------------------------------------------------------
	
	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(final Editable s) {
		// Nothing is searched while searchState is null.
		if (null != ContactSearchFragment.searchState) {
			// re-queue search operation with 1 second delay
			final String complete = s.toString();
			// The query is updated before obtainMessage so the message carries the new token. Only
			// the last change in any 1000 ms window then triggers a search.
			ContactSearchFragment.searchState.updateQuery(complete);
			ContactSearchFragment.searchState.sendMessageDelayed(
					ContactSearchFragment.searchState.obtainMessage(ContactSearchFragment.searchState.queryToken),
					1000);
			// An empty field refreshes the list at once, without waiting for the delayed message.
			if (s.length() == 0) {
				// flush search results when search is empty
				fragment.showContactListView();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		; //noop
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		; //noop
	}

}
