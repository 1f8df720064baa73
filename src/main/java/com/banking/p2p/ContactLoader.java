package com.banking.p2p;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.banking.listeners.ContactLoadListener;
import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the device address book. Loader 1 finds phone numbers and loader 2 e-mail addresses
 * whose contact name or value matches the selection arguments (bundle key
 * "p2p_key_selectionArgs"). Results are reported as loader id + 1, since id 1 is the P2P search
 * (P2PConstants.PRIMARY_LOADER).
 */
public final class ContactLoader implements LoaderManager.LoaderCallbacks<Cursor> {
    private static final int PHONE_LOADER = 1;
    private static final int EMAIL_LOADER = 2;
    private static final String[] PROJECTION = {
            ContactsContract.Data.DISPLAY_NAME_PRIMARY,
            ContactsContract.Data.DATA1,
            ContactsContract.Data.LOOKUP_KEY,
            ContactsContract.Data.PHOTO_THUMBNAIL_URI
    };
    private static final String SELECTION = ContactsContract.Data.DISPLAY_NAME_PRIMARY + " LIKE ? OR "
            + ContactsContract.Data.DATA1 + " LIKE ?";

    public FragmentActivity activity;
    public ContactLoadListener listener;
    public LoaderManager loaderManager;

    /**
     * The LIKE argument matching the query anywhere in a name, number or address.
     */
    public static String buildSelectionArg(String query) {
        return "%" + query + "%";
    }

    /**
     * True while either search has been started and not stopped.
     */
    public boolean isRunning() {
        return loaderManager != null
                && (loaderManager.getLoader(PHONE_LOADER) != null || loaderManager.getLoader(EMAIL_LOADER) != null);
    }

    /**
     * Drops both searches, so the next initLoader starts afresh with new arguments.
     */
    public void stop() {
        if (loaderManager != null) {
            loaderManager.destroyLoader(PHONE_LOADER);
            loaderManager.destroyLoader(EMAIL_LOADER);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = (EMAIL_LOADER == id) ? ContactsContract.CommonDataKinds.Email.CONTENT_URI
                : ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] selectionArgs = args != null ? args.getStringArray("p2p_key_selectionArgs") : null;
        return new CursorLoader(activity, uri, PROJECTION, SELECTION, selectionArgs,
                ContactsContract.Data.DISPLAY_NAME_PRIMARY + " ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        P2PContactTokenTypeEnum type = (EMAIL_LOADER == loader.getId()) ? P2PContactTokenTypeEnum.EMAIL_TOKEN
                : P2PContactTokenTypeEnum.PHONE_TOKEN;
        List<P2PContactEntry> contacts = new ArrayList<P2PContactEntry>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String value = cursor.getString(1);
                if (value == null) {
                    continue;
                }
                P2PContactEntry entry = new P2PContactEntry();
                entry.setId("-1");
                setNames(entry, cursor.getString(0));
                entry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
                entry.setType(type);
                entry.setContactTokenInfo(ContactConverter.formatContactInfo(value, type));
                entry.setLocalLookup(cursor.getString(2));
                entry.setImageUri(cursor.getString(3));
                contacts.add(entry);
            } while (cursor.moveToNext());
        }
        if (listener != null) {
            listener.onContactsLoaded(contacts, loader.getId() + 1);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * "Ann Marie Lee" gives first name "Ann Marie" and last name "Lee"; a single word is the first
     * name with an empty last name.
     */
    private static void setNames(P2PContactEntry entry, String displayName) {
        String name = displayName != null ? displayName.trim() : "";
        int split = name.lastIndexOf(' ');
        if (split > 0) {
            entry.setFirstName(name.substring(0, split).trim());
            entry.setLastName(name.substring(split + 1));
        }
        else {
            entry.setFirstName(name);
            entry.setLastName("");
        }
    }
}
