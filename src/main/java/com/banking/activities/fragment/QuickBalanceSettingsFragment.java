/*
 * Shows a single Quick Balance switch and keeps it in step with the stored "is_quickbalance_on"
 * flag. Taps and touches on the switch go to listener objects built with this fragment. The static
 * helpers take the fragment as an argument and either turn the feature off, with or without
 * clearing the wear permission, or save the user, fetch a token and ask the host for action 102.
 * The fragment registers itself as the QuickBalanceManager listener in onActivityCreated and drops
 * that link in onDestroyView. Token results arrive through onAuthStateChanged, and dialogs 8001,
 * 8002, 8004 and 8005 are built here.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.ConditionalCheckedSwitch;
import com.banking.config.FiConfigLookup;
import com.banking.controller.SessionFragment;
import com.banking.session2.AppState;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceListener;
import com.banking.utils.QuickBalanceManager;
import com.ifs.banking.fiid1140.R;

public class QuickBalanceSettingsFragment extends SessionFragment implements QuickBalanceListener {
    /**
     * Built once, when the fragment is constructed, and bound to this instance. It is attached to
     * the switch only in onActivityCreated.
     */
    private final View.OnClickListener clickListener = new QuickBalanceToggleListener(this);

    private final View.OnTouchListener touchListener = new QuickBalanceSettingsTouchListener(this);

    /**
     * Set in onActivityCreated. resetErrorButtons dereferences it, so neither it nor the helpers
     * that call it may run before that point.
     */
    ConditionalCheckedSwitch quickBalanceSwitch;

    /**
     * Turns Quick Balance off; the stored id and token are kept while the wear permission is enabled.
     */
    static void turnOffQuickBalance(QuickBalanceSettingsFragment fragment) {
        // The id and token are removed when the wear key is missing or stored as false. If the key
        // is present and true, both are kept and only the on flag changes.
        if (!PreferenceStore.hasKey("isWearPermissionEnabled") || !PreferenceStore.getBoolean("isWearPermissionEnabled")) {
            QuickBalanceManager.getInstance();
            PreferenceStore.removeKey("qb_enabled_id");
            PreferenceStore.removeKey("qb_oauth_token");
        }
        // The flag must be written before resetErrorButtons runs, because that method reads it
        // back to set the switch.
        PreferenceStore.putBoolean("is_quickbalance_on", false);
        fragment.resetErrorButtons();
    }

    static void requestUnregister(QuickBalanceSettingsFragment fragment) {
        QuickBalanceManager.getInstance();
        // The user is saved before the token is fetched. Dialog 102 is not built in this class's
        // createDialog, so it comes from the default branch.
        QuickBalanceManager.saveQuickBalanceUser();
        QuickBalanceManager.getInstance().fetchOAuthToken();
        fragment.requestHostAction(102);
    }

    /**
     * Turns Quick Balance off, removes the stored id and token and clears the wear permission.
     */
    static void turnOffQuickBalanceAndWear(QuickBalanceSettingsFragment fragment) {
        QuickBalanceManager.getInstance();
        PreferenceStore.removeKey("qb_enabled_id");
        PreferenceStore.removeKey("qb_oauth_token");
        PreferenceStore.putBoolean("is_quickbalance_on", false);
        fragment.resetErrorButtons();
        // Unlike turnOffQuickBalance, this removes the id and token whatever the wear setting is.
        // The wear flag is written after the switch refresh, which does not read it.
        PreferenceStore.putBoolean("isWearPermissionEnabled", false);
    }

    static boolean isLoggedIn() {
        return AppState.getInstance().loggedIn;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with no parent, so the container's layout params are not applied.
        // The view is kept in the inherited contentView field before it is returned.
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.qb_settings_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyHostEvent(0);

        // The cast requires the layout's btn_qb_switch view to be a ConditionalCheckedSwitch; any
        // other type throws ClassCastException here.
        quickBalanceSwitch = (ConditionalCheckedSwitch) findViewSafe(R.id.btn_qb_switch);
        quickBalanceSwitch.setOnClickListener(clickListener);
        quickBalanceSwitch.setOnTouchListener(touchListener);

        // This replaces whatever listener the shared manager held before. onDestroyView clears the
        // field only if it still points at this instance.
        QuickBalanceManager.getInstance().listener = this;

        // Every time the activity is created, the switch is set from the stored flag rather than
        // from any restored view state.
        resetErrorButtons();

        FISpecificConfiguration objConfig = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
        // With no configuration, or an empty or null label, the disclaimer view keeps the text
        // from the layout. The getter chain assumes each nested object is present.
        if (objConfig != null) {
            String qbDisclaimer = objConfig.getQuickBalance().getQuickBalanceDisclaimer().getQBDisclaimerLabel().getString();
            if (!TextUtils.isEmpty(qbDisclaimer)) {
                TextView qbDisclaimerLabel = (TextView)findViewSafe(R.id.qb_disclaimer);
                qbDisclaimerLabel.setText(qbDisclaimer);
            }
        }
    }
    
    /**
     * Marks Quick Balance as enabled: it updates the registration settings, records the
     * enable-success event, stores the flag as true, then moves the switch to on.
     */
    final void showErrorAlert() {
        QuickBalanceManager.getInstance();
        QuickBalanceManager.updateRegDdSettings();
        AnalyticsTracker.trackEvent(AnalyticsEvent.QUICK_BALANCE_ENABLE_SUCCESS);
        PreferenceStore.putBoolean("is_quickbalance_on", true);
        resetErrorButtons();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The check keeps a newer fragment's registration in place if that fragment took over the
        // listener before this view was destroyed.
        if (QuickBalanceManager.getInstance().listener == this) {
            QuickBalanceManager.getInstance().listener = null;
        }
        super.onDestroyView();
    }

    @Override
    protected final Dialog createDialog(int id) {
        Dialog dialog;
        AlertDialog.Builder dialogBuilder;

        // Only these four ids are built here. Any other id, 8003 included, falls through to the
        // superclass.
        switch (id) {
            case 8001:
                dialogBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));

                dialogBuilder.setTitle(R.string.keyword_sorry)
                .setMessage(AppUtils.getStringResource(R.string.login_to_enable_qb_message))
                .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceLogoutListener(this));

                dialog = dialogBuilder.create();

                // Neither back nor an outside touch can dismiss the dialog, so it closes only
                // through its buttons and their listeners.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            case 8002:
                dialogBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));

                dialogBuilder
                .setMessage(AppUtils.getStringResource(R.string.disable_qb_message))
                .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceDisableListener(this))
                .setNegativeButton(R.string.ActionSheetButton_Cancel, new QuickBalanceDismissListener(this));
                dialog = dialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;

            case 8004:
                dialogBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));

                dialogBuilder.setTitle(AppUtils.getStringResource(R.string.AlertTitle_Sorry));
                dialogBuilder.setMessage(AppUtils.getStringResource(R.string.qb_feature_disabled_message))
                .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceCancelListener(this));

                dialog = dialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            case 8005:
                dialogBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));

                dialogBuilder
                .setMessage(AppUtils.getStringResource(R.string.disable_qb_for_others_message))
                .setPositiveButton(R.string.AlertButton_OK, new QuickBalanceWearPermissionListener(this))
                .setNegativeButton(R.string.ActionSheetButton_Cancel, new QuickBalanceCloseDialogListener(this));
                dialog = dialogBuilder.create();
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            default:
                dialog = super.createDialog(id);
                break;
        }

        return dialog;
    }

    final void resetErrorButtons() {
        // The switch always mirrors the stored flag: true checks it, and anything else unchecks
        // it.
        if (PreferenceStore.getBooleanValue("is_quickbalance_on")) {
            quickBalanceSwitch.setCheckedReal(true);
        } else {
            quickBalanceSwitch.setCheckedReal(false);
        }
    }

    @Override
    public final void onAuthStateChanged(int newState) {
        // Every state change clears the pending dialog. Only state 0 (a token was received) runs
        // showErrorAlert, which stores Quick Balance as on and records a success event; after a
        // failure (1) the switch stays off. States 0 and 1 also run checkLoggingEnabled.
        clearPendingDialog();

        if (newState == 0) {
            showErrorAlert();
            AppUtils.checkLoggingEnabled();
        }

        if (newState == 1) {
            AppUtils.checkLoggingEnabled();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is always consumed and routed to finishHost. Other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            finishHost();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
