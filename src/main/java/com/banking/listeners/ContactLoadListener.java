/*
 * Receives P2P contact lists, each load tagged with its loader id, plus the merged list.
 */
package com.banking.listeners;

import java.util.List;

import com.banking.model.datacontainer.p2p.P2PContactEntry;

public interface ContactLoadListener {
	public void onContactsLoaded(List<P2PContactEntry> contacts, int loaderId);

	public void onContactsMerged(List<P2PContactEntry> contacts);
}
