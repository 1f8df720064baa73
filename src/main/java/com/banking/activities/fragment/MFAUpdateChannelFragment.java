/*
 * Lists the user's registered MFA phone numbers, each with an edit button, and adds an add-number
 * row when exactly one number exists. Numbers come from the display list in the MFA data container
 * and are resolved to ContactInfo through its call and SMS maps. The edit and add buttons both
 * open MFAAddChannelActivity, with activityType 2 for editing an existing number and 1 for adding
 * a new one.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.MFAAddChannelActivity;
import com.banking.model.datacontainer.MFADataContainer;
import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.HashMap;
import java.util.List;

public class MFAUpdateChannelFragment
    extends BaseActivityFragment
{

    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		contentView =  cloneInflaterWithFactory(inflater).inflate(R.layout.mfa_text_me_call_me_layout, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		hideCantAccessButton();
		notifyHostEvent(View.VISIBLE);
		
        MFADataContainer mfaDC=(MFADataContainer)AppState.getInstance().getDataContainer(MFADataContainer.class.getName());
        
        TextView txtHeader=(TextView)findViewSafe(R.id.txt_header_info);
		txtHeader.setText(R.string.mfa_update_number);

		LinearLayout numberRowLayout=(LinearLayout)findViewSafe(R.id.number_row_layout);
		List<String> displayList=mfaDC.getDisplayNumberList();
		View numberRow;
		Button btnAdd;
		Button btnEdit;
		// The SMS map is merged after the call map, so for a key present in both, the SMS entry
		// wins.
		HashMap<String, ContactInfo> displayMap=new HashMap<String, ContactInfo>();
		displayMap.putAll(mfaDC.getCallMap());
		displayMap.putAll(mfaDC.getSmsMap());
		// The header switches to the plural text only when more than one number is listed.
		if(displayList!=null && displayList.size()>0){
		if(displayList.size()>1){
			txtHeader.setText(R.string.mfa_update_numbers);
		}
		for(String key:displayList){
			ContactInfo contactInfo=displayMap.get(key);
			//inflate the row for editing this number
			numberRow=inflateEditRow();
			//set the text for phone number
			TextView txtPhoneNum=(TextView) numberRow.findViewById(R.id.txt_phone_num); 
			txtPhoneNum.setText(AppUtils.formatPhoneNumber(contactInfo.getContactInfo()));      
			btnEdit = (Button) numberRow.findViewById(R.id.btn_edit);
		    btnEdit.setOnClickListener(this);
		    // The tag carries this row's ContactInfo, which onClick reads to fill the edit intent.
		    btnEdit.setTag(contactInfo);
		    numberRowLayout.addView(numberRow);
		}
		}
		//show add button if only one number exists
		if(displayList.size()==1){
			// With two or more numbers no add row is shown on this screen.
			numberRow=inflateAddRow();
			btnAdd = (Button) numberRow.findViewById(R.id.btn_add);
			btnAdd.setOnClickListener(this);
			numberRowLayout.addView(numberRow);
		}
		initialized = true;
	}
    

	/**
	 * Hides the btn_cant_access button in the inflated layout.
	 */
	public void hideCantAccessButton(){
		Button btnCantAccess=(Button)findViewSafe(R.id.btn_cant_access);
		btnCantAccess.setVisibility(View.GONE);
	}

    public View inflateEditRow(){
    	// Inflated against the host context with no parent; the caller adds the row to
    	// number_row_layout.
    	View errorView=LayoutInflater.from(getHostContext()).inflate(R.layout.mfa_edit_num_row, null);
    	return errorView;
    }
    
    public View inflateAddRow(){
    	View errorView=LayoutInflater.from(getHostContext()).inflate(R.layout.mfa_row_add_num, null);
    	return errorView;
    }

	@Override
	public void onClick(View clickedView){
		switch(clickedView.getId()){
		case R.id.btn_edit:
			Intent addIntent=new Intent(context, MFAAddChannelActivity.class);
			ContactInfo contactInfo=(ContactInfo)clickedView.getTag();
			// activityType 2 marks an edit; the existing country code, number, default flag and id
			// type go along as extras.
			addIntent.putExtra("activityType",2);
			addIntent.putExtra("countryCode",contactInfo.getCountryCode());
			addIntent.putExtra("phoneNumber",contactInfo.getContactInfo());
			addIntent.putExtra("isDefault",contactInfo.getDefault());
			addIntent.putExtra("keyIdType",contactInfo.getIDType());
			launchActivity(addIntent);
			break;
			
		case R.id.btn_add:
			Intent addNewIntent=new Intent(context, MFAAddChannelActivity.class);
			// activityType 1 marks an add, and addNumbers is sent with an empty value.
			addNewIntent.putExtra("addNumbers","");
			addNewIntent.putExtra("activityType",1);
			launchActivity(addNewIntent);
			break;
		default:
		    super.onClick(clickedView);
			break;
		}
	}

}
