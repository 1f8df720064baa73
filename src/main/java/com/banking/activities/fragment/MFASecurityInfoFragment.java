/*
 * Shows static MFA security information with the institution phone number from the FI
 * configuration, and makes that number tappable for dialing when the device has telephony.
 */
package com.banking.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

public class MFASecurityInfoFragment
extends BaseActivityFragment
{

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.mfa_static_info_layout, null);
    	return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		notifyHostEvent(View.VISIBLE);
		
		String phoneNumber = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
		TextView number = (TextView) findViewSafe(R.id.txt_phnum);
		if(phoneNumber!=null && phoneNumber.length()>0){
			// Parentheses and hyphens are stripped before formatting and dialing, e.g. "(555)
			// 123-4567" becomes "555 1234567", since spaces are kept.
			phoneNumber = phoneNumber.replace("(", "").replace(")", "").replace("-", "");
			number.setText(AppUtils.formatPhoneNumber(phoneNumber));
			// Without telephony the number gets no click listener and is drawn in black instead.
			if(DeviceUtils.hasTelephony())
			{
				number.setOnClickListener(new DialNumberClickListener(this, phoneNumber));
			}
			else
			{
				number.setTextColor(getResources().getColor(R.color.black));
			}
		}else{
			// A null or empty number hides the whole number row together with its divider line.
			LinearLayout layoutNumber=(LinearLayout)findViewSafe(R.id.layout_number);
			ImageView imageLine=(ImageView)findViewSafe(R.id.img_line);
			imageLine.setVisibility(View.GONE);
			layoutNumber.setVisibility(View.GONE);
		}
	}
}
