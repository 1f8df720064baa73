/*
 * Hosts the two-tab peer-to-peer payment screen: a pay tab and an activities tab, each showing one
 * child fragment at a time through P2PTabHost. A back stack of fragment class names is kept per
 * tab, and an argument Bundle is kept per fragment class name; showFragment pushes onto these
 * stacks and showErrorAlert pops them. The int state and the waiting flag together decide which
 * sign-on dialog createDialog builds. Back-key presses, refreshes, navigate-away and forwarded
 * intents go to the fragment on the current tab. Tags, stacks, bundles, access mode, loader data
 * and the waiting flag are written in onSaveInstanceState and read back in onActivityCreated.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.session2.AppState;
import com.banking.config.FiConfigLookup;
import com.banking.controller.P2PBaseController;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.p2p.OobResult;
import com.banking.p2p.P2PDataLoader;
import com.banking.p2p.P2PTabHost;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public class P2PFragment extends SessionFragment {

    /**
     * Cached in onCreateView and used to find each tab's fragment, which is looked up by the tag
     * of its tab.
     */
    private FragmentManager childFragmentManager;

    public P2PTabHost tabHost;

    public P2PDataLoader bundleStore;

    /**
     * Maps a fragment class name to the argument Bundle reused each time that class is
     * instantiated, so arguments merged in earlier persist for later instances.
     */
    public Map<String, Bundle> tabBundles;

    /**
     * Maps each tab tag to a stack of fragment class names; the top entry is the screen that back
     * navigation restores on that tab.
     */
    public Map<String, Stack<String>> tabBackStacks;

    CallStateListener callStateListener;

    /**
     * Starts at ACTIVE; changeState leaves ACTIVE only once, and the support, activities-tab and
     * account-detail actions set it back to ACTIVE.
     */
    int state;

    /**
     * Starts as FULL and becomes ACTIVITY_ONLY whenever createAlertDialog builds a dialog with a
     * neutral button; it is saved and restored with the instance state.
     */
    ViewMode accessState;
    /**
     * True from resetErrorButtons until endWaiting; while set, canShowPendingError returns false.
     */
    private boolean waiting;

    public P2PFragment() {
        super();
        state = P2PFragmentState.ACTIVE;
        accessState = ViewMode.FULL;
    }

    /**
     * Any path that does not return from inside the try falls through to opening
     * AccountDetailActivity and finishing the host: no telephony, no P2P container, both numbers
     * blank after trimming, or no app to place the call.
     */
    static void callSupport(final P2PFragment fragment) {
        fragment.clearPendingDialog();
        fragment.state = P2PFragmentState.ACTIVE;
        final P2PFIDataContainer container = (P2PFIDataContainer) AppState.getInstance()
                .getDataContainer(P2PFIDataContainer.class.getName());
        if (DeviceUtils.hasTelephony() && null != container) {
            // prefer the P2P support number, fall back to the institution's number
            String phoneNumber = container.getPhoneNumber();
            if (null != phoneNumber) {
                phoneNumber = phoneNumber.trim();
            }
            if (TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPhone()
                        .getPhoneNumber();
                if (null != phoneNumber) {
                    phoneNumber = phoneNumber.trim();
                }
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                try {
                    // Only one listener is kept; the previous one is stopped before a new one
                    // replaces it, and onResume or onDestroy later stops and drops it.
                    if (null != fragment.callStateListener) {
                        fragment.callStateListener.stopListening();
                    }
                    fragment.startActivity(AppUtils.createCallIntent(phoneNumber));
                    fragment.callStateListener = new CallStateListener(fragment);
                    // listen for call state changes
                    ((TelephonyManager) fragment.getHostSystemService("phone")).listen(fragment.callStateListener, 32);
                    return;
                } catch (ActivityNotFoundException e) {
                    new StringBuilder("Call failed: ").append(e.getMessage());
                    AppUtils.checkLoggingEnabled();
                }
            }
        } else {
            AppUtils.checkLoggingEnabled();
        }
        fragment.startActivity(new Intent(fragment.context, AccountDetailActivity.class));
        fragment.finishHost();
    }

    static void showActivitiesTab(final P2PFragment fragment) {
        fragment.clearPendingDialog();
        fragment.state = P2PFragmentState.ACTIVE;
        fragment.tabHost.setCurrentTabByTag(AppUtils.getStringResource(R.string.p2p_activities_tab_tag));
    }

    static void openAccountDetail(final P2PFragment fragment) {
        fragment.clearPendingDialog();
        fragment.state = P2PFragmentState.ACTIVE;
        fragment.startActivity(new Intent(fragment.context, AccountDetailActivity.class));
        fragment.finishHost();
    }

    /**
     * Empties the payments list and then drops the container from AppState, so the next lookup by
     * this class name finds no container.
     */
    static void clearPayments() {
        final P2PPaymentsDataContainer container = (P2PPaymentsDataContainer) AppState.getInstance()
                .getDataContainer(P2PPaymentsDataContainer.class.getName());
        if (null != container) {
            container.getPayments().clear();
        }
        AppState.getInstance().removeDataContainer(P2PPaymentsDataContainer.class.getName());
    }

    // All forwarding logic for OOB intents
    public final boolean forwardIntent(final OobResult oobResult, final Intent requestData) {
        // assume current fragment processes requestData
        final P2PBaseController topFrag = showPendingError();
        // Returns false when there is no tab host or no fragment on the current tab.
        return null != topFrag && topFrag.handleP2PIntent(oobResult, requestData);
    }

    @Override
    public final boolean canShowPendingError() {
        return !waiting && super.canShowPendingError();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must be set before showPendingError, onKeyDown or showFragment run, since each looks
        // fragments up through it.
        childFragmentManager = getChildFragmentManager();
        // initialize inflater with factory
        final LayoutInflater newInflater = cloneInflaterWithFactory(inflater);

        // inflate the new view
        contentView = newInflater.inflate(R.layout.p2p_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        // Collections are built after the super call and before the tab host, because getTabBundle
        // and createTabFragment read them.
        super.onActivityCreated(savedInstanceState);

        // initialize necessary collections
        tabBundles = new HashMap<String, Bundle>();
        tabBackStacks = new HashMap<String, Stack<String>>(2);
        tabBackStacks.put(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), new Stack<String>());
        tabBackStacks.put(AppUtils.getStringResource(R.string.p2p_activities_tab_tag), new Stack<String>());

        // initialize the bundle store and restore data if necessary
        bundleStore = new P2PDataLoader(getActivity(), getLoaderManager());
        // The loader reads its own saved data from the same bundle that onSaveInstanceState fills
        // with the loader's data map.
        bundleStore.restoreState(savedInstanceState);

        // initialize variables that have default values
        String currentTabTag = AppUtils.getStringResource(R.string.p2p_pay_tab_tag);
        Class<?> payTabClass = ContactSearchFragment.class;
        Class<?> activitiesTabClass = P2PActivitiesFragment.class;

        // restore saved state if there is any
        if (null != savedInstanceState) {

            // store the name of the currently showing tab
            currentTabTag = savedInstanceState.getString("p2p_key_current_tab_tag");

            // restore back stack data
            Stack<String> currentBackStack;
            // Stacks were saved bottom first, so addAll rebuilds the same order: a saved array {A,
            // B} pushes A then B, leaving B on top as before.
            for (Map.Entry<String, Stack<String>> backStack : tabBackStacks.entrySet()) {
                currentBackStack = backStack.getValue();
                final String[] currentStack = savedInstanceState.getStringArray(backStack.getKey());
                if (null != currentStack) {
                    currentBackStack.addAll(Arrays.asList(currentStack));
                }
            }

            // restore the access state
            accessState = ViewMode.valueOf(savedInstanceState.getString("p2p_key_access_state"));

            // restore tab bundle data
            final String[] keys = savedInstanceState.getStringArray("p2p_key_bundle_map");
            Bundle restoredBundle;
            for (String key : keys) {
                // restore each bundle from savedInstanceState
                restoredBundle = savedInstanceState.getBundle(key);
                if (null != restoredBundle) {
                    tabBundles.put(key, restoredBundle);
                }
            }

            try {
                final String currentTabClassId = savedInstanceState.getString("p2p_key_current_tab_class");
                // Only the current tab gets its saved fragment class back; the other tab starts
                // again on its default class.
                if (null != currentTabClassId) {
                    if (AppUtils.getStringResource(R.string.p2p_pay_tab_tag).equals(currentTabTag)) {
                        payTabClass = Class.forName(currentTabClassId);
                    } else {
                        activitiesTabClass = Class.forName(currentTabClassId);
                    }
                }
            } catch (ClassNotFoundException e) {
                payTabClass = ContactSearchFragment.class;
                AppUtils.checkLoggingEnabled();
            }

            waiting = savedInstanceState.getBoolean("p2p_key_is_waiting");
        }

        notifyHostEvent(0);

        tabHost = (P2PTabHost) contentView.findViewById(android.R.id.tabhost);
        // setup must run before addTabFragment, which places each tab's fragment in the
        // realtabcontent container.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(AppUtils.getStringResource(R.string.p2p_pay_tab_tag));
        tabSpec.setIndicator(createTabIndicator(R.string.p2p_pay_tab_label));
        // Each tab gets the shared Bundle for its fragment class, created empty on first use.
        tabHost.addTabFragment(tabSpec, payTabClass, getTabBundle(payTabClass.getName()));

        tabSpec = tabHost.newTabSpec(AppUtils.getStringResource(R.string.p2p_activities_tab_tag));
        tabSpec.setIndicator(createTabIndicator(R.string.p2p_activities_tab_label));
        tabHost.addTabFragment(tabSpec, activitiesTabClass, getTabBundle(activitiesTabClass.getName()));

        tabHost.setCurrentTabByTag(currentTabTag);

        // Set after the initial selection, so restoring the current tab does not reach
        // TabChangeListener.
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning to the screen, for example after a support call, ends call-state listening.
        if (null != callStateListener) {
            callStateListener.stopListening();
            callStateListener = null;
        }

    }

    @Override
    public final void onNavigateAway() {
        super.onNavigateAway();
        final P2PBaseController curFrag = showPendingError();
        if (null != curFrag) {
            curFrag.onNavigateAway();
        }
    }

    /**
     * Returns the fragment shown on the current tab, or null once onDestroyView has cleared the
     * tab host.
     */
    public final P2PBaseController showPendingError() {
        return null != tabHost ? (P2PBaseController) childFragmentManager.findFragmentByTag(tabHost
                .getCurrentTabTag()) : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Later calls to showPendingError then return null instead of touching a destroyed view.
        tabHost = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != callStateListener) {
            callStateListener.stopListening();
            callStateListener = null;
        }

    }

    // overriding from base call
    @Override
    public final void onPendingRefresh() {
        super.onPendingRefresh();
        final P2PBaseController curFrag = showPendingError();
        if (null != curFrag) {
            curFrag.onPendingRefresh();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // retrieve and store the current tab as a string
        final String currentTabId = tabHost.getCurrentTabTag();
        outState.putString("p2p_key_current_tab_tag", currentTabId);

        // store access state for recreating the view
        outState.putString("p2p_key_access_state", accessState.name());

        // Records the class of the current tab's fragment so onActivityCreated can recreate that
        // screen rather than the tab's default.
        outState.putString(
                "p2p_key_current_tab_class",
                ((P2PBaseController) childFragmentManager.findFragmentByTag(currentTabId)).getClass().getName());

        // backStack serialization
        Stack<String> currentBackStack;
        // Each stack is written under its tab tag as an array ordered bottom to top.
        for (Map.Entry<String, Stack<String>> backStack : tabBackStacks.entrySet()) {
            currentBackStack = backStack.getValue();
            // build a String array from the stack
            final String[] currentStack = new String[currentBackStack.size()];
            currentBackStack.toArray(currentStack);

            outState.putStringArray(backStack.getKey(), currentStack);
        }

        // save each key to a bundle and then store the array of keys
        final Set<String> keySet = tabBundles.keySet();
        final String[] keys = new String[keySet.size()];
        keySet.toArray(keys);

        // The key array is stored first so restoration knows which bundle entries to read; each
        // bundle is then stored under its class-name key.
        outState.putStringArray("p2p_key_bundle_map", keys);
        for (Map.Entry<String, Bundle> entry : tabBundles.entrySet()) {
            outState.putBundle(entry.getKey(), entry.getValue());
        }

        // store loaded bundle data
        if (null != bundleStore) {
            final P2PDataLoader store = bundleStore;
            if (null != store.dataMap && null != outState) {
                final Parcelable[] parcelables = new Parcelable[store.dataMap.size()];
                store.dataMap.values().toArray(parcelables);
                outState.putParcelableArray(P2PDataLoader.KEY_DATA_MAP, parcelables);
            }
        }

        // store flag that refers to whether or not we're waiting for a
        // pending response
        outState.putBoolean("p2p_key_is_waiting", waiting);
    }

    @Override
    protected final Dialog createDialog(final int dialog_id) {
        Dialog dialog = null;

        // Recorded for every id, including ids passed to the superclass.
        pendingDialogId = dialog_id;

        switch (dialog_id) {
        case 104:
            // The state is used minus one as an index, so only a state that is at least 1 and
            // within the map's length is valid here.
            switch (P2PUserStateSwitchMaps.stateKeyMap[state - 1]) {
            case 1:
                final Typeface customFont = FontProvider.getTypeface(13);
                final int themeId = DeviceUtils.isPreHoneycomb() ? R.style.p2p_signon_popup_v10
                        : R.style.p2p_signon_popup;
                dialog = new Dialog(getActivity(), themeId);
                dialog.setContentView(R.layout.p2p_signon_popup_nodata_layout);
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.p2p_signon_message)).setTypeface(customFont);
                final TextView ok = (TextView) dialog.findViewById(R.id.p2p_signon_ok_btn);
                ok.setTypeface(customFont); // set dialog button
                // style
                ok.setOnClickListener(new FragmentActionThreeBetaClickListener(this));

                final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams);
                break;
            case 2:
                // Cases 2 to 6 all pass a neutral button, so building any of them also switches
                // accessState to ACTIVITY_ONLY.
                dialog = createAlertDialog(R.string.p2p_low_balance_alert_title, -1, -1
                        , R.string.p2p_low_balance_alert_neutral_button, R.string.p2p_low_balance_alert_negative_button);
                break;
            case 3:
                dialog = createAlertDialog(R.string.p2p_no_account_alert_title, -1, -1
                        , R.string.p2p_no_account_alert_neutral_button, R.string.p2p_no_account_alert_negative_button);
                break;
            case 4:
                dialog = createAlertDialog(R.string.p2p_user_restricted_hold_alert_title, -1
                        , R.string.p2p_user_restricted_hold_alert_positive_button
                        , R.string.p2p_user_restricted_hold_alert_neutral_button, R.string.p2p_user_restricted_hold_alert_negative_button);
                break;
            case 5:
                dialog = createAlertDialog(R.string.p2p_user_mobile_hold_alert_title
                        , R.string.p2p_user_mobile_hold_alert_message, -1, R.string.p2p_user_mobile_hold_alert_neutral_button
                        , R.string.p2p_user_mobile_hold_alert_negative_button);
                break;
            case 6:
                dialog = createAlertDialog(R.string.p2p_user_web_hold_alert_title
                        , R.string.p2p_user_web_hold_alert_message
                        , -1, R.string.p2p_user_web_hold_alert_neutral_button, R.string.p2p_user_web_hold_alert_negative_button);
                break;
            case 7:
                final Typeface robotoMedium = FontProvider.getTypeface(13);
                final int theme1 = DeviceUtils.isPreHoneycomb() ? R.style.p2p_signon_alert_popup_v10
                        : R.style.p2p_signon_alert_popup;
                dialog = new Dialog(getActivity(), theme1);
                dialog.setCancelable(false);
                dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                dialog.setTitle(R.string.p2p_user_suspened_alert_title);
                dialog.setContentView(R.layout.p2p_signon_suspended_dialog_layout);
                dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                        R.drawable.icon_dialog_alert_holo_light);

                // configure message
                ((TextView) dialog.findViewById(R.id.p2p_suspended_message)).setTypeface(robotoMedium);

                // configure negative button
                final TextView negativeButton = (TextView) dialog.findViewById(R.id.p2p_suspened_cancel_btn);
                negativeButton.setTypeface(robotoMedium); // set dialog button
                // style
                negativeButton.setOnClickListener(new FragmentActionThreeAltClickListener(this));

                // configure positive button
                final TextView positiveButton = (TextView) dialog.findViewById(R.id.p2p_suspened_call_btn);
                positiveButton.setTypeface(robotoMedium);
                positiveButton.setOnClickListener(new FragmentActionOneAltClickListener(this));

                final WindowManager.LayoutParams layoutParams2 = new WindowManager.LayoutParams();

                layoutParams2.copyFrom(dialog.getWindow().getAttributes());
                layoutParams2.width = WindowManager.LayoutParams.WRAP_CONTENT;
                layoutParams2.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(layoutParams2);
                break;
            }
            break;
        default:
            dialog = super.createDialog(dialog_id);
        }
        return dialog;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        final P2PBaseController currentFragment = (P2PBaseController) childFragmentManager.findFragmentByTag(tabHost
                .getCurrentTabTag());

        // Back is consumed first by a fragment that asks to stay, then by popping the tab's back
        // stack; other keys go to the fragment first.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (null != currentFragment && currentFragment.shouldKeepAlive())
                return true;

            if (showErrorAlert())
                return true;

        } else {
            if (null != currentFragment && currentFragment.onKeyDown(keyCode, event))
                return true;
        }

        // the event was not handled by the P2PFragment so pass the event
        // to the base class
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final boolean handleKeyEvent(final KeyEvent event) {
        // Delegates to the current tab's fragment and uses the superclass handling only when that
        // fragment is absent or returns false.
        final SessionFragment currentFragment = (SessionFragment) childFragmentManager.findFragmentByTag(tabHost
                .getCurrentTabTag());

        if (null != currentFragment) {
            if (currentFragment.handleKeyEvent(event))
                return true;
        }

        return super.handleKeyEvent(event);
    }

    /**
     * Replacing a fragment with one of its own class is rejected. With addToBackStack, the
     * outgoing class is pushed on the tab's stack after createTabFragment has removed the incoming
     * class from it: with stack [ContactSearch] and Amount shown, showing ContactSearch first
     * empties the stack and then pushes Amount, giving [Amount].
     */
    public final void showFragment(final String addTabTag, final Class<?> fragmentClass, final Bundle args,
            final boolean addToBackStack) {

        final P2PBaseController currFragment = (P2PBaseController) childFragmentManager.findFragmentByTag(addTabTag);

        if (null != currFragment) {
            if (currFragment.getClass().getName().equals(fragmentClass.getName())) {
                throw new UnsupportedOperationException("Can not replace current fragment with an instance of the same class.");
            }
            currFragment.onFlagChanged(false);
        }

        final P2PBaseController newFragment = createTabFragment(addTabTag, fragmentClass.getName(), args);

        // if we should add it to the back stack, adjust back-stack content
        if (addToBackStack && null != currFragment) {
            final Class<? extends P2PBaseController> currFragmentClazz = currFragment.getClass();

            final Stack<String> backStack = tabBackStacks.get(addTabTag);
            if (null != backStack) {

                if (null != currFragmentClazz) {
                    backStack.push(currFragmentClazz.getName());
                }
            }
        }

        tabHost.replaceTabFragment(addTabTag, currFragment, newFragment);
    }

    /**
     * Starts the pay tab over on the contact search once a payment flow has ended: its back stack
     * is emptied and the screen it shows is replaced.
     */
    public final void refresh() {
        final String payTabTag = AppUtils.getStringResource(R.string.p2p_pay_tab_tag);
        final Stack<String> backStack = tabBackStacks.get(payTabTag);
        if (null != backStack) {
            backStack.clear();
        }
        final P2PBaseController current = (P2PBaseController) childFragmentManager.findFragmentByTag(payTabTag);
        // Leaves the tab alone when it has no fragment or already shows the contact search.
        if (null != current && !(current instanceof ContactSearchFragment)) {
            current.onFlagChanged(false);
            tabHost.replaceTabFragment(payTabTag, current,
                    createTabFragment(payTabTag, ContactSearchFragment.class.getName(), null));
        }
    }

    /**
     * Pops the current tab's back stack and shows the popped class, returning true; with an empty
     * or missing stack it does nothing and returns false. The outgoing fragment gets
     * onFlagChanged(true), while forward navigation in showFragment and refresh passes false.
     */
    public final boolean showErrorAlert() {
        boolean returnValue = false;
        final String currentTag = tabHost.getCurrentTabTag();
        final Stack<String> backStack;

        AppUtils.checkLoggingEnabled();

        backStack = tabBackStacks.get(currentTag);
        final String next = (null == backStack || backStack.isEmpty()) ? null : backStack.pop();

        AppUtils.checkLoggingEnabled();

        if (null != next) {
            returnValue = true;

            final P2PBaseController currFragment = (P2PBaseController) childFragmentManager.findFragmentByTag(tabHost
                    .getCurrentTabTag());

            if (null != currFragment) {
                currFragment.onFlagChanged(true);
            }

            // A null back-stack tag makes createTabFragment skip stack cleanup, as the entry was
            // already popped.
            tabHost.replaceTabFragment(tabHost.getCurrentTabTag(), currFragment,
                    createTabFragment(null, next, null));
        }
        return returnValue;
    }

    /**
     * Creates and stores an empty Bundle on first request, so each class name maps to one Bundle
     * for the fragment's lifetime.
     */
    private Bundle getTabBundle(final String tabId) {
        Bundle bundle = null;
        bundle = tabBundles.get(tabId);
        if (null == bundle) {
            bundle = new Bundle();
            tabBundles.put(tabId, bundle);
        }
        return bundle;
    }

    /**
     * Stack.remove drops the first matching class name, so a class being shown is not also waiting
     * in that stack. Arguments are merged into the class's stored Bundle, overwriting equal keys
     * and keeping the others.
     */
    private P2PBaseController createTabFragment(final String backStackTag, final String className, final Bundle args) {
        final Stack<String> backStack = tabBackStacks.get(backStackTag);

        if (null != backStack && !backStack.isEmpty()) {
            // remove the class name so the fragment is not added twice
            backStack.remove(className);
        }

        final Bundle tabBundle = getTabBundle(className);

        if (null != args) {
            tabBundle.putAll(args);
        }

        // return instantiated fragment
        return (P2PBaseController) Fragment.instantiate(getActivity(), className, tabBundle);
    }

    /**
     * Builds a vertical layout holding one centered white label, sized from the tab height and
     * bottom-padding dimensions.
     */
    private View createTabIndicator(final int nameId) {
        final LinearLayout tabLayout = new LinearLayout(getActivity());

        tabLayout.setOrientation(LinearLayout.VERTICAL);

        tabLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.p2p_tab_selector));

        final Typeface customFont = FontProvider.getTypeface(11);

        final TextView tabLabel = new TextView(getActivity());
        tabLabel.setText(nameId);
        tabLabel.setTypeface(customFont);
        tabLabel.setTextColor(getResources().getColor(R.color.white));
        tabLabel.setGravity(Gravity.CENTER);
        tabLabel.setHeight(getResources().getDimensionPixelSize(R.dimen.p2p_tab_height));
        tabLabel.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.p2p_tab_bottom_padding));

        tabLayout.addView(tabLabel);
        return tabLayout;
    }

    /**
     * Starts waiting and shows the loading dialog only while ACTIVE and not already waiting;
     * repeated calls do nothing.
     */
    public final void resetErrorButtons() {
        if (!waiting) {
            if (P2PFragmentState.ACTIVE == state) {
                AppUtils.checkLoggingEnabled();
                waiting = true;

                showLoadingDialog();
            }
        }
    }

    /**
     * Calls onRequestCompleted only on a real transition out of waiting, so extra calls are
     * harmless.
     */
    public final void endWaiting() {
        if (waiting) {
            AppUtils.checkLoggingEnabled();
            waiting = false;
            onRequestCompleted();
        }
    }

    public final void changeState(final int newState) {
        // leave the active state only once and show the matching dialog
        if (P2PFragmentState.ACTIVE == state && P2PFragmentState.ACTIVE != newState) {
            state = newState;
            endWaiting();

            requestHostAction(104);
        }
    }

    /**
     * Passing -1 for the message or any button hides that view; a shown neutral button also
     * switches accessState to ACTIVITY_ONLY as the dialog is built.
     */
    private Dialog createAlertDialog(int titleResource, int messageResource, int positiveResource, int neutralResource,
            int negativeResource) {
        // configure dialog style
        final Typeface robotoMediumTypeface = FontProvider.getTypeface(13);
        final int theme = DeviceUtils.isPreHoneycomb() ? R.style.p2p_signon_alert_popup_v10
                : R.style.p2p_signon_alert_popup;
        Dialog dialog = new Dialog(getActivity(), theme);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

        // configure title
        dialog.setTitle(titleResource);

        // inflate content
        dialog.setContentView(R.layout.p2p_signon_alert_dialog_layout);
        dialog.setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
                R.drawable.icon_dialog_alert_holo_light);

        // allow title to have multiple lines
        final TextView title = (TextView) dialog.findViewById(android.R.id.title);
        title.setSingleLine(false);

        // configure message
        final TextView messageTextView = (TextView) dialog.findViewById(R.id.p2p_signon_message);

        if (-1 == messageResource) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setTypeface(robotoMediumTypeface);
            messageTextView.setText(messageResource);
        }

        // configure positive button
        final TextView positiveView = (TextView) dialog.findViewById(R.id.p2p_signon_pos_btn);

        if (-1 == positiveResource) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveView.setTypeface(robotoMediumTypeface);
            positiveView.setText(positiveResource);
            positiveView.setOnClickListener(new FragmentActionOneClickListener(this));
        }

        // configure neutral button
        final TextView neutralView = (TextView) dialog.findViewById(R.id.p2p_signon_neu_btn);

        if (-1 == neutralResource) {
            neutralView.setVisibility(View.GONE);
        } else {
            accessState = ViewMode.ACTIVITY_ONLY;
            neutralView.setTypeface(robotoMediumTypeface);
            neutralView.setText(neutralResource);
            neutralView.setOnClickListener(new FragmentActionTwoClickListener(this));
        }

        // configure negative button
        final TextView negativeView = (TextView) dialog.findViewById(R.id.p2p_signon_neg_btn);
        if (-1 == negativeResource) {
            negativeView.setVisibility(View.GONE);
        } else {
            negativeView.setTypeface(robotoMediumTypeface); // set dialog
                                                            // button style
            negativeView.setText(negativeResource);
            negativeView.setOnClickListener(new FragmentActionThreeClickListener(this));
        }

        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        return dialog;
    }
}
