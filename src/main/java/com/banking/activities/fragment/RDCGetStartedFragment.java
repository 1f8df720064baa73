/*
 * Runs the remote deposit get-started flow and decides whether the user goes straight to check
 * deposit or first sees terms, a status page or an error. On a fresh start it either acts on the
 * KEY_USER_REGISTERED extra or sends a registration-info request (type 1001). onPendingRefresh
 * reads the resulting data container and maps its registration status to a layout code in
 * currentLayout, which showPendingError then displays. markAcceptRequest sets type 1002 so that
 * the next refresh reads the accept-registration container instead. The layout code, the request
 * type and three flags survive recreation through the saved bundle.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.banking.activities.DepositCheckActivity;
import com.banking.config.FiConfigLookup;
import com.banking.controller.ImageCacheController;
import com.banking.session2.AppState;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.banking.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.model.request.beans.RDCRegistrationInfoObj;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.ImageCaptureError;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

public class RDCGetStartedFragment extends ImageCacheController {
    /**
     * Layout codes: 0 blank, 1 error, 2 open the deposit screen, 3 terms with accept and decline,
     * 4 web view only. The initial -1 matches no case in showPendingError, so every sub-layout
     * stays hidden.
     */
    private int currentLayout = -1;
    /**
     * Package-private so the static helper can set it. 1001 means a registration-info request,
     * 1002 an accept request, and -1 that none is pending.
     */
    int requestType = -1;
    private boolean isUserRegistered = false;
    private boolean errorResponseReceived = false;
    private boolean tocAccepted = false;
    /**
     * The field is typed as the accept container but also holds RDCRegistrationDataContainer
     * values, which compiles only because that class is a subtype of it. onPendingRefresh casts
     * back down to read the library.
     */
    private RDCAcceptRegistrationDataContainer registrationData;

    // Layout referances
    private View errorLayout;
    private View webViewLayout;
    private View notRegisteredLayout;

    /**
     * Dials the configured phone number, if there is one.
     */
    static void callSupport(RDCGetStartedFragment fragment) {
        // The chain assumes the configuration and its phone object exist. The length check keeps
        // an empty number from starting an activity.
        String phoneNumber = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
        if (phoneNumber != null && phoneNumber.length() > 0) {
            // ACTION_CALL places the call directly instead of opening the dialer, which opens only
            // without the CALL_PHONE permission. Nothing happens when the number is null or empty.
            fragment.startActivity(AppUtils.createCallIntent(phoneNumber));
        }
    }

    /**
     * Returns 1002 as well as storing it, so the caller can use the same code directly.
     */
    static int markAcceptRequest(RDCGetStartedFragment fragment) {
        fragment.requestType = 1002;
        return 1002;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout holds the error, web-view and not-registered sub-layouts, and
        // onActivityCreated toggles among them.
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.rdc_getstarted_empty_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageCaptureError.loadErrorMessages(getActivity());

        notifyHostEvent(0);

        notRegisteredLayout = findViewSafe(R.id.notregisteredlayout);

        webViewLayout = findViewSafe(R.id.webviewlayout);

        errorLayout = findViewSafe(R.id.error_layout);
        // All three sub-layouts start hidden. Only showPendingError or showErrorIfNeeded makes one
        // visible again.
        errorLayout.setVisibility(View.GONE);
        webViewLayout.setVisibility(View.GONE);
        notRegisteredLayout.setVisibility(View.GONE);

        if (savedInstanceState == null) {
            Intent currentIntent = getHostIntent();
            // If the extra is present and true, code 2 is chosen and no request is sent. Otherwise
            // a 1001 request starts and currentLayout stays -1, so the screen is empty until
            // onPendingRefresh runs.
            if (currentIntent.hasExtra("KEY_USER_REGISTERED") && currentIntent.getBooleanExtra("KEY_USER_REGISTERED", false)) {
                currentLayout = 2;
            } else {
                requestType = 1001;
                startRequest(new RDCRegistrationInfoObj());
            }
        } else {
            // The restored request type is what onPendingRefresh later uses to pick which
            // container to read.
            currentLayout = savedInstanceState.getInt("CURRENT_LAYOUT");
            requestType = savedInstanceState.getInt("CURRENT_REQUEST_TYPE");
            isUserRegistered = savedInstanceState.getBoolean("IS_USER_REGISTERED");
            errorResponseReceived = savedInstanceState.getBoolean("IS_ERROR_RESPONSE_RECEIVED");
            tocAccepted = savedInstanceState.getBoolean("IS_USER_TOC_ACCEPTED");
            if (isUserRegistered) {
                currentLayout = 2;
            } else {
                // The container is re-read from AppState, because it is not part of the bundle.
                // Before acceptance the registration container is used; after acceptance, the
                // accept container. A null result leaves codes 3 and 4 showing nothing.
                if (!tocAccepted) {
                    registrationData = (RDCRegistrationDataContainer) AppState.getInstance().getDataContainer(RDCRegistrationDataContainer.class.getName());
                } else {
                    registrationData = (RDCAcceptRegistrationDataContainer) AppState.getInstance().getDataContainer(RDCAcceptRegistrationDataContainer.class.getName());
                }
            }
        }

        // If the 'savedInstanceState' is non-null, then showing error message needs to be handled.
        if (errorResponseReceived) {
            // A recorded error overrides any restored layout code, so the error view comes back
            // after recreation.
            currentLayout = 1;
        }
        showPendingError();
    }

    /**
     * Show requiered layout on screen.
     */
    private void showPendingError() {
        errorLayout.setVisibility(View.GONE);
        webViewLayout.setVisibility(View.GONE);
        notRegisteredLayout.setVisibility(View.GONE);
        switch (currentLayout) {
            case 0:
                break;
            case 1:
                showErrorIfNeeded();
                break;
            case 2:
                // Code 2 leaves this flow entirely: the deposit activity opens and the host
                // closes, so the hidden sub-layouts are never shown.
                startActivity(new Intent(getActivity(), DepositCheckActivity.class));
                clearPendingDialog();
                // The deposit screen is opened first, then this screen is removed with finishHost.
                finishHost();
                break;
            case 3:
                if (registrationData != null) {
                    notRegisteredLayout.setVisibility(View.VISIBLE);
                    WebView summaryTermWebView = (WebView) findViewSafe(R.id.ifs_webview1);
                    // The "base64" encoding argument makes WebView treat the data as Base64, so
                    // getXHTML must return Base64-encoded markup. Code 4 loads the same content
                    // into the other web view, which has no buttons.
                    summaryTermWebView.loadData(registrationData.getXHTML(), "text/html", "base64");

                    Button decline = (Button) findViewSafe(R.id.Btn_decline);
                    decline.setOnClickListener(new RDCGetStartedClickListener(this));

                    Button accept = (Button) findViewSafe(R.id.Btn_accept);
                    accept.setOnClickListener(new RDCGetStartedSubmitListener(this));

                }
                break;
            case 4:
                if (registrationData != null) {
                    webViewLayout.setVisibility(View.VISIBLE);
                    WebView termWebView = (WebView) findViewSafe(R.id.ifs_webview);
                    termWebView.loadData(registrationData.getXHTML(), "text/html", "base64");

                }
                break;
        }
    }

    /**
     * Show the error layout.
     */
    @Override
    public final boolean canShowPendingError() {
        // Clears the pending request, marks the error and switches to code 1, so the error view is
        // shown now and again after recreation. It always reports true.
        requestType = -1;
        errorResponseReceived = true;
        currentLayout = 1;
        showPendingError();
        return true;
    }

    /**
     * Handle error messages.
     */
    @Override
    public final void mapErrorMessage(Message msg) {
        // Only arg1 2008 gets local handling. Every message, 2008 included, is then passed to the
        // superclass.
        switch (msg.arg1) {
            case 2008:
                canShowPendingError();
                clearPendingDialog();
                break;
            default:
                break;
        }
        super.mapErrorMessage(msg);
    }

    @Override
    public final void onPendingRefresh() {
        PreferenceStore.putBoolean("updateAcc", false);

        // If request was RegistrationRequest.
        if (requestType == 1001) {
            registrationData = (RDCRegistrationDataContainer) AppState.getInstance().getDataContainer(RDCRegistrationDataContainer.class.getName());
            if (registrationData != null) {
                String library = ((RDCRegistrationDataContainer) registrationData).getLibrary();
                // clearBackOnFront becomes false for "MANUAL" in any case, for example "Manual",
                // and true for any other non-empty library. A null or empty library leaves it
                // unchanged.
                if (library != null && library.length() > 0) {
                    clearBackOnFront = !library.equalsIgnoreCase("MANUAL");
                }
            }

            // If request was AcceptRegistrationRequest.
        } else {
            registrationData = (RDCAcceptRegistrationDataContainer) AppState.getInstance().getDataContainer(RDCAcceptRegistrationDataContainer.class.getName());
            tocAccepted = true;
        }

        if (registrationData != null) {
            // The status is matched ignoring case: "not_registered" gives 3, and PENDING, DISABLED
            // and ERROR all give 4. Any other status leaves currentLayout unchanged, and a null
            // status throws here.
            if (registrationData.getRegistrationStatus().equalsIgnoreCase("OK")) {
                currentLayout = 2;

            } else if (registrationData.getRegistrationStatus().equalsIgnoreCase("NOT_REGISTERED")) {
                currentLayout = 3;

            } else if (registrationData.getRegistrationStatus().equalsIgnoreCase("PENDING")) {
                currentLayout = 4;

            } else if (registrationData.getRegistrationStatus().equalsIgnoreCase("DISABLED")) {
                currentLayout = 4;

            } else if (registrationData.getRegistrationStatus().equalsIgnoreCase("ERROR")) {
                currentLayout = 4;
            }
        } else {
            // With no container, the screen is set to blank (code 0) and clearBackOnFront is
            // forced to true.
            clearBackOnFront = true;
            currentLayout = 0;
        }
        // Show layout based on registration status.
        showPendingError();
        showErrorIfNeeded();

        // The request is reset only after the layout is shown, so a bundle saved later records
        // that nothing is pending.
        requestType = -1;
    }

    /**
     * Create required Dialog.
     */
    @Override
    protected final Dialog createDialog(int id) {
        Dialog dialog;

        // The configuration is read for every dialog. Cases 104 and 115 dereference it without a
        // null check.
        FISpecificConfiguration objConfig = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
        AlertDialog.Builder alertDialog;
        switch (id) {
            case 104:
                alertDialog = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));

                String phoneNumber = objConfig.getPhone().getPhoneNumber();
                alertDialog.setMessage(AppUtils.getFormattedString(R.string.RDC_warning_text, new Object[] { AppUtils.getStringResource(R.string.check_deposit_header) })).setCancelable(false)
                .setTitle(R.string.AlertTitle_Warning)

                .setNegativeButton(R.string.AlertButton_OK, new RDCGetStartedDismissListener(this));

                if (phoneNumber != null && phoneNumber.length() > 0) {
                    // The second button appears only when a phone number exists. It is labelled
                    // contact_us on a DRS tablet and call_us elsewhere, while OK sits in the
                    // negative slot.
                    alertDialog.setPositiveButton(DeviceUtils.isDrsTablet() ? R.string.contact_us : R.string.call_us, new RDCGetStartedRetryListener(this));
                }

                dialog = alertDialog.create();
                break;

            case 115:
                Context context;

                context = DeviceUtils.wrapForLegacyDialog(getActivity());

                alertDialog = new AlertDialog.Builder(context);

                // The message is a TextView built in code and set as the dialog's content view,
                // not as plain dialog text.
                TextView message = new TextView(context);
                message.setTextSize(18);
                message.setMinimumWidth(220);

                alertDialog.setCancelable(false);

                if (DeviceUtils.isDrsTablet()) {
                    message.setPadding(0, 40, 0, 0);
                    message.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                    // The label and the number are joined directly, with no separator added here.
                    // On a tablet the only button is Cancel, placed in the positive slot.
                    message.setText(AppUtils.getStringResource(R.string.phone_number) + objConfig.getPhone().getPhoneNumber());

                    alertDialog.setView(message);

                    alertDialog.setPositiveButton(AppUtils.getStringResource(R.string.ActionSheetButton_Cancel), new RDCGetStartedCancelListener(this));

                } else {
                    message.setGravity(Gravity.CENTER_HORIZONTAL);
                    message.setText(objConfig.getPhone().getPhoneNumber());

                    alertDialog.setView(message);

                    // On other devices the view shows the bare number, with Cancel as the negative
                    // button and Call as the positive one.
                    alertDialog.setNegativeButton(AppUtils.getStringResource(R.string.ActionSheetButton_Cancel), new RDCGetStartedCloseListener(this)).setPositiveButton(AppUtils.getStringResource(R.string.ActionSheetButton_Call), new RDCGetStartedAccessListener(this));
                }
                dialog = alertDialog.create();
                break;

            default:
                dialog = super.createDialog(id);
                break;
        }

        return dialog;
    }

    /**
     * Resume navigations.
     */
    @Override
    public final void resumeNavigation() {
        // The pending dialog is cleared before the superclass resumes navigation.
        clearPendingDialog();
        super.resumeNavigation();
    }

    /**
     * Show error layout if needed.
     */
    private void showErrorIfNeeded() {
        // Both conditions must hold, so a stale error flag alone never shows the error view.
        if (errorResponseReceived && currentLayout == 1) {
            errorLayout.setVisibility(View.VISIBLE);
            TextView errorLine1 = (TextView) findViewSafe(R.id.no_data_line_1);
            TextView errorLine2 = (TextView) findViewSafe(R.id.no_data_line_2);
            errorLine1.setText(AppUtils.getStringResource(R.string.no_data_try_again_title));
            errorLine2.setText(AppUtils.getStringResource(R.string.no_data_network_error));
        }
    }

    /**
     * Save required object data into outState and restore data from savedInstanceState in the onActivityCreated().
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these five values are saved. registrationData is re-read from AppState in
        // onActivityCreated.
        outState.putInt("CURRENT_LAYOUT", currentLayout);
        outState.putInt("CURRENT_REQUEST_TYPE", requestType);
        outState.putBoolean("IS_USER_REGISTERED", isUserRegistered);
        outState.putBoolean("IS_ERROR_RESPONSE_RECEIVED", errorResponseReceived);
        outState.putBoolean("IS_USER_TOC_ACCEPTED", tocAccepted);
    }
}
