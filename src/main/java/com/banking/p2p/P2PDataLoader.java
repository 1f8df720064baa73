package com.banking.p2p;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.text.TextUtils;

import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.utils.AppUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the device address-book contact (lookup key and photo) that goes with a P2P phone number
 * or e-mail address, and keeps what it found so it survives the fragment's recreation.
 */
public final class P2PDataLoader {
    /**
     * Key under which P2PFragment saves the values of dataMap.
     */
    public static final String KEY_DATA_MAP = "p2p_key_data_map";

    /**
     * Device contacts found so far, keyed by the token info they were looked up with.
     */
    public Map<String, Parcelable> dataMap = new HashMap<String, Parcelable>();

    private final FragmentActivity activity;
    /**
     * The fragment's loader manager; lookups are small single-row queries and run directly.
     */
    final LoaderManager loaderManager;

    public P2PDataLoader(FragmentActivity activity, LoaderManager loaderManager) {
        this.activity = activity;
        this.loaderManager = loaderManager;
    }

    /**
     * Puts back the contacts saved under KEY_DATA_MAP; a null bundle changes nothing.
     */
    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            Parcelable[] saved = savedInstanceState.getParcelableArray(KEY_DATA_MAP);
            if (saved != null) {
                for (Parcelable parcelable : saved) {
                    P2PContactEntry entry = (P2PContactEntry) parcelable;
                    dataMap.put(entry.getContactTokenInfo(), entry);
                }
            }
        }
    }

    /**
     * The device contact holding this phone number or e-mail address, or null when there is none
     * or the address book cannot be read.
     */
    public P2PContactEntry findLocalContact(String tokenInfo, P2PContactTokenTypeEnum type) {
        if (TextUtils.isEmpty(tokenInfo) || activity == null) {
            return null;
        }
        if (dataMap.containsKey(tokenInfo)) {
            return (P2PContactEntry) dataMap.get(tokenInfo);
        }
        P2PContactEntry found = null;
        Cursor cursor = null;
        try {
            if (P2PContactTokenTypeEnum.PHONE_TOKEN == type) {
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(tokenInfo));
                cursor = activity.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.LOOKUP_KEY,
                        ContactsContract.PhoneLookup.PHOTO_THUMBNAIL_URI}, null, null, null);
            }
            else if (P2PContactTokenTypeEnum.EMAIL_TOKEN == type) {
                cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                        new String[]{ContactsContract.Data.LOOKUP_KEY, ContactsContract.Data.PHOTO_THUMBNAIL_URI},
                        ContactsContract.CommonDataKinds.Email.ADDRESS + " = ?", new String[]{tokenInfo}, null);
            }
            if (cursor != null && cursor.moveToFirst()) {
                found = new P2PContactEntry();
                found.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
                found.setType(type);
                found.setContactTokenInfo(tokenInfo);
                found.setLocalLookup(cursor.getString(0));
                found.setImageUri(cursor.getString(1));
            }
        } catch (RuntimeException e) {
            // No READ_CONTACTS permission or no contacts provider.
            AppUtils.checkLoggingEnabled();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (found != null) {
            dataMap.put(tokenInfo, found);
        }
        return found;
    }
}
