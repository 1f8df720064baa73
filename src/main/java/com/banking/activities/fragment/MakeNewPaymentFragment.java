/*
 * Shows the cached bill pay payees, or a no-payee message, and turns a tap on a payee into the
 * schedule payment screen. On a fresh start with no cached payee container, it queues one payee
 * request through startBillPay. Otherwise refreshPayeeList builds the list at once from the
 * AppState container, and onPendingRefresh builds it again the same way. The chosen payee's
 * account, name, id and last payment date and amount go to the next screen as intent extras.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.banking.activities.SchedulePaymentActivity;
import com.banking.adapters.PayeeAdapter;
import com.banking.controller.BaseFragment;
import com.banking.model.datacontainer.PayeeDataContainer;
import com.banking.model.datacontainer.payee.Payee;
import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.model.request.beans.PayeeInfoObj;
import com.banking.session2.AppState;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the customer's payees for a new payment. Picking one opens the schedule payment screen
 * for that payee. The payees are requested when none are cached yet.
 */
public class MakeNewPaymentFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	private ListView payeeListView;
	private View noPayeeView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.make_new_payment_layout, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		payeeListView = (ListView) findViewSafe(R.id.payee_list);
		payeeListView.setOnItemClickListener(this);
		noPayeeView = findViewSafe(R.id.no_payee_text);

		// A restored instance never requests payees, even when none are cached; refreshPayeeList
		// then shows the no-payee message.
		if (savedInstanceState == null && getPayeeContainer() == null) {
			// The request is a list of query batches; here it is one batch holding a single payee
			// query with priority 1.
			List<BillPayBaseInfoObj> queries = new ArrayList<BillPayBaseInfoObj>();
			PayeeInfoObj payeeRequest = new PayeeInfoObj();
			payeeRequest.setPriority(1);
			queries.add(payeeRequest);

			List<List<BillPayBaseInfoObj>> requests = new ArrayList<List<BillPayBaseInfoObj>>();
			requests.add(queries);
			loadingMessageId = R.string.Please_wait;
			startBillPay(requests, false);
		} else {
			refreshPayeeList();
		}
	}

	/**
	 * The payee request has finished: the loading dialog is closed and the list is built again.
	 */
	@Override
	public void onQueueEmpty() {
		super.onRequestCompleted();
	}

	@Override
	public void onPendingRefresh() {
		refreshPayeeList();
	}

	private static PayeeDataContainer getPayeeContainer() {
		return (PayeeDataContainer) AppState.getInstance().getDataContainer(PayeeDataContainer.class.getName());
	}

	private void refreshPayeeList() {
		PayeeDataContainer container = getPayeeContainer();
		// A missing container and an empty payee list are treated alike: the list is hidden and
		// the message is shown in its place.
		if (container == null || container.getPayeeList().isEmpty()) {
			payeeListView.setVisibility(View.GONE);
			noPayeeView.setVisibility(View.VISIBLE);
		} else {
			// A new adapter is built on every refresh, so the list always reflects the container's
			// current payees.
			payeeListView.setAdapter(new PayeeAdapter(getActivity(), container.getPayeeList()));
			payeeListView.setVisibility(View.VISIBLE);
			noPayeeView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is cast to Payee, so the adapter must hold Payee objects.
		Payee payee = (Payee) parent.getItemAtPosition(position);
		Intent schedulePaymentIntent = new Intent(context, SchedulePaymentActivity.class);
		schedulePaymentIntent.putExtra("payeeAcc", payee.getPayeeAccNumber());
		schedulePaymentIntent.putExtra("payeeName", payee.getPayeeName());
		schedulePaymentIntent.putExtra("payeeId", payee.getPayeeId());
		schedulePaymentIntent.putExtra("payeeLastTransactionDate", payee.getLastPaymentDate());
		schedulePaymentIntent.putExtra("payeeLastTransactionAmount", payee.getLastPaymentAmount());
		startActivity(schedulePaymentIntent);
	}
}
