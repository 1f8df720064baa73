/*
 * Shows the scheduled bill payments held in the ScheduledBillDataContainer in AppState, optionally
 * filtered to one payee id from the host intent, with sortable column headers and rows that expand
 * on tap. populateDetails reads the intent flags, picks the starting sort column and calls
 * refreshList. refreshList builds the list, attaches funding accounts (requesting them once if
 * absent), binds the adapter and reapplies the sort. A cancel moves through the static
 * pendingRequestCode: cancelPayment sends it, and onPendingRefresh then requests the schedule and
 * finally rebuilds the list. sortOrder, pendingRequestCode and fundingRequestDone are static and
 * therefore shared by every instance.
 */
package com.banking.tab.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.banking.activities.BillPayActivity;
import com.banking.activities.SchedulePaymentActivity;
import com.banking.activities.fragment.PaymentDetailFragment;
import com.banking.controller.IFSActivityController;
import com.banking.listeners.AccountGridListener;
import com.banking.listeners.FragmentCallback;
import com.banking.model.datacontainer.FundingAccountDataContainer;
import com.banking.model.datacontainer.ScheduledBillDataContainer;
import com.banking.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.model.request.beans.CancelPaymentInfoObj;
import com.banking.model.request.beans.FundingAccountsInfoObj;
import com.banking.model.request.beans.ScheduleInfoObj;
import com.banking.session2.AppState;
import com.banking.tab.adapters.PaymentDetailAdapter;
import com.banking.utils.AppUtils;
import com.banking.utils.BusinessDateUtils;
import com.banking.utils.DateFormatter;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaymentDetailFragmentTab extends PaymentDetailFragment implements AccountGridListener {

    /**
     * 0 shows the down arrow and 1 the up arrow in showSortArrow; being static it outlives the
     * fragment and is reset to 0 only on a fresh populateDetails.
     */
    static int sortOrder = 1;

    /**
     * Static cancel flow state: -1 idle, 1001 cancel sent, 1003 schedule reload sent. It moves
     * 1001 to 1003 to -1 through onPendingRefresh.
     */
    private static int pendingRequestCode = -1;

    /**
     * Payment id taken from a row's cancel-button tag and sent by cancelPayment; saved and
     * restored with the instance state.
     */
    private String selectedPaymentId;

    /**
     * Column index used by sortByColumn and onClick: 0 send on, 1 deliver by, 2 payee, 3
     * confirmation number, 4 amount.
     */
    private int sortColumn = 0;

    private ListView paymentList;
    private PaymentDetailAdapter adapter;

    /**
     * Set from BusinessDateUtils.isBillPayModelTwo; it hides the send-on header and makes
     * getSortDate always use the payment date.
     */
    boolean isReadOnly;

    /**
     * True when the host intent carries the bill-pay extra; it selects the landscape title, the
     * starting sort column 2 and the goBack destination.
     */
    private boolean isFromBillPay;

    /**
     * A null value means refreshList must rebuild the list from the data container, so resetting
     * it is how every reload is triggered.
     */
    private List<Payment> payments;

    /**
     * Starts from the intent's payee-id extra and is cleared by the show-all actions; while true
     * the show-all control is visible.
     */
    private boolean isFilteredByPayee;

    /**
     * Set on reply 1007 so loadFundingAccounts sends the funding request at most once and
     * onFundingRefreshed may navigate back.
     */
    private static boolean fundingRequestDone = false;

    // Compares payees by nickname, falling back to the payee name
    static int comparePayeeNames(Payment first, Payment second) {
        String firstName = first.getPayeeNickName();
        if (firstName == null) {
            firstName = first.getPayeeName();
        }
        String secondName = second.getPayeeNickName();
        if (secondName == null) {
            secondName = second.getPayeeName();
        }
        return firstName != null && secondName != null ? secondName.compareToIgnoreCase(firstName) : 0;
    }

    // Date used for sorting the given column; read-only mode always uses the payment date
    static Date getSortDate(PaymentDetailFragmentTab tab, Payment payment, int column) {
        String date = "";
        if (tab.isReadOnly) {
            date = payment.getPaymentDate();
        } else {
            switch (column) {
                case 1:
                    date = payment.getPaymentDate();
                    break;
                case 2:
                    date = payment.getExpectedDeliveryDate();
                    break;
                default:
                    break;
            }
        }
        return DateFormatter.parseIsoDate(date);
    }

    /**
     * Delegates to compareByAmount, which puts the larger amount first.
     */
    static int compareAmounts(Payment first, Payment second) {
        return compareByAmount(first, second);
    }

    /**
     * Compares the confirmation numbers ignoring case; a missing number counts as equal.
     */
    static int compareConfirmationNumbers(Payment first, Payment second) {
        // Sorts ascending, unlike comparePayeeNames, which compares in reverse.
        String firstNumber = first.getConfirmationNumber();
        String secondNumber = second.getConfirmationNumber();
        return firstNumber != null && secondNumber != null ? firstNumber.compareToIgnoreCase(secondNumber) : 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment in AppState under BillPayFragmentTab.startTimeMillis while
        // resumed; onPause removes the same key.
        AppState.getInstance().putResponse(BillPayFragmentTab.startTimeMillis,
                this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AppState.getInstance().removeResponse(BillPayFragmentTab.startTimeMillis);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // hostListener is set only when the activity implements FragmentCallback, which is why its
        // later uses are null-checked.
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentCallback) {
            hostListener = (FragmentCallback) activity;
        }
        // Adds this fragment as a listener on the action bar wrapper so the show-all action
        // reaches onActionItemSelected and onActionViewItemSelected.
        if (activity instanceof IFSActivityController) {
            ((IFSActivityController) activity).actionBarWrapper.addListener(this);
        }
        
        final LayoutInflater contextInflater = cloneInflaterWithFactory(inflater);
        contentView = contextInflater.inflate(R.layout.payment_detail_layout_tab,
                null);
        
        // Amazon devices get their own background drawable.
        if(DeviceUtils.isAmazonDeviceCached()) {
            contentView.setBackgroundDrawable(getResources().getDrawable(R.drawable.kindle_accounts_background));
        }
	        
        return contentView;
    }

    @Override
    public final void populateDetails(Bundle savedInstanceState) {
        // The flags are read first because the title, the default sort column and the visible
        // headers all depend on them.
        isReadOnly = BusinessDateUtils.isBillPayModelTwo();
        isFromBillPay = getHostIntent().hasExtra("IS COME FROM BILL PAY");
        isFilteredByPayee = getHostIntent().hasExtra("PAYEE ID FOR DETAIL");
        
        
        if(AppUtils.isLandscape()){
        		int baseTitle = isFromBillPay?R.string.Payment : R.string.Payees;
        		
        		if(hostListener != null) {
        			hostListener.setScreenTitle(baseTitle);
        		}
        }

        // On a fresh start, bill pay sorts by payee (2), read-only mode by deliver-by (1), and
        // otherwise by send-on (0). The static sortOrder and fundingRequestDone are reset here so
        // they do not carry over from an earlier instance.
        if(savedInstanceState == null) {
        	if(isFromBillPay) {
                sortColumn = 2;
        	}
        	else if (isReadOnly) {
                sortColumn = 1;
            }
            else {
                sortColumn = 0;
            }
    
            selectedPaymentId = "";
            sortOrder = 0;
            fundingRequestDone = false;
        }
        else{
        	// On restore, the saved filter flag overrides the intent extra, so a show-all done
        	// earlier survives rotation.
        	sortColumn =  savedInstanceState.getInt("Current Sorted Column Index");
            selectedPaymentId = savedInstanceState.getString("Current Current Selected Payment");
            isFilteredByPayee =  savedInstanceState.getBoolean("Reset To Full");
        }
        
		updateHeaderState();

        final LinearLayout sendonLayout = (LinearLayout) findViewSafe(R.id.sendOnHeaderLayout);

        if (isReadOnly) {
            sendonLayout.setVisibility(View.GONE);
        }
        else {
            sendonLayout.setVisibility(View.VISIBLE);
        }

        refreshList();

        notifyHostEvent(0);
    }

    /**
     * Clears the cached list and adapter so refreshList rereads the container, which is unfiltered
     * once isFilteredByPayee has been cleared.
     */
    private void resetPayments() {
        payments = null;
        adapter = null;
        updateHeaderState();
        refreshList();
    }
    
    private void updateHeaderState() {
    	if(hostListener != null) {
    		if (isFilteredByPayee) {                        
    			hostListener.setShowAllVisible(true);
    		}
    		else{
    			hostListener.setShowAllVisible(false);
    		}
    	}
    }
    
    /**
     * The list and adapter are cached and rebuilt only when payments is null; the header views and
     * click listeners are rebound on every call.
     */
    private void refreshList() {
        if (payments == null) {
            ScheduledBillDataContainer currentPaymentData = (ScheduledBillDataContainer) AppState
                    .getInstance().getDataContainer(
                            ScheduledBillDataContainer.class.getName());
    
            if (currentPaymentData != null) {
                List<Payment> paymentList = currentPaymentData.getPaymentList();
    
                // Keeps only payments whose payee id equals the extra, for example 2 of 5 payments
                // in the container when two match.
                if (isFilteredByPayee) {
                    List<Payment> filteredList = new ArrayList<Payment>();
                    String selectedPayeeId = getHostIntent().getExtras()
                            .getString("PAYEE ID FOR DETAIL");
    
                    for (int i = 0; i < paymentList.size(); i++) {
                        if (paymentList.get(i).getPayeeId()
                                .equals(selectedPayeeId)) {
                            filteredList.add(paymentList.get(i));
                        }
                    }
    
                    payments = filteredList;
                }
                else {
                    payments = paymentList;
                }
                
    
                // Funding accounts are attached only when the list is rebuilt, and this needs
                // payments to be set already.
                loadFundingAccounts();
            }
        }

        paymentList = (ListView) findViewSafe(R.id.paymentdetailList);

        // An empty result, such as a payee filter that matches nothing, sends the user to
        // BillPayActivity and finishes the host.
        if (payments != null && payments.size() > 0) {
            if (adapter == null) {
                adapter = new PaymentDetailAdapter(getActivity(),
                        payments);
            }
            // The adapter gets the current column before it is bound. Its listener is this
            // fragment, whose onClick handles the row ids sendOnParentLayout,
            // deliverByParentLayout and btn_cancelEmptyView.
            adapter.sortColumn = sortColumn;
            paymentList.setAdapter(adapter);
            adapter.listener = this;
            adapter.notifyDataSetChanged();
        }
        else {
            Intent intent = new Intent(context,
                    BillPayActivity.class);
            startActivity(intent);
            finishHost();
        }
        
        // Re-apply the current sort column without toggling its direction
        sortByColumn(sortColumn, false);
        
        // Set Click Listeners for this fragment so that tapping the header will sort the selected column
        LinearLayout paidToLayout = (LinearLayout) findViewSafe(R.id.payeeHeaderLayout);
        LinearLayout sendOnLayout = (LinearLayout) findViewSafe(R.id.sendOnHeaderLayout);
        LinearLayout deliverOnLayout = (LinearLayout) findViewSafe(R.id.deliverByHeaderLayout);
        LinearLayout confirmationLayout = (LinearLayout) findViewSafe(R.id.confirmationHeaderLayout);
        LinearLayout amountLayout = (LinearLayout) findViewSafe(R.id.AmountHeaderLayout);
        paidToLayout.setOnClickListener(this);
        sendOnLayout.setOnClickListener(this);
        deliverOnLayout.setOnClickListener(this);
        confirmationLayout.setOnClickListener(this);
        amountLayout.setOnClickListener(this);
        
    }//end refresh        
    
    @Override
    public void onSaveInstanceState(final Bundle outState) {
    	// The keys must match those read back in populateDetails.
    	super.onSaveInstanceState(outState);
    	
    	// Store the currently selected column
        outState.putInt("Current Sorted Column Index", sortColumn);
        
        // Store the currently selected payment
        outState.putString("Current Current Selected Payment", selectedPaymentId);
        
        // Need to know if we're filtered by Payee or not
        outState.putBoolean("Reset To Full", isFilteredByPayee);        
    }
    
	/**
	 * Header taps pass true so sortByColumn toggles the direction when the same column is tapped
	 * again.
	 */
	@Override
	public void onClick(final View req) {
		// Determine which column has been selected for sorting
		switch(req.getId()){
		case(R.id.sendOnHeaderLayout):
			sortByColumn(0, true);
			break;
		case(R.id.deliverByHeaderLayout):
			sortByColumn(1, true);
			break;
		case(R.id.payeeHeaderLayout):
			sortByColumn(2, true);
			break;
		case(R.id.confirmationHeaderLayout):
			sortByColumn(3, true);
			break;
		case(R.id.AmountHeaderLayout):
			sortByColumn(4, true);
			break;
        case(R.id.sendOnParentLayout):
        case(R.id.deliverByParentLayout): 
            // The row tag holds its position: with row 3 expanded, tapping 3 collapses it (-1) and
            // tapping 5 expands 5 instead.
            int position = ((Integer) req.getTag()).intValue();
            // Toggle Row view and update the image
            if (adapter.expandedPosition == position) {
                position = -1;
            }
            adapter.expandedPosition = position;
            adapter.notifyDataSetChanged();
            break;
		case R.id.btn_cancelEmptyView:
			// The cancel button carries the payment id under its own view id as tag key; it is
			// kept for cancelPayment.
			selectedPaymentId = (String)req.getTag(R.id.btn_cancelEmptyView);
			requestHostAction(104);
			break;
		default:
			super.onClick(req);
		}
	}
	
	/**
	 * Needs payments to be non-null. When the funding container exists, each payment is linked to
	 * the first account whose id matches ignoring case. Otherwise a single FundingAccountsInfoObj
	 * request is sent, unless a reply has already arrived.
	 */
	private void loadFundingAccounts() {
		FundingAccountDataContainer currentFundingAccountData = 
				(FundingAccountDataContainer) AppState.getInstance().
				getDataContainer(FundingAccountDataContainer.class.getName());
		
		if (currentFundingAccountData != null) {
			List<FundingAccount> aList = 
				currentFundingAccountData.getList();
			
			for (Payment payment : payments) {
				for (FundingAccount fundingAccount : aList) {
					if (fundingAccount.getFundingAccId().equalsIgnoreCase(payment.getFundingAccountId())) {
						payment.setFundingAccountObj(fundingAccount);
						break;
					}
				}
			}
		}
		else if ( !fundingRequestDone) {			
			// startBillPay takes a list of request lists; here it is one list holding one funding
			// request.
			List<List<BillPayBaseInfoObj>> baseInfoObjList = new ArrayList<List<BillPayBaseInfoObj>>();
			List<BillPayBaseInfoObj> fundingAccountList = new ArrayList<BillPayBaseInfoObj>();
			fundingAccountList.add(new FundingAccountsInfoObj());
			baseInfoObjList.add(fundingAccountList);
			
			loadingMessageId = R.string.Please_wait;

			// The second argument is true only when the host intent carries
			// KEY_LOAD_DYNAMIC_FUNDING_ACCOUNT.
			if (!getHostIntent().hasExtra("KEY_LOAD_DYNAMIC_FUNDING_ACCOUNT")) {
				startBillPay(baseInfoObjList, false);
			} 
			else {
				startBillPay(baseInfoObjList, true);
			}
		}
	}
	
    /**
     * Bill pay replies arrive here by request type.
     */
    @Override
    public final void onUnhandledMessage(final int requestCode) {
        if(requestCode == 1007) {
        	// Marked done before onRequestResult so the loadFundingAccounts it calls cannot send
        	// the request again if the container is still missing.
        	fundingRequestDone = true;
        } 
        onRequestResult(requestCode);
    }
    
    @Override
    public final boolean canShowPendingError() {
        // Unless a cancel is in flight (1001), the funding container is dropped, a funding-account
        // error is shown and false is returned.
        if (1001 != pendingRequestCode) {
        	AppState.getInstance().removeDataContainer(FundingAccountDataContainer.class.getName());
            showErrorById(R.string.AlertMessage_FundingAcc, 
                    R.string.AlertTitle_Error);
			return false;
        }
		return true;
    }
    
    public final void onFundingRefreshed(int requestcode) {
    	// Goes back only once the funding reply has been seen.
    	if(fundingRequestDone) {
    		goBack();
    	}
    }
    
    final void onRetryClicked() {		
    	clearPendingDialog();
    }
    
    private void onRequestResult(int requestCode) {
		// 1009 rebuilds the list from the container; 1007 links the newly loaded funding accounts
		// and redraws the rows.
		if (requestCode == 1009) {
			payments = null;
			adapter = null;
			refreshList();
		}
        else if(requestCode == 1007) {
            loadFundingAccounts();

            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
	};
    
    @Override
    public final void cancelPayment() {
        CancelPaymentInfoObj paymentObj = new CancelPaymentInfoObj();
        // selectedPaymentId comes from the cancel-button tap or from the restored instance state.
        paymentObj.setPayment(selectedPaymentId);
        
        // Set before sending, since canShowPendingError and onPendingRefresh read it during
        // the request.
        pendingRequestCode = 1001;
        startRequest(paymentObj);
    }

    @Override
    public final void onPendingRefresh() {
        // After the cancel reply, the schedule is requested and the state moves to 1003. After
        // that reply, the state returns to -1 and the list is rebuilt from the updated container.
        // Any other state does nothing.
        if(pendingRequestCode == 1001) {
            ScheduleInfoObj paymentObj = new ScheduleInfoObj();
            
            pendingRequestCode = 1003;
            super.prepareRequest(paymentObj);
        }
        else if(pendingRequestCode == 1003) {
            pendingRequestCode = -1;
            payments = null;
            adapter = null;
            refreshList();
        }
    }
	
	/**
	 * This method will toggle the sort direction if the same field is selected, otherwise it will only change the 
	 * default sort direction, then will apply the same logic to all the fields 
	 * @param column index of the column to sort by
	 * @param shouldSort true when the user selected the column
	 */	
	private void sortByColumn(int column, boolean shouldSort){
		// Only attempt to sort if payments are populated or if there is an adapter to display payments
		if(payments != null && payments.size() > 0 && adapter != null) {			
			// shouldSort indicates if the user selected this column or not
			if(shouldSort){
				// Determine if the currently selected column is different from the requested sort column
				if(sortColumn != column) {
					 // Amount column has a different default sorting direction
					if(column == 4){
						// Switching columns resets the direction: amount starts at 1 and the
						// others at 0. For example, sorted by payee, a tap on amount gives 1 and a
						// second tap gives 0.
						sortOrder = 1;
					} else {
						sortOrder = 0;
					}
				} else { // The same column was selected, need to update the current sort order
					// Only 0 and 1 toggle; any other value is left unchanged.
					if(sortOrder == 0){
						sortOrder = 1;
					} else if(sortOrder == 1){
						sortOrder = 0;
					}
				}				
			}
			// Update the column being viewed and uses
			sortColumn = column;
			adapter.sortColumn = sortColumn;
			// Positions change after sorting, so any expanded row is collapsed.
			adapter.expandedPosition = -1;

			ImageView payeeArrow = (ImageView) findViewSafe(R.id.payeeViewArrow);
			ImageView sentArrow = (ImageView) findViewSafe(R.id.sendOnViewArrow);
			ImageView deliverArrow = (ImageView) findViewSafe(R.id.deliverViewArrow);
			ImageView confirmationArrow = (ImageView) findViewSafe(R.id.confirmationViewArrow);
			ImageView amountArrow = (ImageView) findViewSafe(R.id.balanceViewArrow);

			// Hide all sort arrows by default 
			payeeArrow.setVisibility(View.GONE);
			sentArrow.setVisibility(View.GONE);
			deliverArrow.setVisibility(View.GONE);
			amountArrow.setVisibility(View.GONE);
			confirmationArrow.setVisibility(View.GONE);
			
			// Only columns 0 to 4 show an arrow and sort; any other index leaves all arrows hidden
			// and the order unchanged. The whole method does nothing while the list is empty or
			// the adapter is null.
			switch(column){
			case 2: // Payee Name
				showSortArrow(payeeArrow);
				adapter.sort(new PaymentPayeeNameComparator(this));
				break;				
			case 0: // Send On
				showSortArrow(sentArrow);
				adapter.sort(new PaymentSortComparator(this));
				break;
			case 1: // Deliver By
				showSortArrow(deliverArrow);
				adapter.sort(new PaymentOrderComparator(this));
				break;
			case 4: // Amount
				showSortArrow(amountArrow);
				adapter.sort(new PaymentStatusDateComparator(this));
				break;
			case 3: // Confirmation Number
				showSortArrow(confirmationArrow);
				adapter.sort(new ConfirmationNumberComparator(this));
				break;
			}
		}
	}
	
	/**
	 * Static because it reads only the static sortOrder: 0 gives the down-arrow drawable and
	 * anything else the up arrow.
	 */
	private static void showSortArrow(final ImageView arrow) {
		arrow.setVisibility(View.VISIBLE);
		if(sortOrder == 0) {
			arrow.setImageResource(R.drawable.account_details_sort_arrow);
		}
		else {
			arrow.setImageResource(R.drawable.account_details_sort_arrow_up);
	}		
	}
    
    /**
     * Returns 1 when b is larger, so larger amounts come first: a "25.00" and b "100" gives 1,
     * placing a after b; a missing or unparsable amount returns 0.
     */
    private static int compareByAmount(final Payment a, final Payment b){
        // Will compare by the amount of the payment
        try{
            if(a.getAmount() != null && b.getAmount() != null){
                double a1 = Double.parseDouble(a.getAmount());
                double b1 = Double.parseDouble(b.getAmount());
                
                if(b1 > a1){
                    return 1; // Highest amount first
                } else if(b1 < a1) {
                    return -1;
                }
            }
        } catch(Exception ex){
            // An amount that cannot be parsed leaves the order unchanged
        }
    
        // Equal, missing or invalid amounts: no change in order, so return zero (0)
        return 0;
    }

    @Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back always goes through goBack and returns its false result instead of reaching super.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			return goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

    /**
     * Bill-pay entry returns to SchedulePaymentActivity with the payee extras copied, and the
     * payee id is read from "PAYEE ID FOR DETAIL". Otherwise it opens BillPayActivity. Both paths
     * finish the host and return false.
     */
    private boolean goBack() {
        // The back arrow exists in both bill pay and edit/view/cancel payment
        // so check if we need to return to the bill pay dashboard or the
        // edit
        // payment view.
        if (this.isFromBillPay) {			
            Bundle extra = getHostIntent().getExtras();
            Intent intent = new Intent(context, SchedulePaymentActivity.class);
            intent.putExtra("payeeAcc", extra.getString("payeeAcc"));
            intent.putExtra("payeeName", extra.getString("payeeName"));
            intent.putExtra("payeeId", extra.getString("PAYEE ID FOR DETAIL"));
            intent.putExtra("payeeLastTransactionDate", extra
                            .getString("payeeLastTransactionDate"));
            intent.putExtra("payeeLastTransactionAmount", extra
                            .getString("payeeLastTransactionAmount"));
            // The key spelling is copied unchanged from the incoming intent and must match
            // whatever reads it.
            intent.putExtra("Defualt Funding Account", extra
                            .getString("Defualt Funding Account"));
            startActivity(intent);
            finishHost();
			} 
		else		
			{
            Intent intent = new Intent(context,
                    BillPayActivity.class);
            startActivity(intent);
        finishHost();
		}
		
		return false;
	}

    @Override
    public final void onActionItemChanged(int hiddenActionView) {
		
	}

    @Override
    public final boolean onActionItemSelected(final int selectedActionView) {
		
		// Show all clears the payee filter, hides the show-all control and rebuilds the full list.
		if(R.id.show_all_actionview == selectedActionView) {
			isFilteredByPayee = false;
			resetPayments();
            return true;
		}
		
        return false;
	}
    
    @Override
    public final boolean onActionViewItemSelected(int position) {
        // Same effect as onActionItemSelected, for the layout action view.
        if(R.id.layout_show_all_actionview == position) {
            isFilteredByPayee = false;
            resetPayments();
            return true;
        }
        
        return false;
        
    }
	
}//end class
