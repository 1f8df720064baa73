package com.banking.p2p;

import android.os.AsyncTask;

import com.banking.listeners.ContactLoadListener;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.model.datacontainer.p2p.P2PToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Merges the device contacts found by a search with the P2P contacts: a device phone number or
 * e-mail that already belongs to a P2P contact, or to a search result in pendingContacts, or that
 * was listed before, is dropped. The rest is reported through onContactsMerged.
 */
public final class ContactSaveTask extends AsyncTask<P2PContactEntry, Void, List<P2PContactEntry>> {
    public ContactLoadListener listener;
    public List<P2PContactEntry> pendingContacts;
    public P2PContactsDataContainer contactsContainer;

    @Override
    protected List<P2PContactEntry> doInBackground(P2PContactEntry... entries) {
        Set<String> known = new HashSet<String>();
        if (contactsContainer != null) {
            for (P2PContactDataContainer contact : contactsContainer.getContacts()) {
                List<P2PToken> tokens = new ArrayList<P2PToken>();
                tokens.addAll(contact.getPhoneTokens());
                tokens.addAll(contact.getEmailTokens());
                for (P2PToken token : tokens) {
                    known.add(key(token.getContactInfo(), token.getTokenType()));
                }
            }
        }
        if (pendingContacts != null) {
            for (P2PContactEntry entry : pendingContacts) {
                known.add(key(entry.getContactTokenInfo(), entry.getType()));
            }
        }
        List<P2PContactEntry> merged = new ArrayList<P2PContactEntry>(entries.length);
        for (int i = 0; i < entries.length && !isCancelled(); i++) {
            P2PContactEntry entry = entries[i];
            // add returns false for a token seen before.
            if (entry != null && known.add(key(entry.getContactTokenInfo(), entry.getType()))) {
                merged.add(entry);
            }
        }
        return merged;
    }

    @Override
    protected void onPostExecute(List<P2PContactEntry> merged) {
        if (!isCancelled() && listener != null) {
            listener.onContactsMerged(merged);
        }
    }

    private static String key(String contactInfo, P2PContactTokenTypeEnum type) {
        if (contactInfo == null) {
            return "";
        }
        return P2PContactTokenTypeEnum.PHONE_TOKEN == type ? ContactConverter.normalizePhoneNumber(contactInfo)
                : contactInfo.trim().toLowerCase(Locale.US);
    }
}
