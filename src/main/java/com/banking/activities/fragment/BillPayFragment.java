/*
 * Shows the user's scheduled bill payments in a sticky-header list, with a footer total, and sends
 * the requests that fill that list. On a fresh creation onActivityCreated builds groups of bill
 * pay requests and hands them to startBillPay. The base-class callbacks onQueueEmpty,
 * mapErrorMessage, onUnhandledMessage and onPendingRefresh then react to the results.
 * refreshPaymentList rebuilds the view from the ScheduledBillDataContainer cached in AppState. The
 * static flags isBackNavigation and hasRegistrationError, and the saved scroll state, are shared
 * by every instance. Tapping a row opens the payment detail screen with that row's index, and the
 * button goes through openMakeNewPayment.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.BillPayRegistrationActivity;
import com.banking.activities.MakeNewPaymentActivity;
import com.banking.activities.PaymentDetailActivity;
import com.banking.adapters.PaymentHistoryAdapter;
import com.banking.config.UserConfigLookup;
import com.banking.controller.BaseFragment;
import com.banking.session2.AppState;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.FIDataContainer;
import com.banking.model.datacontainer.PayeeDataContainer;
import com.banking.model.datacontainer.ScheduledBillDataContainer;
import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.model.request.beans.BillPayDataChangeObj;
import com.banking.model.request.beans.BillPayUserIdInfoObj;
import com.banking.model.request.beans.FinancialInstitutionInfoObj;
import com.banking.model.request.beans.PayeeInfoObj;
import com.banking.model.request.beans.ScheduleInfoObj;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;
import com.ifs.banking.fiid1140.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillPayFragment extends BaseFragment implements AdapterView.OnItemClickListener
{
	/**
	 * Gets its header and footer in initViews, and an adapter only in refreshPaymentList, when
	 * there are payments to show.
	 */
	private StickyListHeadersListView paymentListView;
	/**
	 * Static, so the scroll position saved in onPause outlives this instance and is put back by
	 * the onResume of whichever instance resumes next.
	 */
	private static Parcelable savedListState;
	private Button makeNewPaymentButton;
	private View noPaymentsLayout;

	/**
	 * Set from the container's getPaymentList() in refreshPaymentList and null until then;
	 * onItemClick bounds the tapped index by its size.
	 */
	private List<Payment>	payments;
	private View	headerView;
	private View	footerView;

	/**
	 * Set by onBackPressed and cleared on each fresh onActivityCreated; while set,
	 * refreshPaymentList shows the empty message even when no schedule container is cached.
	 */
	public static boolean	isBackNavigation					= false;
	/**
	 * Set by mapErrorMessage when the registration error arrives and no registration URL is
	 * configured; read by openMakeNewPayment and onQueueEmpty, and cleared by onQueueEmpty, by
	 * onUnhandledMessage type 1029 and by a fresh onActivityCreated.
	 */
	static boolean			hasRegistrationError				= false;

	/**
	 * Attached to the make-new-payment button in initViews.
	 */
	private View.OnClickListener	makeNewPaymentListener	= new BillPayClickListener(this);

	/**
	 * Clears the registration error and moves on to the account details screen.
	 */
	static void showAccountDetails(BillPayFragment fragment)
	{
		AppState.getInstance().putErrorContainer(1029, (ErrorDataContainer) null);
		fragment.clearPendingDialog();
		fragment.startActivity(new Intent(fragment.context, AccountDetailActivity.class));
		fragment.applyFadeTransition();
	}

	/**
	 * Opens the new payment screen, or explains why bill pay is not available.
	 */
	static void openMakeNewPayment(BillPayFragment fragment)
	{
		// A non-null access token is the only condition for opening the new payment screen;
		// otherwise the flag set by mapErrorMessage picks between the missing customer ID message
		// and the backend error message.
		if (AppState.getInstance().accessToken != null)
		{
			fragment.startActivity(new Intent(fragment.context, MakeNewPaymentActivity.class));
		}
		else if (hasRegistrationError)
		{
			fragment.showErrorById(R.string.bill_noCustomerID, R.string.AlertTitle_Sorry);
		}
		else
		{
			fragment.showErrorById(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		super.onActivityCreated(savedInstanceState);
		// initViews needs the header and footer inflated in onCreateView, which runs first; only a
		// fresh creation sends requests, while a restore rebuilds the list from what AppState
		// already caches.
		initViews();

			// Check restore.
			if (savedInstanceState == null)
			{
				AppState appState = AppState.getInstance();
				String accessToken = appState.accessToken;

				// Each inner list is one group handed to startBillPay; groups are added in the
				// order user id, financial institution info, data change, then schedule and payee.
				List<List<BillPayBaseInfoObj>> requests = new ArrayList<List<BillPayBaseInfoObj>>();
				// If not there then request it
				if (accessToken == null || accessToken.length() <= 0)
				{
					// The user id request is queued only when the cached access token is null or
					// empty.
					List<BillPayBaseInfoObj> queries = new ArrayList<BillPayBaseInfoObj>();

					BillPayUserIdInfoObj obj = new BillPayUserIdInfoObj();
					obj.setPriority(1);
					queries.add(obj);

					requests.add(queries);
				}

				FIDataContainer fiKey = (FIDataContainer) appState.getDataContainer(FIDataContainer.class.getName());
				// A bill pay model of -1 is treated like a missing container and also triggers the
				// financial institution request.
				if (fiKey == null || fiKey.getBillPayModel() == -1)
				{
					List<BillPayBaseInfoObj> queries = new ArrayList<BillPayBaseInfoObj>();

					FinancialInstitutionInfoObj obj = new FinancialInstitutionInfoObj();
					obj.setPriority(1);
					queries.add(obj);

					requests.add(queries);
				}

				// The data change request is queued on every fresh creation, with no condition.
				List<BillPayBaseInfoObj> queries = new ArrayList<BillPayBaseInfoObj>();

				BillPayDataChangeObj obj1 = new BillPayDataChangeObj();
				obj1.setPriority(1);
				queries.add(obj1);

				requests.add(queries);


					List<BillPayBaseInfoObj> queries1 = new ArrayList<BillPayBaseInfoObj>();
					ScheduledBillDataContainer paymentSchedule = BillPayFragment.getScheduledBillContainer();
					// Both static flags are reset here, before any request of this pass can set
					// them again.
					isBackNavigation = false;
					hasRegistrationError = false;
					// The schedule is requested only when no cached schedule holds a payment; it
					// and the payee query share one group with priority 2, unlike the priority 1
					// requests above.
					if (paymentSchedule == null || paymentSchedule.getPaymentList().size() <= 0)
					{
						ScheduleInfoObj obj2 = new ScheduleInfoObj();
						obj2.setPriority(2);
						queries1.add(obj2);
					}

					// isOffline returns true when AppUtils.isBillPayShutOff() is false, so the
					// payee list is requested, if not already cached, only in that case.
					if (isOffline())
					{
						PayeeDataContainer payeeList = (PayeeDataContainer) appState.getDataContainer(PayeeDataContainer.class.getName());
						if (payeeList == null)
						{
							PayeeInfoObj obj3 = new PayeeInfoObj();
							obj3.setPriority(2);
							queries1.add(obj3);
						}
					}

					// The second group is added only when it holds at least one query.
					if (queries1.size() > 0)
					{
						requests.add(queries1);
					}
				
				if (requests.size() > 0)
				{
					loadingMessageId = R.string.Please_wait;
					startBillPay(requests, false);
				}
				else
					refreshPaymentList();
			}
			else
			{
				// Restored state: refresh the list from the cached data
				refreshPaymentList();
			}

		}
		

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.payment_schedule_screen_layout, null);

		footerView = cloneInflaterWithFactory(inflater).inflate(R.layout.payment_schedule_screen_footer, null);

		headerView = cloneInflaterWithFactory(inflater).inflate(R.layout.payment_schedule_screen_header, null);
		return contentView;
	}


	@Override
	public void onPause()
	{
		// Save list state here
		super.onPause();

		// The state goes into the static field so that the next onResume can put the list back at
		// the same scroll position.
		if (paymentListView != null)
			savedListState = paymentListView.onSaveInstanceState();
	}

	@Override
	public void onResume()
	{

		super.onResume();

		PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_billpay);

		if (savedListState != null)
		{

			if (paymentListView != null)
				paymentListView.onRestoreInstanceState(savedListState);
		}


	}

	/**
	 * Set up the UI and initialize the callbacks for all elements.
	 */
	public void initViews()
	{

		paymentListView = (StickyListHeadersListView) findViewSafe(R.id.List_PayDataList_sticky);
		// Header and footer are attached before refreshPaymentList sets any adapter; the false
		// argument makes them non-selectable, and the footer holds the total amount text that
		// refreshPaymentList fills.
		paymentListView.addFooterView(footerView, null, false);
		paymentListView.addHeaderView(headerView, null, false);

		makeNewPaymentButton = (Button) findViewSafe(R.id.Btn_MakeNewPayment);
		makeNewPaymentButton.setOnClickListener(makeNewPaymentListener);
		noPaymentsLayout = findViewSafe(R.id.no_payment_layout);

		notifyHostEvent(View.VISIBLE);
	}
	
	public boolean isOffline()
	{
		boolean isOffLine = false;
		if(!AppUtils.isBillPayShutOff())
		{
			isOffLine = true;
		}
		return isOffLine;
	}

	@Override
	public boolean onBackPressed()
	{
		// Set before refreshing so that a missing schedule container still shows the empty message
		// rather than leaving the views unchanged.
		isBackNavigation = true;
		this.refreshPaymentList();
		return super.onBackPressed();
	}

	public void refreshPaymentList()
	{
		ScheduledBillDataContainer schedulePayments = BillPayFragment.getScheduledBillContainer();
		if (schedulePayments != null)
		{
			// A null or empty payment list falls through to the empty message.
			if (schedulePayments.getPaymentList() != null && schedulePayments.getPaymentList().size() > 0)
			{

				payments = schedulePayments.getPaymentList();

				// Amounts are strings; each non-empty one is parsed as a double and added as a
				// BigDecimal, so "12.50" and "7.25" give 19.75 before AppUtils.formatCurrency
				// formats it; a non-numeric string makes parseDouble throw NumberFormatException.
				BigDecimal totalAmount = BigDecimal.ZERO;
				for (Payment payment : payments)
				{
					if(payment.getAmount() != null && !payment.getAmount().isEmpty()){
						totalAmount = totalAmount.add(BigDecimal.valueOf(Double.parseDouble(payment.getAmount())));
					}
				}
				TextView totalAmountView = (TextView) footerView.findViewById(R.id.text_totalAmountId);

				if(totalAmountView != null)
				{
					totalAmountView.setText(AppUtils.formatCurrency(totalAmount.toPlainString()));
				}

				totalAmountView.setVisibility(View.VISIBLE);

				noPaymentsLayout.setVisibility(View.GONE);
				paymentListView.setVisibility(View.VISIBLE);
				// A new adapter is built on each refresh, so the list shows the container's
				// payments as they are now.
				paymentListView.setAdapter(new PaymentHistoryAdapter(context, payments));
				paymentListView.setOnItemClickListener(this);
			}
			else
				showNoPaymentsMessage();
		}
		else if (isBackNavigation)
		{
			// Reached only when no container is cached and onBackPressed set the flag; with
			// neither, the views stay as they are.
			showNoPaymentsMessage();
		}
	}

	@Override
	public final void onQueueEmpty()
	{
		// Completes the request first; then, if a registration error was flagged during this
		// batch, it clears the flag and posts message 0 to a BillPayFragmentHandler for this
		// fragment.
		super.onRequestCompleted();
		if (hasRegistrationError)
		{
			hasRegistrationError = false;
			new BillPayFragmentHandler(this).sendEmptyMessage(0);
		}
	}

	@Override
	public final void mapErrorMessage(Message msg)
	{
		// The error container is looked up by the key carried in arg2.
		ErrorDataContainer error = AppState.getInstance().getErrorContainer(msg.arg2);

		// Only a USER_ERROR whose code matches the bp_registration_error_code string, ignoring
		// case, is handled here; every other error goes to the base-class mapping.
		if (error != null && "USER_ERROR".equals(error.getErrorType())
				&& error.getErrorCode().equalsIgnoreCase(AppUtils.getStringResource(R.string.bp_registration_error_code)))
		{
			BillPayConfiguration config = UserConfigLookup.getUserConfiguration(BillPayConfiguration.class);
			// A configured registration URL sends the user to the registration screen; without one
			// the flag is set and the missing customer ID message is shown instead.
			if (config.getRegistration().getUrl()!= null)
			{
				Intent intent = new Intent(getActivity(), BillPayRegistrationActivity.class);
				startActivity(intent);
				applyFadeTransition();
			}
			else
			{
				hasRegistrationError = true;
				showErrorById(R.string.bill_noCustomerID, R.string.AlertTitle_Sorry);
			}
		}
		else
		{
			super.mapErrorMessage(msg);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// If they clicked on the header or footer listeners will get position out of bounds for the payment array list.
		// The sticky list hands over the WrapperView around the row; the position tag is on the row.
		View row = view instanceof WrapperView ? ((WrapperView) view).getItem() : view;
		// The tag is read from its string form and parsed as an int; positions at or past the
		// payment count are ignored.
		int positionInList = Integer.parseInt(row.getTag(R.id.ITEM_POSITION_IN_LIST).toString());
		if (positionInList < payments.size())
		{
			// Show details for the selected payment
			Intent paymentDetailIntent = new Intent(context, PaymentDetailActivity.class);
			// The detail screen receives only the index into the list, plus a flag marking that it
			// was opened from this screen.
			paymentDetailIntent.putExtra("index", positionInList);
			paymentDetailIntent.putExtra("KEY_FROM_BILLSCREEN", true);
			startActivity(paymentDetailIntent);
			applyFadeTransition();
		}

	}

	/**
	 * Returns the schedule cached in AppState under its class name, or null when none has been
	 * stored.
	 */
	public static ScheduledBillDataContainer getScheduledBillContainer()
	{
		ScheduledBillDataContainer schedulePayments;
		AppState appState = AppState.getInstance();
		schedulePayments = (ScheduledBillDataContainer) appState.getDataContainer(ScheduledBillDataContainer.class.getName());
		return schedulePayments;
	}

	@Override
	public final void onPendingRefresh()
	{
		// Refreshes the host's navigation list, then rebuilds the list from what is cached now.
		notifyHostRefresh();
		this.refreshPaymentList();
	}

	@Override
	public final void onUnhandledMessage(int type)
	{
		switch (type)
		{
		// Message 1009 sorts the cached payment list in place by Payment's natural order, and only
		// when it has entries.
		case 1009:
			ScheduledBillDataContainer paymentSchedule = BillPayFragment.getScheduledBillContainer();
			if (paymentSchedule != null && paymentSchedule.getPaymentList() != null && paymentSchedule.getPaymentList().size() > 0)
				Collections.sort(paymentSchedule.getPaymentList());
			break;

		// Message 1029 only clears the registration error flag.
		case 1029:
			hasRegistrationError = false;
			break;

		}
	}

	private void showNoPaymentsMessage()
	{
		// Hides the list and fills the two lines of the empty layout with the no-payments text.
		paymentListView.setVisibility(View.GONE);
		TextView view1 = (TextView) noPaymentsLayout.findViewById(R.id.no_data_line_1);
		TextView view2 = (TextView) noPaymentsLayout.findViewById(R.id.no_data_line_2);

		view1.setText(AppUtils.getStringResource(R.string.bill_pay_nopaymentsscheduled));
		view2.setText(AppUtils.getStringResource(R.string.bill_pay_makenewpaymentbelow));
		noPaymentsLayout.setVisibility(View.VISIBLE);
	}
}
