/*
 * Click handler for the add-contact button on the manual entry form; each click runs
 * ContactSearchFragment.addLocalContact on the fragment it was built with.
 */
package com.banking.activities.fragment;

import android.view.View;

final class AddContactClickListener implements View.OnClickListener {
    final ContactSearchFragment owner;

    AddContactClickListener(ContactSearchFragment contactSearchFragment) {
        owner = contactSearchFragment;
    }

    @Override
    public final void onClick(View v) {
        ContactSearchFragment.addLocalContact(owner);
    }
}
