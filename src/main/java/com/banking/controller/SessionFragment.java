package com.banking.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.LoginActivity;
import com.banking.activities.XSellActivity;
import com.banking.activities.fragment.AccountDetailFragment;
import com.banking.activities.fragment.BaseActivityFragment;
import com.banking.activities.fragment.CheckImageDisplayFragment;
import com.banking.activities.fragment.EyeprintSettingsFragment;
import com.banking.activities.fragment.LoginFragment;
import com.banking.adapters.MenuAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.AppRater;
import com.banking.components.ErrorStatusContainer;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.listeners.ActivityLifecycleListener;
import com.banking.listeners.DialogEventListener;
import com.banking.listeners.ResponseListener;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.notifications.NotificationManager2;
import com.banking.notifications.NotificationService;
import com.banking.services.LogoutService;
import com.banking.services.NetworkService;
import com.banking.session2.AppState;
import com.banking.tab.components.TabViewFactory;
import com.banking.utils.AppUtils;
import com.banking.utils.CallListener;
import com.banking.utils.CloseDialogListener;
import com.banking.utils.DeviceUtils;
import com.banking.utils.ErrorDialogListener;
import com.banking.utils.LogoutCancelListener;
import com.banking.utils.LogoutConfirmListener;
import com.banking.utils.NavigationMenu;
import com.banking.utils.PreferenceStore;
import com.banking.utils.ProgressDialogs;
import com.banking.utils.SecureLoginManager;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

/**
 * Base controller fragment.
 * <p>
 * This class provides the basic session lifecycle support, the common dialogs
 * and the dispatching of network requests and their results.
 * </p>
 */
@SuppressWarnings("resource")
public class SessionFragment extends BankingFragmentWithHeader implements
		View.OnClickListener, DialogEventListener, ResponseListener {

	/** dialog id of the app update dialog **/
	public final int appUpdateDialogId = 1005;
	/** dialog id of the OS update dialog **/
	public final int osUpdateDialogId = 1006;

	/** the session timer */
	private final SessionManager sessionManager;

	/** the current pending action */
	private static int pendingAction;

	/** id of the currently shown dialog */
	public static int pendingDialogId = -1;

	/** message id shown in the loading dialog */
	public int loadingMessageId;

	/** the current response listener */
	public long listenerId;

	/** the current pending notification */
	private int pendingNotification;

	/** the context of the parent activity */
	public Context context;

	/** the session listener (corresponds to the parent activity) */
	private ActivityLifecycleListener lifecycleListener;

	/** the dialog manager class */
	private final ProgressDialogs dialogController;

	/**
	 * Set by onLogoutRequested with the timeout extra. When it is not null, goToLogin starts it
	 * instead of a plain login intent.
	 */
	public Intent loginIntent;

	/** shows the loading dialog on the main thread */
	private final Handler handler;

	/** the current error state */
	private ErrorStatusContainer errorContainer;

	/** default constructor */
	@SuppressWarnings("boxing")
	public SessionFragment() {
		super();
		// All controllers share one ProgressDialogs instance, which the first controller creates.
		// Its controller field names whichever fragment last resumed or showed a dialog.
		sessionManager = SessionManager.getInstance();
		// -1 means no response listener is registered, and onResume skips registration for it.
		listenerId = -1;

		if (ProgressDialogs.instance == null)
			ProgressDialogs.instance = new ProgressDialogs();

		dialogController = ProgressDialogs.instance;

		// The no-argument Handler binds to the looper of the constructing thread. The loading
		// dialog is shown there whichever thread calls startRequest.
		handler = new ControllerHandler(this);
	}

	@SuppressWarnings("boxing")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The "myBundle" extra stands in for saved state only when there is none, so a real
		// restore wins over it.
		savedInstanceState = (getHostIntent().getBundleExtra("myBundle")!=null
				&& savedInstanceState == null)?getHostIntent().getBundleExtra("myBundle"):savedInstanceState;
		super.onCreate(savedInstanceState);

		context = getActivity();

		if(DeviceUtils.isDrsTablet()) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		AppUtils.setContext(context);

		// All of these keys are written by onSaveInstanceState. A missing int or long reads back
		// as 0.
		if (savedInstanceState != null) {
			loadingMessageId = savedInstanceState
					.getInt("CurrentRequestId");

			listenerId = savedInstanceState
					.getLong("CurrentListenerId");

			pendingNotification = savedInstanceState
					.getInt("CurrentPendingNotification");

			if (savedInstanceState.containsKey("errorData"))
				errorContainer = savedInstanceState.getParcelable("errorData");
		} else {
			listenerId = -1;
			loadingMessageId = 0;
			errorContainer = new ErrorStatusContainer();
		}
		// The host activity must be an IFSActivityController, or this cast throws.
		lifecycleListener = (IFSActivityController) getActivity();
	}

	/**
	 * Returns a cloned LayoutInflater with a proper Factory class attached.
	 * Inflaters returned from a parent activity context are shared by all views
	 * and thus only pick up whatever factory was previously set. This method
	 * clones a new inflater, attaches the proper factory, and returns the
	 * altered version.
	 *
	 * @return a LayoutInflater with the proper factory attached
	 */
	public final LayoutInflater cloneInflaterWithFactory(LayoutInflater inflater) {
		// Only the mobile layout gets the cloned inflater. Otherwise the shared inflater is
		// returned unchanged.
		if (IFSActivityController.isMobileLayout()) {
			inflater = inflater.cloneInContext(getActivity());
			inflater.setFactory(new TabViewFactory());
		}
		return inflater;
	}

	/**
	 * Re-registers the response listeners and runs any pending action or
	 * notification.
	 */
	@Override
	public void onResume() {
		AppState appState = AppState.getInstance();
		// 21112 is the logout response listener id
		if (appState.hasResponse(21112L))
			appState.putResponse(21112L, this);

		// listenerId is the id of the last request started here, so its response still reaches
		// this fragment after a pause.
		if (listenerId != -1)
			appState.putResponse(listenerId, this);

		// Dialog button callbacks go to the most recently resumed controller.
		dialogController.controller = this;

		// Check if a forced logout is pending
		if (((IFSActivityController) this.getActivity()).forceLogout)
			pendingAction = 1001;

		// Check pending action
		if (pendingAction >= 0) {
			// pendingAction is static, so an action deferred by one controller runs on whichever
			// controller resumes next. It also wins over a pending notification, which the reset
			// below then drops.
			switch (pendingAction) {
			case 1001:
				onLogoutRequested();
				break;
			case 1002:
				resumeNavigation();
				break;
			default:
				break;
			}
		} else if (pendingNotification >= 0) {
			// 1004 is set by showErrorMessage and 1003 by dismissAndContinue while the activity
			// was unavailable.
			switch (pendingNotification) {
			case 1004:
				showPendingError();
				break;
			case 1003:
				onPendingRefresh();
				break;
			default:
				break;
			}
		}

		// Reset state
		pendingAction = pendingNotification = -1;

		super.onResume();
	}

	/**
	 * Shows the error dialog if this controller allows it.
	 */
	private void showPendingError() {
		// Subclasses can veto the dialog; the base class always allows it.
		if (canShowPendingError())
			requestHostAction(103);

	}

	/**
	 * Removes the response listener of this controller.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the current request listener is removed. The logout listener under 21112 is left in
		// place.
		AppState.getInstance().removeResponse(listenerId);
	}

	@Override
	public void onStop() {
		super.onStop();
		// This only runs when app ratings are on. The rater dialog is dismissed on stop, and
		// recorded events are saved once with the flag cleared, so a later stop does not save them
		// again.
		if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class)
				.getAppRatings().isEnabled()) {
			final AppRater appRater = AppRater.getInstance(context);
			if (appRater.dialog != null)
				appRater.dialog.dismiss();
			if (appRater.eventsRecorded) {
				appRater.eventsRecorded = false;
				appRater.savePreferences();
			}
		}
	}

	/**
	 * Called before this controller navigates away.
	 */
	public void onNavigateAway() {
		// no impl in base class
	}

	/**
	 * Dismisses the currently shown dialog and clears its id.
	 */
	@Override
	public final void clearPendingDialog() {
		@SuppressWarnings("boxing")
		final String dialogId = "" + pendingDialogId;
		AppUtils.checkLoggingEnabled();
		// The shared manager is detached before dismissing. onDialogShown and onResume attach it
		// again.
		dialogController.controller = null;
		removeHostDialog(pendingDialogId);
		// pendingDialogId is static, so -1 means no dialog from any controller is tracked.
		pendingDialogId = -1;
	}

	/**
	 * Dialog result received. This default impl handles standard common events.
	 *
	 * @param dialogId
	 *            the dialog id
	 */
	@Override
	public void onDialogResult(int dialogId) {
		// 101: logout confirmation, 103: error
		if (dialogId == 101) {
			// On a confirmed logout, a logged-in user goes through cross-sell or logout. Anyone
			// else moves straight to login.
			if (AppState.getInstance().loggedIn) {
				logoutOrXSell(false, false);
			} else {
				resumeNavigation();
			}
		} else if (dialogId == 103)
			resetErrorButtons();

	}

	/**
	 * Click handler. This impl should only be used to catch buttons that are
	 * common to all controllers.
	 *
	 * @param view
	 *            the clicked view
	 */
	@Override
	public void onClick(View view) {
		// no impl in base class
	}

	/**
	 * Back key handler. Asks for logout confirmation when logged in, otherwise
	 * moves to the login screen.
	 */
	@Override
	protected boolean onBackKeyPressed() {
		if (AppState.getInstance().loggedIn) {
			requestHostAction(101);
		} else {
			resumeNavigation();
		}
		// The back key is always consumed here.
		return true;
	}

	@Override
	public void onResponse(Message msg) {
		// 2002 means the request finished and 2005 clears the session. Every other code goes to
		// mapErrorMessage, which shows an error even for codes it does not map.
		switch (msg.arg1) {

		case 2002:
			onRequestCompleted();
			break;
		case 2005:
			clearSessionState();
			// loggedIn is read after clearSessionState has reset AppState.
			if (AppState.getInstance().loggedIn) {
				resumeNavigation();
			}
			break;
		default:
			mapErrorMessage(msg);
			break;
		}
	}

	/**
	 * Forced logout received from service. Moves to the login screen, or
	 * remembers the action if the activity is not available.
	 *
	 * @return always true
	 */
	@Override
	public boolean onLogoutRequested() {
		// With no usable activity, the logout is deferred to the next onResume. Otherwise nothing
		// happens unless the user is logged in or a logout is pending or forced.
		if (isActivityUnavailable())
			pendingAction = 1001;
		else if (AppState.getInstance().loggedIn
				|| BaseActivityFragment.isLogoutPending()
				|| PreferenceStore.getBoolean("FORCE_LOGOUT")) {
			loginIntent = new Intent(context, LoginActivity.class);
			loginIntent.putExtra("timeout", true);
			loginIntent.putExtra("keyRestartGroup", true);
			loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			if (AppState.getInstance().loggedIn) {
				// isAbort true skips cross-sell, and isReset true skips the loading dialog and the
				// logout listener, since the screen moves to login right after.
				logoutOrXSell(true, true);
			}
			resumeNavigation();
		}
		return true;
	}

	/**
	 * Show the loading dialog for the currently active request id.
	 */
	public void showLoadingDialog() {
		// Any shown dialog is dismissed first. The loading text comes from loadingMessageId when
		// the dialog is built.
		clearPendingDialog();
		requestHostAction(102);
	}

	/**
	 * Called when a request completes; dismisses the loading dialog and
	 * continues.
	 */
	public void onRequestCompleted() {
		dismissAndContinue(true);
	}

	/**
	 * Resume navigation to the login screen.
	 */
	public void resumeNavigation() {
		navigateToLogin();
	}

	/**
	 * Navigate Login. This method will trigger a move to the login screen.
	 */
	public void navigateToLogin() {
		// Cookies and the logged-in flag are cleared at once. Only the screen change waits for
		// onResume when the activity is unavailable.
		clearCookies();
		AppState.getInstance().setLoggedIn(false);
		if (isActivityUnavailable())
			pendingAction = 1002;
		else
			goToLogin();
	}

	/**
	 * Called when the screen should refresh after a dialog was dismissed.
	 */
	public void onPendingRefresh() {
		// no impl in base class
	}

	/**
	 * Controller specific pending error handling.
	 *
	 * @return boolean true to show pending errors immediately
	 */
	public boolean canShowPendingError() {
		return true;
	}

	/**
	 * Key event received.
	 *
	 * @return boolean true if consumed
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		if (msg.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// These screens keep the default back handling. Elsewhere, back goes to account
			// details when logged in, otherwise to the top of the back stack or to login, and this
			// screen closes.
			if (!(this instanceof AccountDetailFragment)
					&& !(this instanceof EyeprintSettingsFragment)
					&& !(this instanceof LoginFragment)
					&& !(this instanceof CheckImageDisplayFragment)) {
				onNavigateAway();
				if (AppState.getInstance().loggedIn)
					startActivity(new Intent(context,
							AccountDetailActivity.class));
				else {
					Intent intent = BackStackFragment.popOrCreateIntent(context);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
				finishHost();
				return true;
			}
		}
		return super.onKeyDown(keyCode, msg);
	}

	/**
	 * Starts a network request and shows the loading dialog.
	 */
	public final void startRequest(BaseInfoObj request) {
		// The request is sent first. The loading message is posted afterwards and runs later on
		// the handler's looper, so loadingMessageId must be set before posting.
		prepareRequest(request);

		// Set the next request ID
		loadingMessageId = request.getLoadingStatusMessageId();

		// Show the loading dialog
		handler.sendEmptyMessage(0);
	}

	/**
	 * Prepare Request.
	 *
	 * @param request
	 *            the request object (to send)
	 */
	public final void prepareRequest(BaseInfoObj request) {
		// Reset the inactivity timer
		sessionManager.resetIdleTime();
		sessionManager.restartTimer();

		AppState appState = AppState.getInstance();
		listenerId = request.getRequestId();
		appState.pendingRequest = request.getRequestType();
		// The service receives only the request id, so the request object and this listener are
		// stored under that id before the service starts.
		appState.putInfoObj(request, request.getRequestId());

		appState.putResponse(listenerId, this);

		Intent intent = new Intent(context, NetworkService.class);
		intent.putExtra("requestId", request.getRequestId());
		context.startService(intent);
	}

	@Override
	public void onDialogShown(int dialogId, Dialog dialog) {
		super.onDialogShown(dialogId, dialog);

		// Remembered so that clearPendingDialog can dismiss it later.
		pendingDialogId = dialogId;
		dialogController.controller = this;

		hideKeyboard();

		// Keeps the menu and search keys from reaching the shown dialog.
		dialog.setOnKeyListener(new MenuKeyListener(this));
	}

	/**
	 * Constructs the dialog for the specified ID. This implementation can
	 * handle the built in dialogs in this class.
	 *
	 * @param id
	 *            the dialog ID
	 * @return the dialog to be shown.
	 */
	@Override
	protected Dialog createDialog(int id) {
		String nameStr = getClass().getName();
		new StringBuilder().append(nameStr).append(":").append(this)
				.append(" id ").append(id);
		AppUtils.checkLoggingEnabled();
		Dialog dialog = null;
		// The update dialogs bypass the shared manager, so its controller and dialog stay
		// as they were.
		if (id == appUpdateDialogId)
			dialog = createUpdateDialog();
		else if (id == osUpdateDialogId)
			dialog = createOsUpdateDialog();
		else {
			dialogController.controller = this;
			ProgressDialogs dialogs = dialogController;
			String title = errorContainer.title;
			String message = errorContainer.message;
			// row and column hold the error button text and icon resource ids. -1 selects the OK
			// button or no icon.
			int buttonTextId = errorContainer.row;
			int iconId = errorContainer.column;
			Context dialogContext = DeviceUtils.wrapForLegacyDialog(getActivity());
			AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
			switch (id) {
			// logout confirmation
			case 101:
				AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_LOGOUT_CONFIRMATION);
				builder.setMessage(AppUtils.getStringResource(R.string.Exit_confirmation_temp))
						.setTitle(AppUtils.getStringResource(R.string.AlertTitle_Confirmation))
						.setPositiveButton(R.string.AlertButton_Yes, new LogoutConfirmListener(dialogs))
						.setNegativeButton(R.string.AlertButton_No, new LogoutCancelListener(dialogs));
				dialog = builder.create();
				break;
			// loading
			case 102:
				// 0, the value after a fresh start, falls back to the generic wait text.
				if (loadingMessageId > 0) {
					dialog = ProgressDialogs.createProgressDialog(builder,
							AppUtils.getStringResource(loadingMessageId), dialogContext);
					break;
				}
				dialog = ProgressDialogs.createProgressDialog(builder,
						AppUtils.getStringResource(R.string.Please_wait), dialogContext);
				break;
			// error
			case 103:
				// A null or empty message yields no dialog at all.
				if (message != null && message.length() != 0) {
					int buttonText = buttonTextId == -1 ? R.string.AlertButton_OK : buttonTextId;
					builder.setMessage(message).setTitle(title).setCancelable(false)
							.setPositiveButton(buttonText, new ErrorDialogListener(dialogs));
					if (iconId != -1)
						builder.setIcon(AppUtils.getDrawable(iconId));
					dialog = builder.create();
					break;
				}
				dialog = null;
				break;
			// call the institution's phone number
			case 106:
				TextView view = new TextView(dialogContext);
				view.setGravity(Gravity.CENTER_HORIZONTAL);
				view.setText(FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class)
						.getPhone().getPhoneNumber());
				view.setTextSize(18.0F);
				view.setMinimumWidth(220);
				builder.setView(view);
				builder.setNegativeButton(AppUtils.getStringResource(R.string.ActionSheetButton_Cancel),
						new CloseDialogListener(dialogs))
						.setPositiveButton(AppUtils.getStringResource(R.string.ActionSheetButton_Call),
								new CallListener(dialogs));
				dialog = builder.create();
				break;
			default:
				dialog = null;
				break;
			}
			// Recorded even when null, replacing the previous dialog.
			dialogs.dialog = dialog;
		}
		return dialog;
	}

	/**
	 * Hides the soft keyboard if it is visible.
	 */
	public void hideKeyboard() {
		if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
			final InputMethodManager mgr = (InputMethodManager) getHostSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(getActivity().getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Read back under the same keys in onCreate.
		savedInstanceState.putInt("CurrentRequestId",
				loadingMessageId);
		savedInstanceState.putLong("CurrentListenerId", listenerId);
		savedInstanceState.putInt("CurrentPendingNotification",
				pendingNotification);
		savedInstanceState.putParcelable("errorData",
				errorContainer);
		super.onSaveInstanceState(savedInstanceState);
	}

	/**
	 * Show error message. The current loading dialog is dismissed and the
	 * specified message is displayed over the currently loaded controller.
	 *
	 * @param errorMessage
	 *            the message to display
	 */
	public void showErrorMessage(String errorMessage, int title) {
		errorContainer.message = errorMessage;
		errorContainer.code = title;
		// code holds the title resource id, and the title string is resolved from it here.
		errorContainer.title = AppUtils.getStringResource(title);

		clearPendingDialog();

		// With no usable activity, the error is deferred to onResume. Otherwise a details value
		// set by mapErrorMessage for the app or OS update codes picks the matching update dialog
		// instead of the error dialog.
		if (isActivityUnavailable()) { // note: don't check resumed
			// state
			pendingNotification = 1004;
		} else if (errorContainer.details != null
				&& errorContainer.details.equals(getResources().getString(
						R.string.app_update_error_code))) {
			requestHostAction(appUpdateDialogId);
		} else if (errorContainer.details != null
				&& errorContainer.details.equals(getResources().getString(
						R.string.os_update_error_code))) {
			requestHostAction(osUpdateDialogId);
		} else {
			showPendingError();
		}
		// Used up here, so a later error shown directly doesn't open the update dialog.
		errorContainer.details = null;

	}

	/**
	 * Dismiss the current dialog and refresh the screen, or remember the
	 * refresh if the activity is not available.
	 *
	 * @param isCompleted
	 *            true to dismiss the current dialog first
	 */
	public void dismissAndContinue(boolean isCompleted) {
		// With isCompleted false, the current dialog stays and only the refresh runs.
		if (isCompleted)
			clearPendingDialog();

		if (isActivityUnavailable()) { // note: don't check resumed
			// state
			pendingNotification = 1003;
		} else {
			onPendingRefresh();
		}
	}

	/**
	 * This function will show errors from resources.
	 *
	 * @param resourceId
	 * @param title
	 *
	 */
	public final void showErrorById(int resourceId, int title) {
		final String message = AppUtils.getStringResource(resourceId);
		showErrorDialog(message, title);
	}

	/**
	 * Shows an error with the p2p error button.
	 */
	public final void showCustomError(String string, int code) {
		// Unlike showErrorMessage, this shows at once, without the activity check or
		// canShowPendingError.
		errorContainer.message = string;
		errorContainer.code = code;
		errorContainer.title = getResources().getString(code);
		// The p2p button text replaces OK, and -1 removes any icon left from before.
		errorContainer.row = R.string.p2p_error_button;
		errorContainer.column = -1;

		showErrorAlert();
	}

	/**
	 * Shows an error with the p2p error button from a string resource.
	 */
	public final void showErrorResource(int resourceId, int code) {
		showCustomError(AppUtils.getStringResource(resourceId), code);
	}

	/**
	 * Shows the invalid number error of the MFA flow.
	 */
	public final void showMfaInvalidNumberError(int delay) {
		final String message = AppUtils.getStringResource(R.string.mfa_alert_invalid_number);
		// delay ends up in errorContainer.column, which createDialog uses as the icon drawable id
		// unless it is -1.
		showCustomErrorWithIcon(message, R.string.mfa_alert_title_oops,
				R.string.mfa_try_again, delay);
	}

	/**
	 * @param message
	 *            The message to be displayed in the alert dialogue.
	 * @param code
	 *            The ID for the title of the alert dialogue.
	 */
	public final void showErrorDialog(String message, int code) {
		errorContainer.message = message;
		errorContainer.code = code;
		errorContainer.title = AppUtils.getStringResource(code);

		// Clears any button text or icon left by an earlier custom error.
		resetErrorButtons();

		showErrorAlert();
	}

	private void showErrorAlert() {
		clearPendingDialog();
		requestHostAction(103);
	}

	/** Custom error methods. */
	public final void showCustomErrorWithIcon(String string, int code,
			int attrs, int layoutId) {
		errorContainer.message = string;
		errorContainer.code = code;
		errorContainer.title = getResources().getString(code);
		// attrs becomes the button text resource and layoutId the icon resource. -1 for either
		// keeps the default.
		errorContainer.row = attrs;
		errorContainer.column = layoutId;

		showErrorAlert();
	}

	/**
	 * Maps a failed request message to an error text and shows it.
	 *
	 * @param msg
	 *            the failure message
	 */
	public void mapErrorMessage(Message msg) {
		errorContainer.details = null;
		switch (msg.arg1) {
		// 2004 and 2016 map to the network error and 2007 to no connection. 2008 is a service
		// error stored in AppState under msg.arg2.
		case 2004:
		case 2016:
			errorContainer.message = AppUtils.getStringResource(R.string.Network_Error);
			errorContainer.code = R.string.AlertTitle_BackendServerError;
			break;

		// No Network
		case 2007:
			errorContainer.message = AppUtils.getStringResource(R.string.AlertMessage_NetworkErrorInternet);
			errorContainer.code = R.string.AlertTitle_Sorry;
			break;

		// Error returned by the service
		case 2008:
			ErrorDataContainer smpError = AppState.getInstance()
					.getErrorContainer(msg.arg2);
			if (smpError == null || smpError.getErrorCode() == null) {
				// Avoid any NPE
				errorContainer.code = R.string.AlertTitle_BackendServerError;
				errorContainer.message = AppUtils
						.getStringResource(R.string.AlertMessage_BackendServerError);
			} else {
				errorContainer.code = R.string.AlertTitle_Sorry;
				final String code = smpError.getErrorCode();
				final Resources res = getResources();
				// Localized text is looked up by name, so error code 30045 maps to the string
				// resource ER30045. getIdentifier returns 0 when no such string exists.
				final int id = res.getIdentifier("ER" + code, "string",
						getActivity().getPackageName());
				String smpDisplay = "";
				if (id != 0)
					smpDisplay = getString(id);
				// Order of precedence: localized text, the invalid time stamp code, a USER_ERROR
				// message from the service, a recognized system error message, then the generic
				// backend text.
				if (!smpDisplay.isEmpty()) {
					errorContainer.message = smpDisplay;
					// details is set only when localized text exists. showErrorMessage later uses
					// it to pick the update dialog.
					if (smpError.getErrorCode().equals(getResources().getString(R.string.app_update_error_code)))
						errorContainer.details = getResources().getString(R.string.app_update_error_code);
					else if (smpError.getErrorCode().equals(getResources().getString(R.string.os_update_error_code)))
						errorContainer.details = getResources().getString(R.string.os_update_error_code);
				} else if (smpError.getErrorCode().equals(getResources().getString(R.string.invalid_time_stamp_error_code))) {
					errorContainer.message = getResources().getString(R.string.Invalid_time_stamp);
					// User error message
				} else if (smpError.getErrorType().equalsIgnoreCase("USER_ERROR")) {
					errorContainer.message = AppState.getInstance()
							.getErrorContainer(msg.arg2).getErrorMessage();
					// Display message from service
				} else if (AppUtils.isSystemErrorMessage(smpError.getErrorCode()))
					errorContainer.message = smpError.getErrorMessage();
				else {
					errorContainer.code = R.string.AlertTitle_BackendServerError;
					errorContainer.message = AppUtils
							.getStringResource(R.string.AlertMessage_BackendServerError);
				}
			}
			break;

		default:
			break;
		}

		// Unmatched codes reach here with the message and code left by the previous error.
		showErrorMessage(errorContainer.message, errorContainer.code);
	}

	/**
	 * Logs the user out.
	 *
	 * @param isReset
	 *            true to skip the loading dialog and the logout response
	 *            listener
	 */
	public final void logout(boolean isReset, boolean requestAction) {
		// The logout service starts in every case. isReset only controls the loading dialog and
		// the logout listener.
		startBackgroundService(new Intent(context, LogoutService.class));

		PreferenceStore
				.putInt("currentSelectedMenuId", R.drawable.icon_log);

		if (!isReset) {
			// Without requestAction, the loading dialog shows whatever loadingMessageId already
			// holds.
			if (requestAction)
				loadingMessageId = R.string.Loading_Logout_Message;
			handler.sendEmptyMessage(0);
			AppState.getInstance().putResponse(
					21112L, this);
		}
	}

	/**
	 * Shows the cross-sell screen when it is enabled, otherwise logs out.
	 *
	 * @param isReset
	 *            passed on to the logout
	 */
	public final void logoutOrXSell(boolean isReset, boolean isAbort) {
		// Cross-sell replaces the logout only when it is enabled, not forced and not aborted. In
		// that case no logout is started here.
		if (AppUtils.isCrossSellEnabled()
				&& !((IFSActivityController) this.getActivity()).forceLogout
				&& !isAbort) {
			Intent intent = new Intent(getActivity(), XSellActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("keyRestartGroup", true);
			startActivity(intent);
		} else
			logout(isReset, true);
	}

	/** Navigates the user back to the login screen. */
	public final void goToLogin() {
		clearPendingDialog();
		// The timer is stopped first so no timeout fires while leaving. onNavigateAway runs before
		// the new activity starts.
		sessionManager.stopTimer();

		onNavigateAway();

		if (loginIntent == null) {
			final Intent intent = new Intent(context, LoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("keyRestartGroup", true);
			startActivity(intent);
		} else
			startActivity(loginIntent);

		MenuAdapter.setSelectedMenuId(-1);
		PreferenceStore
				.putLong("screenId", R.drawable.icon_log);
	}

	private void resetErrorButtons() {
		errorContainer.row = -1;
		errorContainer.column = -1;
	}

	/**
	 * @return true if there is no activity or its state is already saved
	 */
	public final boolean isActivityUnavailable() {
		if (getActivity() == null)
			return true;
		else {
			// activityStateSaved marks a state already saved. Callers then defer dialogs and
			// navigation to onResume.
			IFSActivityController activity = (IFSActivityController) getActivity();
			return (activity == null || activity.activityStateSaved);
		}
	}

	@SuppressWarnings("javadoc")
	@Override
	public void startActivity(Intent intent) {
		// The skip-resume mark and the fade transition run even when there is no activity and
		// nothing is started.
		if (lifecycleListener != null)
			lifecycleListener.markSkipResume();
		if (getActivity() != null)
			super.startActivity(intent);
		if (lifecycleListener != null)
			lifecycleListener.applyFadeTransition();
	}

	/** Applies the host's fade transition after a screen change. */
	public final void applyFadeTransition() {
		if (lifecycleListener != null)
			lifecycleListener.applyFadeTransition();
	}

	public void clearSessionState() {
		SecureLoginManager.getInstance().resetLogin();
		AppState.getInstance().reset();
		// Push is detached only when it is enabled, while the notification service is reset either
		// way.
		if (AppUtils.isPushEnabled())
			NotificationManager2.detach();
		NotificationService.reset();
		NavigationMenu.configLoaded = false;
	}

	@SuppressWarnings("boxing")
	@Override
	public boolean handleIntent(Intent intent) {
		// check for service outage of billpay, if isBillpay and true
		// show error dialog shut pay is on else continue
		int menuId = intent.getIntExtra("screenId", 0);
		boolean stop = false;
		// Both the phone and the tablet bill pay icons identify the bill pay screen. When bill pay
		// is shut off, the intent is consumed and super never sees it.
		if (menuId == R.drawable.icon_billpay || menuId == R.drawable.icons_bil_72_tab) // bill
		{
			if (isBillPayShutOff()) {
				stop = true;
				showErrorDialog(AppUtils.getStringResource(R.string.AlertMessage_BillNotPresent), R.string.AlertTitle_Sorry);
			}
		}
		return stop ? true : super.handleIntent(intent);
	}

	public static boolean isBillPayShutOff() {
		return UserConfigLookup.getUserConfiguration(
				BillPayConfiguration.class)
				.isShutOffSwitch();
	}

	/**
	 * Clears the web view cookies.
	 */
	public final void clearCookies() {
		if (getActivity() != null) {
			// CookieSyncManager needs createInstance before getInstance. sync flushes the removal
			// to storage.
			CookieSyncManager.createInstance(getActivity());
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();
			CookieSyncManager.getInstance().sync();
		}
	}

	/**
	 * Create Update Dialog.
	 */
	public final Dialog createUpdateDialog() {
		Context context = DeviceUtils.wrapForLegacyDialog(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// The positive button opens the store listing; the negative button only dismisses.
		builder.setMessage(AppUtils.getStringResource(R.string.ER30045))
				.setTitle(AppUtils.getStringResource(R.string.AlertTitle_Sorry))
				.setPositiveButton(R.string.AlertButton_UPDATE,
						new PlayStoreUpdateListener(this))
				.setNegativeButton(R.string.AlertButton_OK,
						new DialogDismissListener(this));
		return builder.create();
	}

	/**
	 * Create Os Update Dialog.
	 */
	public final Dialog createOsUpdateDialog() {
		Context context = DeviceUtils.wrapForLegacyDialog(getActivity());
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(AppUtils.getStringResource(R.string.ER30046))
				.setTitle(AppUtils.getStringResource(R.string.AlertTitle_Sorry))
				.setPositiveButton(R.string.AlertButton_OK,
						new DialogCancelListener(this));
		return builder.create();
	}

}
