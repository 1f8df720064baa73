package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.AdaptiveConversionActivity;
import com.banking.activities.PasswordResetActivity;
import com.banking.activities.TermsConditionsActivity;
import com.banking.adapters.MenuAdapter;
import com.banking.config.FiConfigLookup;
import com.banking.controller.BackStackFragment;
import com.banking.components.AppRater;
import com.banking.listeners.AuthenticatedView;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.FICustomerDataContainer;
import com.banking.services.LoginService;
import com.banking.services.MFADummyService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

/**
 * Base fragment with the login, MFA and navigation helpers shared by
 * the login flow fragments.
 */
public abstract class BaseActivityFragment extends BackStackFragment implements AuthenticatedView {
    /**
     * Captured once when the class loads, so every instance registers with AppState under the same
     * key.
     */
    public static final long startTime = System.currentTimeMillis();

    /**
     * Static so that a landing request deferred while paused is run by whichever instance resumes
     * next.
     */
    private static boolean resumePending;

    /**
     * This id is matched in createDialog to build the start-over confirmation.
     */
    private final int startOverDialogId = 113;

    protected SessionManager sessionHelper;

    /** Set by the MFA screens while they edit or add a number rather than confirm one. */
    protected boolean isUpdateMode;

    /** Set once a screen has built its views. */
    protected boolean initialized;

    private final Handler timeoutHandler;

    public BaseActivityFragment() {
        sessionHelper = SessionManager.getInstance();
        // The no-argument Handler binds to the looper of the thread that constructs the fragment.
        timeoutHandler = new TimeoutHandler(this);
    }

    /**
     * This flag is shared by all instances. It is written to and read from the "IS_PRE_LOGIN_KEY"
     * bundle entry.
     */
    static boolean preLoginFlag; //a sort of global variable for activity related state

    /**
     * Only reads the shared pre-login flag and changes nothing.
     */
    public static boolean isLogoutPending() {
        return preLoginFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance under the shared startTime key. startLoginServiceWith registers
        // again before each login request.
        AppState.getInstance().putResponse(startTime, this);
        if (savedInstanceState != null) {
            // Restored only on recreation. On a fresh create the static flag keeps its current
            // value.
            preLoginFlag = savedInstanceState.getBoolean("IS_PRE_LOGIN_KEY");
        }
    }

    /**
     * Convenience method that launches an activity intent with the default animation
     * and records the current intent in the back stack.
     *
     * @param intent pre-configured intent to route to another activity.
     */
    public final void launchActivity(Intent intent) {
        launchActivityClearing(intent, true, false);
    }

    /**
     * Convenience method that launches an activity intent and records the current
     * intent in the back stack.
     *
     * @param intent            pre-configured intent to route to another activity.
     * @param animateTransition if false, performs with no animation instead of the default animation
     */
    protected final void launchActivityWithFinish(Intent intent, boolean animateTransition) {
        launchActivityClearing(intent, animateTransition, false);
    }

    /**
     * Convenience method for launching new activities with popping of the back stack to avoid recursive loops.
     * If filterReturn is true, Then the back stack will be iterated through until a match is found, and
     * all previously stacked intents popped.
     *
     * @param intent            pre-configured intent to route to another activity.
     * @param animateTransition if false, performs with no animation instead of the default animation
     * @param filterReturn      if true, pops the back stack up to and including the first intent matching this one
     */
    protected final void launchActivityClearing(Intent intent, boolean animateTransition, boolean filterReturn) {
    	//The activity intent may be loading a previously loaded class, we should iterate through and clear out any of them.
    	if (filterReturn) {
    	    // The first pop always happens. Popping continues until an entry matches by
    	    // filterEquals, and that matching entry is removed too. Extras are ignored by the
    	    // match.
    	    Intent popped = BackStackFragment.backStack.pop();
    	    //can't determine alias in intent, so we fall back to the filter match, which only compares action, data, type, class and categories.
			while (!intent.filterEquals(popped)){
    	    	popped = BackStackFragment.backStack.pop();
    		}
			// On the filtered path, the pending error is shown only when the transition is
			// animated.
			if (animateTransition) {
				showPendingError();
			}
    	}
    	//launch activity
    	startActivity(intent);

        if (animateTransition) {
            applyFadeTransition();
        }

    	//Save the current intent in the back stack.
    	pushCurrentIntent();
    }

    /**
     * Override to show errors that are pending. Does nothing by default.
     */
    protected void showPendingError() {
        //Does nothing by default
    }

    /**
     * killService becomes the KEY_KILL_SERVICE extra. Every call in this class passes true.
     */
    final void startMfaDummyService(final boolean killService) {
        final Intent mfaMessageIntent = new Intent();
        mfaMessageIntent.putExtra("KEY_KILL_SERVICE", killService);
        mfaMessageIntent.setClass(getHostContext(), MFADummyService.class);
        startBackgroundService(mfaMessageIntent);
    }

    /**
     * This method launches LoginService intent without any special
     * processing.
     */
    protected final void startLoginService() {
    	startLoginServiceWith(new Intent());
    }

    /**
     * Launches LoginService with preconstructed intent passed in
     *
     * @param intent a pre-constructed intent to include as extras to login service request.
     */
    protected final void startLoginServiceWith(Intent intent) {
        // Registration happens before the service starts, so it is already in place when the
        // service runs.
        AppState.getInstance().putResponse(startTime, this);
        // setClass replaces any component already on the caller's intent, but the caller's extras
        // are kept.
        intent.setClass(getHostContext(), LoginService.class);
        startBackgroundService(intent);
    }

    @Override
    public void onResume() {
        // A landing step deferred by onAuthCodeUpdated runs here, before the menu selection
        // is reset and before super.onResume().
        if (resumePending) {
            resumePending = false;
            onAuthCodeUpdated();
        }
        // Set log button image
    	PreferenceStore.putInt("currentSelectedMenuId",
                R.drawable.icon_log);
        MenuAdapter.setSelectedMenuId(R.drawable.icon_log);
    	super.onResume();
    }

    ////////////////////////////////////////////////////////////////////////////
    // Completes the login process.
    @Override
    public final void onAuthCodeUpdated() {
		// While paused, the whole landing step waits for the next onResume of any
		// BaseActivityFragment.
		if (isActivityUnavailable()) {
			//We were paused, so we stash check-in for resume instead.
			resumePending = true;
		} else {

            FISpecificConfiguration fiConfiguration = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
		    //If internal appratings enabled, recording the "login" event
		    if (fiConfiguration.getAppRatings().isEnabled()) {
		        AppRater.getInstance(getHostContext()).recordEvent("LOGIN_EVENT");
		    }


            // The logged-in state, pre-login flag and account list selection are all reset before
            // any screen is started.
            AppState.getInstance().setLoggedIn(true);

            preLoginFlag = false;
			// Setting Account list position to Zero.
			PreferenceStore.putInt("LIST_SELECTED_INDEX", 0);
			PreferenceStore.putBoolean("updateAcc", false);

            FICustomerDataContainer fiCustomerDataContainer =
                    (FICustomerDataContainer) AppState.getInstance().
                            getDataContainer(FICustomerDataContainer.class.getName());

            String disclosureUrl = fiConfiguration.getSecondaryDisclosure().getUrl();
            new StringBuilder("fiCustomerDataContainer disclosureURL ")
                    .append(fiCustomerDataContainer).append("  ").append(disclosureUrl);
            AppUtils.checkLoggingEnabled();


            // If Secondary disclosure is enabled, transition to disclosure page, else
            // go directly to accounts page.
		    if (fiCustomerDataContainer != null && fiCustomerDataContainer.isShowSecondaryDisclosure()){
				AppUtils.checkLoggingEnabled();
				Intent intent = new Intent(context, TermsConditionsActivity.class);
				intent.putExtra("KEY_SSO_WEBVIEW_TITLE", AppUtils.getStringResource(R.string.terms_and_conditions_title));
				startActivity(intent);
			} else {
				// Start account detail activity
				Intent intent = new Intent(context, AccountDetailActivity.class);
				// This path is also taken when no customer data container exists.
				intent.putExtra("SHOW_LOADING_DIALOG", true);
				startActivity(intent);
			}

			// Runs on both paths, after the next screen has been started.
			startMfaDummyService(true);
            showPendingError();

			//Login fragments clear the pending dialog through the handler instead.
			if (!(this instanceof LoginFragment) && !(this instanceof EyeprintLoginFragment)) {
                // Other fragments clear the dialog at once and animate the transition.
                clearPendingDialog();
                applyFadeTransition();
            } else {
                // LoginFragment and EyeprintLoginFragment post message 0 instead, so the clear
                // runs after this method returns and no animation is applied.
                timeoutHandler.sendEmptyMessage(0);
            }
        }
	}
    

    @Override
    public void mapErrorMessage(Message message) {
        // arg1 selects the error kind. For 2008, arg2 is the key of the error container in
        // AppState.
        switch (message.arg1) {
            case 2008:
				ErrorDataContainer errorDataContainer = AppState.getInstance().getErrorContainer(message.arg2);
				// Without an error code, or with a code matching no branch below, the case falls
				// through to super.mapErrorMessage.
				if((errorDataContainer != null) && (errorDataContainer.getErrorCode() != null)) {
					if((errorDataContainer.getErrorType().equalsIgnoreCase("APP_ERROR")) &&
							(errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getStringResource(R.string.mfa_invalid_state_handle)))) {
						onLogoutRequested();
						break;
					} else if((errorDataContainer.getErrorType().equalsIgnoreCase("USER_ERROR")) &&
							(errorDataContainer.getErrorCode().equalsIgnoreCase(AppUtils.getStringResource(R.string.must_change_password_error)))) {
						onRequestCompleted();
                        // Set before the launch so the flag is already true when the password
                        // screen starts.
                        preLoginFlag = true;
						Intent intent = new Intent(context, PasswordResetActivity.class);
						launchActivityClearing(intent, false, false);
						break;
					} else if(errorDataContainer.getErrorCode().equals(getResources().getString(R.string.legacy_user_error_code))) {
                        // Unlike the checks above, this comparison is case-sensitive. Whether an
                        // adaptive conversion URL is configured decides between the conversion
                        // screen and a blocking alert.
                        String url = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAdaptiveConversion().getUrl();
                        if(!TextUtils.isEmpty(url)) {
                            preLoginFlag = true;
                            launchActivityClearing(new Intent(context, AdaptiveConversionActivity.class), false, false);
                            clearPendingDialog();
                        } else {
                            String title = AppUtils.getStringResource(R.string.AlertTitle_Sorry);
                            String legacyErrorMessage = errorDataContainer.getErrorMessage();
                            // The bundled legacy message is used when the server sent none.
                            String message1 = legacyErrorMessage == null ? AppUtils.getStringResource(R.string.legacy_user_error_message) : legacyErrorMessage;
                            AlertDialog.Builder aBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
                            aBuilder.setMessage(message1)
                                    .setTitle(title)
                                    .setPositiveButton(R.string.AlertButton_OK, new RetryClickListener(this));
                            AlertDialog legacyDialog = aBuilder.create();
                            // Back and outside touches cannot close this alert. Only OK dismisses
                            // it, through RetryClickListener.
                            legacyDialog.setCancelable(false);
                            legacyDialog.setCanceledOnTouchOutside(false);
                            legacyDialog.show();
                        }
                        // This break covers only the legacy-code branch, so that branch never
                        // reaches the default case.
                        break;
                    }
				}
			default:
                super.mapErrorMessage(message);
        }
    }

    @Override
    protected boolean onBackKeyPressed() {
        // Back is always consumed and opens the start-over confirmation instead of navigating.
        requestHostAction(startOverDialogId);

        return true;
    }

    @Override
    protected Dialog createDialog(int id) {
        if (startOverDialogId == id) {
            android.app.AlertDialog alert;
            AlertDialog.Builder aBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
            String alertTitle = AppUtils.getStringResource(R.string.AlertTitle_Are_you);
            String alertMessage = AppUtils.getStringResource(R.string.mfa_start_over_msg);
            aBuilder.setMessage(alertMessage)
                    .setTitle(alertTitle)
                    .setPositiveButton(R.string.mfa_start_over, new StartOverClickListener(this))
                    .setNegativeButton(R.string.ActionSheetButton_Cancel, new CancelClickListener(this));
            alert = aBuilder.create();
            return alert;
        } else if(id == 1005) {
            return createUpdateDialog();
        } else if(id == 1006) {
            return createOsUpdateDialog();
        } else {
            return super.createDialog(id);
        }
    }

    @Override
    public void resumeNavigation() {
        // Stop the MFA dummy service and reset the application id.
        startMfaDummyService(true);
        // The application id and session state are cleared before super.resumeNavigation runs.
        AppState.getInstance().applicationId = null;
        clearSessionState();

        super.resumeNavigation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the shared static flag, which onCreate restores only when a bundle is given.
        outState.putBoolean("IS_PRE_LOGIN_KEY", preLoginFlag);
        super.onSaveInstanceState(outState);
    }
}
