/*
 * Holds a P2PErrorFragment reference and is set on a button of that fragment, but a click has no
 * effect.
 */
package com.banking.activities.fragment;

import android.view.View;

final class ViewActivitiesClickListener implements View.OnClickListener {
    final P2PErrorFragment fragment;

    ViewActivitiesClickListener(P2PErrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Intentionally does nothing.
    }
}
