/*
 * Builds the contact screen from the FI configuration. It sets up call and email buttons, privacy
 * policy and website links, and extra links from the FI configuration plus, for logged-in users,
 * enabled third-party features. setupViews runs these builders and runs again on every preference
 * change, since the fragment registers with AppConfigStore on activity creation and unregisters on
 * destroy. For that reason each builder sets visibility both ways, and the link list is trimmed
 * back to its two fixed children before links are added again. Clicks go through onClick to
 * analytics and activity intents. The call button asks the host for action 104, the id for which
 * createDialog builds a dialog showing the phone number.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ParseException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.FILabeledLink;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.ThirdPartyConfiguration;
import com.banking.session2.AppState;
import com.banking.utils.AppConfigStore;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.di.mobilesdk.network.ConnectivityCheck;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/****
 * Contact Us screen
 */
public class ContactUsFragment extends SessionFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Looked up once at inflation; it is null when the layout has no such view, hence the null
     * check before use.
     */
    private View mapButtonLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.contact_us_common, null);
        mapButtonLayout = findViewSafe(R.id.gmapv2_button_layout);
        return contentView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The header is shown only for a logged-in session.
        if (AppState.getInstance().loggedIn) {
            notifyHostEvent(View.VISIBLE); // Only show header if we are logged
                                            // in
        }

        // registers to be notified of preference changes and updates the views
        AppConfigStore.registerPreferenceListener(this);
        // Also runs from onSharedPreferenceChanged, so every step inside must work when repeated.
        setupViews();

        // Hides the map button when there is no connectivity
        if (!ConnectivityCheck.isConnected()) {
            // Checked only here, so later setupViews calls never change the map button's
            // visibility.
            if (mapButtonLayout != null) {
                mapButtonLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Setup the views.
     */
    public void setupViews() {
        // Contact buttons, then policy and website, then the top image, then the link list.
        setupContactButtons();
        setupPolicyAndWebsite();
        showPendingError(); // Hide the top most image.
        rebuildAdditionalLinks();

        final TextView attribution = (TextView) findViewSafe(R.id.learn_more);
        // Guarded because the layout may lack the learn_more view.
        if (attribution != null) {
            attribution.setVisibility(View.VISIBLE);
            attribution.setOnClickListener(new ContactUsAttributionClickListener(this));
        }

    }

    /**
     * Rebuild the "additional links" - this can include both config-specific links and third-party feature links.
     */
    public void rebuildAdditionalLinks() {
        final ViewGroup additionalLinksParent = (ViewGroup) findViewSafe(R.id.additionalLinkParent);
        // Made visible first so that a rebuild can show the section again after an earlier rebuild
        // hid it.
        additionalLinksParent.setVisibility(View.VISIBLE);

        // The first two children are fixed content and any later ones are links from a previous
        // build; clearing and re-adding only these two stops repeated rebuilds from duplicating
        // links. The layout must provide both.
        final View child1 = additionalLinksParent.getChildAt(0);
        final View child2 = additionalLinksParent.getChildAt(1);

        additionalLinksParent.removeAllViews();
        additionalLinksParent.addView(child1);
        additionalLinksParent.addView(child2);

        // Add additional links.
        final int beforeAdditionalLinks = additionalLinksParent.getChildCount();

        // Feature links are added before the FI-configured links, which sets their on-screen
        // order.
        addFeatureLinks(additionalLinksParent);
        addAdditionalLinks(additionalLinksParent);

        // Example: if neither method adds a button, the count stays at 2 and the section is
        // hidden.
        if (additionalLinksParent.getChildCount() <= beforeAdditionalLinks) {
            // hiding Links View when no additional links added
            additionalLinksParent.setVisibility(View.GONE);
        }
    }

    /**
     * Add any additional links specified in the FI configuration.
     *
     * @param additionalLinksParent The parent that the link buttons should be inserted into.
     */
    public void addAdditionalLinks(final ViewGroup additionalLinksParent) {
        final List<FILabeledLink> additionalLinks = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAdditionalLinks();
        // A null list adds nothing.
        if (additionalLinks != null) {
            // Add an additional link for each item.
            final LayoutInflater inflater = LayoutInflater.from(getHostContext());

            for (final FILabeledLink linkItem : additionalLinks) {
                final View linkButton = inflater.inflate(R.layout.custom_link_layout, null);
                final Button buttonView = (Button) linkButton.findViewById(R.id.button);

                // Items with a null or empty URL are skipped, so the inflated view is simply
                // dropped.
                if (!TextUtils.isEmpty(linkItem.getUrl())) {
                    buttonView.setOnClickListener(createUrlClickListener(linkItem.getUrl()));
                    additionalLinksParent.addView(linkButton);
                    buttonView.setText(linkItem.getLabel().getString());
                }
            }
        }
    }

    /**
     * Add any additional features for the user from the third-party user configuration.
     *
     * @param additionalLinksParent The parent that the link buttons should be inserted into.
     */
    public void addFeatureLinks(final ViewGroup additionalLinksParent) {
        // Third-party features are offered only to logged-in users, and only when the
        // configuration exists, is enabled and lists features.
        if (AppState.getInstance().loggedIn) {
            // Add an additional link for each item.
            final LayoutInflater inflater = LayoutInflater.from(getHostContext());
            final ThirdPartyConfiguration thirdPartyLinks = UserConfigLookup.getUserConfiguration(ThirdPartyConfiguration.class);
            if (thirdPartyLinks != null) {
                if (thirdPartyLinks.isEnabled()) {
                    if (!thirdPartyLinks.getFeatures().isEmpty()) {
                        for (final FILabeledLink linkItem : thirdPartyLinks.getFeatures()) {
                            if (!TextUtils.isEmpty(linkItem.getUrl())) {
                                // A feature whose blacklist contains this app's id string is left
                                // out.
                                if (!linkItem.getBlacklistAppIds().contains(AppUtils.getStringResource(R.string.intuit_appid_val))) {
                                    final View linkButton = inflater.inflate(R.layout.custom_link_layout, null);
                                    final Button buttonView = (Button) linkButton.findViewById(R.id.button);
                                    // Unlike createUrlClickListener, this listener also carries
                                    // the link's label.
                                    buttonView.setOnClickListener(createLabeledUrlClickListener(linkItem.getUrl(), linkItem.getLabel().getString()));
                                    additionalLinksParent.addView(linkButton);
                                    buttonView.setText(linkItem.getLabel().getString());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always hide the top image view.
     *
     * @return always false
     */
    private boolean showPendingError() {
        ((ImageView) findViewSafe(R.id.img_toggleTopImage)).setVisibility(View.GONE);
        // Always false; no caller shown uses the result.
        return false;
    }

    /**
     * Setup the policies and website urls.
     */
    public void setupPolicyAndWebsite() {
        // Show the button if needed
        boolean privacyPolicyEnabled = false;

        // A URL that is null or only whitespace counts as absent, and then the privacy row and its
        // divider are hidden together.
        final FISpecificConfiguration fiConfig = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
        final String policyURL = fiConfig.getPrivacyPolicy().getUrl();
        final String privacyLabel = fiConfig.getPrivacyPolicy().getLabel().getString();

        if (policyURL != null && policyURL.trim().length() > 0) {
            privacyPolicyEnabled = true;
            ((RelativeLayout) findViewSafe(R.id.privacy_layout)).setVisibility(View.VISIBLE);
            findViewSafe(R.id.last).setVisibility(View.VISIBLE);
            ((Button) findViewSafe(R.id.policy)).setOnClickListener(this);

            // An empty label keeps the layout's default text.
            if (!TextUtils.isEmpty(privacyLabel)) {
                ((TextView) findViewSafe(R.id.txt_policy)).setText(privacyLabel);
            }
        }
        else {
            ((RelativeLayout) findViewSafe(R.id.privacy_layout)).setVisibility(View.GONE);
            findViewSafe(R.id.last).setVisibility(View.GONE);
        }

        boolean websiteEnabled = false;

        final String websiteUrl = fiConfig.getWebsite().getUrl();
        final String websiteLabel = fiConfig.getWebsite().getLabel().getString();

        // The same rule as the policy URL: blank means the button and its shadow are hidden.
        if (websiteUrl != null && websiteUrl.trim().length() > 0) {
            websiteEnabled = true;
            final Button button = (Button) findViewSafe(R.id.website);
            button.setVisibility(View.VISIBLE);
            findViewSafe(R.id.shadow5_website).setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(websiteLabel)) {
                button.setText(websiteLabel);
            }

            button.setOnClickListener(this);
        }
        else {
            findViewSafe(R.id.website).setVisibility(View.GONE);
            findViewSafe(R.id.shadow5_website).setVisibility(View.GONE);
        }

        // Hide the top image
        showPendingError();

        // The section header is shown when at least one of the two links is present.
        if (!privacyPolicyEnabled && !websiteEnabled) {
            // hide the header
            findViewSafe(R.id.header_text2).setVisibility(View.GONE);
            findViewSafe(R.id.shadow4_headerText2).setVisibility(View.GONE);
        }
        else {
            findViewSafe(R.id.header_text2).setVisibility(View.VISIBLE);
            findViewSafe(R.id.shadow4_headerText2).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setup the contact buttons (call, email).
     */
    public void setupContactButtons() {
        // Show the button if needed:
        final Button callButton = (Button) findViewSafe(R.id.call);
        // A missing or blank phone number hides the call button and its shadow.
        final FISpecificConfiguration fiConfig = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
        final String callButtonText = fiConfig.getPhone().getLabel().getString();
        final String phoneNumber = fiConfig.getPhone().getPhoneNumber();

        if (phoneNumber != null && phoneNumber.trim().length() > 0) {
            // On devices without telephony the button is hidden and the number is shown as plain
            // text instead; txt_number is not touched in the other branches.
            if (!DeviceUtils.hasTelephony()) {
                callButton.setVisibility(View.GONE);
                findViewSafe(R.id.shadow2_callus).setVisibility(View.GONE);
                ((TextView) findViewSafe(R.id.txt_number)).setText(phoneNumber);
            }
            else {
                callButton.setVisibility(View.VISIBLE);
                findViewSafe(R.id.shadow2_callus).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(callButtonText)) {
                    callButton.setText(callButtonText);
                }

                callButton.setOnClickListener(this);
            }
        }
        else {
            callButton.setVisibility(View.GONE);
            findViewSafe(R.id.shadow2_callus).setVisibility(View.GONE);
        }

        // show the button if needed
        final String emailAddress = fiConfig.getEmail().getAddress();
        final String emailButtonText = fiConfig.getEmail().getLabel().getString();

        // Same pattern as the phone number: a null or blank address hides the email button and its
        // shadow.
        if (emailAddress != null && emailAddress.trim().length() > 0) {
            final Button button = (Button) findViewSafe(R.id.email);
            button.setVisibility(View.VISIBLE);
            findViewSafe(R.id.shadow3_email).setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(emailButtonText)) {
                button.setText(emailButtonText);
            }

            button.setOnClickListener(this);
        }
        else {
            findViewSafe(R.id.email).setVisibility(View.GONE);
            findViewSafe(R.id.shadow3_email).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        // Records the selected menu id before the superclass resumes.
        PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_more);

        super.onResume();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        case R.id.call:
            // 104 is the id that createDialog answers with the phone-number dialog.
            requestHostAction(104);
            break;
        case R.id.email:
            AnalyticsTracker.trackEvent(AnalyticsEvent.EMAIL);
            // The address is read from the configuration again at click time, so a changed
            // configuration is used.
            final String[] to = new String[] { FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getEmail().getAddress() };
            AppUtils.checkLoggingEnabled();
            // ACTION_SEND with text/plain, sent through a chooser, lets the user pick any app that
            // can send text.
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, to);
            intent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.emailsub));
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.emailbody));
            startActivity(Intent.createChooser(intent, AppUtils.getStringResource(R.string.sendmail)));
            break;
        case R.id.website:
            AnalyticsTracker.trackEvent(AnalyticsEvent.FULL_SITE);
            try {
                final Intent websiteIntent = AppUtils.createWebsiteIntent(FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getWebsite().getUrl());
                // The website is opened in a new task, and a ParseException from building the
                // intent is ignored.
                websiteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                startActivity(websiteIntent);
            }
            catch (final ParseException pe) {
                // the website intent could not be created
            }
            break;
        case R.id.policy:
            AnalyticsTracker.trackEvent(AnalyticsEvent.PRIVACY);
            // The policy URL is opened without the new-task flag used for the website.
            startActivity(AppUtils.createWebsiteIntent(FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPrivacyPolicy().getUrl()));
            break;
        case R.id.Btn_Logout:
            // Only logout is passed to the superclass; unknown ids are ignored.
            super.onClick(view);
            break;
        default:
            break;
        }
    }

    @Override
    protected final Dialog createDialog(final int id) {

        Dialog dialog = null;

        switch (id) {
        case 104: {
            Context context = DeviceUtils.wrapForLegacyDialog(getActivity());
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final TextView title = new TextView(context);

            // A centered 18sp title at least 220 wide holds the number as the whole dialog
            // content.
            title.setGravity(Gravity.CENTER_HORIZONTAL);
            title.setText(FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber());
            title.setTextSize(18);
            title.setMinimumWidth(220);

            builder.setView(title);

            // Not cancelable, so the dialog closes only through Cancel or Call.
            builder.setCancelable(false).setNegativeButton(AppUtils.getStringResource(R.string.ActionSheetButton_Cancel), new ContactUsDismissListener(this))
                    .setPositiveButton(AppUtils.getStringResource(R.string.ActionSheetButton_Call), new ContactUsCallDialogListener(this));

            dialog = builder.create();

            break;
        }
        default:
            // Every other id is built by the superclass.
            dialog = super.createDialog(id);
        }
        return dialog;
    }

    /**
     * Create a URL as a click listener. The url listener is encapsulated in a click listener, which can be directly added to a button.
     *
     * @param url The URL that should be used in the link click-listener.
     * @return A newly created View.OnClickListener with the provided URL.
     */
    public final View.OnClickListener createUrlClickListener(final String url) {
        // Each button gets its own listener, bound to this fragment and its URL.
        return new ContactUsLinkClickListener(this, url);
    }

    /**
     * Create a click listener for a labeled url.
     *
     * @param url The URL that will be used in the link click-listener.
     * @param bookMarkLabel The label of the link.
     * @return A newly created View.OnClickListener with the provided URL and label.
     */
    public final View.OnClickListener createLabeledUrlClickListener(final String url, final String bookMarkLabel) {
        // Each call creates a new listener holding this fragment, the URL and the label.
        return new ContactUsSsoClickListener(this, url, bookMarkLabel);
    }

    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // Any changed key rebuilds the whole screen, whichever preference it was.
        setupViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops later preference changes from calling setupViews on a destroyed
        // fragment.
        AppConfigStore.unregisterPreferenceListener(this);
    }

}
