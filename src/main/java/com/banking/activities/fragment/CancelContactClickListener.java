/*
 * Click handler for the cancel button on the manual entry form: it puts the owning fragment back
 * into its contact list view and empties the Who search field.
 */
package com.banking.activities.fragment;

import android.view.View;
import android.widget.EditText;

import com.ifs.banking.fiid1140.R;

final class CancelContactClickListener implements View.OnClickListener {
    final ContactSearchFragment owner;

    CancelContactClickListener(ContactSearchFragment contactSearchFragment) {
        owner = contactSearchFragment;
    }

    @Override
    public final void onClick(View v) {
        owner.showContactListView();
        ((EditText) owner.findViewSafe(R.id.Edt_Who)).setText("");
    }
}
