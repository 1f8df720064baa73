/*
 * Shows open-source licence text from Google Play services when the device passes a capability
 * check. Otherwise it asks the host for an error dialog, choosing the id from cached device
 * capability flags. createDialog builds a dialog for each of those ids. Every dialog's button or
 * dismissal leads to redirect, and so does the back key. redirect picks the next screen from the
 * login flag and from whether the launching intent carried extras, then finishes the host in every
 * case.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.controller.SessionFragment;
import com.banking.session2.AppState;
import com.banking.utils.DeviceCapabilities;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Displays the attribution text, or a dialog explaining why the device cannot show it.
 */
public class DispAttributionFragment extends SessionFragment {

    /** Whether {@link #redirect()} should run on the next resume. */
    boolean pendingRedirect = false;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        LayoutInflater mInflater = this.cloneInflaterWithFactory(inflater);
        this.contentView = mInflater.inflate(R.layout.disp_attribution_common, null);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The host is told GONE when logged out and VISIBLE when logged in.
        if (AppState.getInstance().loggedIn == false) {
            this.notifyHostEvent(View.GONE);
        } else {
            this.notifyHostEvent(View.VISIBLE);
        }

        final TextView attributionText = (TextView) findViewSafe(R.id.attribution_text);

        // The licence text is fetched only on this path; on the other path the text view keeps
        // whatever the layout gives it.
        if (DeviceCapabilities.checkDeviceCapabilities(getHostContext())) {
            attributionText.setText(com.google.android.gms.common.GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(getActivity()));
        } else {
            // A recreated fragment, which has saved state, requests no dialog again.
            if (savedInstanceState == null) {
                // Play services status: 1 missing, 3 disabled, 2 update required, 9 invalid
                if (!DeviceCapabilities.supportsGlEs2) {
                    // Only the first matching check requests an action, so a device without GL ES
                    // 2 gets 10 even when the status is also 1. If no check matches, nothing is
                    // requested.
                    requestHostAction(10);
                } else if (DeviceCapabilities.playServicesStatus == 1) {
                    requestHostAction(40);
                } else if (DeviceCapabilities.playServicesStatus == 3) {
                    requestHostAction(60);
                } else if (DeviceCapabilities.playServicesStatus == 2) {
                    requestHostAction(50);
                } else if (DeviceCapabilities.playServicesStatus == 9) {
                    requestHostAction(70);
                } else if (!DeviceCapabilities.playServicesAvailable) {
                    // This is reached only for status values not tested above.
                    requestHostAction(20);
                } else if (!DeviceCapabilities.deviceCapable) {
                    requestHostAction(30);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (pendingRedirect) {
            redirect();
            pendingRedirect = false;
        }
    }

    @Override
    public final boolean onKeyDown(final int reqCode, final KeyEvent event) {
        final boolean retVal;
        // Back is consumed by returning true, so the superclass never sees it; the user leaves
        // through redirect instead.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            retVal = true;
            redirect();
        } else {
            retVal = super.onKeyDown(reqCode, event);
        }
        return retVal;
    }

    @Override
    protected final Dialog createDialog(final int id) {
        final Dialog dialog;

        switch (id) {
        // Ids 10 and 30 share the generic alert.
        case 10:
        case 30:
            dialog = this.buildAlertDialog(R.string.AlertMessage_gmapv2);
            break;
        case 20:
        case 40:
        case 50:
        case 60:
            // Builds the Play services dialog for the same cached status that chose the id, with
            // request code 0.
            final Dialog playServicesDialog =
                    com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(DeviceCapabilities.playServicesStatus, this.getActivity(), 0);
            if (playServicesDialog != null) {
                // Cancelling also dismisses the dialog, so the dismiss listener alone leaves the
                // screen through redirect(), once.
                playServicesDialog.setOnDismissListener(new DispAttributionDismissListener(this));
                dialog = playServicesDialog;
            } else {
                // When Play services gives no dialog for the status, the generic alert is used
                // instead, so the user still gets a path to redirect.
                dialog = this.buildAlertDialog(R.string.AlertMessage_gmapv2);
            }
            break;
        case 70:
            dialog = this.buildAlertDialog(R.string.AlertMessage_google_service_invalid);
            break;
        // Ids not handled here go to the superclass.
        default:
            dialog = super.createDialog(id);
            break;
        }

        return dialog;
    }

    /**
     * Neutral dialog listener that closes the current activity.
     */
    private class DispAttributionOkListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick (final DialogInterface iface, final int unused) {
            redirect();
        }

    }

    /**
     * Not cancelable, so back or an outside tap cannot close it; only the neutral button can, and
     * that button calls redirect.
     */
    private Dialog buildAlertDialog (final int message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(this.getActivity()));
        builder.setCancelable(false);

        builder.setNeutralButton(R.string.okStatus, new DispAttributionOkListener());
        builder.setTitle(R.string.AlertTitle_Sorry);
        builder.setMessage(message);

        return builder.create();
    }

    private class DispAttributionDismissListener implements DialogInterface.OnDismissListener {

        private final DispAttributionFragment fragment;

        public DispAttributionDismissListener(final DispAttributionFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onDismiss(final DialogInterface dialog) {
            fragment.redirect();
        }
    }

    /**
     * Logged in with extras opens account detail. Logged out with extras uses popOrCreateIntent.
     * Without extras, the host is only finished.
     */
    public final void redirect() {
        final Intent intent;

        // The extras come from the host activity's launching intent, not from this fragment's
        // arguments.
        final Bundle bundle = this.getActivity().getIntent().getExtras();

        if (AppState.getInstance().loggedIn && bundle != null) {
            // Need to go to Account Detail Screen.
            intent = new Intent(this.context, AccountDetailActivity.class);
            this.startActivity(intent);
            this.onNavigateAway();
        } else if (AppState.getInstance().loggedIn == false && bundle != null) {
            intent = BaseActivityFragment.popOrCreateIntent(this.context);
            this.startActivity(intent);
            this.onNavigateAway();
        }

        // Runs on every branch, so the fragment's screen closes even when no new activity was
        // started.
        this.finishHost();
    }
}
