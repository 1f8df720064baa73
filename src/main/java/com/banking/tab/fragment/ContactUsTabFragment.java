/*
 * Builds the tablet Contact Us screen from the FI configuration. Phone, email, website and
 * privacy-policy views stay visible only when their configured value is non-blank, and feature and
 * additional links are inflated as rows into a shared container. onActivityCreated drives
 * everything: it finds the views and runs setupContactButtons, setupPolicyAndWebsite and
 * rebuildAdditionalLinks in that order. It then attaches click handlers and adjusts the layout for
 * orientation, connectivity and telephony. The order matters because later steps read the
 * visibility that earlier steps set.
 */
package com.banking.tab.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.DispAttributionActivity;
import com.banking.activities.fragment.ContactUsFragment;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.model.JSON.FILabeledLink;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.ThirdPartyConfiguration;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.di.mobilesdk.network.ConnectivityCheck;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public class ContactUsTabFragment extends ContactUsFragment implements View.OnClickListener {

    private TextView websiteView;
    private TextView emailView;
    private TextView privacyPolicyView;
    private TextView callView;
    private TextView mapView;
    private LinearLayout locationsLayout;
    private LinearLayout additionalLinksLayout;

    private LinearLayout whereAreYouLayout;


    /**
     * Left empty; the views are set up in onActivityCreated instead.
     */
    @Override
    public final void setupViews() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        websiteView = (TextView) findViewSafe(R.id.website);
        privacyPolicyView = (TextView) findViewSafe(R.id.policy);
        callView = (TextView) findViewSafe(R.id.call);
        emailView = (TextView) findViewSafe(R.id.email);

        locationsLayout = (LinearLayout) findViewSafe(R.id.locationsLayout);
        additionalLinksLayout = (LinearLayout) findViewSafe(R.id.additionalLinkLayout);
        whereAreYouLayout = (LinearLayout) findViewSafe(R.id.whereAreYouLayout);
        // setupContactButtons must run before setupPolicyAndWebsite, which reads the call and
        // email visibility set here. The landscape check below reads what all three steps left.
        setupContactButtons();
        setupPolicyAndWebsite();
        rebuildAdditionalLinks();

        // Listeners are attached even to views hidden above; the call listener is removed again
        // below when the device has no telephony.
        callView.setOnClickListener(this);
        websiteView.setOnClickListener(this);
        emailView.setOnClickListener(this);
        privacyPolicyView.setOnClickListener(this);

        // In landscape, when no link rows were added and the contact block is showing, the
        // locations block moves from column01 to column02.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                && additionalLinksLayout.getVisibility() == View.GONE && whereAreYouLayout.getVisibility() == View.VISIBLE) {
            LinearLayout parentLayout1 = ((LinearLayout) findViewSafe(R.id.column01));
            parentLayout1.removeView(locationsLayout);
            LinearLayout parentLayout2 = ((LinearLayout) findViewSafe(R.id.column02));
            parentLayout2.addView(locationsLayout);
        }
        // The map entry is wired only when connected; offline the whole locations block is hidden
        // and mapView stays null.
        if(ConnectivityCheck.isConnected()) {
            mapView = (TextView) findViewSafe(R.id.mapViewId);
            mapView.setOnClickListener(this);
        } else {
            locationsLayout.setVisibility(View.GONE);
        }

        // Without telephony the call text stays visible but no longer responds to taps.
        if (!DeviceUtils.hasTelephony()) {
            this.callView.setClickable(false);
            this.callView.setOnClickListener(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icons_con_72_tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater cloneInflater = cloneInflaterWithFactory(inflater);
        contentView = cloneInflater.inflate(R.layout.contact_us_common_tab, null);
        // Amazon devices get their own background drawable.
        if(DeviceUtils.isAmazonDeviceCached()){
            contentView.setBackgroundDrawable(getResources().getDrawable( R.drawable.kindle_accounts_background));
        }
        return contentView;
    }

    @Override
    public final void setupPolicyAndWebsite() {

        // Assumes the configuration and its privacy-policy and website objects, labels included,
        // are non-null; a null anywhere in these chains throws.
        FISpecificConfiguration conf = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
        String privacyPolicyUrl = conf.getPrivacyPolicy().getUrl();
        String privacyPolicyLabel = conf.getPrivacyPolicy().getLabel().getString();

        // A null, empty or whitespace-only URL such as "  " hides the view. A non-empty label
        // replaces the layout's text; an empty one keeps the layout's default.
        if (privacyPolicyUrl != null && privacyPolicyUrl.trim().length() > 0) {
            if (!TextUtils.isEmpty(privacyPolicyLabel)) {
                privacyPolicyView.setText(privacyPolicyLabel);
            }
            privacyPolicyView.setOnClickListener(this);
        } else {
            privacyPolicyView.setVisibility(View.GONE);
        }
        String websiteUrl = conf.getWebsite().getUrl();
        String websiteLabel = conf.getWebsite().getLabel().getString();

        if (websiteUrl != null && websiteUrl.trim().length() > 0) {
            if (!TextUtils.isEmpty(websiteLabel)) {
                websiteView.setText(websiteLabel);
            }
        } else {
            websiteView.setVisibility(View.GONE);
        }

        // Hides the whole contact block only when all four entries are gone.
        if (websiteView.getVisibility() == View.GONE && privacyPolicyView.getVisibility() == View.GONE
                && callView.getVisibility() == View.GONE && emailView.getVisibility() == View.GONE) {
            whereAreYouLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public final void setupContactButtons() {
        FISpecificConfiguration conf = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
        String phoneNumberLabel = conf.getPhone().getLabel().getString();
        String phoneNumber = conf.getPhone().getPhoneNumber();
        // With a label, the text reads label + " at " + formatted number; without one, it uses the
        // tab_call_us format string with the formatted number.
        if (phoneNumber != null && phoneNumber.trim().length() > 0) {

            if (!TextUtils.isEmpty(phoneNumberLabel)) {
                callView.setText(phoneNumberLabel + " at " + AppUtils.formatPhoneNumber(phoneNumber));
            } else {
                callView.setText(AppUtils.getFormattedString(R.string.tab_call_us,
                        new Object[]{AppUtils.formatPhoneNumber(phoneNumber)}));
            }
        } else {
            callView.setVisibility(View.GONE);
        }
        String emailAdd = conf.getEmail().getAddress();
        String emailLabel = conf.getEmail().getLabel().getString();
        // A blank address hides the email view; the label replaces the default text only when
        // non-empty.
        if (emailAdd != null && emailAdd.trim().length() > 0) {
            if (!TextUtils.isEmpty(emailLabel)) {
                emailView.setText(emailLabel);
            }
        } else {
            emailView.setVisibility(View.GONE);
        }

    }

    @Override
    public final void addAdditionalLinks(ViewGroup parent) {

        FISpecificConfiguration conf = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
        List<FILabeledLink> additionalLinks = conf.getAdditionalLinks();
        // A null list adds nothing. Links with an empty URL are skipped.
        if (additionalLinks != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            for (FILabeledLink element : additionalLinks) {

                final String url = element.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    View customLinkLayout;

                    customLinkLayout = inflater.inflate(R.layout.custom_link_layout_tab, null);

                    final TextView button = (TextView) customLinkLayout.findViewById(R.id.button);
                    button.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    button.setBackgroundResource(R.drawable.payeelistselection);
                    button.setOnClickListener(createUrlClickListener(url));
                    final int childCount = parent.getChildCount();
                    // Only rows after the first get top padding, so the first row in the parent
                    // sits flush.
                    if (childCount > 0) {
                        customLinkLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.More_text_margin_top), 0, 0);
                    }
                    parent.addView(customLinkLayout);

                    button.setText(element.getLabel().getString());

                }
            }
        }

    }

    @Override
    public final void addFeatureLinks(ViewGroup parent) {
        // Feature links appear only for a logged-in session, and only when the third-party
        // configuration is enabled and has features.
        if (AppState.getInstance().loggedIn) {//if logged in only show feature links
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            ThirdPartyConfiguration tpc = UserConfigLookup.getUserConfiguration(ThirdPartyConfiguration.class);

            if (tpc != null && tpc.isEnabled() && !tpc.getFeatures().isEmpty()) {
                View customLinkLayout;
                for (FILabeledLink flabel : tpc.getFeatures()) {
                    if (!TextUtils.isEmpty(flabel.getUrl())) {
                        List<String> blackIds = flabel.getBlacklistAppIds();
                        String id = AppUtils.getStringResource(R.string.intuit_appid_val);
                        // A feature is skipped when its blacklist contains this app's id string;
                        // the blacklist is assumed non-null.
                        if (!blackIds.contains(id)) {
                            customLinkLayout = inflater.inflate(R.layout.custom_link_layout_tab, null);
                            final TextView button = (TextView) customLinkLayout.findViewById(R.id.button);
                            button.setLayoutParams(new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));
                            button.setBackgroundResource(R.drawable.payeelistselection);
                            button.setOnClickListener(createLabeledUrlClickListener(flabel.getUrl(), flabel.getLabel().getString()));
                            final int childCount = parent.getChildCount();
                            if (childCount > 0) {
                                customLinkLayout.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.More_text_margin_top), 0, 0);
                            }
                            parent.addView(customLinkLayout);

                            button.setText(flabel.getLabel().getString());
                        }
                    }
                }
            }

        }
    }

    /**
     * Compares the parent's child count before and after adding rows, and hides both link layouts
     * when nothing was added. Feature links go in ahead of the additional links. Nothing removes
     * existing rows, so each call appends more.
     */
    @Override
    public final void rebuildAdditionalLinks() {

        ViewGroup parentView = (ViewGroup) findViewSafe(R.id.additionalLinkParent);
        final int iOldCount = parentView.getChildCount();
        addFeatureLinks(parentView);
        addAdditionalLinks(parentView);
        final int iNewCount = parentView.getChildCount();

        if (iNewCount <= iOldCount) {
            additionalLinksLayout.setVisibility(View.GONE);
            parentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The map entry opens the attribution screen; every other click goes to the superclass.
        if (v.getId() == R.id.mapViewId) {
            Intent disAttributeIntent = new Intent(getActivity(), DispAttributionActivity.class);
            startActivity(disAttributeIntent);
        } else {
            super.onClick(v);
        }
    }

}
