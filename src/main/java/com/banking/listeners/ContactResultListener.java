/*
 * Told which P2P contact entry the user chose to edit.
 */
package com.banking.listeners;

import com.banking.model.datacontainer.p2p.P2PContactEntry;

public interface ContactResultListener {
	public void onContactEdit(P2PContactEntry entry);
}
