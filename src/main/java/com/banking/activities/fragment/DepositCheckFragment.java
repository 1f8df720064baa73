/*
 * Runs a check deposit screen in which the user picks an account, enters an amount, photographs
 * the front and back of a check through a camera activity, and submits the deposit. When the
 * clearBackOnFront flag is set, a captured front is sent on its own first through
 * submitFrontCheck. onPendingRefresh then turns the response's warnings into a bulleted soft error
 * list or a pair of amount choices, and later submitDepositCheck sends the back image with the
 * deposit. A successful deposit opens a confirmation activity on phones or a success dialog on
 * tablets. Flow state that must outlive view recreation is kept in static fields, which
 * resetStaticState clears, while per-instance flags go through onSaveInstanceState. Results and
 * errors that arrive while the fragment is paused are held and replayed in onResume.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff.Mode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.banking.activities.CameraActivity;
import com.banking.activities.CheckDepositConfirmationActivity;
import com.banking.activities.ReviewSnapActivity;
import com.banking.adapters.TransferAccountAdapter;
import com.banking.components.MoneyControl;
import com.banking.config.UserConfigLookup;
import com.banking.controller.IFSApplication;
import com.banking.controller.ImageCacheController;
import com.banking.controller.ScreenConfig;
import com.banking.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.RDC.RDCAcceptRegistrationDataContainer;
import com.banking.model.datacontainer.RDC.RDCImageProcessDataContainer;
import com.banking.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.model.datacontainer.RDC.RDCTransactionDataContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.common.Account.AccountOwnershipEnum;
import com.banking.model.datacontainer.common.Account.AccountTypeEnum;
import com.banking.model.request.beans.RDCDepositCheckInfoObj;
import com.banking.model.request.beans.RDCFrontCheckInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;
import com.banking.utils.DateFormatter;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PrefsStore;
import com.banking.utils.SecureLoginManager;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DepositCheckFragment extends ImageCacheController {

	/**
	 * Request code for the camera activity started in startCameraCapture.
	 */
	private static final int REQUEST_CODE = 10003;
	/**
	 * Extra key that carries the clearBackOnFront flag to the camera activity.
	 */
	private static final String KEY_IS_VERTIFY = "KEY_IS_VERTIFY";
	/**
	 * Dialog ids passed to requestHostAction and built in createDialog. The value 1001 is shared
	 * with SIDE_FRONT and PENDING_REQUEST_COMPLETED, but each is compared only against values of
	 * its own kind.
	 */
	private static final int DIALOG_IMAGE_ERROR = 1000;
	private static final int DIALOG_NEED_TO_FIX_AMOUNT = 1001;
	private static final int DIALOG_CHOOSE_AMOUNT = 108;

	private static final int DIALOG_DEPOSIT_SUCCESS = 109;

	/**
	 * Side codes used as keys for getBitmap and getImageBytes, and as the KEY_CHECK_SIDE extra
	 * exchanged with the camera and review activities.
	 */
	private static final int SIDE_FRONT = 1001;
	private static final int SIDE_BACK = 1002;
	/**
	 * When requestType holds this value, the last request sent was the front image processing
	 * request; the validation, refresh and error handlers branch on it.
	 */
	private static final int REQ_RDC_IMAGE_PROCESS = 1016;

	/**
	 * Bundle keys for the per-instance flags written in onSaveInstanceState and read back in
	 * onActivityCreated.
	 */
	private static final String KEY_BACK_IMAGE_CLICKED = "KEY_BACK_IMAGE_CLICKED";
	private static final String KEY_FRONT_IMAGE_CLICKED = "KEY_FRONT_IMAGE_CLICKED";
	private static final String KEY_FRONT_HAS_ERROR = "KEY_FRONT_HAS_ERROR";
	private static final String KEY_BACK_HAS_ERROR = "KEY_BACK_HAS_ERROR";
	private static final String KEY_FRONT_IS_CLEARED = "KEY_FRONT_IS_CLEARED";
	private static final String KEY_BACK_IS_CLEARED = "KEY_BACK_IS_CLEARED";
	private static final String KEY_AMONNT_ENTERED = "KEY_AMONNT_ENTERED";
	private static final String ITEM_SELECTED = "ITEM_SELECTED";
	/**
	 * Static so it survives recreation; it records whether the front row has been revealed. On
	 * phones, onActivityCreated keeps the front row invisible while it is false.
	 */
	private static boolean amountRowShown;
	/**
	 * Set by showFrontImage; on phones, while it is false the back row stays invisible after
	 * recreation.
	 */
	private static boolean frontImageSet;

	private View backRow;
	View frontRow;
	View amountRow;
	private View toRow;
	MoneyControl amountInput;
	TextView maxLimitText;
	private Button cancelButton;
	private Button okButton;
	View frontImageHolder;
	View backImageHolder;
	ImageView frontImage;
	private ImageView backImage;

	private View frontRowError;
	private View backRowError;

	private View backSeparator;
	private View frontSeparator;

	private ScrollView scrollLayout;
	private View noDepositLayout;

	/**
	 * Set true when the camera returns with no image for this side; it is saved with the instance
	 * state.
	 */
	private boolean frontCleared;

	private boolean backCleared;

	/** The amount entered. */
	boolean amountEntered;
	/**
	 * Copy of the registration container's account list, or an empty list when any link in that
	 * chain is null; empty switches the screen to the no-deposit layout.
	 */
	List<Account> accounts;

	/**
	 * Maximum deposit as a numeric string, parsed with Float.parseFloat by the amount checks, so
	 * it must be set before they run.
	 */
	static String maxDepositAmount;
	/**
	 * True only when the accept-registration container exists but has no maximum; it keeps the max
	 * limit label hidden in checkAmountExceedsMax.
	 */
	boolean usingDefaultMax = false;

	/**
	 * Index into accounts; -1 means no account is chosen, and validateDeposit rejects that case.
	 */
	int selectedIndex = -1;

	/**
	 * Side reported by the most recent camera or review result.
	 */
	private int checkSide;
	/**
	 * A fresh screen starts both error flags at true, so canSubmit stays false until each side
	 * returns an error-free image.
	 */
	boolean frontHasError;
	boolean backHasError;

	/**
	 * True once an image for that side has been captured; the row click handlers then open review
	 * instead of the camera.
	 */
	boolean frontImageClicked;
	boolean backImageClicked;

	/**
	 * Message shown by the need-to-fix-amount dialog.
	 */
	static String dialogMessage;

	/**
	 * Error text and action id held while paused, replayed by onResume.
	 */
	private static String pendingErrorMessage;

	private static int pendingActionArg;

	/**
	 * One of NO_ACTION, PENDING_REQUEST_COMPLETED or PENDING_SHOW_ERROR, telling onResume what to
	 * replay.
	 */
	private static int pendingAction2;
	private static final int NO_ACTION = -1;
	private static final int PENDING_REQUEST_COMPLETED = 1001;
	private static final int PENDING_SHOW_ERROR = 1002;

	/**
	 * Static pause flag shared by onRequestCompleted and showErrorMessage to decide whether to
	 * defer.
	 */
	private static boolean paused;

	/**
	 * Verify errors returned by the camera or review activity for each side; they are passed back
	 * when the side is reviewed.
	 */
	static com.banking.utils.ImageCaptureError frontVerifyErrors;
	static com.banking.utils.ImageCaptureError backVerifyErrors;

	/**
	 * Bulleted warning list shown in the image error dialog; null means there is nothing to show,
	 * and showReviewDialogs skips that dialog.
	 */
	static String softErrorText;
	/**
	 * Comma-joined warnings passed to the review activity for the front side.
	 */
	private static String softErrorSummary;
	/**
	 * Parallel lists of warning codes and messages from the image process container, walked
	 * pairwise in onPendingRefresh.
	 */
	private static List<String> warningCodes;
	private static List<String> warningMessages;
	/**
	 * When set, holds exactly two entries: the ambiguous-amount warning text and the amount read
	 * from the picture.
	 */
	static List<String> amountChoices;
	/**
	 * Server error text per side; openReviewSnap forwards it as KEY_SERVER_ERRORS.
	 */
	static String frontErrorMessage;
	static String backServerError;

	/**
	 * Set after a front error or an accepted registration; it makes a later front submission go
	 * through startRequest and keeps verify errors on reprocessing.
	 */
	private static boolean frontErrorRecorded;

	/**
	 * Set by canShowPendingError; after a failed image process request, it makes
	 * onRequestCompleted pass false to dismissAndContinue.
	 */
	private static boolean retryRequested;
	/**
	 * Account details copied from the selected account by selectAccount; they are used in requests
	 * and in the confirmation output.
	 */
	private static String confirmationNumber;
	private static String displayAccountNumber;
	static String accountIdentifier;
	private static String accountNickName;
	private static String rdcAccountValue;

	/**
	 * Receives an empty message 0 from onNavigateAway and clearImages.
	 */
	private Handler handler;
	/**
	 * Request type of the request in flight, or -1 when none is.
	 */
	static int requestType;

	/**
	 * Static forwarders to private instance methods, so other classes in the package can drive the
	 * fragment through them.
	 */
	static void displayAccount(DepositCheckFragment fragment, Account account, int position) {
		fragment.showAccountDetails(account, position);
	}

	static void sendFrontCheck(DepositCheckFragment fragment, String amount) {
		fragment.submitFrontCheck(amount);
	}

	static void reviewFrontImage(DepositCheckFragment fragment, boolean hasError,
			com.banking.utils.ImageCaptureError verifyErrors) {
		fragment.openReviewSnap(SIDE_FRONT, hasError, verifyErrors);
	}

	/**
	 * The image error dialog is requested only when there is soft error text to show.
	 */
	static void showSoftErrorDialog(DepositCheckFragment fragment) {
		if (softErrorText != null) {
			fragment.requestHostAction(DIALOG_IMAGE_ERROR);
		}
	}

	// Returns true when the entered amount is above the maximum deposit amount
	static boolean checkAmountExceedsMax(DepositCheckFragment fragment, String amount) {
		boolean exceeds = true;
		float maxAmount = Float.parseFloat(maxDepositAmount.trim());
		float amountValue;
		// An empty field counts as 0, so it never exceeds the max and leaves amountEntered false.
		if (TextUtils.isEmpty(amount)) {
			amountValue = 0.0F;
		} else {
			amountValue = Float.parseFloat(amount.trim().replaceAll("\\s", ""));
		}
		if (maxAmount < amountValue) {
			Toast toast = Toast.makeText(fragment.getActivity(),
					AppUtils.getStringResource(R.string.RDC_exceed_max_amount), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			if (!fragment.frontImageClicked && !DeviceUtils.isDrsTablet()) {
				fragment.frontRow.setVisibility(View.GONE);
			}
		} else {
			fragment.amountInput.setError(null);
			fragment.amountEntered = amountValue > 0.0;
			// Tablets show the front row from the start, so they gate it by enabled state and tint
			// rather than by visibility.
			if (DeviceUtils.isDrsTablet()) {
				if (amountValue > 0.0) {
					int fiColor = ((IFSApplication) fragment.getHostContext()).getResources()
							.getColor(R.color.FI_Color);
					fragment.frontImage.setColorFilter(fiColor, Mode.SRC_ATOP);
					fragment.frontRow.setEnabled(true);
					fragment.frontRow.setOnClickListener(fragment.frontRowClickListener);
				} else {
					int appBgGreyColor = ((IFSApplication) fragment.getHostContext()).getResources()
							.getColor(R.color.app_bg_grey);
					fragment.frontImage.setColorFilter(appBgGreyColor, Mode.SRC_ATOP);
					fragment.frontRow.setEnabled(false);
				}
			}
			exceeds = false;
		}
		// The limit label is revealed in either branch unless the built-in default maximum is in
		// use.
		if (fragment.maxLimitText != null && !fragment.usingDefaultMax) {
			fragment.maxLimitText.setVisibility(View.VISIBLE);
		}
		return exceeds;
	}

	/**
	 * A captured, error-free front opens the review screen. A missing or failed front goes back to
	 * the camera, which also needs a positive amount.
	 */
	static void onFrontRowClicked(DepositCheckFragment fragment) {
		if (fragment.frontImageClicked && !fragment.frontHasError) {
			fragment.openReviewSnap(SIDE_FRONT, fragment.frontHasError, frontVerifyErrors);
		} else {
			fragment.startCameraCapture(SIDE_FRONT);
		}
	}

	static void showEnterAmountError(DepositCheckFragment fragment) {
		fragment.showErrorById(R.string.RDCAlertMessage_enter_amount,
				R.string.Dialog_Information_Title);
	}

	/**
	 * Mirrors the front row: review when the back is captured without error, otherwise capture it
	 * again.
	 */
	static void onBackRowClicked(DepositCheckFragment fragment) {
		if (fragment.backImageClicked && !fragment.backHasError) {
			fragment.openReviewSnap(SIDE_BACK, fragment.backHasError, backVerifyErrors);
		} else {
			fragment.startCameraCapture(SIDE_BACK);
		}
	}

	// Returns true when the deposit can be submitted, otherwise shows the reason
	static boolean validateDeposit(DepositCheckFragment fragment) {
		boolean valid = true;
		if (fragment.selectedIndex == -1) {
			fragment.showErrorById(R.string.RDCAlertMessage_select_account,
					R.string.Dialog_Information_Title);
			valid = false;
		} else {
			float maxAmount = Float.parseFloat(maxDepositAmount.trim());
			String amountText = fragment.amountInput.getText().toString().trim().replaceAll("\\s", "");
			// Whitespace is stripped as in checkAmountExceedsMax, and an empty field counts as 0,
			// which fails the minimum check.
			float amountValue = TextUtils.isEmpty(amountText) ? 0.0F : Float.parseFloat(amountText);
			if (amountValue < Float.parseFloat(AppUtils.getStringResource(R.string.transfer_min_amount))) {
				fragment.showErrorById(R.string.RDCAlertMessage_enter_amount,
						R.string.Dialog_Information_Title);
				valid = false;
			} else if (amountValue > maxAmount) {
				fragment.showErrorDialog(AppUtils.getFormattedString(R.string.Invalid_max_ammount_filled,
						new Object[] { AppUtils.formatCurrency(maxDepositAmount) }),
						R.string.Dialog_Information_Title);
				valid = false;
			} else if (fragment.frontImageClicked && fragment.backImageClicked) {
				if (fragment.frontHasError) {
					String message;
					// Camera verify errors take precedence over the server message; when both are
					// empty, a generic resource message is used.
					if (frontVerifyErrors != null) {
						message = frontVerifyErrors.errorMessage;
					} else {
						message = frontErrorMessage;
					}
					if (TextUtils.isEmpty(message)) {
						fragment.showErrorById(R.string.RDCAlertMessage_network_error_front_image,
								R.string.Dialog_Information_Title);
					} else {
						fragment.showErrorDialog(message, R.string.AlertTitle_Error);
					}
					valid = false;
				} else if (requestType == REQ_RDC_IMAGE_PROCESS) {
					fragment.showErrorById(R.string.RDCAlertMessage_front_processing,
							R.string.Dialog_Information_Title);
					valid = false;
				} else if (fragment.backHasError) {
					String message;
					if (backVerifyErrors != null) {
						// The back falls back the same way: verify errors first, then the server
						// message, then the generic resource message.
						message = backVerifyErrors.errorMessage;
					} else {
						message = backServerError;
					}
					if (TextUtils.isEmpty(message)) {
						fragment.showErrorById(R.string.RDCAlertMessage_network_error_front_image,
								R.string.Dialog_Information_Title);
					} else {
						fragment.showErrorDialog(message, R.string.AlertTitle_Error);
					}
					valid = false;
				}
			} else {
				fragment.showErrorById(R.string.RDCAlertMessage_front_back_image,
						R.string.Dialog_Information_Title);
				valid = false;
			}
		}
		return valid;
	}

	/**
	 * Builds the account chooser popup on the shared account list. The item listener receives the
	 * dialog so that a selection can dismiss it.
	 */
	static void showAccountPicker(DepositCheckFragment fragment) {
		String title = fragment.getString(R.string.Spn_depositInto);
		Dialog dialog = new Dialog(fragment.getActivity(), R.style.transfer_popup);
		dialog.setContentView(R.layout.transfer_popup_layout);
		ListView accountList = (ListView) dialog.findViewById(R.id.list);
		TextView titleView = (TextView) dialog.findViewById(R.id.title);
		View separator = dialog.findViewById(R.id.seperator);
		Button cancel = (Button) dialog.findViewById(R.id.cancel);
		IFSApplication application = (IFSApplication) fragment.getHostContext();
		titleView.setText(title);
		titleView.setBackgroundDrawable(application.getResources()
				.getDrawable(R.drawable.dialog_header_gradient_background));
		separator.setBackgroundColor(application.getResources()
				.getColor(R.color.action_bar_accent_color));
		accountList.setAdapter(new TransferAccountAdapter(fragment.getActivity(), fragment.accounts, false));
		accountList.setOnItemClickListener(new DepositCheckAccountSelectListener(fragment, dialog));
		cancel.setOnClickListener(new DepositCheckDialogDismissListener(fragment, dialog));
		// Copies the window's current attributes so that only the width and height change,
		// stretching the popup to the full screen width.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.copyFrom(dialog.getWindow().getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			resetStaticState();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater lf = cloneInflaterWithFactory(inflater);
		contentView = lf.inflate(R.layout.check_deposit_layout, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		notifyHostEvent(View.VISIBLE);

		backRow = findViewSafe(R.id.check_deposit_back_row);
		frontRow = findViewSafe(R.id.check_deposit_front_row);
		amountRow = findViewSafe(R.id.check_deposit_amount_row);
		toRow = findViewSafe(R.id.check_deposit_to_row);

		amountInput = (MoneyControl) findViewSafe(R.id.check_deposit_amount_ctrl);

		maxLimitText = (TextView) findViewSafe(R.id.check_deposit_max_limit);

		cancelButton = (Button) findViewSafe(R.id.check_deposit_cancel_button);
		okButton = (Button) findViewSafe(R.id.check_deposit_ok_button);

		frontImageHolder = findViewSafe(R.id.check_deposit_front_image_holder);
		backImageHolder = findViewSafe(R.id.check_deposit_back_image_holder);

		frontImage = (ImageView) findViewSafe(R.id.check_deposit_front_image);
		backImage = (ImageView) findViewSafe(R.id.check_deposit_back_image);

		frontRowError = findViewSafe(R.id.check_deposit_front_row_error);
		backRowError = findViewSafe(R.id.check_deposit_back_row_error);

		backSeparator = findViewSafe(R.id.check_deposit_back_seperator);
		frontSeparator = findViewSafe(R.id.check_deposit_front_seperator);
		scrollLayout = (ScrollView) findViewSafe(R.id.check_deposit_scroll_layout);

		noDepositLayout = findViewSafe(R.id.no_deposit_layout);

		// Handler bound to this fragment; it is created before any listener can post to it.
		handler = new DepositCheckHandler(this, (byte) 0);

		amountInput.clearFocus();

		// Populate the accounts field

		RDCRegistrationDataContainer rdcContainer = (RDCRegistrationDataContainer) AppState
				.getInstance().getDataContainer(
						RDCRegistrationDataContainer.class.getName());

		AccountDetailsDataContainer accDetailContainer;
		List<Account> accList = null;
		// Each link in the chain may be null, and any null yields an empty account list.
		if (rdcContainer != null
				&& (accDetailContainer = rdcContainer
						.getAccountDetailsDataContainer()) != null
				&& (accList = accDetailContainer.getList()) != null) {
			// Copies the list, so later edits here don't change the container's list.
			accList = new ArrayList<Account>(accList);
		} else {
			accList = null;
		}
		this.accounts = accList == null ? new ArrayList<Account>() : accList;

		if (accounts.size() > 0) {

			// A fresh screen starts both error flags at true and picks the account last saved in
			// preferences, or index 0.
			if (savedInstanceState == null) {

				frontImageClicked = false;
				backImageClicked = false;
				frontHasError = true;
				backHasError = true;
				amountEntered = false;
				dialogMessage = null;
				selectedIndex = findSelectedAccountIndex(accounts);
				if (amountInput != null) {
					amountInput.resetAmount();
				}
				frontCleared = false;
				backCleared = false;
			} else {
				backImageClicked = savedInstanceState.getBoolean(
						KEY_BACK_IMAGE_CLICKED, false);
				frontImageClicked = savedInstanceState.getBoolean(
						KEY_FRONT_IMAGE_CLICKED, false);
				frontHasError = savedInstanceState.getBoolean(
						KEY_FRONT_HAS_ERROR, true);
				backHasError = savedInstanceState.getBoolean(KEY_BACK_HAS_ERROR,
						true);
				amountEntered = savedInstanceState.getBoolean(KEY_AMONNT_ENTERED,
						false);
				// getInt defaults to 0 when the key is absent.
				selectedIndex = savedInstanceState.getInt(ITEM_SELECTED);
				frontCleared = savedInstanceState.getBoolean(KEY_FRONT_IS_CLEARED,
						false);
				backCleared = savedInstanceState.getBoolean(KEY_BACK_IS_CLEARED,
						false);
			}

			// Keep the views in the correct visibility state

			if (!amountRowShown && !DeviceUtils.isDrsTablet()) {
				frontRow.setVisibility(View.INVISIBLE);
			}

			if (!frontImageSet && !DeviceUtils.isDrsTablet()) {
				backRow.setVisibility(View.INVISIBLE);
			}
			updateAmountRowVisibility();

			amountRow.setOnClickListener(amountRowClickListener);
			amountInput.setOnClickListener(amountClickListener);
			scrollLayout.setOnTouchListener(scrollTouchListener);
			toRow.setOnClickListener(toRowClickListener);
			amountInput.addTextChangedListener(new DepositCheckAmountWatcher(this));

			// Set up the limit label to reflect the max amount set by the FI

			String defaultMaxAmount = AppUtils
					.getStringResource(R.string.deposit_max_amount);
			String maxAmount;

			// See if the FI has a max amount for us
			RDCRegistrationDataContainer rdcContainer2 = (RDCRegistrationDataContainer) AppState
					.getInstance().getDataContainer(
							RDCRegistrationDataContainer.class.getName());
			if (rdcContainer2 != null) {
				maxAmount = rdcContainer2.getMaxDepositAmount();
				if (TextUtils.isEmpty(maxAmount)) { // Try the AcceptRegistration screen
					RDCAcceptRegistrationDataContainer rdcAcceptContainer = (RDCAcceptRegistrationDataContainer) AppState
							.getInstance()
							.getDataContainer(
									RDCAcceptRegistrationDataContainer.class.getName());
					if (rdcAcceptContainer != null) {
						maxAmount = rdcAcceptContainer.getMaxDepositAmount();
						if (TextUtils.isEmpty(maxAmount)) {
							usingDefaultMax = true;
							maxAmount = defaultMaxAmount;
						}
					} else {
						maxAmount = defaultMaxAmount;
					}
				}
			} else {
				maxAmount = defaultMaxAmount;
			}

			maxDepositAmount = maxAmount;

			// Set mtMaxAmount to an appropriately formatted string
			String mtMaxAmount = AppUtils.getFormattedString(
					R.string.Txt_Max_amount,
					new Object[] { AppUtils.formatCurrency(maxDepositAmount) });

			maxLimitText.setText(mtMaxAmount);

			cancelButton.setOnClickListener(cancelClickListener);
			okButton.setOnClickListener(okClickListener);

			int fiLightColor = ((IFSApplication) getHostContext()).getResources()
					.getColor(R.color.action_bar_accent_color);

			// Phones tint both rows with the accent color and make them clickable now. Tablets
			// grey both rows out until checkAmountExceedsMax enables the front and showFrontImage
			// enables the back.
			if (!DeviceUtils.isDrsTablet()) {
				frontImage.setColorFilter(fiLightColor, Mode.SRC_ATOP);
				backImage.setColorFilter(fiLightColor, Mode.SRC_ATOP);

				backRow.setOnClickListener(backRowClickListener);
				frontRow.setOnClickListener(frontRowClickListener);
			} else {
				int appBgGreyColor = ((IFSApplication) getHostContext()).getResources()
						.getColor(R.color.app_bg_grey);
				frontImage.setColorFilter(appBgGreyColor, Mode.SRC_ATOP);
				backImage.setColorFilter(appBgGreyColor, Mode.SRC_ATOP);

				backRow.setEnabled(false);
				frontRow.setEnabled(false);
			}

			// selectAccount fills the static account fields that requests use; showAccountDetails
			// fills the three text lines.
			if (accounts.size() > 0) {
				selectAccount(selectedIndex);
				showAccountDetails(accounts.get(selectedIndex), selectedIndex);
			}

			// Set up image rows if already found
			if (frontImageClicked) {
				showFrontImage();

				if (backImageClicked) {
					showBackImage();
				}
			}
		}
		// The no Accounts present case, there was no data in the list. Hence
		// conditional
		else {

			// No accounts: the form and buttons are hidden and the no-deposit layout shows the
			// no-account message.
			cancelButton.setVisibility(View.GONE);
			okButton.setVisibility(View.GONE);
			scrollLayout.setVisibility(View.GONE);

			TextView noDataline1 = (TextView) findViewSafe(R.id.no_data_line_1);
			TextView noDataline2 = (TextView) findViewSafe(R.id.no_data_line_2);

			noDataline1.setVisibility(View.GONE);
			noDataline2.setText(AppUtils
					.getStringResource(R.string.no_account_found));

			noDepositLayout.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public final void onRequestCompleted() {
		// While paused, completion is only recorded and onResume replays it. Otherwise a failed
		// image process attempt marked for retry continues with false, and every other case
		// continues with true.
		if (paused) {
			pendingAction2 = PENDING_REQUEST_COMPLETED;
		} else {
			pendingAction2 = NO_ACTION;
			if (requestType == REQ_RDC_IMAGE_PROCESS
					&& retryRequested) {
				super.dismissAndContinue(false);
			} else {
				super.dismissAndContinue(true);
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Static, so a result that arrives before the fragment is rebuilt is still deferred.
		paused = true;
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		// Replays at most one deferred action: a completed request, which goes through the
		// superclass handler, or a stored error message.
		if (pendingAction2 == PENDING_REQUEST_COMPLETED) {
			super.onRequestCompleted();
			pendingAction2 = NO_ACTION;
		} else if (pendingAction2 == PENDING_SHOW_ERROR) {
			super.showErrorMessage(pendingErrorMessage, pendingActionArg);
			pendingAction2 = NO_ACTION;
		}
		// The amount may have changed while the screen was away, so the row visibility is
		// recomputed.
		updateAmountRowVisibility();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_BACK_IMAGE_CLICKED, backImageClicked);
		outState.putBoolean(KEY_FRONT_IMAGE_CLICKED, frontImageClicked);
		outState.putBoolean(KEY_FRONT_HAS_ERROR, frontHasError);
		outState.putBoolean(KEY_BACK_HAS_ERROR, backHasError);
		outState.putBoolean(KEY_AMONNT_ENTERED, amountEntered);
		outState.putInt(ITEM_SELECTED, selectedIndex);
		outState.putBoolean(KEY_FRONT_IS_CLEARED, frontCleared);
		outState.putBoolean(KEY_BACK_IS_CLEARED, backCleared);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void handleCheckResult(Intent data) {
		super.handleCheckResult(data);
		checkSide = data.getIntExtra("KEY_CHECK_SIDE", SIDE_FRONT);

		// Reset the back row if there is no back image
		if (getBitmap(SIDE_BACK) == null) {
			backImageClicked = false;
			backHasError = false;
			backCleared = false;
			backImage.setVisibility(View.VISIBLE);
			backImageHolder.setBackgroundDrawable(null);
			backImageHolder.setBackgroundColor(0);
		}
		if (getBitmap(checkSide) != null) {
			// Image for this side is present
			boolean isImageProcessed = data.getBooleanExtra(
					"KEY_IMAGE_PROCESSED", true);

			if (checkSide == SIDE_FRONT) {

				frontCleared = false;

				frontHasError = data.getBooleanExtra("KEY_CHECK_ERROR",
						false);

				// If a new image was taken, we don't need to show previous error
				if (isImageProcessed) {
					needsReset = true;
					frontErrorMessage = null;
				}

				// If reprocessing or there is an error, record Verify errors (if
				// any)
				if (frontHasError
						|| (!isImageProcessed && frontErrorRecorded)) {
					frontVerifyErrors = (com.banking.utils.ImageCaptureError) data
							.getSerializableExtra("KEY_VERTIFY_ERRORS");
				} else { // The front is error-free, so clear old ambiguous
							// amount messages
					amountChoices = null;
					// Submit the front image for verification
					if (clearBackOnFront) {
						submitFrontCheck(amountInput.getText().toString());
					}

					// Reset the retry flag
					retryRequested = false;
					frontVerifyErrors = null;
				}

				frontImageClicked = true;
				showFrontImage();
				if (backImageClicked) {
					showBackImage();
				}

				// On tablets, the back row becomes active as soon as a front exists without a
				// back.
				if (DeviceUtils.isDrsTablet()
						&& frontImageClicked
						&& !backImageClicked) {
					int fiPrimaryColor = ((IFSApplication) getHostContext()).getResources()
							.getColor(R.color.FI_Color);
					backImage.setColorFilter(fiPrimaryColor, Mode.SRC_ATOP);
					backRow.setOnClickListener(backRowClickListener);

				}
			} else // The back side
			{
				backCleared = false;
				// A freshly processed back sets both keepBitmaps and needsReset, which become
				// doUpload and doEvaluation in the deposit request.
				if (isImageProcessed) {
					keepBitmaps = true;
					needsReset = true;
					backServerError = null;
				}

				backHasError = data.getBooleanExtra("KEY_CHECK_ERROR",
						false);

				if (backHasError) {
					backVerifyErrors = (com.banking.utils.ImageCaptureError) data
							.getSerializableExtra("KEY_VERTIFY_ERRORS");
				} else {
					backVerifyErrors = null;
				}

				backImageClicked = true;
				showBackImage();
			}
		} else {
			// No image for this side

			if (checkSide == SIDE_FRONT) {

				// No image came back for this side, so its row returns to the placeholder, its
				// flags are cleared and OK is disabled.
				frontCleared = true;

				frontRow.setVisibility(View.VISIBLE);
				frontImageHolder.setVisibility(View.VISIBLE);
				frontImageHolder.setBackgroundDrawable(null);
				frontImageHolder.setBackgroundColor(0);
				frontImage.setVisibility(View.VISIBLE);
				frontRowError.setVisibility(View.GONE);

				frontImageClicked = false;
				frontHasError = false;

				okButton.setEnabled(false);

			} else {

				backCleared = true;

				backRow.setVisibility(View.VISIBLE);
				backImageHolder.setVisibility(View.VISIBLE);
				backImageHolder.setBackgroundDrawable(null);
				backImageHolder.setBackgroundColor(0);
				backImage.setVisibility(View.VISIBLE);
				backRowError.setVisibility(View.GONE);

				backImageClicked = false;
				backHasError = false;

				okButton.setEnabled(false);

			}
		}

	}

	/**
	 * The first send, or a send while no front error is recorded, goes through prepareRequest;
	 * reprocessing after a recorded error goes straight through startRequest.
	 */
	private void submitFrontCheck(String amount) {

		// Send front check to the backend and save results
		RDCFrontCheckInfoObj check = new RDCFrontCheckInfoObj();

		new StringBuilder().append(accountIdentifier);
		AppUtils.checkLoggingEnabled();
		check.setAccountId(accountIdentifier);
		check.setAmount(amount);
		check.setRDCSessionId(AppState.getInstance().sessionId);
		check.setRDCAccountValue(rdcAccountValue);
		check.setIsVertify(clearBackOnFront);
		attachImageData(check, SIDE_FRONT);

		if (!frontImageClicked || !frontErrorRecorded) {
			super.prepareRequest(check);
		} else {
			startRequest(check);
			// Clear the prechecked amount
			amountChoices = null;
		}

		// The front error is cleared while the request is pending; validateDeposit still blocks on
		// requestType until the response is handled.
		frontHasError = false;
		requestType = check.getRequestType();

		// Earlier warning and soft error state is dropped so that onPendingRefresh rebuilds it
		// from the new response.
		amountChoices = null;
		warningMessages = null;

		frontVerifyErrors = null;
		softErrorText = null;
		softErrorSummary = null;
	}

	/**
	 * needsReset becomes doEvaluation and keepBitmaps becomes doUpload. Both are true after a
	 * fresh back capture or a failed request, and false after onPendingRefresh has read warnings.
	 */
	final void submitDepositCheck() {
		RDCDepositCheckInfoObj deposit = new RDCDepositCheckInfoObj();
		deposit.setAccountId(accountIdentifier);
		deposit.setRDCAccountValue(rdcAccountValue);
		deposit.setAmount(amountInput.getText().toString());
		deposit.setDoEvaluation(needsReset);
		deposit.setDoUpload(keepBitmaps);
		deposit.setRDCSessionId(AppState.getInstance().sessionId);
		deposit.setRDCAccountValue(rdcAccountValue);

		attachImageData(deposit, SIDE_BACK);

		startRequest(deposit);
		// requestType is set after startRequest, and onPendingRefresh takes the deposit branch
		// when it isn't the image process value.
		requestType = deposit.getRequestType();
		warningMessages = null;
	}

	/**
	 * With clearBackOnFront set, the side's bitmap is compressed to PNG and Base64-encoded, so the
	 * bitmap must be present. For the front, any pendingImageBytes are also attached as additional
	 * data. Without the flag, the stored image bytes for the side are encoded instead. The PNG
	 * quality argument of 100 has no effect, since PNG is lossless.
	 */
	private static void attachImageData(RDCFrontCheckInfoObj check, int childIndex) {

		// Transfer image data if validation will be done against it (i.e.
		// Vertify)
		Bitmap bitmap = getBitmap(childIndex);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte binaryImageData[];
		if (clearBackOnFront) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			binaryImageData = baos.toByteArray();
			String encodedData = new String(
					org.apache.commons.codec.binary.Base64
							.encodeBase64(binaryImageData));

			check.setImageData(encodedData);

			if (childIndex == SIDE_FRONT && pendingImageBytes != null) {
				binaryImageData = pendingImageBytes;
				encodedData = new String(
						org.apache.commons.codec.binary.Base64
								.encodeBase64(binaryImageData));
				check.setFrontAdditionalImageData(encodedData);
			}

		} else {
			// Otherwise, send the stored image bytes
			new StringBuilder(" Length").append(getImageBytes(childIndex).length);
			AppUtils.checkLoggingEnabled();
			check.setImageData(new String(
					org.apache.commons.codec.binary.Base64
							.encodeBase64(getImageBytes(childIndex))));
		}

		// ByteArrayOutputStream.close has no effect; the catch exists only for the checked
		// IOException.
		try {
			baos.close();
		} catch (IOException e) {
			// Should never reach here, but if so just abandon the closing
		}
	}

	/**
	 * If the activity receiving the error is paused, delay the error
	 * post-processing until the activity is resumed.
	 */
	@Override
	public final void showErrorMessage(String message, int actionId) {
		// A deferred error replaces any earlier deferred action, since pendingAction2 holds only
		// one.
		if (paused) {
			pendingErrorMessage = message;
			pendingActionArg = actionId;
			pendingAction2 = PENDING_SHOW_ERROR;
		} else {
			super.showErrorMessage(message, actionId);
			pendingAction2 = NO_ACTION;
			// Clearing requestType stops validateDeposit from treating the front as still
			// processing.
			requestType = -1;
		}
	}

	/**
	 * Sets needsReset, keepBitmaps and retryRequested so the next attempt evaluates and uploads
	 * both images again. It then shows badges from the error container for requestType: the front
	 * for image processing, or the side named by the FRONT, BACK or BOTH status for a deposit.
	 * With no status, the one error code compared resets the amount. It always returns true.
	 */
	@Override
	public final boolean canShowPendingError() {

		// Allow the images to be evaluated and uploaded again
		needsReset = true;
		keepBitmaps = true;
		retryRequested = true;

		// Display the appropriate error message(s)
		ErrorDataContainer errContainer = AppState
				.getInstance().getErrorContainer(requestType);
		if (requestType == REQ_RDC_IMAGE_PROCESS) {

			showFrontError(errContainer);

		} else { // Submit Deposit
			if (errContainer != null) {
				// Go by the status message to determine what error to display
				String status = errContainer.getStatusMessage();
				if (status != null) {
					if (status.equalsIgnoreCase("FRONT")) {
						showFrontError(errContainer);
					} else if (status.equalsIgnoreCase("BACK")) {
						showBackError(errContainer);
					} else if (status.equalsIgnoreCase("BOTH")) {
						showFrontError(errContainer);

						showBackError(errContainer);
					}
				}

				else if (errContainer.getErrorCode() != null && errContainer.getErrorCode().equalsIgnoreCase("30033")) {
					// Reset the amount for this error code
					amountInput.resetAmount();
				}
			}
		}

		// Continue as standard
		return true;
	}

	// Show the error badges before the parent maps the error
	@Override
	public final void mapErrorMessage(Message msg) {
		// For messages with this arg1 value, arg2 is used as the request type to look up the error
		// container, and the side badges are updated before the superclass maps the message. A
		// FRONT status with no front image captured returns early, so the superclass isn't called
		// for it.
		if (msg.arg1 == 2008) {
			ErrorDataContainer errContainer = AppState
					.getInstance().getErrorContainer(msg.arg2);

			if (errContainer != null) {
				String status = errContainer.getStatusMessage();
				if (status != null) {
					if (status.equalsIgnoreCase("FRONT")) {
						if (!frontImageClicked) {
							return;
						}

						showFrontError(errContainer);
					} else if (status.equalsIgnoreCase("BACK")) {

						showBackError(errContainer);
					} else if (status.equalsIgnoreCase("BOTH")) {
						showFrontError(errContainer);
						showBackError(errContainer);
					}
				}
			}
		}
		super.mapErrorMessage(msg);
	}

	/**
	 * Marks the front as failed and recorded, keeps the server message when a container exists,
	 * and shows the front error badge.
	 */
	private void showFrontError(ErrorDataContainer errContainer) {
		frontHasError = true;
		frontErrorRecorded = true;
		if (errContainer != null) {
			frontErrorMessage = errContainer.getErrorMessage();
		}
		this.updateErrorRows(SIDE_FRONT);
	}

	/**
	 * Same as showFrontError for the back, except that no recorded flag is kept.
	 */
	private void showBackError(ErrorDataContainer errContainer) {
		backHasError = true;
		if (errContainer != null) {
			backServerError = errContainer.getErrorMessage();
		}
		this.updateErrorRows(SIDE_BACK);
	}

	/**
	 * Reads the image process container after a response. Warnings become soft error text or
	 * amount choices, then the handler branches on requestType: front processing shows review
	 * dialogs and may submit the deposit at once, while a deposit response leads to confirmation,
	 * a backend error or review dialogs. requestType is reset to -1 at the end.
	 */
	@Override
	public final void onPendingRefresh() {
		RDCImageProcessDataContainer rdcContainer = (RDCImageProcessDataContainer) AppState
				.getInstance().getDataContainer(
						RDCImageProcessDataContainer.class.getName());

		if (rdcContainer != null) {

			warningMessages = rdcContainer.getWarningMessage();

			if (warningMessages != null && warningMessages.size() > 0) {
				warningCodes = rdcContainer.getWarningCodes();

				// Once warnings are present, the next deposit request sends doEvaluation and
				// doUpload as false.
				needsReset = false;
				keepBitmaps = false;
				softErrorText = "";

				Iterator<String> codeIterator = warningCodes.iterator();
				Iterator<String> messageIterator = warningMessages.iterator();
				String code;
				String message;
				String ambiguousFront = null;
				int ambiguousCount = 0;

				// Codes and messages are walked pairwise and stop at the shorter list. For
				// example, codes [errorcode30011, errorcode300111] with messages [m1, "125.00"]
				// give amountChoices [m1, "125.00"], an ambiguous count of 2 and no soft error
				// text.
				while (codeIterator.hasNext() && messageIterator.hasNext()) {
					code = codeIterator.next();
					message = messageIterator.next();

					if (code.equalsIgnoreCase(AppUtils
							.getStringResource(R.string.errorcode30011))) {
						ambiguousFront = message;
						ambiguousCount++;

					} else if (code
							.equalsIgnoreCase(AppUtils
									.getStringResource(R.string.errorcode300111))) {
						// The second ambiguous code pairs its message with the text kept from the
						// first ambiguous code.
						amountChoices = new ArrayList<String>();
						amountChoices.add(ambiguousFront);
						amountChoices.add(message);
						ambiguousCount++;

					} else {
						softErrorText = softErrorText + "\u2022 " + message
								+ "\n";
						if (softErrorSummary == null) {
							softErrorSummary = message;
						} else {
							softErrorSummary = softErrorSummary + ", " + message;
						}
					}
				}

				// If both errors were ambiguous, but were the only errors, we
				// can skip the error dialog
				if (ambiguousCount == 2 && warningMessages.size() == 2) {
					softErrorText = null;
				} else if (ambiguousCount == 1) { // Otherwise add a generic
													// amount warning text
					softErrorText = "\u2022 "
							+ AppUtils.getStringResource(R.string.RDC_Amount)
							+ "\n" + softErrorText;
					if (softErrorSummary == null) {
						softErrorSummary = AppUtils
								.getStringResource(R.string.RDC_Amount);
					} else {
						softErrorSummary = AppUtils
								.getStringResource(R.string.RDC_Amount)
								+ ", "
								+ softErrorSummary;
					}
				}
			}

			String registerStatus = rdcContainer.getRegisterStatus();
			String depositStatus = rdcContainer.getDepositStatus();

			// Display the appropriate error message(s), if any

			if (requestType == REQ_RDC_IMAGE_PROCESS) {

				showReviewDialogs();
				frontErrorMessage = null;

				// Registration status OK, or no verification at all, records the front so later
				// reprocessing goes through startRequest.
				boolean isRegisteredConfirm = registerStatus != null
						&& (registerStatus
								.equalsIgnoreCase("OK"));

				if (isRegisteredConfirm || !clearBackOnFront) {
					frontErrorRecorded = true;
				}

				// Without verification, the front response leads straight to the deposit request.
				// The early return keeps the final reset from overwriting the requestType that
				// submitDepositCheck just set.
				if (!clearBackOnFront) {
					// Without verification, submit the deposit right away
					retryRequested = false;
					requestType = -1;
					submitDepositCheck();
					return;
				}
			} else // Otherwise display errors as usual
			{

				// With verification on, or with no warnings, the response is checked as a finished
				// deposit; warnings without verification show the review dialogs instead.
				if (clearBackOnFront || warningMessages == null
						|| warningMessages.size() <= 0) {
					// A deposit counts as finished only with status ACCEPTED or HELD_FOR_REVIEW
					// and a non-empty confirmation number; anything else shows the backend error
					// dialog.
					boolean isDepositFinished = (depositStatus != null)
							&& (depositStatus
									.equalsIgnoreCase("ACCEPTED") || depositStatus
									.equalsIgnoreCase("HELD_FOR_REVIEW"));
					if (isDepositFinished
							&& rdcContainer.getConfirmationNumber() != null
							&& rdcContainer.getConfirmationNumber().length() > 0) {

						// Unless the deposit history shut-off switch is on, the cached RDC
						// transaction container is removed.
						RDCConfiguration aUCRequest = UserConfigLookup.getUserConfiguration(RDCConfiguration.class);
						if(!aUCRequest.getDepositHistory().isShutOffSwitch()){
							AppState.getInstance().removeDataContainer(RDCTransactionDataContainer.class.getName());
						}

						// Phones open the confirmation activity with nickname, masked number,
						// amount and confirmation number, then leave this screen; tablets keep the
						// number and show the success dialog.
						if (!DeviceUtils.isDrsTablet()) {
							Intent intent = new Intent(getActivity(),
									CheckDepositConfirmationActivity.class);
							intent.putExtra("KEY_CONFIRMATION_DATA",
									new String[] {
											accountNickName,
											displayAccountNumber,
											amountInput.getText().toString(),
											rdcContainer
													.getConfirmationNumber() });
							onNavigateAway();
							startActivity(intent);
							finishHost();
						} else {
							confirmationNumber = rdcContainer
									.getConfirmationNumber();
							requestHostAction(DIALOG_DEPOSIT_SUCCESS);
						}
					} else {
						showErrorById(
								R.string.AlertMessage_BackendServerError,
								R.string.AlertTitle_Sorry);
					}
				} else {
					showReviewDialogs();
				}

				backServerError = null;
			}
		}

		requestType = -1;
	}

	private boolean showReviewDialogs() {

		// The amount choice dialog takes precedence over the image error dialog; false is returned
		// when neither applies.
		if (amountChoices != null) {
			requestHostAction(DIALOG_CHOOSE_AMOUNT);
		} else if (softErrorText != null) {
			requestHostAction(DIALOG_IMAGE_ERROR);
		} else {
			return false;
		}

		return true;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with accounts present goes to the account detail screen and consumes the key; other
		// keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && accounts != null
				&& accounts.size() > 0) {
			navigateToAccountDetail();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final boolean onBackPressed() {
		// Always consumes back, navigating only when accounts exist.
		if (accounts != null && accounts.size() > 0) {
			navigateToAccountDetail();
		}

		return true;
	}

	@Override
	public final void onDialogShown(int id, Dialog dialog) {
		// update dialog content

		switch (id) {
		// The choose-amount dialog is filled each time it is shown, so amountChoices must hold two
		// entries: the warning at index 0 and the pictured amount at index 1. The two buttons keep
		// the pictured amount or the entered amount.
		case DIALOG_CHOOSE_AMOUNT:
			TextView txtWarn = (TextView) dialog.findViewById(R.id.Txt_warning);
			txtWarn.setText(amountChoices.get(0));

			Button btnFromPicture = (Button) dialog
					.findViewById(R.id.btn_fromPicture);
			btnFromPicture.setText(AppUtils.formatCurrency(amountChoices.get(1))
					+ " "
					+ AppUtils.getStringResource(R.string.btn_fromPicture));

			btnFromPicture
					.setOnClickListener(new DepositCheckAmountClickListener(this));

			Button btnFromEntered = (Button) dialog
					.findViewById(R.id.btn_fromEntered);
			btnFromEntered.setText(AppUtils.formatCurrency(amountInput.getText()
					.toString())
					+ " "
					+ AppUtils.getStringResource(R.string.btn_fromEntered));
			btnFromEntered
					.setOnClickListener(new DepositCheckCancelListener(this));
			break;
		}
		super.onDialogShown(id, dialog);
	}

	@Override
	protected final Dialog createDialog(int id) {
		// Any pending dialog record is cleared before a new dialog is built.
		clearPendingDialog();
		Dialog dialog = null;
		switch (id) {
		case DIALOG_CHOOSE_AMOUNT:
			Context ctx = DeviceUtils.wrapForLegacyDialog(getActivity());
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			LayoutInflater inflater = LayoutInflater.from(ctx);

			View rdcLayout = inflater.inflate(R.layout.rdc_dialog, null);

			builder.setView(rdcLayout).setCancelable(false);
			builder.setTitle(AppUtils
					.getStringResource(R.string.AlertTitle_Confirmation));

			dialog = builder.create();
			break;
		// The image error dialog shows softErrorText, which must be set when requestHostAction
		// asks for this id; its only button, Look_at, is handled by the confirm listener.
		case DIALOG_IMAGE_ERROR:
			int iconResource = DeviceUtils.getAlertIconRes();

			ctx = DeviceUtils.wrapForLegacyDialog(getActivity());
			builder = new AlertDialog.Builder(ctx);
			inflater = LayoutInflater.from(ctx);
			View imageDialog = inflater.inflate(
					R.layout.rdc_almost_there_dailog_layout, null);

			TextView txtWarn1 = (TextView) imageDialog
					.findViewById(R.id.Txt_can_see);
			txtWarn1.setText(AppUtils
					.getStringResource(R.string.RDC_can_you_read));
			TextView txtComponents = (TextView) imageDialog
					.findViewById(R.id.Txt_components);
			txtComponents.setText(softErrorText);
			builder.setView(imageDialog);
			builder.setTitle(
					AppUtils.getStringResource(R.string.RDC_Almost_there))
					.setIcon(iconResource)
					.setCancelable(false)
					.setPositiveButton(R.string.Look_at,
							new DepositCheckConfirmListener(this));
			dialog = builder.create();
			break;
		// Offers keeping the amount or starting over, around dialogMessage.
		case DIALOG_NEED_TO_FIX_AMOUNT:
			ctx = DeviceUtils.wrapForLegacyDialog(getActivity());
			builder = new AlertDialog.Builder(ctx);
			builder.setMessage(dialogMessage)
					.setTitle(
							AppUtils.getStringResource(R.string.AlertTitle_Need_to))
					.setPositiveButton(R.string.AlertButton_NotChange,
							new DepositCheckDismissListener(this))
					.setNegativeButton(R.string.AlertButton_StartOver,
							new DepositCheckStartOverListener(this));
			dialog = builder.create();
			break;
		// Tablet success dialog showing the nickname, the formatted amount, the confirmation
		// number, and buttons to deposit another check or go to accounts.
		case DIALOG_DEPOSIT_SUCCESS:
			builder = new AlertDialog.Builder(
					DeviceUtils.wrapForLegacyDialog(getActivity()));

			LayoutInflater lf = LayoutInflater.from(DeviceUtils
					.wrapForLegacyDialog(getActivity()));
			View layoutDialog = lf.inflate(R.layout.rdc_success_dialog, null);

			TextView txtnickName = (TextView) layoutDialog
					.findViewById(R.id.todeposit_txt);
			txtnickName.setText(accountNickName);
			TextView txtdisplayAccountNumber = (TextView) layoutDialog
					.findViewById(R.id.amountdeposit_txt);
			txtdisplayAccountNumber.setText(CurrencyFormatter
					.formatCurrency(amountInput.getText().toString()));
			TextView txtconfNumer = (TextView) layoutDialog
					.findViewById(R.id.confnumber_txt);
			txtconfNumer.setText(confirmationNumber);
			Button btn_depositanOther = (Button) layoutDialog
					.findViewById(R.id.Btn_depositanOther);
			btn_depositanOther
					.setOnClickListener(new DepositCheckResetListener(this));

			Button btn_gotoAccounts = (Button) layoutDialog
					.findViewById(R.id.Btn_gotoaccounts);
			btn_gotoAccounts
					.setOnClickListener(new DepositCheckAccountDetailListener(this));

			TextView txtrdcDetail = (TextView) layoutDialog
					.findViewById(R.id.txt_rdcdetail);

			RDCConfiguration aUCRequest = UserConfigLookup
					.getUserConfiguration(RDCConfiguration.class);

			// A non-empty configured success message is inserted into the hold-check format and
			// rendered as HTML; an empty one hides the detail line.
			String sucessMessage = aUCRequest.getSuccessMessage().getString();

			if (!TextUtils.isEmpty(sucessMessage)) {
				txtrdcDetail.setText(Html.fromHtml(String.format(
						getString(R.string.Txt_hold_check), sucessMessage)));
			} else {
				txtrdcDetail.setVisibility(View.INVISIBLE);
			}

			builder.setCancelable(false);
			builder.setView(layoutDialog);
			dialog = builder.create();
			break;
		default:
			dialog = super.createDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * Starts the review activity for one side with its error flag and verify errors.
	 * KEY_IMAGE_PROCESSED carries whether a front has been captured. For the front, the soft error
	 * summary takes precedence over the server message.
	 */
	final void openReviewSnap(int checkSide, boolean hasError,
			com.banking.utils.ImageCaptureError verifyErrors) {
		Intent reviewImage = new Intent(getActivity(),
				ReviewSnapActivity.class);
		reviewImage.putExtra("KEY_CHECK_SIDE", checkSide);
		reviewImage.putExtra("KEY_IMAGE_PROCESSED", frontImageClicked);
		reviewImage.putExtra("KEY_CHECK_ERROR", hasError);
		reviewImage.putExtra("KEY_VERTIFY_ERRORS", verifyErrors);

		if (checkSide == SIDE_FRONT) {
			if (softErrorSummary != null) {
				reviewImage.putExtra("KEY_SOFT_ERRORS", softErrorSummary);
			} else if (frontErrorMessage != null) {
				reviewImage.putExtra("KEY_SERVER_ERRORS", frontErrorMessage);
			}
		} else if (checkSide == SIDE_BACK) {
			if (backServerError != null) {
				reviewImage.putExtra("KEY_SERVER_ERRORS", backServerError);
			}
		}

		this.startActivity(reviewImage);
	}

	@Override
	public final void resumeNavigation() {
		// Cleanup runs before the superclass resumes navigation.
		this.onNavigateAway();
		super.resumeNavigation();
	}

	@Override
	public final void onNavigateAway() {
		// Signals the handler, then resets host refresh, error buttons and all static flow state,
		// so the next visit starts clean.
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
		super.onNavigateAway();
		notifyHostRefresh();
		resetErrorButtons();
		resetStaticState();
	}

	/**
	 * Clears every static flag and message of the deposit flow; requestType goes back to NO_ACTION
	 * (-1), the no-request value. accountIdentifier, accountNickName, displayAccountNumber,
	 * maxDepositAmount, confirmationNumber and paused are left as they are.
	 */
	public static void resetStaticState() {
		retryRequested = false;
		softErrorText = null;
		softErrorSummary = null;
		amountChoices = null;
		frontVerifyErrors = null;
		backVerifyErrors = null;
		frontErrorMessage = null;
		backServerError = null;
		frontErrorRecorded = false;
		pendingAction2 = NO_ACTION;
		rdcAccountValue = null;
		dialogMessage = null;
		amountRowShown = false;
		frontImageSet = false;
		requestType = NO_ACTION;
		
	}

	// Selected Account Handler
	private final OnClickListener toRowClickListener = new DepositCheckChangeAccountListener(
			this);

	private final OnClickListener okClickListener = new DepositCheckSubmitListener(
			this);

	private final OnTouchListener scrollTouchListener = new DepositCheckTouchListener(
			this);

	private final OnClickListener cancelClickListener = new DepositCheckRetryListener(
			this);

	private final OnClickListener amountRowClickListener = new DepositCheckAmountFieldListener(
			this);
	private final OnClickListener amountClickListener = new DepositCheckProxyClickListener(
			this);

	/**
	 * position must be a valid index into accounts. The nickname falls back to the description
	 * when empty, and the display number is masked before it is stored.
	 */
	final void selectAccount(int position) {
		Account account = accounts.get(position);
		accountIdentifier = account.getAcctIdentifier();
		accountNickName = account.getNickName();
		if (TextUtils.isEmpty(accountNickName)) {
			accountNickName = account.getDescription();
		}
		displayAccountNumber = account.getDisplayAccNumber();
		displayAccountNumber = AppUtils
				.maskAccountNumber(displayAccountNumber);
		rdcAccountValue = account.getRDCAccountValue();

		selectedIndex = position;
	}

	/**
	 * Shows or hides one side's error badge from its has-error flag; other side values are
	 * ignored.
	 */
	private void updateErrorRows(int side) {
		switch (side) {
		case SIDE_FRONT:
			if (frontHasError) {
				frontRowError.setVisibility(View.VISIBLE);
			} else {
				frontRowError.setVisibility(View.GONE);
			}
			break;
		case SIDE_BACK:
			if (backHasError) {
				backRowError.setVisibility(View.VISIBLE);
			} else {
				backRowError.setVisibility(View.GONE);
			}
			break;
		}
	}

	/**
	 * Shows the front bitmap as the holder background, reveals the back row and sets
	 * frontImageSet. OK is enabled only when canSubmit holds; on tablets the back row is activated
	 * here.
	 */
	private void showFrontImage() {

		frontImageHolder.setVisibility(View.VISIBLE);
		frontImage.setVisibility(View.GONE);
		frontImageHolder
				.setOnClickListener(new DepositCheckActionClickListener(this));

		updateErrorRows(SIDE_FRONT);

		BitmapDrawable front = new BitmapDrawable(getBitmap(SIDE_FRONT));

		frontImageHolder.setBackgroundDrawable(front);
		backRow.setVisibility(View.VISIBLE);
		backSeparator.setVisibility(View.VISIBLE);
		frontImageSet = true;

		if (canSubmit()) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}

		if (DeviceUtils.isDrsTablet()) {

			int fiColor = ((IFSApplication) getHostContext()).getResources().getColor(
					R.color.FI_Color);

			backImage.setColorFilter(fiColor, Mode.SRC_ATOP);
			backRow.setEnabled(true);
			backRow.setOnClickListener(backRowClickListener);

		}

	}

	/**
	 * Shows the back bitmap as the holder background and recomputes the OK state through
	 * canSubmit.
	 */
	private void showBackImage() {
		backImageHolder.setVisibility(View.VISIBLE);
		backImage.setVisibility(View.GONE);
		backImageHolder.setOnClickListener(new DepositCheckSecondaryClickListener(
				this));

		updateErrorRows(SIDE_BACK);

		BitmapDrawable back = new BitmapDrawable(getBitmap(SIDE_BACK));

		backImageHolder.setBackgroundDrawable(back);

		if (canSubmit()) {
			okButton.setEnabled(true);
		} else {

			okButton.setEnabled(false);
		}
	}

	/**
	 * Drops both captured sides and returns both image rows to their empty state, so the amount
	 * and the account can be changed again. The selected account is kept.
	 */
	final void clearImages() {
		showErrorAlert();
		resetErrorButtons();
		pendingImageBytes = null;
		resetStaticState();
		// selectAccount runs again because resetStaticState cleared rdcAccountValue, which
		// requests need.
		selectAccount(selectedIndex);
		frontImageClicked = false;
		backImageClicked = false;
		frontHasError = false;
		backHasError = false;
		// Signals the handler in the same way onNavigateAway does before the image rows are reset.
		handler.sendEmptyMessage(0);
		frontImage.setVisibility(View.VISIBLE);
		backImage.setVisibility(View.VISIBLE);
		updateErrorRows(SIDE_FRONT);
		updateErrorRows(SIDE_BACK);
		okButton.setEnabled(false);
		if (!DeviceUtils.isDrsTablet()) {
			backRow.setVisibility(View.INVISIBLE);
		}
		updateAmountRowVisibility();
	}

	/**
	 * Closes the deposit success dialog and empties the amount for the next deposit.
	 */
	final void resetForm() {
		clearPendingDialog();
		// With amountEntered false, the next updateAmountRowVisibility hides the front row on
		// phones unless a front image exists.
		amountInput.setAmount("0.00");
		amountEntered = false;
	}

	/**
	 * Submission needs both sides captured and neither flagged in error.
	 */
	private boolean canSubmit() {
		return (frontImageClicked && backImageClicked && !frontHasError && !backHasError);
	}

	/**
	 * Package-visible because checkAmountExceedsMax attaches it to the front row on tablets.
	 */
	final OnClickListener frontRowClickListener = new DepositCheckActionClickListener(
			this);

	private final OnClickListener backRowClickListener = new DepositCheckSecondaryClickListener(
			this);

	/**
	 * Looks up the account id saved under the hashed user id and returns its index. It returns 0
	 * when nothing is saved or nothing matches, so the list must be non-empty for that index to be
	 * valid.
	 */
	private static int findSelectedAccountIndex(List<Account> accountList) {
		PrefsStore prefsStore = new PrefsStore(SecureLoginManager.getHashedUserId());

		String selectedAccount = prefsStore
				.getString("KEY_SELECTED_ACCOUNT_ID");
		if (selectedAccount != null) {
			for (int i = 0; i < accountList.size(); i++) {
				Account account = accountList.get(i);
				StringBuilder contentBuffer = new StringBuilder();
				contentBuffer.append("account.getAccountType() ");
				contentBuffer.append(account.getAcctIdentifier());
				AppUtils.checkLoggingEnabled();
				AppUtils.checkLoggingEnabled();
				if (account.getAcctIdentifier().equals(selectedAccount)) {
					AppUtils.checkLoggingEnabled();
					return i;
				}
			}
		}
		return 0;
	}

	/**
	 * The three lines depend on the account category. DEPOSIT shows the available balance unless
	 * it is empty or "0.00", so available "0.00" with current "150.25" shows 150.25. A non-card
	 * LOAN shows the due date as "MMM d" and the next payment, or the current balance. Other
	 * categories leave the balance line unchanged.
	 */
	private void showAccountDetails(Account account, int position) {

		TextView accountname = (TextView) findViewSafe(R.id.check_deposit_top_line);
		TextView accountdesc = (TextView) findViewSafe(R.id.check_deposit_middle_line);
		TextView balance = (TextView) findViewSafe(R.id.check_deposit_bottom_line);

		String accountDesc = account.getCategory();
		String nextpayment = account.getNextPayment();
		String currentbalnce = account.getCurrentBalance();
		String availableBal = account.getAvailableBalance();
		String lastStmtBal = account.getLastStateMentBal();
		String primaryName = account.getPrimaryHolderName();
		String dueDate = account.getDueDate();
		String ownership = account.getOwnershipType();
		accountname.setText(account.getNickName());
		accountdesc.setVisibility(View.GONE);

		if ("DEPOSIT".equalsIgnoreCase(accountDesc)) {
			// The primary holder's name is shown only for joint accounts that have a name.
			if (AccountOwnershipEnum.JOINT.toString().equals(ownership)) {
				if (!TextUtils.isEmpty(primaryName)) {
					accountdesc.setVisibility(View.VISIBLE);
					accountdesc.setText(primaryName);
				}
			}
			// Bottom line has no caption prefix.
			String balStr = currentbalnce;
			String avBal = availableBal;
			if(!TextUtils.isEmpty(avBal) && !avBal.equals("0.00")){
				balStr = availableBal;
			}
			balance.setText(CurrencyFormatter.formatCurrency(balStr));
		}
		else if ("LOAN".equalsIgnoreCase(accountDesc)
				&& !account.getAccountTypeEnum().equals(
						AccountTypeEnum.CREDIT_CARD_LOAN)) { // Loan that is not a credit card
			if (!TextUtils.isEmpty(dueDate)) {
				accountdesc.setVisibility(View.VISIBLE);
				accountdesc.setText(getString(R.string.due_prefix)
						+ DateFormatter.convertDate(dueDate, "MMM d"));
			}
			// Bottom line has no caption prefix.
			String balStr = currentbalnce;
			if(!TextUtils.isEmpty(nextpayment)){
				balStr = nextpayment;
			}
			balance.setText(CurrencyFormatter.formatCurrency(balStr));
		}
		else if ("LOAN".equalsIgnoreCase(accountDesc) // Credit card loan
				&& account.getAccountTypeEnum().equals(
						AccountTypeEnum.CREDIT_CARD_LOAN)) {

			// For credit cards, the line shows both minimum due and statement balance, or
			// whichever one is present. When both are empty, the statement-balance branch runs
			// with an empty value.
			if (!TextUtils.isEmpty(nextpayment)
					&& !TextUtils.isEmpty(lastStmtBal)) {
				accountdesc.setVisibility(View.VISIBLE);
				accountdesc.setText(String.format(
						getString(R.string.Tranfer_min_due_of_message),
						nextpayment, lastStmtBal));
			} else if (TextUtils.isEmpty(nextpayment)) {
				// Handle missing minimum payment due
				accountdesc.setVisibility(View.VISIBLE);
				accountdesc.setText(String.format(
						getString(R.string.Tranfer_stmt_bal_message),
						lastStmtBal));
			} else if (TextUtils.isEmpty(lastStmtBal)) {
				// Handle missing statement balance
				accountdesc.setVisibility(View.VISIBLE);
				accountdesc.setText(String.format(
						getString(R.string.Tranfer_min_due_message),
						nextpayment));
			}
			// Bottom line has no caption prefix.
			balance.setText(CurrencyFormatter.formatCurrency(currentbalnce));
		}

		else if ("INVESTMENT".equalsIgnoreCase(accountDesc)) { // Investment

			// Joint investment accounts show the primary holder name even when it is empty.
			if (AccountOwnershipEnum.JOINT.toString().equals(ownership)) {
				// Joint account: display the primary holder name
				accountdesc.setVisibility(View.VISIBLE);
				accountdesc.setText(primaryName);
			}

			// Bottom line has no caption prefix.
			balance.setText(CurrencyFormatter.formatCurrency(currentbalnce));
		}

		else if ("CROSS_USER_ACCOUNT"
				.equalsIgnoreCase(accountDesc)) {
			accountdesc.setVisibility(View.GONE);
			// Bottom line has no caption prefix.
			balance.setText(getString(R.string.Transfer_linked));
		}

		selectedIndex = position;
	}

	/**
	 * A positive entered amount reveals the front row. A zero or negative amount with
	 * amountEntered true changes nothing. With no amount, tablets still show the row, and phones
	 * hide it unless a front image was already captured.
	 */
	final void updateAmountRowVisibility() {
		String amountText = amountInput.getText().toString().trim()
				.replaceAll("\\s", "");

		if (amountEntered && !TextUtils.isEmpty(amountText)) {

			Float amount = Float.valueOf(Float.parseFloat(amountText));
			if (amount > 0.0) {
				frontRow.setVisibility(View.VISIBLE);
				frontSeparator.setVisibility(View.VISIBLE);
				amountRowShown = true;

			}

		} else {

			if (DeviceUtils.isDrsTablet()) {
				frontRow.setVisibility(View.VISIBLE);
				frontSeparator.setVisibility(View.VISIBLE);
				amountRowShown = true;
			} else if (!frontImageClicked) { // don't hide a frontImage if it
												// has been opened
				frontRow.setVisibility(View.INVISIBLE);
				frontSeparator.setVisibility(View.INVISIBLE);
				amountRowShown = false;
			}

		}

	}

	/**
	 * Opens the camera only for a positive amount; otherwise the enter-amount error is shown. For
	 * example, "0.00" shows the error, while "12.50" starts the camera for the requested side.
	 */
	final void startCameraCapture(int side) {

		String amountText = amountInput.getText().toString().trim()
				.replaceAll("\\s", "");

		float amountValue;
		if (TextUtils.isEmpty(amountText)) {
			amountValue = 0;
		} else {
			amountValue = Float.parseFloat(amountText);
		}

		if (amountValue > 0) {

			RDCConfiguration config = UserConfigLookup
					.getUserConfiguration(RDCConfiguration.class);
			Intent customCamera = new Intent(context, CameraActivity.class);
			customCamera.putExtra("KEY_CHECK_SIDE", side);
			customCamera.putExtra("KEY_ENDORSEMENT_MESSAGE", config
					.getEndorsementInstructions().getString());
			customCamera.putExtra(KEY_IS_VERTIFY, clearBackOnFront);
			customCamera.putExtra("KEY_TIMER_TIME_LAPSED",
					SessionManager.getInstance().idleTime);

			// Without verification, the camera gets the compression quality, the image format and,
			// when it parses as an integer, the max pixel width from the registration container.
			if (!clearBackOnFront) {
				RDCRegistrationDataContainer rdcContainer = (RDCRegistrationDataContainer) AppState
						.getInstance().getDataContainer(
								RDCRegistrationDataContainer.class.getName());
				if (rdcContainer != null) {
					customCamera
							.putExtra(
									"KEY_ENSENTA_COMPRESSION_QUALITY",
									rdcContainer.getCompressionQuality());
					try {
						customCamera
								.putExtra(
										"KEY_ENSENTA_IMAGE_PIXEL_WIDTH",
										Integer.valueOf(rdcContainer
												.getImageMaxPixelWidth()));
					} catch (NumberFormatException e) {
						// Width is not sent
					}
					customCamera.putExtra("KEY_ENSENTA_IMAGE_FORMAT",
							rdcContainer.getImageFormat());
				}
			}
			// The back capture receives the check rectangle as [left, top, right, bottom].
			if (side == SIDE_BACK) {
				int[] rectArray = new int[4];

				rectArray[0] = ScreenConfig.checkRect.left;
				rectArray[1] = ScreenConfig.checkRect.top;
				rectArray[2] = ScreenConfig.checkRect.right;
				rectArray[3] = ScreenConfig.checkRect.bottom;

				customCamera.putExtra("KEY_RECT_CHECK", rectArray);
			}

			this.startActivityForResult(customCamera, REQUEST_CODE);

		} else {

			showErrorById(R.string.RDCAlertMessage_enter_amount,
					R.string.Dialog_Information_Title);
		}
	}
}
