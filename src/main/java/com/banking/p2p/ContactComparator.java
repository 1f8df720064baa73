package com.banking.p2p;

import com.banking.model.datacontainer.p2p.P2PContactEntry;

import java.util.Comparator;

/**
 * Orders contact list entries by category, recent index, first name, last name, then token, as
 * P2PContactEntry.compareTo does.
 */
public final class ContactComparator implements Comparator<P2PContactEntry> {
    @Override
    public int compare(P2PContactEntry left, P2PContactEntry right) {
        return left.compareTo(right);
    }
}
