/*
 * Sends request 2001 through the list fragment when the attached view is tapped.
 */
package com.banking.activities.fragment;

import android.view.View;

final class PRListAddOfferListener implements View.OnClickListener {
    final PRListFragment fragment;

    PRListAddOfferListener(PRListFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.fragment.requestData(2001);
    }
}
