package com.banking.p2p;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.model.datacontainer.p2p.P2PMitigationOptionsEnum;
import com.banking.model.datacontainer.p2p.P2PToken;
import com.banking.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.model.datacontainer.p2p.P2PUserStatusEnum;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers that turn P2P contact containers into list entries, match and format contact
 * tokens, and load contact photos.
 */
public final class ContactConverter {

    private ContactConverter() {
    }

    /**
     * The cached contact with the given id, or null when there is no such contact or no cache.
     */
    public static P2PContactDataContainer getContactData(String contactId) {
        P2PContactsDataContainer contacts = (P2PContactsDataContainer) AppState.getInstance()
                .getDataContainer(P2PContactsDataContainer.class.getName());
        return (contacts != null && contactId != null) ? contacts.getContact(contactId) : null;
    }

    /**
     * The token with tokenId of the cached contact contactId, or null.
     */
    public static P2PToken findToken(String contactId, String tokenId) {
        P2PContactDataContainer contact = getContactData(contactId);
        return contact != null ? contact.getContactToken(tokenId) : null;
    }

    /**
     * A Popmoney entry for the contact, showing its default or best token.
     */
    public static P2PContactEntry toContactEntry(P2PContactDataContainer contact) {
        return toContactEntry(contact, contact.getBestToken());
    }

    /**
     * A Popmoney entry for the contact, showing the given token (which may be null).
     */
    public static P2PContactEntry toContactEntry(P2PContactDataContainer contact, P2PToken token) {
        P2PContactEntry entry = new P2PContactEntry();
        entry.setId(contact.getId());
        entry.setFirstName(contact.getFirstName());
        entry.setLastName(contact.getLastName());
        entry.setCategory(P2PContactCategoryEnum.POPMONEY_CONTACT);
        if (token != null) {
            entry.setContactTokenId(token.getId());
            entry.setContactTokenInfo(formatContactInfo(token.getContactInfo(), token.getTokenType()));
            entry.setType(token.getTokenType());
            entry.setTokenReference(token);
        }
        return entry;
    }

    /**
     * A search result row: the contact shown with the token that matched.
     */
    public static P2PContactEntry toSearchResult(P2PContactDataContainer contact, P2PToken token) {
        return toContactEntry(contact, token);
    }

    /**
     * Adds the device address book's lookup key and photo to the entry, when the device holds a
     * contact with the same phone number or e-mail. Returns the same entry.
     */
    public static P2PContactEntry withLocalData(P2PContactEntry entry, P2PDataLoader source) {
        if (entry != null && source != null) {
            P2PContactEntry local = source.findLocalContact(entry.getContactTokenInfo(), entry.getType());
            if (local != null) {
                if (entry.getLocalLookup() == null) {
                    entry.setLocalLookup(local.getLocalLookup());
                }
                if (entry.getImageUri() == null) {
                    entry.setImageUri(local.getImageUri());
                }
            }
        }
        return entry;
    }

    /**
     * Case-insensitive substring match; false when either side is null.
     */
    public static boolean matchesQuery(String text, String query) {
        if (text == null || query == null) {
            return false;
        }
        return text.toLowerCase(Locale.US).contains(query.toLowerCase(Locale.US));
    }

    /**
     * Null-safe text comparison.
     */
    public static boolean textEquals(String a, String b) {
        return TextUtils.equals(a, b);
    }

    /**
     * Display form of a token: phone numbers are formatted, other tokens are shown as they are.
     */
    public static String formatContactInfo(String contactInfo, P2PContactTokenTypeEnum type) {
        if (contactInfo != null && P2PContactTokenTypeEnum.PHONE_TOKEN == type) {
            return AppUtils.formatPhoneNumber(contactInfo);
        }
        return contactInfo;
    }

    /**
     * The digits of a phone number, without a leading country code 1. For example "(555)
     * 123-4567" and "+1 555 123 4567" both give "5551234567".
     */
    public static String normalizePhoneNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        StringBuilder digits = new StringBuilder(phoneNumber.length());
        for (int i = 0; i < phoneNumber.length(); i++) {
            char c = phoneNumber.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        if (digits.length() == 11 && digits.charAt(0) == '1') {
            digits.deleteCharAt(0);
        }
        return digits.toString();
    }

    /**
     * How many active tokens of the type a contact may hold, from the FI data; 0 when unknown.
     */
    public static int getTokenLimit(P2PContactTokenTypeEnum type) {
        P2PFIDataContainer fi = (P2PFIDataContainer) AppState.getInstance().getDataContainer(P2PFIDataContainer.class.getName());
        if (fi == null) {
            return 0;
        }
        if (P2PContactTokenTypeEnum.PHONE_TOKEN == type) {
            return fi.getActivePhoneContactLimit();
        }
        if (P2PContactTokenTypeEnum.EMAIL_TOKEN == type) {
            return fi.getActiveEmailLimit();
        }
        return 0;
    }

    /**
     * True for a user on hold who may clear the hold from this app (mitigation option MOBILE).
     */
    public static boolean isMobileOnHold(P2PUserDataContainer user) {
        if (user == null || P2PUserStatusEnum.ON_HOLD != user.getStatus()) {
            return false;
        }
        List<P2PMitigationOptionsEnum> options = user.getMitigationOptions();
        return options != null && options.contains(P2PMitigationOptionsEnum.MOBILE);
    }

    /**
     * The size, in pixels, at which contact photos are shown in place of the given icon.
     */
    public static float getImageSize(Drawable icon) {
        return icon != null ? icon.getIntrinsicWidth() : 0f;
    }

    /**
     * The bitmap scaled to a square of the given size; null for a null bitmap or size.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float size) {
        if (bitmap == null || size <= 0f) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) size, (int) size, true);
    }

    /**
     * Decodes the photo at the content URI, or returns null when it cannot be read.
     */
    public static Bitmap loadBitmap(Context context, String imageUri) {
        if (context == null || TextUtils.isEmpty(imageUri)) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(Uri.parse(imageUri));
            return in != null ? BitmapFactory.decodeStream(in) : null;
        } catch (IOException | SecurityException e) {
            AppUtils.checkLoggingEnabled();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    AppUtils.checkLoggingEnabled();
                }
            }
        }
    }
}
