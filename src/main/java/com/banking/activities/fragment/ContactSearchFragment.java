/*
 * Lets the user choose whom to send money to. It lists contacts gathered by three loaders, filters
 * them through the Who search field and, when no contacts are found, shows a form for typing in a
 * new contact. Loader results collect in mergeState until all three have reported, and non-empty
 * results pass through a ContactSaveTask before reaching the adapter. A saved or recent contact
 * opens SendMoneyFragment at once. A local or typed-in contact is validated, checked for conflicts
 * and sent as request 1039, whose result opens either the send screen or P2PEditContactFragment.
 * The query, focused field id and pending conflict are stored in the fragment arguments and
 * restored in onCreateView.
 */
package com.banking.activities.fragment;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.adapters.P2PContactAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSApplication;
import com.banking.controller.P2PContactFragmentController;
import com.banking.listeners.ContactLoadListener;
import com.banking.listeners.ContactResultListener;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.p2p.ContactConverter;
import com.banking.p2p.ContactErrorCode;
import com.banking.p2p.ContactLoader;
import com.banking.p2p.ContactSaveTask;
import com.banking.p2p.ContactSearchTask;
import com.banking.p2p.ContactValidationError;
import com.banking.p2p.P2PConstants;
import com.banking.p2p.PhoneInputFilter;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ContactSearchFragment extends P2PContactFragmentController implements
        AdapterView.OnItemClickListener,
        ContactLoadListener,
        ContactResultListener {
    /**
     * Static, so it outlives fragment instances. onCreateView points its owner at the current
     * fragment and onDestroyView clears its query and its owner.
     */
    static ContactSearchHandler searchState;
    /**
     * Created once in onResume and reused across pause and resume; onPause only empties it and
     * detaches its listener, while onDestroyView drops it.
     */
    P2PContactAdapter adapter;
    ContactSearchTask lookupTask;
    /**
     * Save task started from onContactsLoaded once all loaders have reported and some loaded
     * contacts need merging; onPause cancels it if it is still running.
     */
    ContactSaveTask contactTask;
    /**
     * Loader wrapper whose activity, listener and loader manager are re-pointed at this fragment
     * on every onResume, because onPause detaches its listener.
     */
    ContactLoader loader;
    /**
     * Accumulates the three loaders' results. count is a bitmask of 1, 2 and 4, pendingContacts
     * holds the first loader type's entries, and complete tells whether those entries are already
     * in the adapter. While it is null, onContactsLoaded ignores all results.
     */
    ContactListHolder mergeState;
    List<P2PContactEntry> pendingEntries;
    View contactListPanel;
    private StickyListHeadersListView contactList;
    private SearchTextWatcher whoTextWatcher;
    private PhoneNumberFormattingTextWatcher phoneWatcher;
    /**
     * Resource id of the field to refocus when the form is rebuilt. onCreateView sets -1,
     * arguments may overwrite it, and finishEditing or a successful resetActiveField sets 0, which
     * matches no field.
     */
    int activeEditId;

    /**
     * Both names are trimmed and required. The first empty one gets focus and nothing is sent. New
     * local entries carry id "-1", the same id renameContact gives a duplicate name that must
     * be created anew.
     */
    static void addLocalContact(ContactSearchFragment fragment) {
        P2PContactEntry entry = new P2PContactEntry();
        EditText firstName = (EditText) fragment.findViewSafe(R.id.Edt_Firstname);
        String text = firstName.getText().toString().trim();
        if (text.length() <= 0) {
            firstName.requestFocus();
            return;
        }

        entry.setFirstName(text);
        EditText lastName = (EditText) fragment.findViewSafe(R.id.Edt_Lastname);
        text = lastName.getText().toString().trim();
        if (text.length() <= 0) {
            lastName.requestFocus();
            return;
        }
        fragment.finishEditing();
        entry.setLastName(text);
        entry.setCategory(P2PContactCategoryEnum.LOCAL_CONTACT);
        entry.setId("-1");
        // Only after both names pass does editing finish and the Who text become the entry's token
        // through applyToken, so a failed name check keeps the keyboard and form as they are.
        fragment.handleContactEntry(applyToken(entry, ((EditText) fragment.findViewSafe(R.id.Edt_Who)).getText().toString().trim()));
    }

    /**
     * Static entry point for listeners in this package to send an entry through the same
     * validation, conflict check and request path as a list tap.
     */
    static void submitContactEntry(ContactSearchFragment fragment, P2PContactEntry entry) {
        fragment.handleContactEntry(entry);
    }

    /**
     * Gives a typed-in contact the token entered in the Who field: an e-mail address when the
     * text holds '@', otherwise a phone number. Empty text leaves the entry without a token.
     */
    static P2PContactEntry applyToken(P2PContactEntry entry, String whoText) {
        if (whoText != null && whoText.length() > 0) {
            P2PContactTokenTypeEnum type = whoText.indexOf('@') >= 0 ? P2PContactTokenTypeEnum.EMAIL_TOKEN
                    : P2PContactTokenTypeEnum.PHONE_TOKEN;
            entry.setType(type);
            entry.setContactTokenInfo(ContactConverter.formatContactInfo(whoText, type));
        }
        return entry;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so it gets no layout params from container
        // and is not attached here; the caller attaches the returned view.
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.p2p_contact_list_layout, null);
        if (searchState == null) {
            searchState = new ContactSearchHandler();
        }
        // The shared handler is re-pointed at each new view instance, so messages handled later
        // act on the current fragment instead of a destroyed one.
        searchState.fragment = this;
        activeEditId = -1;

        Bundle arguments = getArguments();
        if (arguments != null) {
            String query = arguments.getString("p2p_key_contact_search");
            if (query != null) {
                searchState.updateQuery(query);
            }
            // Bundle.getInt returns 0 when the key is absent, so an arguments bundle without a
            // saved id replaces the -1 set above with 0.
            activeEditId = arguments.getInt("p2p_key_active_edit_id");
            // Restores a conflict that was showing when state was stored. onContactsLoaded shows
            // it again once the manual entry form is rebuilt.
            conflictError = (ConflictError) arguments.getParcelable("p2p_key_merge_error_data");
        }

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        p2pActivity = (P2PActivity) getActivity();
    }

    @Override
    public void onPause() {
        // Work is cancelled before pausing so no task or loader calls back into a paused fragment.
        // storeArguments runs last, after the shared query is final.
        super.onPause();
        if (lookupTask != null) {
            if (AsyncTask.Status.FINISHED != lookupTask.getStatus()) {
                lookupTask.cancel(true);
            }
            lookupTask = null;
        }
        // Reads as "loader exists and is running". Its listener is cleared as well, so a result
        // still delivered by the loader manager does not reach this fragment.
        if (!(loader == null || !loader.isRunning())) {
            loader.stop();
            loader.listener = null;
        }

        if (contactTask != null) {
            if (AsyncTask.Status.FINISHED != contactTask.getStatus()) {
                contactTask.cancel(true);
            }
            contactTask = null;
        }
        // Watchers are detached here because showContactForm attaches them again on every resume;
        // without this they would stack and each edit would fire several times.
        if (!(whoTextWatcher == null && phoneWatcher == null)) {
            EditText whoField = (EditText) findViewSafe(R.id.Edt_Who);
            whoField.removeTextChangedListener(whoTextWatcher);
            whoField.removeTextChangedListener(phoneWatcher);
        }
        if (mergeState != null) {
            mergeState = null;
        }
        // The list is emptied on pause and refilled through the loaders, so the adapter never
        // shows stale rows; contactListPanel was set in onResume, which always runs before a
        // pause.
        if (adapter != null) {
            adapter.contactListener = null;
            adapter.clear();
            contactListPanel.setVisibility(View.GONE);
        }
        if (contactList != null) {
            contactList.setOnItemClickListener(null);
        }
        storeArguments();
    }

    @Override
    public void onResume() {
        super.onResume();
        contactList = (StickyListHeadersListView) findViewSafe(R.id.p2pContactList);
        // The click listener is set on each resume because onPause clears it.
        contactList.setOnItemClickListener(this);
        if (adapter == null) {
            adapter = new P2PContactAdapter(contentView.getContext());
        }
        // The adapter is attached only once so the list view keeps its own adapter across resumes.
        if (contactList.getAdapter() == null) {
            contactList.setAdapter(adapter);
        }

        adapter.contactListener = this;
        if (loader == null) {
            loader = new ContactLoader();
        }

        loader.activity = getActivity();
        loader.listener = this;
        loader.loaderManager = getLoaderManager();
        contactListPanel = findViewSafe(R.id.p2plist);
        // The search form is shown only when the contacts container already exists. Otherwise
        // onResultWithExtras shows it after a successful request 1035.
        if (getContactsDataContainer() != null) {
            showContactForm();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lookupTask = null;
        loader = null;
        contactTask = null;
        mergeState = null;
        if (!(whoTextWatcher == null && phoneWatcher == null)) {
            EditText whoField = (EditText) findViewSafe(R.id.Edt_Who);
            whoField.removeTextChangedListener(whoTextWatcher);
            whoField.removeTextChangedListener(phoneWatcher);
            whoTextWatcher = null;
            phoneWatcher = null;
        }
        if (adapter != null) {
            adapter.clear();
            adapter = null;
        }
        // searchState is static and outlives this view. Clearing its query and owner keeps a later
        // fragment from starting with this one's search and stops messages from reaching a
        // destroyed view.
        searchState.query = "";
        searchState.fragment = null;
        contactList = null;
        pendingEntries = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        storeArguments();
    }

    /**
     * Writes into the existing arguments bundle instead of the saved-instance bundle, so
     * onCreateView reads the query, focused id and conflict from the same place. Without arguments
     * nothing is stored.
     */
    private void storeArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString("p2p_key_contact_search", searchState.query);
            arguments.putInt("p2p_key_active_edit_id", activeEditId);
            arguments.putParcelable("p2p_key_merge_error_data", conflictError);
        }
    }

    @Override
    public final void onResultWithExtras(int requestCode, Bundle outPutBundle, boolean success) {
        super.onResultWithExtras(requestCode, outPutBundle, success);
        // Request 1035 is only handled on success. It shows the search form once the contacts
        // container exists.
        if (1035 == requestCode && success) {
            if (getContactsDataContainer() != null) {
                showContactForm();
            }
        } else if (1039 == requestCode) {
            p2pActivity.notifyFragment(1039);
            P2PContactDataContainer result = (P2PContactDataContainer) AppState.getInstance().getDataContainer(P2PContactDataContainer.class.getName());
            if (result == null) {
                ErrorDataContainer error = new ErrorDataContainer();
                error.setErrorType("SYSTEM_ERROR");
                error.setErrorMessage(AppUtils.getStringResource((int) R.string.p2p_error_no_response));
                p2pActivity.showError(error);
                return;
            } else if (result.hasValidData()) {
                P2PContactsDataContainer c = getContactsDataContainer();
                if (c != null) {
                    // The new contact is added to the cached contacts container, if there is one,
                    // so later conflict checks see it.
                    c.addContact(result);
                }
                AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_CONTACT_ADDED_SUCCESS);
                P2PContactEntry e = ContactConverter.toContactEntry(result);
                // The nested request bundle carries the entry handleContactEntry sent, under the
                // same key. Its local lookup and image URI are copied over because the converted
                // server result does not have them.
                Bundle b = outPutBundle.getBundle("p2p_key_request_bundle");
                if (b != null) {
                    P2PContactEntry entry = (P2PContactEntry) b.getParcelable("p2p_key_contact_entry");
                    if (entry != null) {
                        e.setLocalLookup(entry.getLocalLookup());
                        e.setImageUri(entry.getImageUri());
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("p2p_key_send_contact_entry", e);
                // fragmentState is cleared before the pay tab opens, and the new contact goes to
                // SendMoneyFragment as the chosen recipient.
                p2pActivity.fragmentState = null;
                p2pActivity.showTab(AppUtils.getStringResource((int) R.string.p2p_pay_tab_tag), SendMoneyFragment.class, bundle);
                return;
            } else {
                ErrorDataContainer error = new ErrorDataContainer();
                error.setErrorType("SYSTEM_ERROR");
                error.setErrorMessage(AppUtils.getStringResource((int) R.string.p2p_error_no_response));
                p2pActivity.showError(error);
                return;
            }
        }
    }

    @Override
    public final void onResultWithCode(int requestCode, Bundle outPutBundle, int errorCode) {
        ErrorDataContainer error = null;
        boolean displayError = false;
        super.onResultWithCode(requestCode, outPutBundle, errorCode);

        if (1039 == requestCode) {
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_CONTACT_ADDED_ERROR);
            p2pActivity.notifyFragment(1039);
            AppState appState = AppState.getInstance();
            if (appState != null) {
                error = appState.getErrorContainer(requestCode);
                if (error != null) {
                    // A generated switch map turns the ContactErrorCode enum into cases 1 to 4.
                    // Cases 1 and 2 flag the first and last name, and cases 3 and 4 both flag the
                    // token. Other codes fall back to the generic error below.
                    switch (P2PEnumSwitchMaps.$SwitchMap$com$banking$p2p$ContactErrorCode[ContactErrorCode.fromCode(error.getErrorCode()).ordinal()]) {
                        case 1:
                            displayError = sendEntryForError(outPutBundle, ContactValidationError.FIRST_NAME);
                            break;
                        case 2:
                            displayError = sendEntryForError(outPutBundle, ContactValidationError.LAST_NAME);
                            break;
                        case 3:
                        case 4:
                            displayError = sendEntryForError(outPutBundle, ContactValidationError.INVALID_TOKEN);
                            break;
                        default:
                            break;
                    }
                }
            }
            // The generic error is shown only when no edit screen was opened, i.e. for unmapped
            // codes or when the request bundle held no entry. error may still be null here if
            // AppState or its container was missing.
            if (!displayError) {
                p2pActivity.showError(error);
            }
        }
    }

    @Override
    public final void onReset() {
        super.onReset();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        P2PContactEntry entry = (P2PContactEntry) adapter.getItem(position);
        Bundle bundle;
        // The switch map only selects an analytics event per category; it does not affect
        // navigation.
        switch (P2PEnumSwitchMaps.$SwitchMap$com$banking$model$datacontainer$p2p$P2PContactCategoryEnum[entry.getCategory().ordinal()]) {
            case 1:
                AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_POPMONEY_CONTACT_SELECTED);
                break;
            case 2:
                AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_RECENT_CONTACT_SELECTED);
                break;
            case 3:
                AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_LOCAL_CONTACT_SELECTED);
                break;
        }

        // Popmoney and recent contacts are already known, so they skip validation and go straight
        // to the send screen. Only a Popmoney pick stores its token as the search query; a recent
        // pick leaves the query unchanged.
        if (P2PContactCategoryEnum.POPMONEY_CONTACT == entry.getCategory() || P2PContactCategoryEnum.RECENT_CONTACT == entry.getCategory()) {
            bundle = new Bundle();
            bundle.putParcelable("p2p_key_send_contact_entry", entry);
            p2pActivity.fragmentState = null;
            if (P2PContactCategoryEnum.POPMONEY_CONTACT == entry.getCategory()) {
                searchState.updateQuery(entry.getContactTokenInfo());
            }
            p2pActivity.showTab(AppUtils.getStringResource((int) R.string.p2p_pay_tab_tag), SendMoneyFragment.class, bundle);
            return;
        }
        // Local address-book contacts go through validation, conflict checks and request 1039
        // first.
        handleContactEntry(entry);
    }

    @Override
    public final void onContactEdit(P2PContactEntry entry) {
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_EDIT_CONTACT_ENTRY);
        Bundle bundle = new Bundle();
        bundle.putParcelable("p2p_key_contact_entry", entry);
        bundle.putString("p2p_key_contact_id", entry.getId());
        switch (P2PEnumSwitchMaps.$SwitchMap$com$banking$model$datacontainer$p2p$P2PContactCategoryEnum[entry.getCategory().ordinal()]) {
            case 1:
                AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_POPMONEY_CONTACT_EDITED);
                break;
            case 2:
                AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_RECENT_CONTACT_EDITED);
                break;
            case 3:
                AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_LOCAL_CONTACT_EDITED);
                break;
        }
        // Recent contacts leave the search query as it was; every other category puts the edited
        // token in the search field for return to this screen.
        if (P2PContactCategoryEnum.RECENT_CONTACT != entry.getCategory()) {
            searchState.updateQuery(entry.getContactTokenInfo());
        }
        p2pActivity.showTab(AppUtils.getStringResource((int) R.string.p2p_pay_tab_tag), P2PEditContactFragment.class, bundle);
    }

    @Override
    protected final void mergeContacts(ConflictError error) {
        super.dismissConflict(error);
        if (error != null) {
            P2PContactEntry entry = ContactConverter.withLocalData(error.entry, p2pActivity.findFragment().bundleStore);
            Bundle bundle = new Bundle();
            bundle.putParcelable("p2p_key_contact_entry", entry);
            bundle.putString("p2p_key_contact_id", error.contactId);
            bundle.putString("p2p_key_contact_validation", error.validation.name());
            bundle.putBoolean("p2p_key_editable_mode", true);
            p2pActivity.showTab(AppUtils.getStringResource((int) R.string.p2p_pay_tab_tag), P2PEditContactFragment.class, bundle);
        }
    }

    @Override
    protected final void renameContact(ConflictError errorResult) {
        super.dismissConflict(errorResult);
        if (errorResult != null) {
            ContactValidationError error = errorResult.validation;
            Bundle bundle;
            // A duplicate name is resolved by editing a new contact: id "-1" is the same marker
            // addLocalContact uses for entries still to be created. For other conflicts the
            // existing contact is opened read-only instead.
            if (ContactValidationError.isNameDuplicate(error)) {
                P2PContactEntry entry = errorResult.entry;
                if (entry != null) {
                    entry.setId("-1");
                }
                bundle = new Bundle();
                bundle.putParcelable("p2p_key_contact_entry", entry);
                if (entry != null) {
                    bundle.putString("p2p_key_contact_id", entry.getId());
                }
                bundle.putString("p2p_key_contact_validation", error.name());
                bundle.putBoolean("p2p_key_editable_mode", true);
                p2pActivity.showTab(AppUtils.getStringResource((int) R.string.p2p_pay_tab_tag), P2PEditContactFragment.class, bundle);
            } else {
                P2PContactEntry entry = errorResult.entry;
                P2PContactDataContainer existing = ContactConverter.getContactData(errorResult.contactId);
                // If no stored contact has the conflict's id, nothing opens and the dismissed
                // conflict is the only effect.
                if (existing != null) {
                    P2PContactEntry existingContact = ContactConverter.toContactEntry(existing, entry.getTokenReference());
                    existingContact = ContactConverter.withLocalData(existingContact, p2pActivity.findFragment().bundleStore);
                    bundle = new Bundle();
                    bundle.putParcelable("p2p_key_contact_entry", existingContact);
                    bundle.putString("p2p_key_contact_id", existingContact.getId());
                    bundle.putBoolean("p2p_key_editable_mode", false);
                    p2pActivity.showTab(AppUtils.getStringResource((int) R.string.p2p_pay_tab_tag), P2PEditContactFragment.class, bundle);
                }
            }
        }
    }

    @Override
    protected final void declineMerge(ConflictError error) {
        super.dismissConflict(error);
    }

    @Override
    public final synchronized void onContactsLoaded(List<P2PContactEntry> contacts, int loaderId) {
        if (mergeState != null) {
            ContactListHolder holder = mergeState;
            // loaderTypeMap is indexed by loaderId minus 1, so loader ids start at 1. Each case
            // ORs in its own bit; for example, results arriving in any order as 2, 1, 4 build
            // count 2, 3, 7.
            switch (P2PEnumSwitchMaps.loaderTypeMap[loaderId - 1]) {
                case 1:
                    holder.count |= 1;
                    holder.complete = false;
                    if (holder.pendingContacts == null) {
                        // Created on the first-type result even when contacts is null, so
                        // pendingContacts is never null once bit 1 is set, and the size checks
                        // below are reached only after that.
                        holder.pendingContacts = new ArrayList<>(contacts != null ? contacts.size() : 0);
                    }
                    if (contacts != null) {
                        holder.pendingContacts.addAll(contacts);
                    }
                    break;
                case 2:
                    holder.count |= 2;
                    holder.addContacts(contacts);
                    break;
                case 3:
                    holder.count |= 4;
                    holder.addContacts(contacts);
                    break;
            }

            ContactListHolder mergeData;
            // All three loaders have delivered their results
            if (mergeState.count == 7) {
                mergeData = mergeState;
                // No contacts at all: the list and loading spinner are hidden, and the manual
                // entry form is shown with its name fields, add and cancel buttons, and any
                // restored conflict.
                if (mergeData.pendingContacts.size() <= 0 && mergeData.contacts.size() <= 0) {
                    findViewSafe(R.id.p2pContactList).setVisibility(View.GONE);
                    findViewSafe(R.id.loadingPanel).setVisibility(View.GONE);
                    contactListPanel.setVisibility(View.GONE);
                    View divider = findViewSafe(R.id.contact_divider);
                    divider.setVisibility(View.VISIBLE);
                    AppUtils.setViewBackground(divider, ((IFSApplication) getActivity().getApplicationContext()).getResources().getDrawable(R.drawable.section_header_gradient_background));
                    Typeface fontTypeFace = FontProvider.getTypeface(13);
                    TextView aLabel = (TextView) findViewSafe(R.id.mismatch_text);
                    aLabel.setVisibility(View.VISIBLE);
                    aLabel.setTypeface(fontTypeFace);
                    TextView firstName = (TextView) findViewSafe(R.id.Edt_Firstname);
                    firstName.setVisibility(View.VISIBLE);
                    firstName.setTypeface(fontTypeFace);
                    // Focus listeners are added only when missing so repeated loads don't replace
                    // them; the editor action listener on the last name is replaced on each call.
                    if (firstName.getOnFocusChangeListener() == null) {
                        firstName.setOnFocusChangeListener(new FirstNameFocusListener(this));
                    }
                    if (firstName.getId() == activeEditId) {
                        firstName.requestFocus();
                    }
                    TextView lastName = (TextView) findViewSafe(R.id.Edt_Lastname);
                    lastName.setVisibility(View.VISIBLE);
                    lastName.setTypeface(fontTypeFace);
                    if (lastName.getOnFocusChangeListener() == null) {
                        lastName.setOnFocusChangeListener(new FirstNameFocusListener(this));
                    }
                    lastName.setOnEditorActionListener(new LastNameEditorActionListener(this));
                    if (lastName.getId() == activeEditId) {
                        lastName.requestFocus();
                    }
                    if (conflictError != null) {
                        showConflict(conflictError);
                    }
                    Button addContact = (Button) findViewSafe(R.id.p2p_add_contact_button);
                    addContact.setVisibility(View.VISIBLE);
                    addContact.setOnClickListener(new AddContactClickListener(this));
                    Button cancelContact = (Button) findViewSafe(R.id.p2p_cancel_contact_button);
                    cancelContact.setVisibility(View.VISIBLE);
                    cancelContact.setOnClickListener(new CancelContactClickListener(this));
                    // Dropping mergeState here makes any later loader result a no-op until a new
                    // holder is set.
                    mergeState = null;
                } else if (mergeState.contacts.size() <= 0) {
                    onContactsMerged(mergeState.contacts);
                    mergeState = null;
                } else {
                    // Other loaded contacts exist, so they are passed to a ContactSaveTask along
                    // with the pending ones. The task reports back through this fragment as its
                    // listener, and mergeState stays set until onContactsMerged clears it.
                    contactTask = new ContactSaveTask();
                    contactTask.listener = this;
                    contactTask.pendingContacts = mergeState.pendingContacts;
                    ContactSaveTask contactSaveTask = contactTask;
                    P2PContactsDataContainer c = getContactsDataContainer();
                    if (c != null) {
                        contactSaveTask.contactsContainer = c;
                    } else {
                        // With no cached contacts container the task still gets an empty one, so
                        // it never receives null.
                        contactSaveTask.contactsContainer = new P2PContactsDataContainer();
                    }
                    Collection contactCollection = mergeState.contacts;
                    P2PContactEntry[] entries = (P2PContactEntry[]) contactCollection.toArray(new P2PContactEntry[contactCollection.size()]);
                    contactTask.execute(entries);
                }
            } else if (P2PConstants.PRIMARY_LOADER == loaderId && adapter != null) {
                mergeData = mergeState;
                if (mergeData.pendingContacts != null && mergeData.pendingContacts.size() > 0) {
                    adapter.addAll(mergeData.pendingContacts);
                    contactListPanel.setVisibility(View.VISIBLE);
                    mergeData.complete = true;
                }
            }
        }
    }

    @Override
    public final void onContactsMerged(List<P2PContactEntry> contacts) {
        showContactListView();
        findViewSafe(R.id.loadingPanel).setVisibility(View.GONE);
        // The checks allow for a merge that ends after the view was paused or destroyed. Then no
        // rows are added, but mergeState is still cleared.
        if (!(mergeState == null || adapter == null)) {
            if (!mergeState.complete) {
                adapter.addAll(mergeState.pendingContacts);
                mergeState.complete = true;
            }
            adapter.addAll(contacts);
            contactListPanel.setVisibility(View.VISIBLE);
        }
        mergeState = null;
    }

    /**
     * Only a successful result clears the remembered field; a failure keeps it, so the same field
     * gets focus again when the form is rebuilt.
     */
    public final void resetActiveField(boolean success) {
        if (success) {
            activeEditId = 0;
        }
    }

    private void handleContactEntry(P2PContactEntry entry) {
        // Checks run in order: field validation first, reopening the editor in editable mode with
        // the failed field's name, then conflicts against the cached contacts, shown as a conflict
        // dialog. A failure in either step sends no request.
        ConflictError validate = validateEntry(entry);
        Bundle bundle;
        if (!validate.isValid()) {
            bundle = new Bundle();
            bundle.putParcelable("p2p_key_contact_entry", entry);
            bundle.putString("p2p_key_contact_id", entry.getId());
            bundle.putString("p2p_key_contact_validation", validate.validation.name());
            bundle.putBoolean("p2p_key_editable_mode", true);
            p2pActivity.showTab(AppUtils.getStringResource((int) R.string.p2p_pay_tab_tag), P2PEditContactFragment.class, bundle);
            return;
        }
        validate = checkConflicts(entry, getContactsDataContainer());
        if (!validate.isValid()) {
            showConflict(validate);
            return;
        }
        bundle = new Bundle();
        bundle.putString("p2p_key_contact_firstname", entry.getFirstName());
        bundle.putString("p2p_key_contact_lastname", entry.getLastName());
        bundle.putString("p2p_key_contact_default_token", entry.getContactTokenInfo());
        bundle.putParcelable("p2p_key_contact_entry", entry);
        // The entry is sent twice, once as the default contact and once as a one-element token
        // array; its token also becomes the search query before the request goes out.
        bundle.putParcelableArray("p2p_key_contact_tokens", new P2PContactEntry[]{entry});
        searchState.updateQuery(entry.getContactTokenInfo());
        // The outcome comes back through the 1039 branches of onResultWithExtras and
        // onResultWithCode.
        p2pActivity.makeRequest(1039, bundle);
    }

    /**
     * Returns true only when the failed request's entry could be recovered and the editor opened
     * with the given field flagged; the caller then skips the generic error.
     */
    private boolean sendEntryForError(Bundle outPutBundle, ContactValidationError error) {
        P2PContactEntry contactEntry = null;
        boolean displayError = false;

        if (outPutBundle != null) {
            Bundle b = outPutBundle.getBundle("p2p_key_request_bundle");
            if (b != null) {
                contactEntry = (P2PContactEntry) b.getParcelable("p2p_key_contact_entry");
            }
        }

        if (contactEntry != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("p2p_key_contact_entry", contactEntry);
            bundle.putString("p2p_key_contact_id", contactEntry.getId());
            bundle.putString("p2p_key_contact_validation", error.name());
            bundle.putBoolean("p2p_key_editable_mode", true);
            p2pActivity.showTab(AppUtils.getStringResource((int) R.string.p2p_pay_tab_tag), P2PEditContactFragment.class, bundle);
            displayError = true;
        }
        return displayError;
    }

    /**
     * The list view and the manual entry form share one layout. This shows the list and hides
     * every form part, clearing focus from the name fields so the keyboard does not stay on a
     * hidden field.
     */
    final void showContactListView() {
        findViewSafe(R.id.p2pContactList).setVisibility(View.VISIBLE);
        findViewSafe(R.id.loadingPanel).setVisibility(View.GONE);
        View divider = findViewSafe(R.id.contact_divider);
        divider.setVisibility(View.GONE);
        AppUtils.setViewBackground(divider, ((IFSApplication) getActivity().getApplicationContext()).getResources().getDrawable(R.drawable.section_header_gradient_background));
        findViewSafe(R.id.mismatch_text).setVisibility(View.GONE);
        View firstName = findViewSafe(R.id.Edt_Firstname);
        firstName.setVisibility(View.GONE);
        firstName.clearFocus();
        View lastName = findViewSafe(R.id.Edt_Lastname);
        lastName.clearFocus();
        lastName.setVisibility(View.GONE);
        ((Button) findViewSafe(R.id.p2p_add_contact_button)).setVisibility(View.GONE);
        ((Button) findViewSafe(R.id.p2p_cancel_contact_button)).setVisibility(View.GONE);
    }

    private void showContactForm() {
        showContactListView();
        // The stored query is put back before the text watchers are attached, so restoring it
        // after onPause has detached them does not fire a search edit.
        String query = searchState.query;
        Typeface fontTypeFace = FontProvider.getTypeface(13);
        EditText whoField = (EditText) findViewSafe(R.id.Edt_Who);
        whoField.setTypeface(fontTypeFace);
        whoField.setText(query);
        Message query_msg = new Message();
        // The handler is called directly with a message carrying its current queryToken, so the
        // restored query is handled on this call.
        query_msg.what = searchState.queryToken;
        searchState.handleMessage(query_msg);
        InputFilter[] filters = whoField.getFilters();
        // The phone filter is added only when the field has no filters yet, so repeated calls
        // don't stack it.
        if (filters == null || filters.length == 0) {
            whoField.setFilters(new InputFilter[]{new PhoneInputFilter()});
        }

        if (whoField.getOnFocusChangeListener() == null) {
            whoField.setOnFocusChangeListener(new WhoFocusListener(this));
        }

        if (whoTextWatcher == null) {
            whoTextWatcher = new SearchTextWatcher(this);
        }
        whoField.addTextChangedListener(whoTextWatcher);
        if (phoneWatcher == null) {
            phoneWatcher = new PhoneNumberFormattingTextWatcher();
        }
        whoField.addTextChangedListener(phoneWatcher);
        // Touch and editor listeners are replaced on each call; text watchers are added and must
        // be removed in onPause.
        whoField.setOnTouchListener(new ClearTextTouchListener(this, whoField));
        whoField.setOnEditorActionListener(new FirstNameEditorActionListener(this));
        // Gives the Who field focus again if it was the field being edited when state was stored.
        if (whoField.getId() == activeEditId) {
            whoField.requestFocus();
        }
    }

    @Override
    public final void finishEditing() {
        super.finishEditing();
        // Zero matches no field id, so a later form rebuild doesn't refocus a field. The tabs,
        // header and divider come back into view here.
        activeEditId = 0;
        p2pActivity.showTabs();
        findViewSafe(R.id.Edt_Header).setVisibility(View.VISIBLE);
        findViewSafe(R.id.Edt_Divider).setVisibility(View.VISIBLE);
    }
}
