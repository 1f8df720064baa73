package com.banking.activities.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.config.FiConfigLookup;
import com.banking.controller.P2PBaseController;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Shows the P2P registration error screen.
 */
public class P2PRegistrationErrorFragment extends P2PBaseController{
	private Typeface holdTypeface;
	private Typeface buttonTypeface;
	private Typeface detailTypeface;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle savedInstanceState) {
		
		final LayoutInflater factoryInflater = cloneInflaterWithFactory(inflater);
		contentView = factoryInflater.inflate(R.layout.p2p_registration_error_layout, null);
		
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		
		super.onActivityCreated(savedInstanceState);
		
		notifyHostEvent(0);


		//Set custom font
		holdTypeface = FontProvider.getTypeface(13);
		buttonTypeface = FontProvider.getTypeface(11);
		detailTypeface = FontProvider.getTypeface(2);

		TextView p2PHeaderDetailText = (TextView) findViewSafe(R.id.p2p_detailText);
		p2PHeaderDetailText.setTypeface(detailTypeface);
		
		TextView p2PHoldInstruction = (TextView) findViewSafe(R.id.hold_instructions);
		p2PHoldInstruction.setTypeface(holdTypeface);
		
		Button callUsBtn = (Button) findViewSafe(R.id.Btn_callus);
								
		callUsBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				P2PRegistrationErrorFragment.this.callCustomerService();
			
			}
			
		});

		Button verifyTosummaryBtn = (Button) findViewSafe(R.id.Btn_verifyTosummary);

		verifyTosummaryBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				P2PRegistrationErrorFragment.this.showAccountSummary();

			}

		});
		
		// Config is read here to decide visibility, and read again on each tap in
		// callCustomerService.
		FISpecificConfiguration fiConfig = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
		final String phoneNumber = fiConfig.getPhone().getPhoneNumber();
		//hide the call us button if there is no phone number or if there is not telephony on the device
		if (TextUtils.isEmpty(phoneNumber) || !DeviceUtils.hasTelephony() ) {
			callUsBtn.setVisibility(View.GONE);
		}


	}

	/**
	 * Places a call to the FI phone number, if one is configured and the device can make calls.
	 */
	private void callCustomerService() {
		// Repeats the phone and telephony checks because the tap runs later than the visibility
		// decision; with either missing, the tap does nothing.
		try {
			AppUtils.checkLoggingEnabled();
			final String phoneNumber = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
			AppUtils.checkLoggingEnabled();
			if (!TextUtils.isEmpty(phoneNumber) && DeviceUtils.hasTelephony()) {
				// ACTION_CALL places the call directly rather than opening the dialer (the dialer
				// opens without the CALL_PHONE permission); an ActivityNotFoundException when
				// nothing handles the intent is logged and dropped.
				startActivity(AppUtils.createCallIntent(phoneNumber));
			}
		} catch (ActivityNotFoundException e) {
			new StringBuilder("Call failed").append(e.getMessage());
			AppUtils.checkLoggingEnabled();
		}
	}

	private void showAccountSummary() {
		// Finishing the host after starting the summary keeps this error screen off the back
		// stack.
		startActivity(new Intent(context, AccountDetailActivity.class));
		finishHost();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}
