/*
 * Drives the tablet screen for scheduling a bill payment to one payee: an amount field, a funding
 * account spinner, a business-date calendar, the payee's scheduled payments and its last completed
 * payment. initViews restores saved state and calls openPaymentDetail, which rebuilds the date
 * label and calendar, any popup, the scheduled list and the last-payment row; resetState and some
 * host messages rerun parts of that path. Scheduling moves through popups keyed by currentPopId:
 * showScheduleConfirmation opens the confirmation (2), onPendingRefresh switches to the success
 * view (1), and dismissPopup returns to 0. currentPopId, the typed amount and the cancel flag go
 * into the saved-instance bundle, so a recreated fragment reopens the same popup. Static helpers
 * take the fragment as an argument and change its selection, dialog and popup state from outside
 * an instance.
 */
package com.banking.tab.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.banking.activities.BillPayActivity;
import com.banking.activities.PaymentDetailActivity;
import com.banking.activities.fragment.SchedulePaymentFragment;
import com.banking.components.AppRater;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.controller.IFSActivityController;
import com.banking.listeners.AccountGridListener;
import com.banking.listeners.ActionButtonListener;
import com.banking.listeners.FragmentCallback;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.model.datacontainer.FundingAccountDataContainer;
import com.banking.model.datacontainer.ScheduledBillDataContainer;
import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.services.FundingAccountService;
import com.banking.session2.AppState;
import com.banking.tab.adapters.FundingAccountAdapter;
import com.banking.tab.adapters.PaymentListAdapter;
import com.banking.tab.components.CalculatorControl;
import com.banking.tab.components.MoneyControlTab;
import com.banking.tab.components.calendarcontrol.CalendarControl;
import com.banking.tab.listeners.MoneyControlListener;
import com.banking.tab.listeners.TabListener;
import com.banking.utils.AppUtils;
import com.banking.utils.BusinessDateUtils;
import com.banking.utils.DateFormatter;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SchedulePaymentFragmentTab extends SchedulePaymentFragment
		implements AccountGridListener, ActionButtonListener, MoneyControlListener, TabListener {

	/**
	 * Amount entry view; looked up in initViews only while still null, and read back for saving
	 * and for getAmountText.
	 */
	private MoneyControlTab moneyControl;

	/**
	 * The popup views are built lazily by updatePopup, and dismissPopup nulls all three, so the
	 * next popup inflates fresh views.
	 */
	ViewSwitcher viewSwitcher;
	PopupWindow popupWindow;
	View popupView;

	private CalendarControl calendarControl;

	// 0: no popup, 1: success popup, 2: confirmation popup
	int currentPopId;
	/**
	 * True when a popup was restored from saved state; updatePopup then waits for the root view's
	 * global layout before showing the window, instead of showing it at once.
	 */
	boolean showPopupOnLayout;
	/**
	 * Whether the host shows the cancel action; pushed to fragmentCallback by updateCancelState
	 * and kept across recreation.
	 */
	boolean cancelShowing;

	/**
	 * Amount text as last captured, without currency symbol or commas; saved in the bundle and
	 * shown, currency-formatted, in both popups.
	 */
	private String enteredBillAmount;
	/**
	 * Last completed payment amount and date, read from the host intent extras and shown by
	 * getDeliveryDateText.
	 */
	private String lastTransactionAmount2;
	private String lastTransactionDate2;

	/**
	 * Static, so the funding account id read on a fresh launch outlives recreation, where
	 * initViews skips reading it; handed to the spinner adapter and forwarded to the payment
	 * detail screen.
	 */
	private static String defaultFundingAccount;


	/**
	 * True under bill pay model two, which labels the calendar as a deliver-by date instead of a
	 * send date.
	 */
	private boolean postDateModel;
	private Button schedulePaymentButton;
	private FragmentCallback fragmentCallback;
	/**
	 * Set only by onPendingRefresh so the success view fades in; updatePopup clears it after use,
	 * so a restored popup appears without animation.
	 */
	boolean animatePopup=false;

	// Orders payments by payment date, then by amount
	static int comparePayments(Payment payment1, Payment payment2) {
		// Dates are parsed from their ISO strings and compared ascending, so the earlier payment
		// sorts first; on equal dates compareAmounts puts the larger amount first.
		Date date = DateFormatter.parseIsoDate(payment2.getPaymentDate());
		int compareResult = DateFormatter.parseIsoDate(payment1.getPaymentDate()).compareTo(date);
		return compareResult == 0 ? compareAmounts(payment1, payment2) : compareResult;
	}

	/**
	 * Applies a spinner choice: stores the position on both the fragment and the adapter, then
	 * copies the account's id, masked number and nickname into the shared fields that
	 * fillConfirmationView displays.
	 */
	static void selectFundingAccount(SchedulePaymentFragmentTab tab, int position, FundingAccountAdapter adapter) {
		tab.selectedAccountPosition = position;
		tab.fundingAccountSelected = true;
		adapter.selectedPosition = tab.selectedAccountPosition;
		adapter.hasUserSelection = tab.fundingAccountSelected;
		fundingAccountId = fundingAccounts.get(position).getFundingAccId();
		fromAccountNumber = AppUtils.maskAccountNumber(fundingAccounts.get(position).getProviderAccountNumber());
		fromAccountNickName = fundingAccounts.get(position).getNickName();
		// The closed spinner shows the adapter's selection, so it is redrawn here, not in getView.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Shows the message in the error dialog, but under the information title.
	 */
	static void showInformationDialog(SchedulePaymentFragmentTab tab, String message) {
		tab.showErrorDialog(message, R.string.Dialog_Information_Title);
	}

	/**
	 * Only sets the flag; it does not call updateCancelState, so the host learns of it on the next
	 * push. Always returns true.
	 */
	static boolean markCancelShowing(SchedulePaymentFragmentTab tab) {
		tab.cancelShowing = true;
		return true;
	}

	// Closes the popup and clears all popup state
	static void dismissPopup(SchedulePaymentFragmentTab tab) {
		// The null check lets this run when no window exists; the state below is reset either way.
		if (tab.popupWindow != null) {
			tab.popupWindow.dismiss();
		}
		tab.currentPopId = 0;
		tab.showPopupOnLayout = false;
		tab.popupWindow = null;
		tab.viewSwitcher = null;
		tab.popupView = null;
		tab.animatePopup = false;
	}

	@Override
	public final void initViews(Bundle savedInstanceData) {
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// restoreState runs first with the same bundle, which is null on a fresh launch.
		restoreState(savedInstanceData);

		// Read on each initViews; drives the calendar label and the calendar's post-date mode.
		postDateModel = BusinessDateUtils.isBillPayModelTwo();

		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// control and moneyControl are two separately looked-up views: control takes the action
		// button and the maximum amount, moneyControl the amount text and listener.
		CalculatorControl control = (CalculatorControl) findViewSafe(R.id.moneyControlTab);
		if (moneyControl==null){
			moneyControl = (MoneyControlTab) findViewSafe(R.id.tfrAmntEditTxt);	
		}
		moneyControl.setMoneyControlListener(this);
		control.setActionButtonListener(this);

		control.setActionButtonText(AppUtils.getStringResource(R.string.billpay_SchedulePayment));

		BillPayConfiguration billPayConfiguration = UserConfigLookup.getUserConfiguration(BillPayConfiguration.class);
		// The maximum comes from the user's bill pay configuration rules.
		control.setMaxAmount(billPayConfiguration.getRules().getMaximum());

		schedulePaymentButton = (Button) findViewSafe(R.id.btn_SchedulePayment);
		// The layout may lack this button, so it is wired only when found; its clicks reach
		// onClick.
		if (schedulePaymentButton != null) {
			schedulePaymentButton.setText(AppUtils.getStringResource(R.string.billpay_SchedulePayment));
			schedulePaymentButton.setOnClickListener(this);
		}

		// A null bundle is a fresh launch: defaults come from the host intent and the amount field
		// is cleared. Otherwise the popup id, typed amount and cancel flag come back under the
		// keys onSaveInstanceState writes.
		if (savedInstanceData == null) {
			defaultFundingAccount = getHostIntent().getExtras().getString("Defualt Funding Account");
			currentPopId = 0;
			enteredBillAmount = "";
			moneyControl.reset();

		}else{
			currentPopId = savedInstanceData.getInt("CURRENT_POP_ID");
			enteredBillAmount = savedInstanceData.getString("CURRENT ENTERED BILL AMOUNT");
			cancelShowing=savedInstanceData.getBoolean("KEY_IS_CANCEL_SHOWING");
			moneyControl.setText(enteredBillAmount);
		}

		// Read on every pass, fresh or restored, for the last-payment row.
		lastTransactionAmount2 = getHostIntent().getExtras().getString("payeeLastTransactionAmount");
		lastTransactionDate2 = getHostIntent().getExtras().getString("payeeLastTransactionDate");

		// A nonzero restored popup id means a popup was open, so updatePopup must wait for layout
		// before showing it.
		if (currentPopId == 0) {
			showPopupOnLayout = false;
		} else {
			showPopupOnLayout = true;
		}

		// we want to inform the user with Masked account number
		payeeAccountNumber = AppUtils.maskAccountNumber(payeeAccountNumber);

		TextView textDateHeader = (TextView) findViewSafe(R.id.txt_dateHeader);
		TextView textAmountHeader = (TextView) findViewSafe(R.id.txt_amountHeader);
		
		// Column headers appear only when the CheckForxLarge string resource is non-null;
		// otherwise both are removed from the layout.
		if (AppUtils.getStringResource(R.string.CheckForxLarge)!=null) { 
			textDateHeader.setText(R.string.DateHeader);
			textAmountHeader.setText(R.string.AmountHeader);

			textDateHeader.setVisibility(View.VISIBLE);
			textAmountHeader.setVisibility(View.VISIBLE);
		} else {
			textDateHeader.setVisibility(View.GONE);
			textAmountHeader.setVisibility(View.GONE);
		}		
		
		
		// Pushes the restored or default cancel flag to the host.
		updateCancelState();
		
		if (fragmentCallback != null) {
			fragmentCallback.setScreenTitle(R.string.billpay_newpayment);
		}
		
		String maskedPayeeAccountNumber = AppUtils.maskAccountNumber(payeeAccountNumber);

		// The bracket format is applied only to a non-blank number, so a payee without one gets an
		// empty header subtitle.
		if (!maskedPayeeAccountNumber.trim().equals("")) {
			maskedPayeeAccountNumber = AppUtils.getFormattedString(R.string.bracket_account_number_txt,
					maskedPayeeAccountNumber);
		}
		fragmentCallback.setHeader(payeeName,  maskedPayeeAccountNumber);
		
		// After the host is notified, openPaymentDetail builds the calendar, popup, scheduled list
		// and last-payment row.
		notifyHostEvent(0);
		openPaymentDetail();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentActivity act = getActivity();
		// The host is kept as fragmentCallback only when it implements the interface; most later
		// uses check it for null.
		if (act instanceof FragmentCallback) {
			fragmentCallback = (FragmentCallback) act;
		}

		// Registers this fragment on the host's action bar wrapper; the cancel ids are handled in
		// onActionItemSelected and onActionViewItemSelected.
		if (act instanceof IFSActivityController) {
			((IFSActivityController) act).actionBarWrapper.addListener(this);
		}
		// Inflated with a null parent, so no container layout parameters are applied to the root.
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.schedule_payment_layout_tab, null);
		// Kindle devices use a dedicated background
		if (DeviceUtils.isAmazonDeviceCached()) {
			contentView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.kindle_accounts_background));
		}
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Records the bill pay tab icon as the selected menu entry.
		PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icons_bil_72_tab);

		// This fragment is registered with AppState under two keys from onResume until onPause
		// removes them.
		AppState.getInstance().putResponse(BillPayFragmentTab.startTimeMillis, this);
		AppState.getInstance().putResponse(FundingAccountService.registrationKey, this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AppState.getInstance().removeResponse(BillPayFragmentTab.startTimeMillis);
		AppState.getInstance().removeResponse(FundingAccountService.registrationKey);
	}

	/**
	 * Rebuilds every data-driven part of the screen; called from initViews and resetState.
	 */
	private void openPaymentDetail() {
		updateDeliverByLabel();
		updatePopup();
		updateScheduledList();
		getDeliveryDateText();
	}
	
	@Override
	public void onSaveInstanceState(Bundle aState) {
		// The amount is read from the view at save time so unsubmitted typing survives; the keys
		// match those read in initViews.
		enteredBillAmount = moneyControl.getText().toString();
		aState.putInt("CURRENT_POP_ID", this.currentPopId);

		aState.putString("CURRENT ENTERED BILL AMOUNT", enteredBillAmount);
		aState.putBoolean("KEY_IS_CANCEL_SHOWING", cancelShowing);
		super.onSaveInstanceState(aState);
	}

	@Override
	public final void loadBillPayData(List<List<BillPayBaseInfoObj>> billPayList) {
 		// Hands the list to startBillPay with a true flag.
 		startBillPay(billPayList, true);
	}

	@Override
	public final void updateDateField() {
		// The calendar gets the current business date map each time, then reselects the chosen
		// payment date when one exists.
		calendarControl.setBusinessDates(BusinessDateUtils.getBusinessDateMap());
 
		Date date = getPaymentDate();

		if (date != null) {
			calendarControl.setSelectedDate(date);
		}
	}

	/**
	 * Sets the date prompt by bill pay model and wires the calendar's listeners. With no business
	 * date map yet, a progress bar shows and the calendar area is hidden; onQueueEmpty calls this
	 * again, filling the calendar once the map is present.
	 */
	private void updateDeliverByLabel() {

		TextView selectDate = (TextView) findViewSafe(R.id.selectDateView);
		if (selectDate != null) {
			if (postDateModel) {
				selectDate.setText(R.string.billpay_Selectdeliverdate);
			} else {
				selectDate.setText(R.string.billpay_Selectsenddate);
			}
		}

		ProgressBar progressBar = (ProgressBar) findViewSafe(R.id.calendarProgress);
		RelativeLayout greylayout = ((RelativeLayout) findViewSafe(R.id.greylayout));
		calendarControl = (CalendarControl) findViewSafe(R.id.calendarControl);
		calendarControl.setPostDateModel(postDateModel);
		calendarControl.setOnDateChangedNotification(new CalendarDatePickListener(this));
		
		calendarControl.setOnErrorNotificationListener(new CalendarFrequencyListener(this));
		if (BusinessDateUtils.getBusinessDateMap() == null) {
			progressBar.setVisibility(View.VISIBLE);
			greylayout.setVisibility(View.GONE);
		} else {
			updateDateField();
			progressBar.setVisibility(View.GONE);
			greylayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void showError(String err) {
		// Only stores the message in the base class's static field; nothing is shown here.
		SchedulePaymentFragment.errorMessage = err;
	}

	@Override
	public final void loadFundingAccount() {

		// The spinner is disabled without a cached funding account container. When the list is
		// non-empty, the first load picks the container's default position and fills the account
		// fields; later loads keep the earlier selection.
		FundingAccountDataContainer dc = (FundingAccountDataContainer) AppState.getInstance()
				.getDataContainer(FundingAccountDataContainer.class.getName());

		Spinner fromAccntSec = (Spinner) findViewSafe(R.id.cmb_fromAccnt);

		if (dc == null) {
			fromAccntSec.setEnabled(false);
		} else {
			fromAccntSec.setEnabled(true);
		}

		fromAccntSec.requestFocus();

		if (dc != null && !dc.getList().isEmpty()) {

			fundingAccounts = dc.getList();

			if (!fundingAccountSelected) {
				selectedAccountPosition = dc.getDefaultAccountPosition();
				fundingAccountSelected = true;
				fundingAccountId = fundingAccounts.get(selectedAccountPosition).getFundingAccId();
				fromAccountNumber = AppUtils
						.maskAccountNumber(fundingAccounts.get(selectedAccountPosition).getProviderAccountNumber());
				fromAccountNickName = fundingAccounts.get(selectedAccountPosition).getNickName();
			}
			// A new adapter on each call carries the current selection, the default account id and
			// a listener bound to this fragment and adapter.
			FundingAccountAdapter fundingAdapter = new FundingAccountAdapter(context, fundingAccounts);

			fundingAdapter.selectedPosition = selectedAccountPosition;
			fundingAdapter.hasUserSelection = fundingAccountSelected;
			fundingAdapter.selectedAccountId = defaultFundingAccount;
			fundingAdapter.listener = new ScheduleItemListener(this, fundingAdapter);

			fromAccntSec.setAdapter(fundingAdapter);
		}

	}

	/**
	 * Fills the last completed payment row from the intent's amount and date; both must be
	 * non-null and non-empty, otherwise the no-recent text shows instead.
	 */
	private void getDeliveryDateText() {

		String amount = lastTransactionAmount2;
		String date = lastTransactionDate2;
		RelativeLayout recentItemRow = (RelativeLayout) findViewSafe(R.id.recentItemRow);
		TextView recentCompleted = (TextView) findViewSafe(R.id.noRecentCompleted);

		if (amount != null && date != null && !amount.equals("") && !date.equals("")) {
			recentCompleted.setVisibility(View.GONE);
			recentItemRow.setVisibility(View.VISIBLE);

			TextView paymentDate = (TextView) findViewSafe(R.id.paymentDateView);
			TextView paymentAmount = (TextView) findViewSafe(R.id.paymentAmountView);

			// An unparsable date still shows the row, with an empty date beside the formatted
			// amount.
			Date isoDate = DateFormatter.parseIsoDate(date);
			if(isoDate!=null){
				paymentDate.setText(DateFormatter.formatWithPattern(isoDate, "MMM d"));	
			}else{
				paymentDate.setText("");	
			}
			
			paymentAmount.setText(AppUtils.formatCurrency(amount));

		} else {
			recentCompleted.setVisibility(View.VISIBLE);
			recentItemRow.setVisibility(View.GONE);
		}
	}

	/**
	 * Sorts larger amounts first: for 100.00 against 25.00, Double.compare(25.0, 100.0) gives -1,
	 * so payment1 comes first. A null amount, or text Double.parseDouble rejects such as one with
	 * commas, counts as equal.
	 */
	static int compareAmounts(Payment aPayment1, Payment aPayment2) {
		int val = 0;
		try {
			if(aPayment1.getAmount()==null||aPayment2.getAmount()==null){
				val=0;
			}else{
			double lhs = Double.parseDouble(aPayment1.getAmount());
			double rhs = Double.parseDouble(aPayment2.getAmount());
			val = Double.compare(rhs, lhs);
			}
		} catch (Exception e) {
			return 0;
		}
		return val;
	}

	private void updateScheduledList() {
		ListView scheduledetailList = (ListView) findViewSafe(R.id.scheduledetailList);
		List<Payment> payments = null;
		ScheduledBillDataContainer dataContainer = (ScheduledBillDataContainer) AppState.getInstance()
				.getDataContainer(ScheduledBillDataContainer.class.getName());
		// Keeps only payments whose payee id equals this payee's; a missing container gives an
		// empty list.
		payments = new ArrayList<>();
		if (dataContainer != null) {
			List<Payment> paymentList = dataContainer.getPaymentList();
			for (Payment payment : paymentList) {
				if (payment.getPayeeId().equals(payeeId)) {
					payments.add(payment);
				}
			}
		}
		TextView textNoRecentText = (TextView) findViewSafe(R.id.noRecentScheduled);
		TextView paymentDetailButton = (TextView) findViewSafe(R.id.paymentDetailButton);
		// With no matches, the list and detail button hide and the empty text shows; otherwise a
		// fresh adapter is sorted with SchedulePaymentComparator.
		if (payments.size() <= 0) {
			paymentDetailButton.setVisibility(View.GONE);
			textNoRecentText.setVisibility(View.VISIBLE);
			scheduledetailList.setVisibility(View.GONE);
		} else {

			paymentDetailButton.setVisibility(View.VISIBLE);
			textNoRecentText.setVisibility(View.GONE);
			scheduledetailList.setVisibility(View.VISIBLE);

			PaymentListAdapter adapter = new PaymentListAdapter(this.context, payments);
			scheduledetailList.setAdapter(adapter);
			adapter.sort(new SchedulePaymentComparator(this));
			adapter.notifyDataSetChanged();

		}

		// Set in both cases, though the button is hidden when the list is empty.
		paymentDetailButton.setOnClickListener(this);
	}

	@Override
	public final String getAmountText() {
		// Strips the currency symbol and grouping commas; with a symbol of $, "$1,250.00" becomes
		// "1250.00".
		return moneyControl.getText().toString().replace(AppUtils.getCurrencySymbol(), "").replace(",", "").trim();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_SchedulePayment:
		case R.id.btn_Transfer:

			// The amount is captured before validation, so the popups show what was typed.
			enteredBillAmount = getAmountText();

			// A selectedDate of -1 marks no date chosen; resetState sets it back to that value.
			if (selectedDate == -1) {
				showErrorDialog(AppUtils.getStringResource(R.string.no_date_error),
						R.string.Dialog_Information_Title);
			} else {
				validateAmount();
			}

			break;
		case R.id.paymentDetailButton:
			// The detail screen receives the payee, last payment and default funding account; the
			// host is then finished.
			Intent gotoPaymentDetail = new Intent(context, PaymentDetailActivity.class);
			gotoPaymentDetail.putExtra("IS COME FROM BILL PAY", true);
			gotoPaymentDetail.putExtra("PAYEE ID FOR DETAIL", payeeId);
			gotoPaymentDetail.putExtra("payeeAcc", payeeAccountNumber);
			gotoPaymentDetail.putExtra("payeeName", payeeName);
			gotoPaymentDetail.putExtra("payeeLastTransactionDate",
					getHostIntent().getExtras().getString("payeeLastTransactionDate"));
			gotoPaymentDetail.putExtra("payeeLastTransactionAmount",
					getHostIntent().getExtras().getString("payeeLastTransactionAmount"));
			gotoPaymentDetail.putExtra("Defualt Funding Account", defaultFundingAccount);

			FundingAccountDataContainer fundingAccountDataContainer =(FundingAccountDataContainer) AppState.getInstance()
			.getDataContainer(FundingAccountDataContainer.class.getName());

			// This flag is added only when no funding account container is cached.
			if(fundingAccountDataContainer==null){
				gotoPaymentDetail.putExtra("KEY_LOAD_DYNAMIC_FUNDING_ACCOUNT",true);	
			}

			startActivity(gotoPaymentDetail);
			finishHost();
			break;
		case R.id.cancel_button_layout:
			resetState();
			break;
		default:
			super.onClick(v);
			break;
		}
	}
	
	/**
	 * Returns the form to its starting state. fundingAccountSelected is cleared before
	 * loadFundingAccount so the default account is picked again, and updateCancelState pushes the
	 * cleared cancel flag to the host.
	 */
	private void resetState(){
		moneyControl.reset();
		selectedDate = -1L;
		fundingAccountSelected=false;
		selectedAccountPosition=-1;
		enteredBillAmount = "";
		cancelShowing=false;
		updateCancelState();
		openPaymentDetail();
		loadFundingAccount();		
	}

	@Override
	protected final Dialog createDialog(int id) {
		// Dialog id 1 is the app rating dialog; other ids go to the base class.
		if (id == 1) {
			return AppRater.getInstance(context).dialog;
		} else {
			return super.createDialog(id);
		}
	}

	@Override
	public final void onPendingRefresh() {
		// Switches the open popup to the success view with the fade animation.
		currentPopId = 1;
		animatePopup=true;
		updatePopup();
		// With app ratings enabled, a bill pay event is registered and recorded on the rating
		// singleton, which is given this fragment and its activity.
		if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
			AppRater.getInstance(context).listener = this;
			AppRater.getInstance(context).activityContext = this.getActivity();
			AppRater.getInstance(context).registerEvent("EVENT_BILLPAY", -1);
			AppRater.getInstance(context).recordEvent("EVENT_BILLPAY");
		}
		if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
			AppRater.getInstance(context).listener = this;
			AppRater.getInstance(context).activityContext = this.getActivity();
		}
	}

	@Override
	public final void showScheduleConfirmation() {
		// Opens the popup, or refreshes it, on its confirmation view.
		currentPopId = 2;
		updatePopup();
	}

	
	/**
	 * Fills the fields shared by both popup views. payeeAccountNumber is already masked in
	 * initViews, so only the bracket format is added here.
	 */
	private void fillConfirmationView(View aView) {
		TextView txtPayeeName = (TextView) aView.findViewById(R.id.txt_payeeName);
		txtPayeeName.setText(payeeName);

		TextView txtPayeeAcctNo = (TextView) aView.findViewById(R.id.txt_payeeNumber);
		// we want to show masked payee account number in popover.
		String maskedPayeeAccountNumber = payeeAccountNumber;

		if (!maskedPayeeAccountNumber.equals("")) {
			maskedPayeeAccountNumber = AppUtils.getFormattedString(R.string.bracket_account_number_txt,
					maskedPayeeAccountNumber);
		}
		txtPayeeAcctNo.setText(maskedPayeeAccountNumber);

		TextView txtAmount = (TextView) aView.findViewById(R.id.Txt_DialogAmount);
		txtAmount.setText(AppUtils.formatCurrency(enteredBillAmount));

		TextView txtFrom = (TextView) aView.findViewById(R.id.Txt_DialogFrom);
		txtFrom.setText(fromAccountNickName);

		TextView txtFromAccNo = (TextView) aView.findViewById(R.id.txt_fromAccNumber);
		String maskedFromAccountNumber = fromAccountNumber;
		if (!maskedFromAccountNumber.equals("")) {
			maskedFromAccountNumber = AppUtils
					.getFormattedString(R.string.bracket_account_number_txt, maskedFromAccountNumber);
		}
		txtFromAccNo.setText(maskedFromAccountNumber);

		TextView txtSendDate = (TextView) aView.findViewById(R.id.Txt_sendondate);
		TextView txtDeliverDate = (TextView) aView.findViewById(R.id.Txt_deliverbydate);
		LinearLayout sendView = (LinearLayout) aView.findViewById(R.id.dialog_row2);

		// Without a selected business date, both dates fall back to the current date.
		BusinessDate date = getSelectedBusinessDate();
		if (date == null) {
			date = new BusinessDate();
			date.setExpectedDeliveryDate(new Date());
			date.setPaymentDate(new Date());
		}
		Date paymentDate = date.getPaymentDate();

		Date deliveryDate = date.getExpectedDeliveryDate();

		int model = BusinessDateUtils.getBillPayModel();

		// Model 1 shows both send and delivery dates, model 2 hides the send row, and any other
		// model leaves the date texts as inflated.
		switch (model) {
		case 1:
			sendView.setVisibility(View.VISIBLE);
			txtSendDate.setText(DateFormatter.formatWithPattern(paymentDate, "EEE, MMM dd"));
			txtDeliverDate.setText(DateFormatter.formatWithPattern(deliveryDate, "EEE, MMM dd"));
			break;

		case 2:
			sendView.setVisibility(View.GONE);
			txtDeliverDate.setText(DateFormatter.formatWithPattern(deliveryDate, "EEE, MMM dd"));
			break;

		default:
			break;
		}

	}

	/**
	 * Pushes cancelShowing to the host when a callback exists.
	 */
	final void updateCancelState() {
		if(fragmentCallback!=null){
		fragmentCallback.setCancelShowing(cancelShowing);
		}
	}

	/**
	 * Does nothing while currentPopId is 0. The popup view and window are created once and reused;
	 * later calls only refill the current view.
	 */
	private void updatePopup() {
		if (currentPopId != 0) {
			if (popupView == null) {
				LayoutInflater inflater = LayoutInflater.from(getHostContext());
				popupView = inflater.inflate(R.layout.bill_popovers, null);
				viewSwitcher = (ViewSwitcher) popupView.findViewById(R.id.viewswitcher);
			
			}
			if (popupWindow == null) {
				popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, true);
				View rootView = findViewSafe(R.id.schedulePaymentPraentContainer);
					// A restored popup waits for the root view's global layout through
					// PopupLayoutListener; otherwise the window shows centered at once.
					if (showPopupOnLayout) {
						rootView.getViewTreeObserver().addOnGlobalLayoutListener(
								new PopupLayoutListener(this, rootView));
					} else {
						popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
					}
				}

			// Check for current popup
			if (currentPopId == 2) {
				// On confirmation, make-payment goes to SchedulePaymentClickListener and cancel to
				// ScheduleRefreshClickListener, each holding this fragment.
				View confirmationView = popupView.findViewById(R.id.confirmationPopUp);
				fillConfirmationView(confirmationView);

				Button button = (Button) confirmationView.findViewById(R.id.btn_makepayment);
				button.setOnClickListener(new SchedulePaymentClickListener(this));
				button = (Button) confirmationView.findViewById(R.id.btn_Cancel);

				button.setOnClickListener(new ScheduleRefreshClickListener(this));

			} else if (currentPopId == 1) {

				// The success view also shows the confirmation number from the base class.
				View successView = popupView.findViewById(R.id.successPopUp);
				TextView confirmationNumber = (TextView) successView.findViewById(R.id.txt_billconfirmationnumber);
				confirmationNumber.setText(getConfirmationNumber());

				fillConfirmationView(successView);

				Button button = (Button) successView.findViewById(R.id.btn_close);
				button.setOnClickListener(new ScheduleCreateClickListener(this));
				
				
				BillPayConfiguration config = UserConfigLookup.getUserConfiguration(BillPayConfiguration.class);
				String successMsg = config.getSuccessMessage().getString();

				// A non-empty configured success message replaces the default text and may wrap
				// over several lines.
				if (!TextUtils.isEmpty(successMsg)) {
					TextView youmaycancel = (TextView) successView.findViewById(R.id.txt_youmaycancel);
					youmaycancel.setSingleLine(false);
					youmaycancel.setText(successMsg);
				}
				// Fades only after onPendingRefresh; otherwise animations are cleared, so a
				// restored popup switches instantly.
				if(animatePopup){
					Animation in = AnimationUtils.loadAnimation(getHostContext(), R.anim.activity_fade_in);
					viewSwitcher.setInAnimation(in);
					in = AnimationUtils.loadAnimation(getHostContext(), R.anim.activity_fade_out);
					viewSwitcher.setOutAnimation(in);
				}else{
					viewSwitcher.setAnimation(null);
					viewSwitcher.clearAnimation();
				}
				animatePopup=false;
				// Advances the switcher to its next child for the success state.
				viewSwitcher.showNext();
				
			}
		}
	}

	/**
	 * Clears the cached business dates before returning to the bill pay screen, then finishes the
	 * host.
	 */
	final void navigateToBillPay() {
		clearBusinessDateCache();
		Intent recentAction = new Intent(context, BillPayActivity.class);
		startActivity(recentAction);
		finishHost();

	}

	@Override
	public final void onUnhandledMessage(int newStatus) {
		// Status 1009 refreshes the scheduled list and last-payment row; other statuses go to the
		// base class.
		if (newStatus == 1009) {
			updateScheduledList();
			getDeliveryDateText();
		} else {
			super.onUnhandledMessage(newStatus);
		}
	}

	@Override
	public final void onQueueEmpty() {
		super.onQueueEmpty();
		// Rebuilds the date label and calendar after the base class handles the empty queue.
		updateDeliverByLabel();
	}

	@Override
	public final void onSelectionChanged(boolean selected) {
		// Shows the cancel action on the first selection only; a false selection never hides it.
		if (selected && !cancelShowing) {
			cancelShowing = true;
			if(fragmentCallback!=null){
			fragmentCallback.setCancelShowing(cancelShowing);
			}
		}
	}

	@Override
	public final boolean openMakeNewPayment() {
		 // Always leaves for the bill pay screen and reports the request handled.
		 navigateToBillPay();
		 return true;
	}

	@Override
	public final View createSuccessView(Context context) {
		LayoutInflater factory = LayoutInflater.from(context);
		return factory.inflate(R.layout.transfer_success_dialog_tab, null);
	}
	
	@Override
	public final void onDialogReady() {
		// Forwards host action 1 once the dialog is ready.
		requestHostAction(1);
	}
	
	
	@Override
	public void onDestroy() {
		
		// A pending rating dialog is cancelled when ratings are enabled, and the popup window is
		// dismissed so it does not outlive the fragment.
		if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
			AppRater.getInstance(context).cancelPendingDialog();
		}
		
		if (popupWindow != null) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		
		super.onDestroy();
	}
	
	@Override
	public final boolean onActionItemSelected(int actionItemId) {
		// The cancel item resets the form and reports the event consumed; other ids return false.
		if (R.id.cancel_actionview == actionItemId) {
			resetState();
			return true;
		}
		return false;
	}


	@Override
	public final void onActionItemChanged(int actionItemId) {
		
	}


	@Override
	public final boolean onActionViewItemSelected(int actionViewItemId) {
		// The cancel action view resets the form the same way the cancel item does.
		if (R.id.layout_cancel_actionview == actionViewItemId) {
			resetState();
			return true;
		}
		return false;
	}

}
