/*
 * Click handler for one contact row's edit control: on click it passes its stored contact entry to
 * the owning adapter's contactListener, and does nothing while that listener is null.
 */
package com.banking.adapters;

import android.view.View;

import com.banking.model.datacontainer.p2p.P2PContactEntry;

final class ContactEditClickListener implements View.OnClickListener {
    final P2PContactAdapter owner;
    final P2PContactEntry entry;
    ContactEditClickListener(P2PContactAdapter owner, P2PContactEntry entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public void onClick(View v) {
        if (owner.contactListener != null) {
            owner.contactListener.onContactEdit(entry);
        }
    }
}
