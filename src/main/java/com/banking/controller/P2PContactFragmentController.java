package com.banking.controller;

import android.app.Dialog;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.model.datacontainer.p2p.P2PToken;
import com.banking.model.datacontainer.p2p.P2PTokenStatusEnum;
import com.banking.p2p.ContactConverter;
import com.banking.p2p.ContactValidationError;
import com.banking.p2p.P2PEditableToken;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Base of the screens that pick, add or edit a P2P contact. It checks an entry's fields, finds
 * conflicts with the cached contacts, and shows the conflict dialog whose three buttons call
 * mergeContacts, renameContact and declineMerge.
 */
public abstract class P2PContactFragmentController extends P2PBaseController {

    /**
     * The outcome of a check: the kind of problem, the entry checked and the id of the contact it
     * conflicts with.
     */
    public static class ConflictError implements Parcelable {
        public static final Parcelable.Creator CREATOR = new ConflictErrorCreator();

        public P2PContactEntry entry;
        public String contactId;
        public ContactValidationError validation = ContactValidationError.VALID;
        /**
         * Entries that passed the checks before the conflict was found.
         */
        public List<P2PContactEntry> savedEntries = new ArrayList<P2PContactEntry>();

        public ConflictError() {
        }

        public ConflictError(Parcel in) {
            entry = in.readParcelable(P2PContactEntry.class.getClassLoader());
            contactId = in.readString();
            String name = in.readString();
            validation = name != null ? ContactValidationError.valueOf(name) : ContactValidationError.VALID;
            in.readTypedList(savedEntries, P2PContactEntry.CREATOR);
        }

        public boolean isValid() {
            return ContactValidationError.VALID == validation;
        }

        /**
         * True when this error is more severe than the other one, which it then should replace.
         */
        public boolean replaces(ConflictError other) {
            int otherSeverity = (other != null && other.validation != null) ? other.validation.severity : 0;
            int severity = validation != null ? validation.severity : 0;
            return severity > otherSeverity;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(entry, flags);
            dest.writeString(contactId);
            dest.writeString(validation != null ? validation.name() : null);
            dest.writeTypedList(savedEntries);
        }
    }

    public P2PActivity p2pActivity;

    /**
     * The conflict on screen; kept so it can be shown again after the view is rebuilt.
     */
    public ConflictError conflictError;

    private Dialog conflictDialog;

    /**
     * Builds a list entry from an edited token row.
     */
    protected static P2PContactEntry createContactEntry(P2PEditableToken token, String contactId, String firstName,
            String lastName, P2PContactCategoryEnum category, String localLookup, String imageUri) {
        P2PContactEntry entry = new P2PContactEntry();
        entry.setId(contactId);
        entry.setFirstName(firstName);
        entry.setLastName(lastName);
        entry.setCategory(category);
        entry.setContactTokenId(token.id);
        entry.setContactTokenInfo(token.contactInfo);
        entry.setType(token.type);
        entry.setLocalLookup(localLookup);
        entry.setImageUri(imageUri);
        entry.setEdited(token.modified);
        return entry;
    }

    /**
     * Checks the entry on its own: both names present, a token present and well formed.
     */
    protected ConflictError validateEntry(P2PContactEntry entry) {
        ConflictError error = new ConflictError();
        error.entry = entry;
        error.contactId = entry.getId();
        String token = entry.getContactTokenInfo();
        if (TextUtils.isEmpty(trim(entry.getFirstName()))) {
            error.validation = ContactValidationError.FIRST_NAME;
        }
        else if (TextUtils.isEmpty(trim(entry.getLastName()))) {
            error.validation = ContactValidationError.LAST_NAME;
        }
        else if (TextUtils.isEmpty(trim(token)) || entry.getType() == null) {
            error.validation = ContactValidationError.TOKEN_REQUIRED;
        }
        else if (P2PContactTokenTypeEnum.PHONE_TOKEN == entry.getType()
                && ContactConverter.normalizePhoneNumber(token).length() != 10) {
            error.validation = ContactValidationError.INVALID_TOKEN;
        }
        else if (P2PContactTokenTypeEnum.EMAIL_TOKEN == entry.getType()
                && !android.util.Patterns.EMAIL_ADDRESS.matcher(token.trim()).matches()) {
            error.validation = ContactValidationError.INVALID_TOKEN;
        }
        return error;
    }

    /**
     * Compares the entry with every other cached contact. The same token on another contact is a
     * token duplicate, the same name a name duplicate, and both on one contact the combined kind.
     * The most severe conflict is returned.
     */
    protected ConflictError checkConflicts(P2PContactEntry entry, P2PContactsDataContainer contacts) {
        ConflictError result = new ConflictError();
        result.entry = entry;
        result.contactId = entry.getId();
        if (contacts == null) {
            return result;
        }
        String name = fullName(entry.getFirstName(), entry.getLastName());
        String token = tokenKey(entry.getContactTokenInfo(), entry.getType());
        for (P2PContactDataContainer contact : contacts.getContacts()) {
            if (contact.getId() == null || contact.getId().equals(entry.getId())) {
                continue;
            }
            boolean sameName = name.equals(fullName(contact.getFirstName(), contact.getLastName()));
            boolean sameToken = false;
            List<P2PToken> tokens = new ArrayList<P2PToken>();
            tokens.addAll(contact.getPhoneTokens());
            tokens.addAll(contact.getEmailTokens());
            tokens.addAll(contact.getAccountTokens());
            for (P2PToken contactToken : tokens) {
                if (P2PTokenStatusEnum.ACTIVE == contactToken.getStatus() && contactToken.getTokenType() == entry.getType()
                        && token.length() > 0 && token.equals(tokenKey(contactToken.getContactInfo(), contactToken.getTokenType()))) {
                    sameToken = true;
                    break;
                }
            }
            ConflictError found = new ConflictError();
            found.entry = entry;
            found.contactId = contact.getId();
            if (sameName && sameToken) {
                found.validation = P2PContactTokenTypeEnum.PHONE_TOKEN == entry.getType() ? ContactValidationError.DUPLICATE_NAME_AND_PHONE
                        : P2PContactTokenTypeEnum.EMAIL_TOKEN == entry.getType() ? ContactValidationError.DUPLICATE_NAME_AND_EMAIL
                        : ContactValidationError.DUPLICATE_NAME_AND_ACCOUNT;
            }
            else if (sameToken) {
                found.validation = P2PContactTokenTypeEnum.PHONE_TOKEN == entry.getType() ? ContactValidationError.DUPLICATE_PHONE
                        : P2PContactTokenTypeEnum.EMAIL_TOKEN == entry.getType() ? ContactValidationError.DUPLICATE_EMAIL
                        : ContactValidationError.DUPLICATE_ACCOUNT;
            }
            else if (sameName) {
                found.validation = ContactValidationError.DUPLICATE_NAME;
            }
            if (found.replaces(result)) {
                result = found;
            }
        }
        return result;
    }

    /**
     * Shows the conflict dialog for the error and remembers the error.
     */
    protected void showConflict(ConflictError error) {
        if (error == null || getActivity() == null) {
            return;
        }
        if (conflictDialog != null && conflictDialog.isShowing()) {
            conflictDialog.dismiss();
        }
        conflictError = error;
        final int theme = DeviceUtils.isPreHoneycomb() ? R.style.p2p_signon_alert_popup_v10 : R.style.p2p_signon_alert_popup;
        Dialog dialog = new Dialog(getActivity(), theme);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        dialog.setTitle(R.string.p2p_conflict_title);
        dialog.setContentView(R.layout.p2p_contact_conflict_dialog);
        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon_dialog_alert_holo_light);

        String entryName = error.entry != null ? error.entry.getFullName() : "";
        String message;
        if (ContactValidationError.DUPLICATE_NAME == error.validation) {
            message = AppUtils.getFormattedString(R.string.p2p_conflict_name_message, entryName);
        }
        else {
            P2PContactDataContainer other = ContactConverter.getContactData(error.contactId);
            String token = error.entry != null ? error.entry.getContactTokenInfo() : "";
            message = AppUtils.getFormattedString(R.string.p2p_conflict_token_message, token,
                    other != null ? other.getFullName() : entryName);
        }
        ((TextView) dialog.findViewById(R.id.p2p_signon_message)).setText(message);

        ConflictDialogClickListener listener = new ConflictDialogClickListener(this, dialog, error);
        dialog.findViewById(R.id.p2p_merge_pos_btn).setOnClickListener(listener);
        dialog.findViewById(R.id.p2p_rename_neu_btn).setOnClickListener(listener);
        dialog.findViewById(R.id.p2p_merge_neg_btn).setOnClickListener(listener);
        conflictDialog = dialog;
        dialog.show();
    }

    /**
     * Forgets the conflict on screen.
     */
    protected void dismissConflict(ConflictError error) {
        conflictError = null;
        conflictDialog = null;
    }

    /**
     * Merge button: keep the entry's token on the contact it conflicts with.
     */
    protected void mergeContacts(ConflictError error) {
        dismissConflict(error);
    }

    /**
     * Rename button: keep the entry as a contact of its own.
     */
    protected void renameContact(ConflictError error) {
        dismissConflict(error);
    }

    /**
     * Cancel button: drop the change.
     */
    protected void declineMerge(ConflictError error) {
        dismissConflict(error);
    }

    /**
     * Ends text entry on the screen: the soft keyboard is hidden.
     */
    public void finishEditing() {
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The error stays in conflictError and is shown again when the view is rebuilt.
        if (conflictDialog != null && conflictDialog.isShowing()) {
            conflictDialog.dismiss();
        }
        conflictDialog = null;
    }

    private static String trim(String text) {
        return text != null ? text.trim() : null;
    }

    private static String fullName(String firstName, String lastName) {
        return ((firstName != null ? firstName.trim() : "") + " " + (lastName != null ? lastName.trim() : ""))
                .toLowerCase(Locale.US);
    }

    private static String tokenKey(String contactInfo, P2PContactTokenTypeEnum type) {
        if (contactInfo == null) {
            return "";
        }
        return P2PContactTokenTypeEnum.PHONE_TOKEN == type ? ContactConverter.normalizePhoneNumber(contactInfo)
                : contactInfo.trim().toLowerCase(Locale.US);
    }
}
