/*
 * Shows the result screen after a check deposit succeeds. The screen fills its message and
 * confirmation number from a string array, which comes from the host intent on first creation and
 * from saved state after recreation. It also shows an optional hold notice taken from the user
 * configuration. When app ratings are enabled in the FI configuration, it sets itself as
 * AppRater's listener so a ready rating dialog is requested from the host as action 1 and supplied
 * by createDialog. On destroy it cancels any pending rating dialog.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.listeners.ActionButtonListener;
import com.banking.components.AppRater;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.controller.ImageCacheController;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.tab.components.FontProvider;
import com.banking.utils.CurrencyFormatter;
import com.ifs.banking.fiid1140.R;

public class CheckDepositConfirmationFragment extends ImageCacheController implements ActionButtonListener {

    /**
     * Index 2 is formatted as currency, index 0 fills the message's second placeholder and index 3
     * is the confirmation number, so the array needs at least four entries.
     */
    private String[] confirmationData;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.check_deposit_confirmation_layout, null);
        // Runs each time the view is inflated, so a recreated fragment records the event again.
        AnalyticsTracker.trackEvent(AnalyticsEvent.RDC_SUCCESS);
        return contentView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyHostEvent(View.VISIBLE);

        //setup views
        final Typeface latoBold = FontProvider.getTypeface(13);
        final Typeface latoRegular = FontProvider.getTypeface(2);
        final TextView rdcInitialMessage = (TextView) findViewSafe(R.id.successText);
        final TextView rdcSuccessMsg = (TextView) findViewSafe(R.id.rdc_msg);
        final TextView rdcConfNumber = (TextView) findViewSafe(R.id.Txt_confNumber);

        rdcInitialMessage.setTypeface(latoRegular);
        rdcSuccessMsg.setTypeface(latoBold);
        rdcConfNumber.setTypeface(latoBold);

        //Read the confirmation data from the intent or the saved state
        if (savedInstanceState == null) {
            // Only on a first creation, so the rating event below is registered and recorded once
            // per deposit rather than again after a rotation.
            confirmationData = getHostIntent().getStringArrayExtra("KEY_CONFIRMATION_DATA");

            if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
                AppRater.getInstance(context).listener = this; //For AppRater integration
                AppRater.getInstance(context).activityContext = getActivity();
                AppRater.getInstance(context).registerEvent("EVENT_RDC", -1);
                AppRater.getInstance(context).recordEvent("EVENT_RDC");
            }
        }
        else {
            // After recreation the array comes from onSaveInstanceState instead of the intent.
            confirmationData = savedInstanceState.getStringArray("KEY_CONFIRMATION_DATA");
        }

        // Set on every pass, including recreation, so the AppRater singleton points at this
        // fragment and its current activity rather than the ones set earlier.
        if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
            AppRater.getInstance(context).listener = this; //For AppRater integration
            AppRater.getInstance(context).activityContext = getActivity();
        }

        // R.string.ts_rdc_msg takes two placeholders: the formatted amount first, then
        // confirmationData[0].
        rdcSuccessMsg.setText(
            String.format(getString(R.string.ts_rdc_msg),
                CurrencyFormatter.formatCurrency(confirmationData[2]), //amount
                confirmationData[0]));

        //Show the confirmation number
        rdcConfNumber.setText(confirmationData[3]);
        final Button depositOtherButton = (Button) findViewSafe(R.id.Btn_depositOther);
        final CheckDepositConfirmClickListener rdcOnClickListener = new CheckDepositConfirmClickListener(this);
        depositOtherButton.setOnClickListener(rdcOnClickListener);


        final TextView txtHold = (TextView) findViewSafe(R.id.txt_rdcdetail);
        final RDCConfiguration rdcConfiguration = UserConfigLookup.getUserConfiguration(RDCConfiguration.class);
        final String successMessage = rdcConfiguration.getSuccessMessage().getString();

        // TextUtils.isEmpty is true for null as well as "", and INVISIBLE keeps the view's layout
        // space, unlike GONE.
        if (TextUtils.isEmpty(successMessage)) {
            // If empty, hide it.
            txtHold.setVisibility(View.INVISIBLE);
        }
        else {
            // Otherwise, display it.
            txtHold.setText(Html.fromHtml(String.format(getString(R.string.Txt_hold_check), successMessage)));
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // Lets onActivityCreated restore the array without reading the intent again.
        outState.putStringArray("KEY_CONFIRMATION_DATA", confirmationData);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected final Dialog createDialog(final int id) {
        Dialog result;

        // Id 1 is the dialog held by AppRater. onDialogReady requests it through the listener
        // link set above.
        if (id == 1) {
            // Hands back whatever dialog AppRater currently holds; every other id goes to the
            // superclass.
            result = AppRater.getInstance(context).dialog;
        }
        else {
            result = super.createDialog(id);
        }
        return result;
    }

    @Override
    public final void onDialogReady() {
        // Reached through the listener link set in onActivityCreated.
        requestHostAction(1);
    }

    @Override
    public void onDestroy() {
        // Only checked when ratings are enabled, matching the condition under which the listener
        // was attached.
        if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
            AppRater.getInstance(context).cancelPendingDialog();
        }
        super.onDestroy();
    }
}
