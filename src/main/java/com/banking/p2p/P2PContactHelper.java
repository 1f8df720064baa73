/*
 * Keeps a per-user list of up to five recently paid payees as a JSON array string in PrefsStore
 * under the hashed user id, and builds the list shown for an empty search. recordContact reads the
 * stored list through getRecentContacts, puts the new payee first and writes the whole list back;
 * recordContact is synchronized, so two recordContact calls cannot interleave that read and write.
 * getRecentContacts rebuilds the entries, and buildDefaultEntries joins active P2P contacts with
 * the recent payees still found in the contacts container.
 */
package com.banking.p2p;

import android.content.Context;

import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactStatusEnum;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.utils.AppUtils;
import com.banking.utils.PrefsStore;
import com.banking.utils.SecureLoginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the payees last paid, per user, and builds the list shown before anything is typed.
 */
public final class P2PContactHelper {
    private static final String KEY_RECENT_CONTACTS = "KEY_P2P_RECENT_CONTACTS";

    /**
     * Keys of the per-user store that hold P2P data.
     */
    public static final String[] VAULT_KEYS = {KEY_RECENT_CONTACTS};

    /**
     * How many recent payees are kept.
     */
    private static final int MAX_RECENT_CONTACTS = 5;

    private P2PContactHelper() {
    }

    /**
     * Puts the payee first in the recent list, dropping an older copy of the same contact and
     * token and anything past the limit.
     */
    public static synchronized void recordContact(P2PContactEntry entry) {
        // The token info is half of the duplicate check below, so an entry without it is not
        // recorded.
        if (entry == null || entry.getContactTokenInfo() == null) {
            return;
        }
        List<P2PContactEntry> recent = getRecentContacts();
        List<P2PContactEntry> updated = new ArrayList<P2PContactEntry>(MAX_RECENT_CONTACTS);
        // The new payee goes first. For example, stored [A,B,C,D,E] and recording C gives
        // [C,A,B,D,E], while recording a new F gives [F,A,B,C,D], where E is cut by the size
        // check.
        updated.add(entry);
        for (P2PContactEntry old : recent) {
            // The size is checked before each add, so the list never exceeds MAX_RECENT_CONTACTS.
            if (updated.size() >= MAX_RECENT_CONTACTS) {
                break;
            }
            // An old entry is dropped only when both id and token info match; the same contact
            // paid through another token stays as a separate payee.
            if (!(ContactConverter.textEquals(old.getId(), entry.getId())
                    && ContactConverter.textEquals(old.getContactTokenInfo(), entry.getContactTokenInfo()))) {
                updated.add(old);
            }
        }
        JSONArray array = new JSONArray();
        try {
            for (P2PContactEntry contact : updated) {
                JSONObject object = new JSONObject();
                object.put("id", contact.getId());
                object.put("firstName", contact.getFirstName());
                object.put("lastName", contact.getLastName());
                object.put("tokenId", contact.getContactTokenId());
                object.put("tokenInfo", contact.getContactTokenInfo());
                // JSONObject.put with a null value leaves the key out, and getRecentContacts then
                // falls back to its defaults.
                object.put("type", contact.getType() != null ? contact.getType().value() : null);
                object.put("imageUri", contact.getImageUri());
                array.put(object);
            }
            new PrefsStore(SecureLoginManager.getHashedUserId()).putString(KEY_RECENT_CONTACTS, array.toString());
        } catch (JSONException e) {
            AppUtils.checkLoggingEnabled();
        }
    }

    /**
     * The recent payees, most recent first, as RECENT_CONTACT entries.
     */
    public static List<P2PContactEntry> getRecentContacts() {
        List<P2PContactEntry> recent = new ArrayList<P2PContactEntry>();
        // Each user's list lives in a separate store, so one user never sees another's payees.
        String stored = new PrefsStore(SecureLoginManager.getHashedUserId()).getString(KEY_RECENT_CONTACTS);
        if (stored == null) {
            return recent;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                P2PContactEntry entry = new P2PContactEntry();
                // Missing keys give a null id and token id, and empty names and token info.
                entry.setId(object.optString("id", null));
                entry.setFirstName(object.optString("firstName", ""));
                entry.setLastName(object.optString("lastName", ""));
                entry.setContactTokenId(object.optString("tokenId", null));
                entry.setContactTokenInfo(object.optString("tokenInfo", ""));
                String type = object.optString("type", null);
                entry.setType(type != null ? P2PContactTokenTypeEnum.fromValue(type) : null);
                entry.setImageUri(object.optString("imageUri", null));
                entry.setCategory(P2PContactCategoryEnum.RECENT_CONTACT);
                // The recent index is the stored position, 0 for the latest, and the contact
                // ordering uses it.
                entry.setRecentIndex(i);
                recent.add(entry);
            }
        } catch (JSONException e) {
            // A malformed entry stops parsing, but the entries read before it are still returned.
            AppUtils.checkLoggingEnabled();
        }
        return recent;
    }

    /**
     * The list shown for an empty search: every active P2P contact with its best token, then the
     * recent payees that are still P2P contacts.
     */
    public static List<P2PContactEntry> buildDefaultEntries(Context context, P2PContactsDataContainer contacts,
            List<P2PContactEntry> recentContacts) {
        List<P2PContactEntry> entries = new ArrayList<P2PContactEntry>();
        if (contacts != null) {
            for (P2PContactDataContainer contact : contacts.getContacts()) {
                // A contact without a best token would have no phone number or e-mail to show, so
                // it is skipped.
                if (P2PContactStatusEnum.ACTIVE == contact.getStatus() && contact.getBestToken() != null) {
                    entries.add(ContactConverter.toContactEntry(contact));
                }
            }
        }
        if (recentContacts != null) {
            for (P2PContactEntry recent : recentContacts) {
                P2PContactDataContainer contact = contacts != null ? contacts.getContact(recent.getId()) : null;
                if (contact != null) {
                    // The token reference is not stored in the JSON, so it is taken from the
                    // current container; it may be null when that token is gone.
                    recent.setTokenReference(contact.getContactToken(recent.getContactTokenId()));
                    entries.add(recent);
                }
            }
        }
        return entries;
    }
}
