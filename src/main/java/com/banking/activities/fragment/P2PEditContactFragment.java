/*
 * Shows one payment contact, either read-only with one row per active phone or email token, or as
 * a form for editing the names and tokens. onActivityCreated restores the mode flags, the selected
 * token and the token list from the argument bundle, or builds the list from the contact container
 * through rebuildTokens. populateViews then wires the buttons and fills tokenTable through
 * showReadOnlyTokens or enterEditMode. Submitting validates the form, reading editableTokens and
 * the table rows by the same index, then asks the activity for request 1039 (new contact) or 1040
 * (existing contact), whose replies arrive in onResultWithExtras and onResultWithCode. onPause
 * writes the state back into the arguments so the view can be rebuilt.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSApplication;
import com.banking.controller.P2PContactFragmentController;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.model.datacontainer.p2p.P2PToken;
import com.banking.model.datacontainer.p2p.P2PTokenStatusEnum;
import com.banking.p2p.ContactConverter;
import com.banking.p2p.ContactErrorCode;
import com.banking.p2p.ContactValidationError;
import com.banking.p2p.P2PEditableToken;
import com.banking.p2p.PhoneInputFilter;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PEditContactFragment extends P2PContactFragmentController {
    /**
     * Server-side container for the contact; null means the contact does not exist yet, which
     * makes submitContact send 1039 instead of 1040 and makes saveStateToArguments store "-1" as
     * the id.
     */
    protected P2PContactDataContainer contactData;
    /**
     * Entry whose names, local lookup and image fill the header; it is sent with each request and
     * handed to the pay tab by payWithContact.
     */
    protected P2PContactEntry contactEntry;
    /**
     * Chooses between enterEditMode and showReadOnlyTokens, and whether createTokenRow makes the
     * info field focusable or tappable to pay.
     */
    protected boolean editMode;
    /**
     * When true, cancelling leaves the fragment through the activity instead of returning to the
     * read-only view; it is forced true for a contact without an id.
     */
    protected boolean cancelOutMode;
    /**
     * True while the add-token popup is open; it is saved in the arguments so populateViews can
     * reopen the popup after the view is recreated.
     */
    protected boolean addTokenMode;
    /**
     * Working token list; its order matches the rows of tokenTable, and both validate methods read
     * row i for token i, so the two must be changed together.
     */
    protected List<P2PEditableToken> editableTokens;
    /**
     * Id of the token whose default radio is checked; payWithContact looks this id up in
     * contactData.
     */
    protected String selectedTokenId;
    /**
     * Text typed into the selected row when state was saved; createTokenRow puts it back into that
     * row in edit mode, and rebuildTokens clears it.
     */
    protected String selectedTokenText;
    /**
     * Token id to the default radio in its row; rebuilt before each set of rows is created, so
     * selectToken can uncheck the previous choice.
     */
    protected Map<String, RadioButton> defaultRadios;
    protected TableLayout tokenTable;
    /**
     * Inflater passed to onCreateView, kept so createTokenRow can inflate rows.
     */
    protected LayoutInflater layoutInflater;
    /**
     * Latest validation result; enterEditMode reads it to flag a name field, rebuildTokens reads
     * it to mark a local token invalid, and it is stored in the arguments by name.
     */
    private ContactValidationError validation;
    /**
     * When set, saveStateToArguments empties the bundle instead of saving, so a later rebuild
     * starts with no saved state.
     */
    private boolean argumentsCleared;
    /**
     * Add-token popup currently shown, if any; onPause dismisses it and addNewToken drops it.
     */
    Dialog popupDialog;
    /**
     * Name watchers are attached once by enterEditMode and removed and nulled in onPause, so the
     * next enterEditMode attaches fresh ones.
     */
    private ClearIconTextWatcher firstNameWatcher;
    private ClearIconTextWatcher lastNameWatcher;
    /**
     * Per-type token limits; their sum caps the total number of rows that add-token allows.
     */
    private int phoneTokenLimit;
    private int emailTokenLimit;

    // Adds a new, empty token row of the chosen type and focuses it
    void addNewToken(P2PContactTokenTypeEnum type) {
        addTokenMode = false;
        popupDialog = null;
        // New tokens get a negative id from the row count: with two rows already in tokenTable the
        // new token's id is "-3". Marking it modified lets validation include it in the saved
        // entries.
        P2PEditableToken token = new P2PEditableToken(Integer.toString((tokenTable.getChildCount() + 1) * -1), type);
        token.modified = true;
        editableTokens.add(token);
        // Hiding and then showing the button makes it check the limit again with the grown list;
        // showAddTokenButton leaves it hidden once the total limit is reached.
        hideAddTokenButton();
        TableRow tokenRow = createTokenRow(token);
        tokenTable.addView(tokenRow);
        showAddTokenButton();
        // The row's radio was registered in defaultRadios by createTokenRow, so selectToken can
        // check it and uncheck the previous default.
        selectToken(token.id);
        EditText edit = (EditText) tokenRow.findViewById(R.id.p2p_contact_info);
        edit.selectAll();
        edit.requestFocus();
        edit.setOnEditorActionListener(new ContactEditorActionListener(this));
        edit.setOnTouchListener(new TokenTouchListener(this, token.id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Flags are reset here; onActivityCreated then reads their real values from the arguments.
        argumentsCleared = false;
        editMode = false;
        cancelOutMode = false;
        addTokenMode = false;
        // The content view is inflated with no parent through a cloned inflater; the plain
        // inflater is kept for the token rows.
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.p2p_view_contact_layout, (ViewGroup)null);
        layoutInflater = inflater;
        getActivity().getWindow().setSoftInputMode(241);
        return contentView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        p2pActivity = (P2PActivity) getActivity();

        // Empty the list of editable tokens, the bundle holds saved data if required
        editableTokens = new ArrayList<P2PEditableToken>();

        // A limit of 0 from the converter falls back to 3, so with both defaults add-token is
        // offered until the form holds six tokens.
        phoneTokenLimit = ContactConverter.getTokenLimit(P2PContactTokenTypeEnum.PHONE_TOKEN);
        phoneTokenLimit = phoneTokenLimit == 0 ? 3 : phoneTokenLimit;
        emailTokenLimit = ContactConverter.getTokenLimit(P2PContactTokenTypeEnum.EMAIL_TOKEN);
        emailTokenLimit = emailTokenLimit == 0 ? 3 : emailTokenLimit;

        Bundle args = getArguments();
        // Retrieve data from bundle
        editMode = args.getBoolean("p2p_key_editable_mode");
        cancelOutMode = args.getBoolean("p2p_key_cancel_out_mode");
        addTokenMode = args.getBoolean("p2p_key_add_token_mode");

        conflictError = args.getParcelable("p2p_key_merge_error_data");
        selectedTokenId = args.getString("p2p_key_selected_token_id");
        // The saved text belongs to the selected row, so it is read only when a selected id was
        // saved with it.
        if(selectedTokenId != null) {
            selectedTokenText = args.getString("p2p_key_selected_token_text");
        }
        contactEntry = args.getParcelable("p2p_key_contact_entry");
        String validationName = args.getString("p2p_key_contact_validation");
        // The name comes from saveStateToArguments; a missing or empty name means the form is
        // valid.
        if(validationName != null && !validationName.isEmpty()) {
            validation = ContactValidationError.valueOf(validationName);
        }
        else {
            validation = ContactValidationError.VALID;
        }

        // Retrieve contact id from data bundle
        String contactId = args.getString("p2p_key_contact_id");
        // "-1" is the id saveStateToArguments writes when there is no container, so such a bundle
        // is treated as a new contact.
        if (contactId == null || "-1".equals(contactId)) {
            contactData = null;

            // No id?  This is a brand new contact
            cancelOutMode = true;
            editMode = true;
        }
        else {

            // Retrieve the contact data from model based on id
            contactData = getContactsDataContainer().getContact(contactId);
        }

        // If there was received some saved token data, use it. Otherwise build it from contact data
        Parcelable[] entryElements = args.getParcelableArray("p2p_key_editable_entries");
        // Saved tokens take precedence over the container so that unsaved edits survive
        // recreation; when no selection was saved, each default token in turn becomes the
        // selection, so the last one wins.
        if (entryElements != null && entryElements.length > 0) {
            for (Parcelable entry : entryElements) {
                P2PEditableToken token = (P2PEditableToken) entry;
                editableTokens.add(token);
                if(selectedTokenId == null && token.isDefault) {
                    selectedTokenId = token.id;
                }
            }
        }
        else {
            rebuildTokens();
        }

        // Populate gui views
        populateViews();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismiss the dialog if it is open
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
        }
        else {
            // Reset add token mode when no popup is showing
            addTokenMode = false;
        }

        // Save the state for later use if needed
        saveStateToArguments();

        // Remove first name text change listener
        if(firstNameWatcher != null) {
            ((EditText) findViewSafe(R.id.edit_firstname)).removeTextChangedListener(firstNameWatcher);
            firstNameWatcher = null;
        }
        // Remove last name text change listener
        if(lastNameWatcher != null) {
            ((EditText) findViewSafe(R.id.edit_lastname)).removeTextChangedListener(lastNameWatcher);
            lastNameWatcher = null;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // tokenTable is null until populateViews has run and again after onDestroyView.
        if(tokenTable != null) {
            tokenTable.invalidate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view-bound state; onActivityCreated restores it from the arguments, recomputes
        // the limits and rebuilds the token list.
        contactEntry = null;
        contactData = null;
        if(tokenTable != null) {
            tokenTable.removeAllViews();
        }
        tokenTable = null;
        if(editableTokens != null) {
            editableTokens.clear();
        }
        editableTokens = null;
        if(defaultRadios != null) {
            defaultRadios.clear();
        }
        defaultRadios = null;
        selectedTokenId = null;
        popupDialog = null;
        phoneTokenLimit = 0;
        emailTokenLimit = 0;
        validation = ContactValidationError.VALID;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // State is only written when an entry exists to save with it.
        if (contactEntry != null) {
            saveStateToArguments();
        }
    }

    public final void setArgumentsCleared(boolean argumentsCleared) {
        this.argumentsCleared = argumentsCleared;
    }

    @Override
    public final void onResultWithExtras(final int resultId, final Bundle requestData, final boolean hasNewData) {
        super.onResultWithExtras(resultId, requestData, hasNewData);
        Integer.toString(resultId);
        AppUtils.checkLoggingEnabled();

        // Only the replies to the two contact requests are handled here; other results reach only
        // the superclass.
        if(1039 == resultId || 1040 == resultId) {
            p2pActivity.notifyFragment(resultId);
            // The reply container is read from the app state under its class name.
            P2PContactDataContainer data = (P2PContactDataContainer) AppState.getInstance().getDataContainer(P2PContactDataContainer.class.getName());

            if(data != null) {
                // On valid data the reply becomes contactData, is added to the contacts model and
                // is turned into a fresh contactEntry, and the tokens are rebuilt from it.
                if (data.hasValidData()) {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_EDIT_CONTACT_CONTACT_UPDATED);
                    // Replace the contact data (from session) with the one from the network
                    contactData = data;

                    // Update the P2P model with the new data
                    P2PContactsDataContainer p2pModel = getContactsDataContainer();
                    if(p2pModel != null) {
                        p2pModel.addContact(data);
                    }

                    // Update the contactEntry from the new contactData
                    contactEntry = ContactConverter.toContactEntry(data);

                    // Rebuild readonly tokens and clear edit view state
                    rebuildTokens();
                    // A new radio map is needed before rows are built, because createTokenRow
                    // registers each row's radio in it.
                    defaultRadios = new HashMap<String, RadioButton>();
                    if (editMode) {
                        enterEditMode();
                    }
                    else {
                        showReadOnlyTokens();
                    }

                    // The request bundle sent with the call comes back nested; the local lookup
                    // and image of the submitted entry are copied onto the rebuilt entry.
                    Bundle movedRequestData = requestData.getBundle("p2p_key_request_bundle");
                    if (movedRequestData != null) {
                        P2PContactEntry requestEntry = movedRequestData.getParcelable("p2p_key_contact_entry");
                        if (requestEntry != null) {
                            contactEntry.setLocalLookup(requestEntry.getLocalLookup());
                            contactEntry.setImageUri(requestEntry.getImageUri());
                        }

                        String initialDefaultToken = movedRequestData.getString("p2p_key_contact_default_token");
                        // The validate methods store "" when no saved token was checked as
                        // default, so reselection is skipped in that case.
                        if(!"".equals(initialDefaultToken)) {
                            P2PContactTokenTypeEnum initType = P2PContactTokenTypeEnum.fromValue(movedRequestData.getString("p2p_key_contact_default_token_type"));
                            if(contactData != null) {
                                if(P2PContactTokenTypeEnum.PHONE_TOKEN == initType) {
                                    // Phone numbers are normalized before lookup by contact info;
                                    // when no token matches, the container's best token is
                                    // selected instead.
                                    initialDefaultToken = ContactConverter.normalizePhoneNumber(initialDefaultToken);
                                }
                                P2PToken saveDefaultToken = contactData.getContactTokenFromContactInfo(initialDefaultToken);
                                if(saveDefaultToken == null) {
                                    saveDefaultToken = contactData.getBestToken();
                                }
                                selectToken(saveDefaultToken.getId());
                            }
                        }
                    }

                    // Make sure that cancel out mode is false
                    cancelOutMode = false;

                    // Do a payment to this contact
                    payWithContact();
                }
                else {
                    // Same error for an invalid reply as for a missing container below.
                    final ErrorDataContainer errorDC = new ErrorDataContainer();
                    errorDC.setErrorType("SYSTEM_ERROR");
                    errorDC.setErrorMessage(AppUtils.getStringResource(R.string.p2p_error_no_response));
                    p2pActivity.showError(errorDC);
                }
            }
            else {
                final ErrorDataContainer errorDC = new ErrorDataContainer();
                errorDC.setErrorType("SYSTEM_ERROR");
                errorDC.setErrorMessage(AppUtils.getStringResource(R.string.p2p_error_no_response));
                p2pActivity.showError(errorDC);
            }
        }
    }

    @Override
    public final void onResultWithCode(final int resultId, final Bundle requestData, final int errorCode) {
        super.onResultWithCode(resultId, requestData, errorCode);
        Integer.toString(resultId);
        AppUtils.checkLoggingEnabled();

        // Failure handling mirrors onResultWithExtras for the same two requests: the activity is
        // notified and the error for this request is taken from the app state.
        if(1039 == resultId || 1040 == resultId) {
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_CONTACT_ADDED_ERROR);
            p2pActivity.notifyFragment(resultId);

            ErrorDataContainer errorDC = AppState.getInstance().getErrorContainer(resultId);

            // When no error was stored, a system error carrying the unhandled error code is built
            // so it can still be shown.
            if(errorDC == null) {
                errorDC = new ErrorDataContainer();
                errorDC.setErrorType("SYSTEM_ERROR");
                errorDC.setErrorCode(ContactErrorCode.UNHANDLED_ERROR.code);
                errorDC.setErrorMessage(AppUtils.getStringResource(R.string.p2p_error_no_response));
            }
            ContactErrorCode contactErrorCode = ContactErrorCode.fromCode(errorDC.getErrorCode());
            // Name errors are not shown as an alert; the form is rebuilt with validation set so
            // enterEditMode flags and focuses the named field.
            switch(contactErrorCode) {
                case INVALID_FIRSTNAME:
                    validation = ContactValidationError.FIRST_NAME;
                    populateViews();
                    break;
                case INVALID_LASTNAME:
                    validation = ContactValidationError.LAST_NAME;
                    populateViews();
                    break;
                default:
                    p2pActivity.showError(errorDC);
                    break;
            }
        }

        // After a failed update request, onCancelEdit runs; with editMode true and cancelOutMode
        // false it rebuilds the tokens from contactData and shows the read-only view.
        if(1040 == resultId) {
            onCancelEdit();
        }
    }

    private void onCancelEdit() {
        // Two outcomes: an edit of an existing contact returns to read-only with tokens rebuilt
        // from contactData, dropping unsaved edits; a new contact or cancel-out edit leaves the
        // fragment.
        if (editMode && !cancelOutMode) {
            // Back to readonly view
            editMode = false;
            rebuildTokens();
            // The table is looked up again and emptied before populateViews rebuilds the rows.
            tokenTable = (TableLayout) findViewSafe(R.id.p2p_token_selector);
            tokenTable.removeAllViews();
            populateViews();
        }
        else {
            // Leave edit view, clear state
            argumentsCleared = true;

            // Always leave lookup with no changes
            p2pActivity.findFragment().showErrorAlert();
        }
    }

    @Override
    public void onClick(View v) {
        // Edit->Readonly or save
        if (R.id.p2p_edit_contact_button == v.getId()) {
            // The first tap enters edit mode, which relabels the button as submit; the next tap
            // submits the form.
            if (!editMode) {
                editMode = true;
                enterEditMode();
            }
            else {
                // Editable fields - submit!
                submitContact();
            }
        }
        else if(R.id.p2p_cancel_button == v.getId()) {
            onCancelEdit();
        }
        else if(R.id.p2p_add_token == v.getId()) {
            addToken();
        }
        else {
            // Rows, type labels, info fields and radios are all tagged with their token id, so any
            // of them selects that token; in read-only mode a tap also starts a payment.
            selectToken(v.getTag().toString());
            // Select default contact token and send money
            if (!editMode && contactData != null) {
                payWithContact();
            }
        }
    }

    @Override
    protected final void mergeContacts(ConflictError error) {
        super.mergeContacts(error);

        // Get the entry and container
        P2PContactEntry entry = error.entry;
        // The conflict carries the entry that clashed and the id of the contact it clashed with;
        // nothing changes if either lookup is empty.
        if(entry != null) {
            P2PContactDataContainer container = ContactConverter.getContactData(error.contactId);
            if(container != null) {
                // Take the existing contact as our contact data
                contactData = container;

                // Lay the container data over the entry data to merge data
                contactEntry = entry;
                // Lookup and image are cleared so withLocalData sets them from the device contact.
                contactEntry.setCategory(P2PContactCategoryEnum.POPMONEY_CONTACT);
                contactEntry.setId(container.getId());
                contactEntry.setLocalLookup(null);
                contactEntry.setImageUri(null);
                // withLocalData fills local details from the bundle store of the fragment found
                // through the activity.
                contactEntry = ContactConverter.withLocalData(contactEntry, p2pActivity.findFragment().bundleStore);
                editMode = true;
                cancelOutMode = false;

                List<P2PContactEntry> moveSavedTokens = error.savedEntries;
                // Tokens are rebuilt from the existing contact first, then saved entries are
                // appended while their type is under its limit: with a phone limit of 3 and three
                // active phones, saved phone entries are dropped.
                rebuildTokens();
                // Add the saved tokens to the edit token list, those are definite valid tokens
                for(P2PContactEntry savedToken: moveSavedTokens) {
                    if(P2PContactTokenTypeEnum.PHONE_TOKEN == savedToken.getType() &&
                            phoneTokenLimit - countTokens(P2PContactTokenTypeEnum.PHONE_TOKEN) > 0) {
                        P2PEditableToken editableToken = new P2PEditableToken(savedToken);
                        editableToken.modified = true;
                        editableTokens.add(editableToken);
                    }
                    else if(P2PContactTokenTypeEnum.EMAIL_TOKEN == savedToken.getType() &&
                            emailTokenLimit - countTokens(P2PContactTokenTypeEnum.EMAIL_TOKEN) > 0) {
                        P2PEditableToken editableToken = new P2PEditableToken(savedToken);
                        editableToken.modified = true;
                        editableTokens.add(editableToken);
                    }
                }
                // Rows must exist before selectToken, because it only acts on ids found in
                // defaultRadios.
                populateViews();
                selectToken(contactEntry.getContactTokenId());
            }
        }
    }

    @Override
    protected final void renameContact(ConflictError error) {
        // The conflict is dismissed before the form is changed.
        super.dismissConflict(error);

        ContactValidationError cve = error.validation;
        // A duplicate name turns the entry into a new local contact with id "-1" and flags the
        // first name for editing; the form stays in edit mode with cancel leaving the fragment.
        if(ContactValidationError.DUPLICATE_NAME == cve) {
            // Get the entry
            P2PContactEntry entry = error.entry;
            if(entry != null) {
                entry.setId("-1");
                contactEntry = entry;
                contactEntry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);

                contactData = null;
                editMode = true;
                cancelOutMode = true;
                validation = ContactValidationError.FIRST_NAME;

                rebuildTokens();
                populateViews();
            }
        }
        else {
            // Other conflicts take the contact returned for the conflicting id and build the entry
            // for the conflicting token reference; onCancelEdit then shows the read-only view if
            // editMode is set, or leaves otherwise.
            String containerId = error.contactId;
            if(containerId != null) {
                P2PContactDataContainer container = ContactConverter.getContactData(containerId);
                if(container != null) {
                    // Take the returned data as our contact data
                    contactData = container;

                    // Find the edit entry for the conflicting token
                    contactEntry = ContactConverter.toContactEntry(container, error.entry.getTokenReference());
                    // Update categories in the new entry
                    contactEntry = ContactConverter.withLocalData(contactEntry, p2pActivity.findFragment().bundleStore);

                    // Make sure that cancel out mode is false
                    cancelOutMode = false;

                    // Clear edit mode
                    onCancelEdit();
                }
            }
        }
    }

    @Override
    protected final void declineMerge(ConflictError error) {
        super.declineMerge(error);
    }

    private void saveStateToArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Cleared arguments are emptied instead of written, so the next onActivityCreated
            // finds no saved state.
            if (argumentsCleared) {
                args.clear();
            }
            else {
                // Save state for later build
                args.putBoolean("p2p_key_editable_mode", editMode);
                args.putBoolean("p2p_key_cancel_out_mode", cancelOutMode);
                args.putBoolean("p2p_key_add_token_mode", addTokenMode);
                args.putParcelable("p2p_key_merge_error_data", conflictError);
                args.putString("p2p_key_selected_token_id", selectedTokenId);
                args.putParcelable("p2p_key_contact_entry", contactEntry);
                // "-1" marks a contact without a container, which onActivityCreated treats as new.
                args.putString("p2p_key_contact_id", contactData != null ? contactData.getId() : "-1");
                args.putString("p2p_key_contact_validation", validation != null ? validation.name() : ContactValidationError.VALID.name());
                // The array is sized 0 when the list was already dropped in onDestroyView.
                P2PEditableToken[] editableEntries = new P2PEditableToken[editableTokens != null ? editableTokens.size() : 0];
                if (editableTokens != null) {
                    editableTokens.toArray(editableEntries);
                }
                args.putParcelableArray("p2p_key_editable_entries", editableEntries);
                // Only the focused row's text is kept, and only when its tag equals the selected
                // id, since createTokenRow restores it into that row alone.
                if (tokenTable != null) {
                    View focused = tokenTable.getFocusedChild();
                    if (focused != null && focused instanceof TableRow) {
                        View editText = ((TableRow) focused).getFocusedChild();
                        if (editText != null && editText instanceof EditText) {
                            String s = ((EditText) editText).getText().toString();
                            String tag = (String) editText.getTag();
                            if (TextUtils.equals(tag, selectedTokenId)) {
                                args.putString("p2p_key_selected_token_text", s);
                            }
                        }
                    }
                }
            }
        }
    }

    private void rebuildTokens() {
        // Prepare token list and best token
        editableTokens.clear();
        // Get the token selection based on what is available from contact data
        if (contactData != null) {
            // The best token replaces any earlier selection and its saved text.
            P2PToken bestToken = contactData.getBestToken();
            if (bestToken != null) {
                selectedTokenId = bestToken.getId();
                selectedTokenText = null;
            }

            // Build the active tokens from the data container
            List<P2PToken> tokens = new ArrayList<P2PToken>();
            // Phones are listed before emails, which fixes the row order of the table.
            tokens.addAll(contactData.getPhoneTokens());
            tokens.addAll(contactData.getEmailTokens());
            for (P2PToken token : tokens) {
                // Only active tokens become rows; the selected one is marked default.
                if (P2PTokenStatusEnum.ACTIVE == token.getStatus()) {
                    P2PEditableToken eToken = new P2PEditableToken(token);
                    editableTokens.add(eToken);
                    if (eToken.id.equals(selectedTokenId)) {
                        eToken.isDefault = true;
                    }
                }
            }

            // If there is a contact entry connected, use that as an editable token
            if(editMode && ContactValidationError.DUPLICATE_NAME == validation && contactData != null && contactEntry != null) {
                int count = contactData.getP2PTokenCount(contactEntry.getType());
                if(P2PContactTokenTypeEnum.PHONE_TOKEN == contactEntry.getType() && count < phoneTokenLimit) {
                    P2PEditableToken eToken = new P2PEditableToken(contactEntry);
                    if(eToken.id == null) {
                        // A token without an id gets a negative one from the list size: with two
                        // tokens listed it becomes "-3".
                        eToken.id = Integer.toString((editableTokens.size()+1)*-1);
                    }
                    eToken.modified = true;
                    editableTokens.add(eToken);
                }
                else if(P2PContactTokenTypeEnum.EMAIL_TOKEN == contactEntry.getType() && count < emailTokenLimit) {
                    P2PEditableToken eToken = new P2PEditableToken(contactEntry);
                    if(eToken.id == null) {
                        eToken.id = Integer.toString((editableTokens.size() + 1) * -1);
                    }
                    eToken.modified = true;
                    editableTokens.add(eToken);
                }
            }
        }
        // No data model, create token based upon contact entry
        else if(contactEntry != null && contactEntry.getContactTokenInfo() != null &&
                P2PContactCategoryEnum.LOCAL_CONTACT == contactEntry.getCategory()) {

            P2PEditableToken eToken = new P2PEditableToken(contactEntry);
            if(eToken.id == null) {
                eToken.id = Integer.toString((editableTokens.size()+1)*-1);
            }
            eToken.isDefault = true;
            eToken.modified = true;
            eToken.invalid = ContactValidationError.INVALID_TOKEN == validation;
            selectedTokenId = eToken.id;
            selectedTokenText = null;

            editableTokens.add(eToken);
        }
    }

    private void populateViews() {
        // The table is looked up again because the view may have been recreated.
        tokenTable = (TableLayout) findViewSafe(R.id.p2p_token_selector);
        Button edit = (Button) findViewSafe(R.id.p2p_edit_contact_button);
        if (edit != null) {
            edit.setOnClickListener(this);
        }
        Button cancel = (Button) findViewSafe(R.id.p2p_cancel_button);
        if (cancel != null) {
            cancel.setOnClickListener(this);
        }

        TextView contactDivider = (TextView) findViewSafe(R.id.contact_divider);
        AppUtils.setViewBackground(contactDivider, ((IFSApplication)getActivity().getApplicationContext()).getResources().getDrawable(R.drawable.section_header_gradient_background));

        // The activity's tabs are shown only in read-only mode.
        if (!editMode) {
            // Readonly only when not editing
            p2pActivity.showTabs();
        }

        // Names are filled in disabled; enterEditMode enables them.
        if(contactEntry != null) {
            Typeface tf = FontProvider.getTypeface(13);

            EditText firstName = (EditText) findViewSafe(R.id.edit_firstname);
            firstName.setText(contactEntry.getFirstName());
            firstName.setTypeface(tf);
            firstName.setEnabled(false);

            EditText lastName = (EditText) findViewSafe(R.id.edit_lastname);
            lastName.setText(contactEntry.getLastName());
            lastName.setTypeface(tf);
            lastName.setEnabled(false);

            // Avatar
            Drawable defaultAvatar = getActivity().getResources().getDrawable(R.drawable.p2p_profile_icon_big);
            ImageView avatarView = (ImageView) findViewSafe(R.id.contact_contactimage);
            Bitmap avatar = null;
            // The image is scaled to the size of the default avatar; when there is no image or no
            // bitmap comes back, the default avatar is shown.
            if(contactEntry.getImageUri() != null) {
                float defaultSize = ContactConverter.getImageSize(defaultAvatar);
                avatar = ContactConverter.scaleBitmap(ContactConverter.loadBitmap(getActivity(), contactEntry.getImageUri()), defaultSize);
            }
            if(avatar != null) {
                avatarView.setImageBitmap(avatar);
            }
            else {
                avatarView.setImageDrawable(defaultAvatar);
            }
        }

        // The button is labelled edit here; enterEditMode relabels it submit.
        Button buttonEdit = (Button) findViewSafe(R.id.p2p_edit_contact_button);
        if(buttonEdit != null) {
            buttonEdit.setText(AppUtils.getStringResource(R.string.p2p_edit));

        }
        // A new radio map is made before the rows are built, since createTokenRow fills it.
        defaultRadios = new HashMap<String, RadioButton>();
        if (editMode) {
            enterEditMode();
        }
        else {
            showReadOnlyTokens();
        }
        tokenTable.requestFocus();
        tokenTable.setVisibility(View.VISIBLE);


        // Once the rows exist, a saved add-token mode reopens the popup, which takes precedence
        // over showing a pending conflict.
        if(editMode) {
            if(addTokenMode) {
                addToken();
            }
            else if(conflictError != null) {
                showConflict(conflictError);
            }
        }
    }

    private void showReadOnlyTokens() {
        // Read-only mode hides the add button and the required-token note.
        hideAddTokenButton();
        View childView = findViewSafe(R.id.p2p_token_required_text);
        childView.setVisibility(View.GONE);

        tokenTable.removeAllViews();

        for (P2PEditableToken nextToken : editableTokens) {
            TableRow tokenRow = createTokenRow(nextToken);
            EditText edit = (EditText) tokenRow.findViewById(R.id.p2p_contact_info);
            new StringBuilder("row: ").append(editableTokens.indexOf(nextToken)).append(" info= ").append((Object) edit.getText());
            AppUtils.checkLoggingEnabled();
            tokenTable.addView(tokenRow);

        }

        // Cancel is only offered in edit mode.
        Button cancel = (Button) findViewSafe(R.id.p2p_cancel_button);
        if (cancel != null) {
            cancel.setEnabled(false);
            cancel.setVisibility(View.GONE);
        }
    }

    private void enterEditMode() {

        EditText firstName = (EditText) findViewSafe(R.id.edit_firstname);
        firstName.setEnabled(true);
        // The watcher and editor listener are attached only when none is held, which avoids
        // stacking listeners when enterEditMode runs several times.
        if(firstNameWatcher == null) {
            firstNameWatcher = new ClearIconTextWatcher(this, firstName);
            firstName.addTextChangedListener(firstNameWatcher);
            firstName.setOnEditorActionListener(new FieldEditorActionListener(this));
        }
        // A flagged first name gets the attention icon, its text selected and focus; otherwise any
        // icon left from an earlier check is removed.
        if(ContactValidationError.FIRST_NAME == validation) {
            firstName.selectAll();
            firstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.attention_icon_small, 0);
            firstName.requestFocus();
        }
        else {
            firstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        EditText lastName = (EditText) findViewSafe(R.id.edit_lastname);
        lastName.setEnabled(true);
        if(lastNameWatcher == null) {
            lastNameWatcher = new ClearIconTextWatcher(this, lastName);
            lastName.addTextChangedListener(lastNameWatcher);
            lastName.setOnEditorActionListener(new FieldEditorActionListener(this));
        }
        // The last name follows the same rule as the first name; when the last name is flagged it
        // requests focus after the first name has.
        if(ContactValidationError.LAST_NAME == validation) {
            lastName.selectAll();
            lastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.attention_icon_small, 0);
            lastName.requestFocus();
        }
        else {
            lastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Rows are rebuilt in list order, which the validate methods rely on when they read row i
        // for token i.
        tokenTable.removeAllViews();
        for(int i = 0; i < editableTokens.size(); i++) {
            P2PEditableToken  editToken = editableTokens.get(i);
            TableRow tokenRow = createTokenRow(editToken);
            EditText edit = (EditText) tokenRow.findViewById(R.id.p2p_contact_info);
            // Each invalid token's row shows the attention icon, selects its text on focus and
            // requests focus.
            if(editToken.invalid) {
                edit.setSelectAllOnFocus(true);
                edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.attention_icon_small, 0);
                edit.requestFocus();
            }
            else {
                edit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            tokenTable.addView(tokenRow);

        }
        View child = findViewSafe(R.id.p2p_token_required_text);
        child.setVisibility(View.VISIBLE);
        // The add button appears only while the token count is below the combined limit.
        showAddTokenButton();

        // Submit button solely visible
        Button buttonEdit = (Button) findViewSafe(R.id.p2p_edit_contact_button);
        if(buttonEdit != null) {
            buttonEdit.setText(AppUtils.getStringResource(R.string.p2p_submit));

        }

        Button cancel = (Button) findViewSafe(R.id.p2p_cancel_button);
        if (cancel != null) {
            cancel.setEnabled(true);
            cancel.setVisibility(View.VISIBLE);
        }
    }

    private TableRow createTokenRow(P2PEditableToken token) {
        // Rows are inflated without a parent and added by the caller.
        TableRow row = (TableRow) layoutInflater.inflate(R.layout.p2ptoken_edit_cell, null);
        // The same token id is set as tag on the row, label, info field and radio so onClick can
        // resolve the token from any of them.
        row.setTag(token.id);
        row.setOnClickListener(this);

        Typeface tf = FontProvider.getTypeface(13);

        TextView typeView = (TextView) row.findViewById(R.id.p2p_token_type);
        EditText infoView = (EditText) row.findViewById(R.id.p2p_contact_info);
        RadioButton defaultView = (RadioButton) row.findViewById(R.id.p2p_default_radio);

        String typeText = null;

        // The label text follows the token type; any other type leaves the label empty.
        switch(token.type) {
            case ACCOUNT_TOKEN:
                typeText = AppUtils.getStringResource(R.string.p2p_token_name_account);
                break;
            case PHONE_TOKEN:
                typeText = AppUtils.getStringResource(R.string.p2p_token_name_mobile);
                break;
            case EMAIL_TOKEN:
                typeText = AppUtils.getStringResource(R.string.p2p_token_name_email);
                break;
        }

        typeView.setText(typeText);
        typeView.setTypeface(tf);
        typeView.setOnClickListener(this);
        typeView.setTag(token.id);

        infoView.setText(ContactConverter.formatContactInfo(token.contactInfo, token.type));
        infoView.setTypeface(tf);
        // In read-only mode the info field is not focusable and its clicks go to onClick, which
        // starts a payment.
        if (!editMode) {
            infoView.setOnClickListener(this);
            infoView.setFocusable(false);
        }
        else {

            // Set token text (input) which is about to be selected
            if(selectedTokenText != null && TextUtils.equals(selectedTokenId, token.id)) {
                infoView.setText(selectedTokenText);
            }

            infoView.setOnTouchListener(new TokenTouchListener(this, token.id));
            infoView.setOnEditorActionListener(new ContactEditorActionListener(this));

            infoView.setFocusable(true);
        }
        infoView.setTag(token.id);

        // Phone rows get a phone keyboard, the platform's formatting watcher and a phone input
        // filter; all other types use an email keyboard.
        if(P2PContactTokenTypeEnum.PHONE_TOKEN == token.type) {
            infoView.setInputType(InputType.TYPE_CLASS_PHONE);
            infoView.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
            infoView.setFilters(new InputFilter[]{new PhoneInputFilter()});
        }
        else {
            infoView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        // The radio is checked when the token is the current selection, and registered under its
        // id; a repeated id would replace the earlier radio in the map.
        defaultView.setChecked(TextUtils.equals(selectedTokenId, token.id));
        defaultView.setOnClickListener(this);
        defaultView.setTag(token.id);
        defaultRadios.put(token.id, defaultView);
        return row;
    }

    void selectToken(String tokenId) {
        // An id with no radio is ignored and leaves the selection unchanged, so callers build the
        // rows first.
        RadioButton buttonView = defaultRadios.get(tokenId);
        if (buttonView != null) {
            if(selectedTokenId != null) {
                RadioButton lastView = defaultRadios.get(selectedTokenId);
                if(lastView != null) {
                    lastView.setChecked(false);
                }
            }
            buttonView.setChecked(true);
            selectedTokenId = tokenId;
        }
    }

    final void submitContact() {

        // The container decides the request: an existing contact is validated and sent as 1040, a
        // new one as 1039.
        if(contactData != null) {
            Bundle request = new Bundle();
            ConflictError error = new ConflictError();
            validation = validateExistingContact(request, error);
            if(ContactValidationError.VALID == validation) {
                p2pActivity.makeRequest(1040, request);
            }
            else if(ContactValidationError.isFieldError(validation)) {
                enterEditMode();
            }
            else {
                showConflict(error);
            }
        }
        else {
            Bundle request = new Bundle();
            ConflictError error = new ConflictError();
            validation = validateNewContact(request, error);
            if(ContactValidationError.VALID == validation) {
                p2pActivity.makeRequest(1039, request);
            }
            else if(ContactValidationError.isFieldError(validation)) {
                enterEditMode();
            }
            else {
                showConflict(error);
            }

        }
    }


    private void payWithContact() {
        // Nothing happens unless the selected id matches a token in the container.
        P2PToken token = contactData.getContactToken(selectedTokenId);
        if(token != null) {
            // The chosen token becomes the contact's default and the entry takes its id, formatted
            // info, type and reference before being passed to the pay tab.
            contactData.setDefaultToken(token.getId());
            editMode = false;
            // Update the contact entry with the found contact token
            contactEntry.setContactTokenId(selectedTokenId);
            contactEntry.setContactTokenInfo(ContactConverter.formatContactInfo(token.getContactInfo(), token.getTokenType()));
            contactEntry.setType(token.getTokenType());
            contactEntry.setTokenReference(token);

            Bundle sendExtras = new Bundle();
            sendExtras.putParcelable("p2p_key_send_contact_entry", contactEntry);

            // The activity's saved fragment state is dropped before switching to the pay tab.
            p2pActivity.fragmentState = null;
            p2pActivity.showTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), SendMoneyFragment.class, sendExtras);
        }
    }

    private void addToken() {
        // With both limits at 3 and six tokens listed, the button is hidden and no popup opens.
        if(phoneTokenLimit + emailTokenLimit <= editableTokens.size()) {
            hideAddTokenButton();
        }
        else {
            Typeface tf = FontProvider.getTypeface(13);

            Dialog popup = new Dialog(getActivity(), R.style.p2p_edit_contact_popup);
            popup.setContentView(R.layout.p2p_edit_contact_popup_layout);

            TextView popupPhone = (TextView) popup.findViewById(R.id.popup_phone);
            // Each type is offered only while its count is below its own limit; a full type's
            // option is hidden.
            if(phoneTokenLimit > countTokens(P2PContactTokenTypeEnum.PHONE_TOKEN)) {
                popupPhone.setTypeface(tf);
                popupPhone.setOnClickListener(createPopupClickListener(popup));
            }
            else {
                popupPhone.setVisibility(View.GONE);
            }

            TextView popupEmail = (TextView) popup.findViewById(R.id.popup_email);
            if(emailTokenLimit > countTokens(P2PContactTokenTypeEnum.EMAIL_TOKEN)) {
                popupEmail.setTypeface(tf);
                popupEmail.setOnClickListener(createPopupClickListener(popup));
            }
            else {
                popupEmail.setVisibility(View.GONE);
            }

            // only set the width and height of the dialog window
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            // Only width and height change; the other window attributes are copied from the
            // dialog.
            lp.copyFrom(popup.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            popup.getWindow().setAttributes(lp);
            popup.show();

            // Maintain the add token mode during view recreation
            addTokenMode = true;
            popupDialog = popup;
        }
    }

    final void hideAddTokenButton() {
        // Hiding removes the listener and shows the spacer in place of the button.
        View view = findViewSafe(R.id.p2p_add_token);
        view.setOnClickListener(null);
        view.setVisibility(View.GONE);
        findViewSafe(R.id.p2p_table_space).setVisibility(View.VISIBLE);
    }

    final void showAddTokenButton() {
        // The button is shown only while the token count is below the combined limit; otherwise it
        // keeps its current state.
        if(phoneTokenLimit + emailTokenLimit > editableTokens.size()) {
            Typeface tf = FontProvider.getTypeface(13);
            TextView button = (TextView) findViewSafe(R.id.p2p_add_token);
            button.setOnClickListener(this);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            button.setTypeface(tf);
            button.setEnabled(true);
            button.setVisibility(View.VISIBLE);
            findViewSafe(R.id.p2p_table_space).setVisibility(View.GONE);
        }

    }

    private ContactValidationError validateExistingContact(Bundle args, ConflictError error) {
        // The error starts as valid for this contact, so any failing token can replace it.
        error.contactId = contactData.getId();
        error.validation = ContactValidationError.VALID;

        ContactValidationError validation;
        EditText editText = (EditText) findViewSafe(R.id.edit_firstname);
        // Names are trimmed; an empty first name returns the first-name error without checking the
        // last name.
        String firstName = editText.getText().toString().trim();

        if(firstName != null && !firstName.isEmpty()) {
            EditText lastNameView = (EditText) findViewSafe(R.id.edit_lastname);
            String lastName = lastNameView.getText().toString().trim();

            if(lastName != null && !lastName.isEmpty()) {
                List<P2PContactEntry> saveEntries = new ArrayList<P2PContactEntry>(editableTokens.size());

                String defaultToken = "";
                P2PContactTokenTypeEnum defaultTokenType = null;
                P2PContactsDataContainer container = getContactsDataContainer();

                // Token i is read from row i of the table, so the list and the rows must be in the
                // same order.
                for(int i = 0; i < editableTokens.size(); i++) {
                    P2PEditableToken editableToken = editableTokens.get(i);
                    TableRow row = (TableRow) tokenTable.getChildAt(i);
                    EditText tokenEditText = (EditText) row.findViewById(R.id.p2p_contact_info);
                    String nextToken = tokenEditText.getText().toString().trim();
                    // The token is marked modified only when the trimmed text differs from the
                    // stored info.
                    if(!nextToken.equals(editableToken.contactInfo)) {
                        editableToken.contactInfo = nextToken;
                        editableToken.modified = true;
                    }

                    RadioButton radioButton = defaultRadios.get(editableToken.id);
                    // The default flag is taken from the row's radio as currently checked.
                    editableToken.isDefault = radioButton.isChecked();

                    // Create contact entry with changed contact information
                    P2PContactEntry entry =
                            createContactEntry(editableToken,
                                    contactData.getId(), firstName, lastName, P2PContactCategoryEnum.POPMONEY_CONTACT, contactEntry.getLocalLookup(), contactEntry.getImageUri());

                    // First check for single validation on error
                    ConflictError loopError = validateEntry(entry);
                    // A token failing the basic check is marked invalid and skips the conflict
                    // check against the contacts model.
                    editableToken.invalid = !loopError.isValid();
                    if(loopError.isValid()) {
                        // Check conflicts only if we pass a base validation
                        loopError = checkConflicts(entry, container);

                        // Save changed tokens that passed validation
                        if(loopError.isValid() && editableToken.modified) {
                            saveEntries.add(entry);
                            if(editableToken.isDefault) {
                                defaultToken = editableToken.contactInfo;
                                defaultTokenType = editableToken.type;
                            }
                        }
                    }

                    // Whether a token's error overrides the one kept so far is decided by
                    // replaces; when it does, the entry, contact id and validation are copied.
                    if(loopError.replaces(error)) {
                        error.entry = entry;
                        error.contactId = loopError.contactId;
                        error.validation = loopError.validation;
                    }
                }
                // A fully valid form fills the request with the contact id, names, saved tokens,
                // entry and default token, adding the default type only when one was saved.
                if(error.isValid()) {
                    args.putString("p2p_key_contact_id", contactData.getId());
                    args.putString("p2p_key_contact_firstname", firstName);
                    args.putString("p2p_key_contact_lastname", lastName);
                    P2PContactEntry[] tokens = new P2PContactEntry[saveEntries.size()];
                    saveEntries.toArray(tokens);
                    args.putParcelableArray("p2p_key_contact_tokens", tokens);
                    args.putParcelable("p2p_key_contact_entry", contactEntry);
                    args.putString("p2p_key_contact_default_token", defaultToken);
                    if(defaultTokenType != null) {
                        args.putString("p2p_key_contact_default_token_type", defaultTokenType.name());
                    }
                }
                else {
                    // Entries that passed are kept for mergeContacts to restore into the
                    // form.
                    error.savedEntries = saveEntries;
                }

                // The result is the kept error's validation; any non-valid result is reported to
                // analytics.
                validation = error.validation;
                if(validation != ContactValidationError.VALID) {
                    AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_EDIT_CONTACT_ERROR);
                }
            }
            else {
                validation = ContactValidationError.LAST_NAME;
                error.validation = validation;
            }
        }
        else {
            validation = ContactValidationError.FIRST_NAME;
            error.validation = validation;
        }
        return validation;
    }

    private ContactValidationError validateNewContact(Bundle args, ConflictError error) {
        // New contacts use "-1" as their id in the error and in the request.
        error.contactId = "-1";
        error.validation = ContactValidationError.VALID;

        ContactValidationError validation;
        EditText editText = (EditText) findViewSafe(R.id.edit_firstname);
        String firstName = editText.getText().toString().trim();

        if(firstName != null && !firstName.isEmpty()) {
            EditText lastNameView = (EditText) findViewSafe(R.id.edit_lastname);
            String lastName = lastNameView.getText().toString().trim();

            if(lastName != null && !lastName.isEmpty()) {
                List<P2PContactEntry> saveEntries = new ArrayList<P2PContactEntry>(editableTokens.size());

                String defaultToken = "";
                P2PContactTokenTypeEnum defaultTokenType = null;
                P2PContactsDataContainer container = getContactsDataContainer();

                for(int i = 0; i < editableTokens.size(); i++) {
                    P2PEditableToken editableToken = editableTokens.get(i);
                    TableRow row = (TableRow) tokenTable.getChildAt(i);
                    EditText tokenEditText = (EditText) row.findViewById(R.id.p2p_contact_info);
                    String nextToken = tokenEditText.getText().toString().trim();
                    // Unlike the existing-contact check, the text always replaces the stored info,
                    // and every passing token is saved whether modified or not.
                    editableToken.contactInfo = nextToken;

                    RadioButton radioButton = defaultRadios.get(editableToken.id);
                    editableToken.isDefault = radioButton.isChecked();

                    // Create new contact entry with all fresh data
                    P2PContactEntry entry =
                            createContactEntry(editableToken,
                                    "-1", firstName, lastName, P2PContactCategoryEnum.LOCAL_CONTACT, contactEntry.getLocalLookup(), contactEntry.getImageUri());

                    ConflictError loopError = validateEntry(entry);
                    editableToken.invalid = !loopError.isValid();
                    if(loopError.isValid()) {
                        loopError = checkConflicts(entry, container);

                        // Save tokens that passed validation
                        if(loopError.isValid()) {
                            saveEntries.add(entry);
                            if(editableToken.isDefault) {
                                defaultToken = editableToken.contactInfo;
                                defaultTokenType = editableToken.type;
                            }
                        }
                    }

                    if(loopError.replaces(error)) {
                        error.entry = entry;
                        error.contactId = loopError.contactId;
                        error.validation = loopError.validation;
                    }
                }
                if(error.isValid()) {
                    args.putString("p2p_key_contact_id", "-1");
                    args.putString("p2p_key_contact_firstname", firstName);
                    args.putString("p2p_key_contact_lastname", lastName);
                    P2PContactEntry[] tokens = new P2PContactEntry[saveEntries.size()];
                    saveEntries.toArray(tokens);
                    args.putParcelableArray("p2p_key_contact_tokens", tokens);
                    args.putParcelable("p2p_key_contact_entry", contactEntry);
                    args.putString("p2p_key_contact_default_token", defaultToken);
                    if(defaultTokenType != null) {
                        args.putString("p2p_key_contact_default_token_type", defaultTokenType.name());
                    }
                }
                else {
                    // Tokens that passed are kept on the error even though the request is not
                    // sent.
                    error.savedEntries = saveEntries;
                }

                // No analytics event is sent here for a failed new contact.
                validation = error.validation;
            }
            else {
                validation = ContactValidationError.LAST_NAME;
                error.validation = validation;
            }
        }
        else {
            validation = ContactValidationError.FIRST_NAME;
            error.validation = validation;
        }
        return validation;
    }

    private View.OnClickListener createPopupClickListener(Dialog popup) {
        return new PhoneOrEmailClickListener(this, popup);
    }

    private int countTokens(P2PContactTokenTypeEnum type) {
        // Phones and emails are counted in one pass and the asked-for count is returned; tokens of
        // other types are not counted.
        int phone = 0, email = 0;
        for(P2PEditableToken token: editableTokens) {
            if(P2PContactTokenTypeEnum.PHONE_TOKEN == token.type) {
                phone++;
            }
            else if(P2PContactTokenTypeEnum.EMAIL_TOKEN == token.type) {
                email++;
            }
        }
        return P2PContactTokenTypeEnum.PHONE_TOKEN == type ? phone : email;
    }
}
