/*
 * Confirmation screen shown after a transfer. It reads the from account, to account and amount
 * from the host intent's extras into a formatted summary. It then adds the data container's
 * message and the configured success text, and wires the two navigation buttons. When app ratings
 * are enabled, it records a transfer event with AppRater on first creation and registers itself as
 * the rater's listener. Rating dialog id 1 is answered with the rater's own dialog, and any
 * pending rating dialog is cancelled in onDestroy.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.components.AppRater;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.controller.BaseFragment;
import com.banking.listeners.ActionButtonListener;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.model.datacontainer.TransferDetailDataContainer;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class TransferDetailFragment extends BaseFragment implements ActionButtonListener {
 
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		notifyHostEvent(0);
		Button mBtnMakeTransfer;
		Button mBtnGotoSummary;
		TextView mTransfer;
		TextView mTransferConf;
		TextView mTransferMsg;
		TextView mTransferDetails;
		
		String mTransferTo = null;
		String mTransferFrom = null;
		String mTransferAmount = null;
		
		Typeface mBlackFontface = FontProvider.getTypeface(2);
		Typeface mRegularFontface = FontProvider.getTypeface(13);
		
		// If the intent or its extras are missing, the three values stay null. String.format then
		// prints the from and to slots as "null".
		if(getHostIntent() != null && getHostIntent().getExtras() != null) {
			mTransferFrom = getHostIntent().getExtras().getString("from Account");
			mTransferTo  = getHostIntent().getExtras().getString("to Account");
			mTransferAmount = getHostIntent().getExtras().getString("Transfer Account");
		}
		
		// Arguments fill the message in the order amount, from, to. The amount goes through
		// AppUtils.formatCurrency first.
		String mUpdatedTransferdDetails = String.format(getString(R.string.Tranfer_conf_message),
				AppUtils.formatCurrency(mTransferAmount), mTransferFrom,mTransferTo);
		
		mBtnMakeTransfer = (Button)findViewSafe(R.id.Btn_MakeTransfer);
		// Make another transfer reopens the transfer screen; the other button goes to the accounts.
		mBtnMakeTransfer.setOnClickListener(new TransferDetailMakeAnotherListener(this));
		
		mBtnGotoSummary = (Button)findViewSafe(R.id.Btn_GotoSummary);
		mBtnGotoSummary.setOnClickListener(new TransferDetailAccountListener(this));
		
		
		// Fetched from AppState by class name and may be null. The null check below leaves the
		// confirmation line empty in that case.
		TransferDetailDataContainer mTransferDetailDataContainer = (TransferDetailDataContainer)AppState.getInstance().getDataContainer(TransferDetailDataContainer.class.getName());
        mTransferConf =(TextView)findViewSafe(R.id.transfer_conf);
        mTransferDetails =(TextView)findViewSafe(R.id.transfer_details);
        mTransfer=(TextView)findViewSafe(R.id.successText);
        mTransferMsg=(TextView)findViewSafe(R.id.transfer_msg);

        // A period is appended to the container's message; without one the line stays empty.
        if (mTransferDetailDataContainer != null && mTransferDetailDataContainer.getMessage() != null) {
            mTransferConf.setText(mTransferDetailDataContainer.getMessage()+".");
        }
        mTransferDetails.setText(mUpdatedTransferdDetails);
        mTransferDetails.setTypeface(mRegularFontface);	
        mTransferConf.setTypeface(mRegularFontface);
        mTransferMsg.setTypeface(mRegularFontface);
        mTransfer.setTypeface(mBlackFontface);

		// The configured success message replaces the layout's text only when it is non-empty.
		String rateAppTitle = UserConfigLookup.getUserConfiguration(TransferConfiguration.class).getSuccessMessage().getString();
		
		if (!TextUtils.isEmpty(rateAppTitle))
		{
			mTransferMsg.setText(rateAppTitle);
		}
		
		//If savedInstanceState==null, the in-app rating event is registered the first time
		if ((savedInstanceState == null) &&
				(FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()))
		{
		    // Skipped when the fragment is recreated, so a rotation does not record the same
		    // transfer a second time.
		    AppRater.getInstance(context).registerEvent("EVENT_TRANSFER", -1);
            AppRater.getInstance(context).recordEvent("EVENT_TRANSFER");		    
		}
		
		if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled())
		{
    		// Rebound on every creation, so after a recreation the rater calls back into this
    		// fragment and its current activity.
    		AppRater.getInstance(context).listener = this;
    		AppRater.getInstance(context).activityContext = getActivity();
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState)
	{
		
		LayoutInflater mInflater = this.cloneInflaterWithFactory(inflater);
		contentView = mInflater.inflate(R.layout.transfer_detail_layout, null);

		return contentView;
	}
	
	    @Override
	    protected final Dialog createDialog(final int id)
	    {
	        // dialog id 1 is the app rating dialog
	        if(id == 1)
	        {
	            // onDialogReady requests this same id, so the rater's own dialog is the one
	            // shown.
	            return AppRater.getInstance(context).dialog;
	        }
	        
	        // Any other dialog id is handled by the base class.
	        return super.createDialog(id);
	    }

		@Override
		public final void onDialogReady() {
			requestHostAction(1);
			
		}
		
		@Override
		public void onDestroy() {
			
			//Cancels the pending in-app rating dialog
            if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled())
			    AppRater.getInstance(context).cancelPendingDialog();
			
			super.onDestroy();
		}
}
