/*
 * Shows a payment that is still pending, built from the fragment arguments: payee, amount,
 * delivery speed and source account. A timeout flag in the arguments picks one of two layouts. The
 * timeout layout offers only a view-activity button. The other layout explains risk review and
 * offers cancel and call buttons. Cancelling sends request 1041 with paymentId through the host
 * P2PActivity, and onResultWithExtras then drops that payment from the cached payments container
 * and returns to the activities tab. The activity field is set in onActivityCreated, and the
 * listeners and shouldKeepAlive rely on it.
 */
package com.banking.activities.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.controller.P2PBaseController;
import com.banking.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;
import com.ifs.banking.fiid1140.R;

public class P2PPendingFragment extends P2PBaseController {
   
    
    private TextView fromAccountView;
    private TextView deliveryInfoView;
    private TextView infoView;
    private TextView toView;
    private TextView amountView;
    private TextView queryView;
    private Button cancelButton;
    private Button callButton;
    private Button viewActivityButton;
    
    /**
     * Read from the arguments in onActivityCreated. P2PPendingCancelClickListener sends it with
     * request 1041, and onResultWithExtras removes the payment with this id from the cached
     * payments container.
     */
    String paymentId;
    /**
     * Assigned in onActivityCreated. The button listeners, onResultWithExtras and shouldKeepAlive
     * all dereference it, so they depend on that callback having run first.
     */
    P2PActivity activity;
    
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        activity = (P2PActivity)getActivity();
    	
    	// Tabs stay hidden while this screen is up. The done button, the cancel result and
    	// shouldKeepAlive each call showTabs to bring them back.
    	activity.hideTabs();
    	
        notifyHostEvent(0);
        
        fromAccountView = (TextView) findViewSafe(R.id.p2p_pending_from_account);
        deliveryInfoView = (TextView) findViewSafe(R.id.p2p_pending_delivery_info);
        infoView = (TextView) findViewSafe(R.id.p2p_pending_info);
        toView = (TextView) findViewSafe(R.id.p2p_pending_to);
        amountView = (TextView) findViewSafe(R.id.p2p_pending_amount);
        queryView = (TextView) findViewSafe(R.id.p2p_pending_query);
        
        cancelButton = (Button) findViewSafe(R.id.p2p_pending_cancel_button);
        callButton = (Button) findViewSafe(R.id.p2p_pending_call_button);
        viewActivityButton = (Button) findViewSafe(R.id.p2p_pending_view_activity_button);

        String payeeFirstName         = (String)getArguments().getString("P2P_TO_FIRSTNAME");
        String payeeLastName          = (String)getArguments().getString("P2P_TO_LASTNAME");
        getArguments().getSerializable("P2P_PAYMENT_STATUS");
        String fromAccountName        = (String)getArguments().getString("P2P_FROM_ACCOUNT");
        String deliveryInfo           = (String)getArguments().getString("P2P_DELIVERY_SPEED");
        String maskedAccountNumber    = (String)getArguments().getString("P2P_DISPLAY_ACCOUNT_NUMBER");
        String amountStr              = (String)getArguments().getString("P2P_SENDMONEY_AMOUNT");
        String payeeEmailOrPhoneToken = (String)getArguments().getString("P2P_SENT_TO_TOKEN");
        paymentId                     = (String)getArguments().getString("P2P_PAYMENT_ID");
        // Bundle.getBoolean returns false for a missing key, so arguments without the flag get the
        // risk-mitigation layout with cancel and call.
        boolean timeoutError          = (Boolean)getArguments().getBoolean("P2P_PAYMENT_TIMEOUT_ERROR");
        
        String payeeDisplayName = "";
        if (!TextUtils.isEmpty(payeeFirstName)){
        	payeeDisplayName += payeeFirstName;
        }
        if (!TextUtils.isEmpty(payeeLastName)){
        	payeeDisplayName += " " + payeeLastName;
        }
        
        payeeDisplayName += " " + payeeEmailOrPhoneToken;
        
        viewActivityButton.setOnClickListener(new P2PPendingDoneClickListener(this));
        // In the timeout case, cancel and call stay hidden and get no listeners. In the other case
        // the view-activity button is hidden instead, so each layout shows a single way out.
        if (timeoutError){
        	infoView.setText(AppUtils.getStringResource(R.string.p2p_pending_screen_info_CE_timeout_error));
        	queryView.setVisibility(View.GONE);
        	cancelButton.setVisibility(View.GONE);
        	callButton.setVisibility(View.GONE);
        }else{
        	cancelButton.setOnClickListener(new P2PPendingCancelClickListener(this));
        	callButton.setOnClickListener(new P2PPendingCallClickListener(this));
        	infoView.setText(AppUtils.getStringResource(R.string.p2p_pending_screen_info_risk_mitigation));
        	queryView.setText(AppUtils.getStringResource(R.string.p2p_pending_screen_query_risk_mitigation));
        	viewActivityButton.setVisibility(View.GONE);
        }
        amountView.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_amount, CurrencyFormatter.formatCurrency(amountStr)));
        toView.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_to, payeeDisplayName));
        deliveryInfoView.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_deliver_in, deliveryInfo));
        // The account name and masked number are joined with one space before being put into the
        // "from" template.
        fromAccountView.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_from, fromAccountName+" "+maskedAccountNumber));
        
        activity.findFragmentByClassName(AppUtils
				.getStringResource(R.string.p2p_pay_tab_tag));
       
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    inflater = cloneInflaterWithFactory(inflater);
	    contentView = inflater.inflate(R.layout.p2p_pending_fragment_layout, null);
        return contentView;
    }
    
    @Override
	public final void onResultWithExtras(final int actionCode,
			final Bundle data, final boolean isSuccessful) {
		
		super.onResultWithExtras(actionCode, data, isSuccessful);
		
    	switch (actionCode) {
		// cancel payment request
		case 1041:
			// This branch runs whatever isSuccessful says. The cached container may not be loaded,
			// hence the null check; after removal it returns to the activities tab in the same
			// order as the done button: show tabs, refresh, then select the tab.
			activity.notifyFragment(actionCode);

			P2PPaymentsDataContainer paymentDC = getPaymentsDataContainer();
	        if (paymentDC != null){
	        	paymentDC.removePayment(paymentId);
	        }
	        activity.showTabs();
	    	activity.findFragment().refresh();
	        
	        activity.selectActivitiesTab();
			
			break;

		default:
			break;

		}

	}
    
    @Override
   	public final boolean shouldKeepAlive() {
    	// Restores the tabs hidden in onActivityCreated before deferring to the base class's
    	// keep-alive decision.
    	activity.showTabs();
   		return super.shouldKeepAlive();    		
   	}

}
