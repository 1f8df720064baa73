package com.banking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TabWidget;
import android.widget.Toast;

import com.banking.activities.fragment.P2PFragment;
import com.banking.activities.fragment.P2PFragmentState;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.controller.P2PBaseController;
import com.banking.listeners.P2PLifecycleListener;
import com.banking.listeners.P2PRequestCallback;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PMoney;
import com.banking.p2p.OobErrorType;
import com.banking.p2p.OobResult;
import com.banking.p2p.P2PFlowState;
import com.banking.p2p.P2PStateMachine;
import com.banking.services.P2PService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Stack;

/**
 * <code>P2PActivity</code> is the single Activity that manages all P2P screens using a single {@link P2PFragment}.
 * The fragment switches between {@link P2PFragmentState}s according to the P2P flow state reported by the
 * {@link P2PStateMachine}.
 */
public class P2PActivity extends IFSActivityController implements P2PRequestCallback {
    /**
     * References to the machine initialized with the P2PActivity
     */
    public P2PStateMachine dataManager;

    /**
     * Fragment Bundle Storage, saved and restored with the instance state
     */
    public Bundle fragmentState;

    /**
     * Cached by findFragment once the fragment with id fragment_p2p is found; until then it is
     * null.
     */
    P2PFragment fragment;

    private String logTag = "P2PACTIVITY";

    /**
     * Set only from the launch intent on a fresh start; it is not saved, so it is false after
     * recreation.
     */
    private Boolean registeredUser = false;

    // Listeners notified when the keyboard is hidden
    public ArrayList<P2PLifecycleListener> listeners = new ArrayList<P2PLifecycleListener>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.isDrsTablet();

        actionBarWrapper.setTitleResId(R.string.P2P_Screen_Title);
        initLayout(R.layout.p2p_activity, new int[]{R.id.fragment_p2p});

        // Displays success message after user finishes registration
        if (savedInstanceState == null) {
            // Runs only on a fresh start, so the registration toast does not show again when the
            // activity is recreated.
            Intent extras = getIntent();
            if (extras != null) {
                registeredUser = extras.getBooleanExtra("P2P_REGISTERED_USER", false);
                if (registeredUser) {
                    Toast toast = Toast.makeText(getApplicationContext(), R.string.p2p_registration_success_message, Toast.LENGTH_LONG);
                    // The toast sits at the bottom with a y offset of 100 pixels.
                    toast.setGravity(Gravity.BOTTOM, 0, 100);
                    toast.show();
                }
            }

        }

        // Created in onCreate so it already exists when onRestoreInstanceState runs after onCreate
        // and writes the saved flags into it.
        dataManager = new P2PStateMachine(getApplicationContext(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after any restore, so flags such as oobPending are already set from the saved state
        // when the machine resumes.
        dataManager.initialize();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_ENTRY_BEGIN);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsTracker.stopTracking();

        AppUtils.checkLoggingEnabled();
        AppState.getInstance().removeResponse(P2PService.startTime);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // release any fragment
        dataManager.stopService();
    }

    @Override
    public void finish() {
        // Execute Wipe Out Data result from state machine
        if (dataManager != null) {
            // dataReady is reset before clearData, so a second finish call does not clear the data
            // again.
            if (dataManager.dataReady) {
                dataManager.dataReady = false;
                dataManager.reset();
            }
        }
        super.finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Any Throwable while saving is caught here and does not leave this callback, so the
        // bundle may be only partly filled.
        try {
            super.onSaveInstanceState(outState);

            // store the current fragment state
            outState.putBundle("p2p_fragment_state_bundle", fragmentState);
            // These five keys must match the ones read in onRestoreInstanceState. A missing key
            // reads back as 0 or false.
            if (dataManager != null) {
                outState.putInt("p2p_datamanager_retry_count", dataManager.refreshRetries);
                outState.putBoolean("p2p_datamanager_is_error", dataManager.errorOccurred);
                outState.putBoolean("p2p_datamanager_is_reload", dataManager.oobPending);
                outState.putBoolean("p2p_datamanager_do_clear_on_exit", dataManager.dataReady);
                outState.putBoolean("p2p_datamanager_on_hold_in_oob", dataManager.oobFlag);
            }
        }
        catch (Throwable e) {
            String message = "error while saving state: " + e.getMessage();
            AppUtils.checkLoggingEnabled();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Null when no fragment state was saved.
        fragmentState = savedInstanceState.getBundle("p2p_fragment_state_bundle");
        // Relies on onCreate having already created dataManager.
        if (dataManager != null) {
            dataManager.refreshRetries = savedInstanceState.getInt("p2p_datamanager_retry_count");
            dataManager.errorOccurred = savedInstanceState.getBoolean("p2p_datamanager_is_error");
            dataManager.oobPending = savedInstanceState.getBoolean("p2p_datamanager_is_reload");
            dataManager.dataReady = savedInstanceState.getBoolean("p2p_datamanager_do_clear_on_exit");
            dataManager.oobFlag = savedInstanceState.getBoolean("p2p_datamanager_on_hold_in_oob");
        }
    }

    /**
     * Display the specified fragment with optionFragment for additional data.
     *
     * @param tabTag         UI Tag References to dedicate the tab to be used for this Fragment
     * @param fragmentClass  {@link Class} to instantiate
     * @param optionFragment optional bundle
     */
    public final void showTab(String tabTag, Class<?> fragmentClass, Bundle optionFragment) {
        // Differs from addTab only in the last argument passed to showFragment.
        P2PFragment p2pFragment = findFragment();
        p2pFragment.showFragment(tabTag, fragmentClass, optionFragment, true);
    }

    /**
     * Add another tab on top of the existing P2P Tab.
     *
     * @param tabTag         UI Tag References tabTag
     * @param fragmentClass  {@link Class} to instantiate
     * @param optionFragment optional bundle.
     */
    public final void addTab(String tabTag, Class<?> fragmentClass, Bundle optionFragment) {
        P2PFragment p2pFragment = findFragment();
        p2pFragment.showFragment(tabTag, fragmentClass, optionFragment, false);
    }

    /**
     * Hide the top level P2P tab controller panel
     */
    public final void hideTabs() {
        P2PFragment fragment = findFragment();
        if (fragment != null) {
            // The tab strip is found by android.R.id.tabs, the id a TabHost requires for its
            // TabWidget.
            View tabs = fragment.contentView.findViewById(android.R.id.tabs);
            ((TabWidget) tabs).setVisibility(View.GONE);
        }
    }

    /**
     * Show the top level P2P tab controller panel
     */
    public final void showTabs() {
        P2PFragment fragment = findFragment();
        if (fragment != null) {
            View tabs = fragment.contentView.findViewById(android.R.id.tabs);
            ((TabWidget) tabs).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Select the Activities Tab
     */
    public final void selectActivitiesTab() {
        P2PFragment p2pFragment = findFragment();
        // The tag comes from resources and must match the tag the fragment gave the activities
        // tab.
        p2pFragment.tabHost.setCurrentTabByTag(AppUtils.getStringResource(R.string.p2p_activities_tab_tag));
    }

    /**
     * Notify fragment to reset the waiting mode
     */
    public final void notifyFragment(int requestType) {
        int[] notifyFragment = {
                requestType
        };
        P2PFragment p2pFragment = findFragment();
        if (p2pFragment != null) {
            p2pFragment.endWaiting();
        }
    }

    /**
     * Forwards a completed request to the current P2P controller.
     */
    @Override
    public final void onRequestSucceeded(int requestType, Bundle result) {
        P2PFragment p2pFragment = findFragment();
        if (p2pFragment != null) {
            // The result goes to the controller that showPendingError returns. It is dropped when
            // there is no fragment or no controller.
            P2PBaseController controller = p2pFragment.showPendingError();
            if (controller != null) {
                controller.onResultWithExtras(requestType, result, true);
            }
        }
    }

    /**
     * Forwards a failed request to the current P2P controller.
     */
    @Override
    public final void onRequestFailed(int requestType, Bundle result, int status) {
        P2PFragment p2pFragment = findFragment();
        if (p2pFragment != null) {
            P2PBaseController controller = p2pFragment.showPendingError();
            if (controller != null) {
                controller.onResultWithCode(requestType, result, status);
            }
        }
    }

    /**
     * Make an async rest request.
     *
     * @param requestType Constant for specific action
     * @param payload     Bundle containing additional data for the  {@link P2PService}
     */
    public final void makeRequest(int requestType, Bundle payload) {

        // A single request is wrapped as a one-element batch so it takes the same path as
        // makeRequests.
        int[] request = {requestType};
        Bundle[] extras = {payload};
        makeRequests(request, extras);

    }

    /**
     * Make a batch async rest request.
     *
     * @param requestTypes List containing request types to be executed in the batch
     * @param payloads     Bundle[] matching array of the requestTypes; containing additional payload when appropriate
     */
    public final void makeRequests(int[] requestTypes, Bundle[] payloads) {
        P2PStateMachine machine = dataManager;

        String message = "makeRequest" + Arrays.toString(requestTypes);
        AppUtils.checkLoggingEnabled();

        machine.sendP2PRequest(requestTypes, payloads, true);

        P2PFragment fragment = findFragment();
        if (fragment != null) {
            // The loading message follows the last request of the batch. For example, {1038, 1037}
            // gives load_sending_payment. An empty batch leaves 0 and falls to default.
            int lastRequestType = 0;
            if (requestTypes.length > 0) {
                lastRequestType = requestTypes[requestTypes.length - 1];
            }
            // Set the load message used for the last request of the batch
            switch (lastRequestType) {
                case 1037:
                    fragment.loadingMessageId = R.string.load_sending_payment;
                    break;
                case 1038:
                    fragment.loadingMessageId = R.string.load_calculating_fee;
                    break;
                default:
                    // Android never assigns 0 as a resource id, so 0 means no specific loading
                    // message.
                    fragment.loadingMessageId = 0;
                    break;
            }

            fragment.resetErrorButtons();
        }
    }

    public final void showError(ErrorDataContainer error) {
        //Display user-friendly error message
        String errorMessage = null;
        int errorTitle;
        int errorButton = R.string.p2p_error_button;
        int iconId = R.drawable.icon_dialog_alert_holo_light;

        P2PFragment fragment = findFragment();

        //determine the error type
        String errorType = error != null ? error.getErrorType() : null;
        // equalsIgnoreCase on the literal accepts a null type. Null and unknown types both fall
        // through to the system-error title.
        if ("USER_ERROR".equalsIgnoreCase(errorType)) {
            errorTitle = R.string.p2p_title_user_error;
        }
        else if ("APP_ERROR".equalsIgnoreCase(errorType)) {
            errorTitle = R.string.p2p_title_app_error;
        }
        else { //default to system error
            errorTitle = R.string.p2p_title_system_error;
        }

        // Show the error
        if (error != null) {
            errorMessage = error.getErrorMessage() + " [" + error.getErrorCode() + "]";
            AppUtils.checkLoggingEnabled();
            fragment.showCustomErrorWithIcon(error.getErrorMessage(), errorTitle, errorButton, iconId);
        }
        else {
            // no error response
            errorMessage = AppUtils.getStringResource(R.string.p2p_error_no_response);
            AppUtils.checkLoggingEnabled();
            fragment.showCustomErrorWithIcon(errorMessage, errorTitle, errorButton, iconId);
        }
    }

    /**
     * Hide keyboard from subscribed children listeners
     */
    @Override
    protected final void hideKeyboard() {
        // Listeners are told first, then the superclass hides the keyboard. A listener must not
        // add or remove listeners inside handleKeyboardDismiss, because the list is being iterated.
        Iterator<P2PLifecycleListener> invoke = listeners.iterator();
        while (invoke.hasNext()) {
            invoke.next().handleKeyboardDismiss();
        }
        super.hideKeyboard();
    }

    /**
     * Handles the result of the OOB activity.
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 2 is the request code startOob passes to startActivityForResult; any other code goes to
        // the superclass.
        if (2 == requestCode) {
            // The OOB flag is cleared for every result code before branching.
            dataManager.setOobFlag(false);
            if (resultCode == RESULT_OK) {
                if (data.getBooleanExtra("oob_success_key", false)) {
                    P2PFragment fragment = findFragment();
                    // With no fragment nothing else happens. If the fragment declines the intent,
                    // the user goes to account details.
                    if (fragment != null && !fragment.forwardIntent(OobResult.CONTINUE_PAYMENT, data)) {
                        AppUtils.checkLoggingEnabled();
                        openAccountDetail();
                    }
                }
                else {
                    OobErrorType errorType = (OobErrorType) data.getSerializableExtra("oob_error_type_key");
                    if (OobErrorType.OOB_SERVICE_ERROR == errorType ||
                            OobErrorType.OOB_NO_DESTINATIONS == errorType) {
                        // Marks the machine data to be cleared when this activity finishes.
                        dataManager.dataReady = true;
                        // let the current controller handle the OOB error
                        P2PFragment fragment = findFragment();
                        if (fragment != null) {
                            P2PBaseController control = fragment.showPendingError();
                            // Account details open when there is no controller or when it declines
                            // the intent.
                            if (control == null || !control.canHandleIntent(data)) {
                                AppUtils.checkLoggingEnabled();
                                openAccountDetail();
                            }
                        }

                    }
                    else {
                        dataManager.dataReady = true;
                        // Any other OOB error is forwarded to the fragment as a failed payment.
                        if (!findFragment().forwardIntent(OobResult.FAIL_PAYMENT, data)) {
                            AppUtils.checkLoggingEnabled();
                            openAccountDetail();
                        }

                    }
                }
            }
            else if (resultCode == RESULT_CANCELED) {
                // A cancel leaves for account details. Other result codes do nothing beyond
                // clearing the OOB flag.
                openAccountDetail();
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * return back to the single account details view
     */
    private void openAccountDetail() {
        if (dataManager != null) {
            // Set before finish so that finish clears the state machine data.
            dataManager.dataReady = true;
        }

        Intent toAccountDetailActivity = new Intent(this, AccountDetailActivity.class);
        startActivity(toAccountDetailActivity);
        this.finish();
    }

    /**
     * <code>findFragment</code>
     *
     * @return P2PFragment which this activity hook into.
     */
    public final P2PFragment findFragment() {
        // A null lookup is not cached, so later calls try again.
        if (fragment == null) {
            fragment = (P2PFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_p2p);
        }
        return fragment;
    }

    /**
     * Trims the back stack stored under className down to its bottom entry and drops the bundles
     * of the popped entries. An unknown className changes nothing.
     */
    public final void findFragmentByClassName(String className) {
        Stack<String> stackList = null;
        P2PFragment fragment = findFragment();
        stackList = fragment.tabBackStacks.get(className);

        if (stackList != null) {
            // Clear all back stack content if the size >1
            while (stackList.size() > 1) {
                String fragmentClassName = stackList.pop();

                Bundle payload = fragment.tabBundles.get(fragmentClassName);
                if (payload != null) {
                    // The bundle is emptied before removal, so any other holder of the same Bundle
                    // sees it empty.
                    payload.clear();
                    fragment.tabBundles.remove(fragmentClassName);
                }
            }

        }
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        NavigationMenu.getInstance();
        return NavigationMenu.p2pItem;
    }

    /**
     * Opens the OOB Activity to start the OOB flow.
     * The result will be handled under the onActivityResult method.
     *
     * @param contactName  contact name
     * @param contactToken contact token (phone/email)
     * @param contactType  contact token type phone/email
     * @param amount       P2PMoney
     * @param paymentId    payment Id
     * @param trnxId       transaction Id
     */
    public final void startOob(String contactName, String contactToken, P2PContactTokenTypeEnum contactType,
                               P2PMoney amount, String paymentId, String trnxId) {
        // setting the oob flag to true in the datamanager lets us know
        // the app is transitioning for oob
        dataManager.setOobFlag(true);

        // contactType must be non-null because value() is called on it. Request code 2 is what
        // onActivityResult checks, so the two must change together.
        Intent oobIntent = new Intent(this, P2POOBActivity.class);
        oobIntent.putExtra("p2p_contact_name_key", contactName);
        oobIntent.putExtra("p2p_contact_token_key", contactToken);
        oobIntent.putExtra("p2p_contact_type_key", contactType.value());
        oobIntent.putExtra("p2p_amount_entry_key", amount);
        oobIntent.putExtra("p2p_paymentid_entry_key", paymentId);
        oobIntent.putExtra("p2p_trnxid_entry_key", trnxId);
        startActivityForResult(oobIntent, 2);
    }

    @Override
    public final void onStateChanged(P2PFlowState p2PFlowState) {
        P2PFragment p2PFragment = findFragment();
        if (p2PFragment != null) {
            String activeTabTag = AppUtils.getStringResource(R.string.p2p_activities_tab_tag);
            // Tracking is attached to the fragment's activity for this switch and detached after
            // it, whatever the state.
            AnalyticsTracker.startTracking(p2PFragment.getActivity());
            switch (p2PFlowState) {
                case VALID_P2P_USER:
                case LOADING_P2P_USER:
                case ACTIVE_P2P_USER_AND_FI:
                case LOADING_P2P_FI:
                case LOADING_P2P_DATA_REFRESH:
                case LOADING_P2P_ACCOUNTS_AND_CONTACTS:
                case ON_HOLD_MOBILE_P2P_USER_LOAD_CONTACTS:
                case ON_HOLD_MOBILE_P2P_USER_IN_OOB:
                    // While these states load, the fragment waits behind the loading dialog.
                    p2PFragment.resetErrorButtons();
                    break;
                case INVALID_P2P_USER:
                    p2PFragment.changeState(P2PFragmentState.NO_DATA);
                    break;
                case UNREGISTERED_P2P_USER:
                    AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_USER_UNREGISTERED);
                    p2PFragment.endWaiting();
                    Intent intent = new Intent(p2PFragment.getHostContext(), P2PUnregisteredActivity.class);
                    p2PFragment.startActivity(intent);
                    // The next screen is started before finishFlow ends the current flow.
                    p2PFragment.finishHost();
                    break;
                case REGISTERED_P2P_USER_TC_INCOMPLETE:
                    AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_USER_REGISTRATION_TC);
                    p2PFragment.endWaiting();
                    Intent registerIntent = new Intent(p2PFragment.getHostContext(), P2PRegistrationActivity.class);
                    registerIntent.putExtra("REGISTRATION_TYPE", "AGREEMENT_NOT_ACCEPTED");
                    p2PFragment.startActivity(registerIntent);
                    p2PFragment.finishHost();
                    break;
                case INVALID_P2P_FI:
                    p2PFragment.changeState(P2PFragmentState.NO_DATA);
                    break;
                case ON_HOLD_P2P_USER:
                    // The on-hold and manage states change the fragment only when the activities
                    // tab is not current. A user on that tab stays where they are.
                    if (!activeTabTag.equals(p2PFragment.tabHost.getCurrentTabTag())) {
                        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_USER_ON_HOLD_CUSTOMER_SERVICE);
                        p2PFragment.changeState(P2PFragmentState.ON_HOLD_CUSTOMER_SERVICE);
                    }
                    break;
                case ON_HOLD_MOBILE_P2P_USER:
                    if (!activeTabTag.equals(p2PFragment.tabHost.getCurrentTabTag())) {
                        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_USER_ON_HOLD_MOBILE);
                        p2PFragment.changeState(P2PFragmentState.ON_HOLD_MOBILE);
                    }
                    break;
                case ON_HOLD_WEB_P2P_USER:
                    if (!activeTabTag.equals(p2PFragment.tabHost.getCurrentTabTag())) {
                        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_USER_ON_HOLD_WEB);
                        p2PFragment.changeState(P2PFragmentState.ON_HOLD_WEB);
                    }
                    break;
                case ON_HOLD_CUSTOMER_SERVICE_P2P_USER:
                    if (!activeTabTag.equals(p2PFragment.tabHost.getCurrentTabTag())) {
                        AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_USER_ON_HOLD_CUSTOMER_SERVICE);
                        p2PFragment.changeState(P2PFragmentState.ON_HOLD_CUSTOMER_SERVICE);
                    }
                    break;
                case SUSPENDED_P2P_USER:
                    AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_USER_SUSPENDED);
                    p2PFragment.changeState(P2PFragmentState.SUSPENDED);
                    break;
                case INVALID_P2P_ACCOUNTS:
                    p2PFragment.changeState(P2PFragmentState.NO_DATA);
                    break;
                case NO_P2P_ACCOUNTS:
                    if (!activeTabTag.equals(p2PFragment.tabHost.getCurrentTabTag())) {
                        p2PFragment.changeState(P2PFragmentState.NO_ACCOUNTS);
                    }
                    break;
                case LOW_BALANCE_P2P_ACCOUNTS:
                    if (!activeTabTag.equals(p2PFragment.tabHost.getCurrentTabTag())) {
                        p2PFragment.changeState(P2PFragmentState.MANAGE_EDIT);
                    }
                    break;
                case INVALID_P2P_CONTACTS:
                    p2PFragment.changeState(P2PFragmentState.NO_DATA);
                    break;
                case VALID_P2P_ACCOUNTS_AND_CONTACTS:
                    p2PFragment.endWaiting();
                    // Registration is delegated to the controller; without one nothing else
                    // happens.
                    P2PBaseController controller = p2PFragment.showPendingError();
                    if (controller != null) {
                        controller.onReset();
                    }
                    break;
                // Unlisted states leave the fragment unchanged.
                default:
                    break;
            }
            AnalyticsTracker.stopTracking();
        }
    }

    /**
     * Marks the state machine data to be cleared when the activity finishes.
     */
    public final void markDataReady() {
        if (dataManager != null) {
            dataManager.dataReady = true;
        }
    }

    /**
     * Clears the state machine data and loads it again.
     */
    public final void reloadData() {
        if (dataManager != null) {
            P2PStateMachine machine = dataManager;
            machine.reset();
            // oobPending is set after clearData and before resume, so the resume that follows sees
            // it set.
            machine.oobPending = true;
            machine.initialize();
        }
    }
}
