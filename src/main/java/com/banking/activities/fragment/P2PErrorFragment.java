/*
 * Shows one of three P2P error panels, chosen by an OobErrorType passed in the arguments, and
 * wires the panel buttons. Call-us buttons dial the P2PFIDataContainer phone number, account
 * buttons go to AccountDetailActivity, and the view-activities button's listener does nothing.
 * While shown, the fragment hides the host's tabs and disables its drawer, and it turns the drawer
 * back on in onDestroyView.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.P2PActivity;
import com.banking.controller.P2PBaseController;
import com.banking.p2p.OobErrorType;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class P2PErrorFragment extends P2PBaseController {
    private P2PActivity p2pActivity;
    private Typeface largeTypeface;
    private Typeface mediumTypeface;
    private Typeface smallTypeface;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        LayoutInflater clone_LI_Factory = cloneInflaterWithFactory(layoutInflater);
        this.contentView = clone_LI_Factory.inflate(R.layout.p2p_activities_error_layout, null);
        return this.contentView;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.p2pActivity = (P2PActivity) getActivity();
        this.p2pActivity.findFragmentByClassName(AppUtils.getStringResource(R.string.p2p_activities_tab_tag));
        this.p2pActivity.findFragmentByClassName(AppUtils.getStringResource(R.string.p2p_pay_tab_tag));
        notifyHostEvent(0);
        // Without arguments the type stays OOB_ERROR_NONE and the hold panel is shown. With
        // arguments but no stored type, getSerializable returns null and no panel is made visible.
        Bundle bundle2 = getArguments();
        OobErrorType errorType = OobErrorType.OOB_ERROR_NONE;
        if (bundle2 != null) {
            errorType = (OobErrorType) bundle2.getSerializable("p2p_error_type_key");
        }
        // A service error shows the error panel, no destinations shows the verify panel, and none
        // shows the hold panel. Any other type leaves all three panels as laid out.
        if (OobErrorType.OOB_SERVICE_ERROR == errorType) {
            View errorView = findViewSafe(R.id.error_layout);
            errorView.setVisibility(View.VISIBLE);
        } else if (OobErrorType.OOB_NO_DESTINATIONS == errorType) {
            View verifyView = findViewSafe(R.id.verify_layout);
            verifyView.setVisibility(View.VISIBLE);
        } else if (OobErrorType.OOB_ERROR_NONE == errorType) {
            View holdView = findViewSafe(R.id.hold_layout);
            holdView.setVisibility(View.VISIBLE);
        }
        // Each button gets its own listener. All three account buttons, the summary one included,
        // lead to openAccountDetail.
        Button callUsButton1 = (Button) findViewSafe(R.id.Btn_callus);
        callUsButton1.setOnClickListener(createCallUsListener());
        Button callUsButton2 = (Button) findViewSafe(R.id.Btn_callustoVerify);
        callUsButton2.setOnClickListener(createCallUsListener());
        Button activitiesButton = (Button) findViewSafe(R.id.Btn_ViewActivities);
        activitiesButton.setOnClickListener(new ViewActivitiesClickListener(this));
        Button summaryButton = (Button) findViewSafe(R.id.Btn_GotoSummary);
        summaryButton.setOnClickListener(createAccountsListener());
        Button accountsButton1 = (Button) findViewSafe(R.id.Btn_GotoAccounts);
        accountsButton1.setOnClickListener(createAccountsListener());
        Button accountsButton2 = (Button) findViewSafe(R.id.Btn_verifyToAccounts);
        accountsButton2.setOnClickListener(createAccountsListener());
        this.p2pActivity.hideTabs();
        this.p2pActivity.setDrawerEnabled(false);
        this.largeTypeface = FontProvider.getTypeface(13);
        this.mediumTypeface = FontProvider.getTypeface(11);
        this.smallTypeface = FontProvider.getTypeface(2);
        TextView tv0 = (TextView) findViewSafe(R.id.p2p_detailText);
        tv0.setTypeface(this.smallTypeface);
        TextView tv1 = (TextView) findViewSafe(R.id.hold_instructions);
        tv1.setTypeface(this.largeTypeface);
        TextView tv2 = (TextView) findViewSafe(R.id.error_instructions);
        tv2.setTypeface(this.largeTypeface);
        TextView tv3 = (TextView) findViewSafe(R.id.verify_instructions);
        tv3.setTypeface(this.largeTypeface);
    }

    @Override
    public void onResume() {
        // Tabs are hidden on every resume, before super.onResume, as well as in onActivityCreated.
        this.p2pActivity.hideTabs();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Re-enables the drawer that onActivityCreated disabled, before the view is torn down.
        this.p2pActivity.setDrawerEnabled(true);
        super.onDestroyView();
    }

    @Override
    public final boolean shouldKeepAlive() {
        openAccountDetail();
        return true;
    }

    private View.OnClickListener createCallUsListener() {
        return new CallUsClickListener(this);
    }

    private View.OnClickListener createAccountsListener() {
        return new AccountDetailClickListener(this);
    }

    /**
     * Shared by the account buttons and shouldKeepAlive. It marks the host's data ready, starts
     * AccountDetailActivity from the fragment's context, and then calls finishHost.
     */
    final void openAccountDetail() {
        this.p2pActivity.markDataReady();
        startActivity(new Intent(this.context, AccountDetailActivity.class));
        finishHost();
    }
}
