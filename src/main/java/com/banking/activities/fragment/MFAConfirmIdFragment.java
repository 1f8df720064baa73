/*
 * Shows each registered MFA number as a row with text and call buttons and starts out-of-band
 * verification with the chosen contact. setupViews builds the rows from MFADataContainer's display
 * list, looking each number up in its SMS and call maps; a number missing from a map gets that
 * button disabled. onClick stores the chosen contact and channel in static fields,
 * onPendingRefresh passes them to MFAPollStatusActivity, and onNavigateAway clears them. The
 * can't-access button opens the update-channel screen for first-time users and the security info
 * screen otherwise.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.MFAPollStatusActivity;
import com.banking.activities.MFASecurityInfoActivity;
import com.banking.activities.MFAUpdateChannelActivity;
import com.banking.model.datacontainer.MFADataContainer;
import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;
import java.util.Map;

/**
 * Fragment For MFA confirm ID
 */
public class MFAConfirmIdFragment extends BaseActivityFragment {

	/**
	 * Static: set by startVerification and read in onPendingRefresh; while it is null no polling
	 * screen opens.
	 */
	private static ContactInfo selectedContact;
	/**
	 * True for SMS, false for voice; sent to the polling screen as keyProtocalStatus.
	 */
	private static boolean isTextMeChannel;

	/*
	 * Create fragment
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * Create view hierarchy
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		inflater = cloneInflaterWithFactory(inflater);

		contentView = inflater.inflate(R.layout.mfa_text_me_call_me_layout, null);

		return contentView;
	}

	/*
	 * After activity is created(non-Javadoc)
	 * 
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupViews();
		notifyHostEvent(View.VISIBLE);

	}

	/**
	 * The button's tag holds the ContactInfo it verifies, so onClick needs no lookup; buttons
	 * without a contact get no listener.
	 */
	public void setupViews() {

		isUpdateMode = false;

		Button cantAccessBtn = (Button) findViewSafe(R.id.btn_cant_access);
		// With one number or none, the singular label is used and the padding view is hidden.
		if (hasMultipleNumbers()) {
			cantAccessBtn.setText(R.string.mfa_cant_access_numbers);
		} else {
			cantAccessBtn.setText(R.string.mfa_cant_access_number);
			View emptyView = (View) findViewSafe(R.id.layout_padding);
			if (emptyView != null) {
				emptyView.setVisibility(View.INVISIBLE);
			}
		}
		cantAccessBtn.setOnClickListener(this);

		TextView textView = (TextView) findViewSafe(R.id.txt_header_info);
		textView.setText(R.string.mfa_need_identity);

		if (getHostIntent().hasExtra("keyTryAgain")) {
			textView.setText(Html.fromHtml(AppUtils
					.getStringResource(R.string.mfa_didnt_get_respose)));
			ImageView headderImageView = (ImageView) findViewSafe(R.id.header_image_icon);
			if (headderImageView != null) {
				headderImageView.setVisibility(View.VISIBLE);
			}
		}

		MFADataContainer mfaDataContainer = getDataContainer();

		Map<String, ContactInfo> callMap = mfaDataContainer.getCallMap();
		Map<String, ContactInfo> smsMap = mfaDataContainer.getSmsMap();

		List<String> displayNumberList = mfaDataContainer.getDisplayNumberList();
		LinearLayout layout = (LinearLayout) findViewSafe(R.id.number_row_layout);
		// Nothing is added when the display list is null or empty.
		if (displayNumberList != null && displayNumberList.size() > 0) {
			for (String number : displayNumberList) {
				ContactInfo smsContact = smsMap.get(number);
				ContactInfo callContact = callMap.get(number);

				View errorView = showErrorAlert();

				Button textMeBtn = (Button) errorView.findViewById(R.id.btn_txtme);
				String txtDescription = "";

				if (smsContact != null) {
					textMeBtn.setOnClickListener(this);
					textMeBtn.setTag(smsContact);
					txtDescription = getResources().getString(R.string.enabled_text_btn);
				} else {
					View backview = (View) errorView.findViewById(R.id.back_text);
					disableButton(textMeBtn);
					txtDescription = getResources().getString(R.string.disabled_text_btn);
				}
				textMeBtn.setContentDescription(txtDescription);

				Button callBtn = (Button) errorView.findViewById(R.id.btn_callme);
				if (callContact != null) {
					callBtn.setOnClickListener(this);
					callBtn.setTag(callContact);
				} else {
					View backview = (View) errorView.findViewById(R.id.back_call);
					disableButton(callBtn);
				}

				String displayPhoneNumber;
				// A number found in neither map is shown unformatted, as is an empty number.
				ContactInfo savedContact = smsContact != null ? smsContact : callContact;
				if (savedContact != null && !TextUtils.isEmpty(number)) {
					displayPhoneNumber = AppUtils.formatPhoneNumber(number);
				} else {
					displayPhoneNumber = number;
				}

				TextView phoneNumberTextView = ((TextView) errorView.findViewById(R.id.txt_phone_num));
				phoneNumberTextView.setText(displayPhoneNumber);
				layout.addView(errorView);
			}
		}
	}

	/**
	 * Despite its name, this inflates one unattached number row for setupViews to fill and add.
	 */
	public View showErrorAlert() {
		View numberRow = LayoutInflater.from(getActivity()).inflate(R.layout.mfa_number_row, null);
		return numberRow;
	}

	/**
	 * Keeps the left and right padding while zeroing the top and bottom padding, since setting a
	 * background resource can replace the padding.
	 */
	public void disableButton(Button button) {
		int leftPadding = button.getPaddingLeft();
		int rightPadding = button.getPaddingRight();
		button.setBackgroundResource(R.drawable.btnselection_disabled);
		button.setPadding(leftPadding, 0, rightPadding, 0);
		button.setTextColor(getResources().getColor(R.color.disabled_btn_text));
	}

	/**
	 * True only when the display list holds more than one number.
	 */
	private static boolean hasMultipleNumbers() {
		MFADataContainer mfaContainer = getDataContainer();

		boolean multiple = false;

		List<String> recievedList = mfaContainer.getDisplayNumberList();

		if (recievedList != null && recievedList.size() > 1) {
			multiple = true;
		}

		return multiple;
	}

	@Override
	public void onClick(View v) {
		
		MFADataContainer mfaContainer = getDataContainer();
		
		switch (v.getId()) {
		case R.id.btn_txtme:
			isTextMeChannel = true;
			startVerification("SMS", (ContactInfo) v.getTag());
			break;
		case R.id.btn_callme:
			isTextMeChannel = false;
			startVerification("VOICE", (ContactInfo) v.getTag());
			break;
		case R.id.btn_cant_access:
			// First-time users are sent to add a channel, with showAddRow set when they already
			// have several numbers.
			if(mfaContainer.isFirstTimeOOBUser()){
				Intent intent = new Intent(context, MFAUpdateChannelActivity.class);
				intent.putExtra("showAddRow", hasMultipleNumbers());
				launchActivity(intent);
			}else{
				launchActivity( new Intent(context, MFASecurityInfoActivity.class));
			}
			break;
		default:

			break;
		}
		// Runs after every case, so the base class also sees each click.
		super.onClick(v);
	}

	private static MFADataContainer getDataContainer() {
		return (MFADataContainer) AppState.getInstance().getDataContainer(MFADataContainer.class.getName());
	}

	/**
	 * The request uses the contact's ID type and contact value with the given channel; a button
	 * without a tag never reaches here because it has no listener.
	 */
	private void startVerification(String type, ContactInfo c) {
		InitOOBwithDestInfoObj initOOBDestInfoObj = new InitOOBwithDestInfoObj();

		selectedContact = c;
		initOOBDestInfoObj.setChannelType(type);
		initOOBDestInfoObj.setIdType(selectedContact.getIDType());
		initOOBDestInfoObj.setContactInfo(selectedContact.getContactInfo());

		startRequest(initOOBDestInfoObj);
	}

	/* (non-Javadoc)
	 * @see com.banking.activities.fragment.BaseActivityFragment#onNavigateAway()
	 */
	@Override
	public final void onNavigateAway() {
		selectedContact = null;
		isTextMeChannel = false;
		super.onNavigateAway();
	}

	/* (non-Javadoc)
	 * @see com.banking.activities.fragment.BaseActivityFragment#onPendingRefresh()
	 */
	@Override
	public final void onPendingRefresh() {
		// Without a chosen contact, no screen is launched.
		if (selectedContact != null) {
			Intent intent = new Intent(context, MFAPollStatusActivity.class);
			intent.putExtra("phoneNumber", selectedContact.getContactInfo());
			intent.putExtra("keyProtocalStatus", isTextMeChannel);
			intent.putExtra("keyIdType", selectedContact.getIDType());
			intent.putExtra("countryCode", selectedContact.getCountryCode());
			intent.putExtra("START_POLL_SERVICE", true);
			launchActivity(intent);
		}
	}
}
