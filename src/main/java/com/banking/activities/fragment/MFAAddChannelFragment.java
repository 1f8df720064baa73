/*
 * Collects a phone number and country code to add a new MFA contact or replace an existing one,
 * then sends it as an out-of-band verification request by SMS or voice. setupViews wires the
 * country list and the number field, and calls showErrorAlert, which reads the host intent to
 * choose add, update or retry mode. The text and call buttons go through sendVerification into
 * submitNumber, which validates the input, builds a ContactInfo and starts the request. After the
 * request, canShowPendingError swaps in a duplicate-number message and onPendingRefresh opens the
 * polling screen. Static fields carry the channel, number, request type and country across
 * instances, and onNavigateAway resets all of them except the country.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.activities.MFAPollStatusActivity;
import com.banking.adapters.CountryAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.PhoneNumberEditText;
import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.InitOOBDataContainer;
import com.banking.model.datacontainer.MFADataContainer;
import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.CountryUtils;
import com.banking.utils.CountryUtils.Country;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for MFA Add number screen
 */
public class MFAAddChannelFragment extends BaseActivityFragment implements AdapterView.OnItemClickListener {

	/**
	 * Static: set by the text and call buttons, then read in onPendingRefresh both as the
	 * keyProtocalStatus extra and to pick which returned contact supplies the ID type.
	 */
	private static boolean isSmsChannel = false;
	/**
	 * Built in submitNumber before the request is sent, so that canShowPendingError can show it if
	 * the server reports a duplicate number.
	 */
	private static String duplicateNumberMessage = null;
	/**
	 * Request type of the last submitted request, used to look up its error container; it stays -1
	 * until a number is submitted.
	 */
	private static int requestType = -1; 

	ListView countryCodeList;

	/**
	 * Public static: set from the update intent in showErrorAlert, then overwritten with the raw
	 * field text by saveOriginalPhoneNumber before it is passed to the polling screen.
	 */
	public static String phoneNumber = null;

	/**
	 * Becomes the default flag of the submitted ContactInfo; it is true unless an update intent
	 * passes a different isDefault value.
	 */
	private boolean isDefaultNumber;

	private static final ArrayList<Country> countryList = CountryUtils.getCountries();
	/**
	 * Public static, so a choice survives across fragment instances; onSaveInstanceState writes it
	 * to the bundle and onActivityCreated restores it.
	 */
	public static Country selectedCountry = CountryUtils.defaultCountry;
	/**
	 * Set only from the update intent's keyIdType; a non-null value makes onPendingRefresh replace
	 * the old number in the MFA data.
	 */
	private String idType;

	Button countryCodeButton;
	PhoneNumberEditText mobileNumberEdit;
	private CountryAdapter countryCodeAdapter;
	private Button textMeButton;
	private Button callMeButton;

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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		inflater = cloneInflaterWithFactory(inflater);

		contentView = inflater.inflate(R.layout.mfa_no_number_layout, null);

		return contentView;
	}

	/*
	 * After activity is created(non-Javadoc)
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(241);

		// The default is applied first so that a restored country from the bundle wins; when there
		// is no saved state the screen starts on the default country. The views are not looked up
		// yet, so only the static field and null-checked views are touched here.
		setSelectedCountry(CountryUtils.defaultCountry);
		if(savedInstanceState != null) {
			final Country country = (Country) savedInstanceState.getParcelable(KEY_SELECTED_COUNTRY);
			if (country != null) {
				setSelectedCountry(country);
			}
		}

		setupViews();
	}

	/**
	 * showErrorAlert must run first because it looks up textMeButton, and setSelectedCountry
	 * changes button state only when both the country button and textMeButton exist.
	 */
	public void setupViews() {
		showErrorAlert();

		countryCodeButton = (Button) findViewSafe(R.id.button_country_code_selector);
		countryCodeButton.setOnClickListener(this);
		countryCodeList = (ListView) findViewSafe(R.id.country_code_list);
		// For Country List
		countryCodeAdapter = new CountryAdapter(getActivity(), countryList);
		countryCodeList.setAdapter(countryCodeAdapter);
		countryCodeList.setOnItemClickListener(this);
		
		mobileNumberEdit = (PhoneNumberEditText) findViewSafe(R.id.edt_mobile_number);
		mobileNumberEdit.requestFocus();
		mobileNumberEdit.setOnClickListener(new MFAAddChannelClickListener(this));
		mobileNumberEdit.setOnEditorActionListener(new MFAAddChannelEditorListener(this));
		// Applied again now that the button, adapter and number field exist, so the label, text-me
		// enabled state and formatting match the country chosen earlier.
		setSelectedCountry(selectedCountry);

		TextView txtFooter = (TextView) findViewSafe(R.id.web_footer_info);

		// This local shadows the static phoneNumber and fills both placeholders of the footer
		// text.
		String phoneNumber = AppUtils.getStringResource(R.string.mfa_contact_sms_number);

		String termsAndConditionsUrl = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getMfa().getTermsAndConditions().getUrl();

		// A null or empty URL adds no link text, so the footer then holds only the call and text
		// information.
		if (termsAndConditionsUrl != null && termsAndConditionsUrl.length() > 0) {
			termsAndConditionsUrl = AppUtils.getFormattedString(R.string.mfa_display_for_hyperlink, termsAndConditionsUrl);
		} else {
			termsAndConditionsUrl = "";
		}

		String strFooterInfo = AppUtils.getFormattedString(R.string.mfa_call_text_info, phoneNumber, phoneNumber) + termsAndConditionsUrl;

		// LinkMovementMethod makes the links produced by Html.fromHtml respond to taps.
		txtFooter.setMovementMethod(LinkMovementMethod.getInstance());
		txtFooter.setText(Html.fromHtml(strFooterInfo));
	}

	/*
	 *  Save Selected Country 
	 */
	static final String KEY_SELECTED_COUNTRY = "KEY_SELECTED_COUNTRY"; 
	/**
	 * Keeps the chosen country so a recreated fragment restores it in onActivityCreated.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putParcelable(KEY_SELECTED_COUNTRY, selectedCountry);
	}

	/**
	 * Despite its name, this sets the header text and update mode from the host intent's extras
	 * and wires the text and call buttons.
	 */
	public final void showErrorAlert() {
		notifyHostEvent(View.VISIBLE);

		textMeButton = (Button) findViewSafe(R.id.btn_textme);
		textMeButton.setOnClickListener(this);
		callMeButton = (Button) findViewSafe(R.id.btn_callme);
		callMeButton.setOnClickListener(this);

		isUpdateMode = false;

		isDefaultNumber = true;

		// activityType 1 with addNumbers means adding a number; 2 with phoneNumber means replacing
		// that number; 3 with keyTryAgain shows the retry header. Any other value keeps the
		// default header and add mode.
		Intent receivedIntent  = getHostIntent();
		if(receivedIntent.hasExtra("activityType")) {
			switch (receivedIntent.getIntExtra("activityType", 0)) {
			case 1:
				if(getHostIntent().hasExtra("addNumbers")) {
					((TextView) findViewSafe(R.id.txt_header_info)).setText(R.string.mfa_add_number);
					isUpdateMode = true;	
				}
				break;
			case 2:
				Intent receivedIntent1  = getHostIntent();
				if(receivedIntent1.hasExtra("phoneNumber")) {
					
					// Null-checked because setupViews calls this method before it looks up the
					// number field.
					if(mobileNumberEdit != null) {
						mobileNumberEdit.setHint(AppUtils.getStringResource(R.string.mfa_enter_mobile));
					}

					phoneNumber = receivedIntent1.getStringExtra("phoneNumber");

					setSelectedCountry(selectedCountry);
					((TextView) findViewSafe(R.id.txt_header_info)).setText(AppUtils.getFormattedString(R.string.mfa_update, AppUtils.formatPhoneNumber(phoneNumber)));
					// Without an isDefault extra, the replacement number is submitted as
					// non-default.
					isDefaultNumber = receivedIntent1.getBooleanExtra("isDefault", false);

					idType = receivedIntent1.getStringExtra("keyIdType");

					isUpdateMode = true;
				}
				break;
			case 3:
				if(getHostIntent().hasExtra("keyTryAgain")) {
					((TextView) findViewSafe(R.id.txt_header_info)).setText(R.string.mfa_didnt_get_respose);
					((ImageView) findViewSafe(R.id.header_image_icon)).setVisibility(View.VISIBLE);
					isUpdateMode = false;	
				}
				break;
			default:
				break;
			}
		}
		// Checked regardless of activityType, so a keyTryAgain extra always ends with the retry
		// header and icon shown.
		if(receivedIntent.hasExtra("keyTryAgain")) {
			((TextView) findViewSafe(R.id.txt_header_info)).setText(Html.fromHtml(AppUtils.getStringResource(R.string.mfa_didnt_get_respose)));
			ImageView headderImageView = (ImageView) findViewSafe(R.id.header_image_icon);
			if(headderImageView != null) {
				headderImageView.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_textme:
			isSmsChannel = true;
			sendVerification("SMS");
			break;
		case R.id.btn_callme:
			isSmsChannel = false;
			sendVerification("VOICE");
			break;
		case R.id.button_country_code_selector:
			// A collapsed list opens by scaling its height from 0 to full over 300 ms and flips
			// the arrow icon; an open list is collapsed by hideCountryCodeList.
			if (countryCodeList.getVisibility() == View.GONE) {
				if (countryCodeList.getVisibility() != View.VISIBLE) {
					ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f);
					scale.setDuration(300); // animation duration in milliseconds
					countryCodeList.startAnimation(scale);
					countryCodeButton.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.up_arrow , 0);
					countryCodeList.setVisibility(View.VISIBLE);
				}
			} else {
				hideCountryCodeList();
			}
			break;
		default:
			super.onClick(view);
			break;
		}
	}

	/**
	 * Text-me is enabled only for the default country, and phone formatting is turned on only for
	 * it; an empty country code shows the default country's code on the button.
	 */
	private void setSelectedCountry(Country country) {
		selectedCountry = country;
		String code = country.countryCode;

		if(countryCodeButton != null && textMeButton != null) {
			countryCodeButton.setText(TextUtils.isEmpty(code) ? CountryUtils.defaultCountry.countryCode : code);
			if(!country.equals(CountryUtils.defaultCountry)) {
				textMeButton.setEnabled(false);
			} else {
				textMeButton.setEnabled(true);
			}
		}

		if(countryCodeAdapter != null) {
			countryCodeAdapter.setSelectedCountry(country);
		}

		if(mobileNumberEdit != null) {
			mobileNumberEdit.setFormattingRequired(country.equals(CountryUtils.defaultCountry));
		}
	}

	/**
	 * Shrinks the open list's height to zero over 200 ms; this method does not change its
	 * visibility itself, and does nothing if the list is not visible.
	 */
	final void hideCountryCodeList() {
		if (countryCodeList.getVisibility() == View.VISIBLE) {
			ScaleAnimation scale = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f);
			scale.setDuration(200); // animation duration in milliseconds
			scale.setAnimationListener(new MFAAddChannelAnimationListener(this));
			countryCodeList.startAnimation(scale);
		}
	}

	/**
	 * A null or empty number, a default-country number whose displayed text is not a formatted
	 * phone number, or any number starting with the mfanumber555 string resource is rejected with
	 * the invalid-number dialog and an analytics event. Any other number is sent as a
	 * new-destination request for the given channel.
	 */
	public final void submitNumber(String validCountryCode,String displayPhoneNumber, String number, String channelType) {
		if(number != null && number.length() > 0){
			if((selectedCountry.equals(CountryUtils.defaultCountry) && !AppUtils.isFormattedPhoneNumber(displayPhoneNumber))
					|| number.startsWith(AppUtils.getStringResource(R.string.mfanumber555))) {
				showMfaInvalidNumberError(AppUtils.mapDrawableForTablet(R.drawable.icon_dialog_alert));
				AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_INVALID_NUMBER);
			} else {
				//Initialize ContactInfo information
				ContactInfo contactInfo = new ContactInfo();
				contactInfo.setDefault(isDefaultNumber);
				contactInfo.setActivated(true);
				contactInfo.setNickname(AppUtils.getStringResource(R.string.cellphone));
				contactInfo.setProtocol(channelType);
				contactInfo.setContactInfo(number);

				// Add country code to contact info
				if( !TextUtils.isEmpty(validCountryCode) ){
					contactInfo.setCountryCode(validCountryCode);
				}
				// Prepared from the formatted number now because canShowPendingError needs it
				// after the request returns.
				duplicateNumberMessage=AppUtils.getFormattedString(R.string.mfa_duplicate_number_msg1, AppUtils.formatPhoneNumber(number));
				

				if(idType != null) {
					contactInfo.setIDType(idType);
				}

				// Adding new number
				InitOOBwithNewDestInfoObj initOOBNewDestInfoObj = new InitOOBwithNewDestInfoObj();
				initOOBNewDestInfoObj.addContactInfo(contactInfo);
				// Saved so canShowPendingError can find this request's error container.
				requestType = initOOBNewDestInfoObj.getRequestType();
				startRequest(initOOBNewDestInfoObj);
			
			}
			
			
		} else {
			showMfaInvalidNumberError(AppUtils.mapDrawableForTablet(R.drawable.icon_dialog_alert));
			AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_INVALID_NUMBER);
		}
	}

	/**
	 * The displayed (possibly formatted) text is used for validation and the raw digits are
	 * submitted; the country code loses its plus sign, so "+44" becomes "44".
	 */
	public void sendVerification(String channel) {

		String displayPhoneNumber = mobileNumberEdit.getText().toString();
		String number = mobileNumberEdit.getOriginalString();

		String validCountryCode = countryCodeButton.getText().toString().replace("+", "");
		submitNumber(validCountryCode,displayPhoneNumber, number, channel);
	}

	/* (non-Javadoc)
	 * @see com.banking.activities.fragment.BaseActivityFragment#onPendingRefresh()
	 */
	@Override
	public final void onPendingRefresh() {
		
		// Overwrites the static number with the raw digits now in the field, so the polling screen
		// gets the number just submitted.
		saveOriginalPhoneNumber();

		Intent intent = new Intent(context, MFAPollStatusActivity.class);

		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("countryCode", selectedCountry.countryCode);
		intent.putExtra("keyProtocalStatus", isSmsChannel);
		intent.putExtra("START_POLL_SERVICE", true);

		// In update mode the old number is replaced in the shared MFA data by the one returned for
		// the new destination, preferring the call contact over the SMS contact; both returned
		// contacts are added and the old number's contact removed. For example, a list of
		// ["5551234", "5559876"] replacing "5559876" updates index 1.
		if(idType != null) {
			String freshIdType = null;
			InitOOBDataContainer initOOBDataContainer = (InitOOBDataContainer)AppState.getInstance().getDataContainer(InitOOBDataContainer.class.getName());
			if(initOOBDataContainer != null) {
				// Replace the old number in the MFA data with the one returned for the new destination
				if(initOOBDataContainer != null) {
					String originalPhoneNumber  = getHostIntent().getStringExtra("phoneNumber");

					boolean exist = false;

					MFADataContainer mfaDataContainer = (MFADataContainer)AppState.getInstance().getDataContainer(MFADataContainer.class.getName());
					List<String> numberList = mfaDataContainer.getDisplayNumberList();

					int index = numberList.indexOf(originalPhoneNumber);
					if(index != -1) {
						exist = true;
					}

					if(exist) {
						ContactInfo smsContactInfo = initOOBDataContainer.getSMSContactInfo();
						ContactInfo callContactInfo = initOOBDataContainer.getCallContactInfo();

						String newPhoneNumber = null;
						if(callContactInfo != null) {
							newPhoneNumber = callContactInfo.getContactInfo();
						} else if(smsContactInfo != null) {
							newPhoneNumber = smsContactInfo.getContactInfo();
						}

						if(newPhoneNumber  != null) {
							mfaDataContainer.getDisplayNumberList().set(index, newPhoneNumber);
							mfaDataContainer.addContactInfo(smsContactInfo);
							mfaDataContainer.addContactInfo(callContactInfo);
							mfaDataContainer.removeContactInfo(originalPhoneNumber);				
						}
					}
				}

				// Takes the ID type from the contact matching the chosen channel, falling back to
				// the call contact when SMS was chosen but no SMS contact came back.
				if(isSmsChannel && initOOBDataContainer.getSMSContactInfo() != null) {
					freshIdType = initOOBDataContainer.getSMSContactInfo().getIDType();
				} else if(initOOBDataContainer.getCallContactInfo() != null) {
					freshIdType = initOOBDataContainer.getCallContactInfo().getIDType();
				}
			}

			if(freshIdType  != null) {
				intent.putExtra("keyIdType", freshIdType);
			}
		}

		launchActivity(intent);
	}
	
	/**
	 * Uses the field's raw digits, not the formatted display text.
	 */
	public void saveOriginalPhoneNumber(){
		phoneNumber = mobileNumberEdit.getOriginalString();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Save the phone number just before screen disposed
		saveOriginalPhoneNumber();
	}

	/* (non-Javadoc)
	 * @see com.banking.activities.fragment.BaseActivityFragment#canShowPendingError()
	 */
	@Override
	public final boolean canShowPendingError() {
		// Returns false after showing its own duplicate-number dialog, so that error is not shown
		// twice; any other error, or none, returns true.
		boolean showError = true;

		ErrorDataContainer errorDataContainer = AppState.getInstance().getErrorContainer(requestType);

		if(errorDataContainer != null) {
			String errorCode = errorDataContainer.getErrorCode();
			if (errorCode != null && errorDataContainer.getErrorType().equalsIgnoreCase("APP_ERROR")
					&& errorCode.equalsIgnoreCase(AppUtils.getStringResource(R.string.duplicate_number))) {

				/* Show duplicate number message */
				showCustomErrorWithIcon(duplicateNumberMessage, 
						R.string.mfa_alert_title_oops, 
						R.string.AlertButton_OK,
						AppUtils.mapDrawableForTablet(R.drawable.icon_dialog_alert));
				showError = false;
			}
		}

		return showError;
	}

	/* (non-Javadoc)
	 * @see com.banking.activities.fragment.BaseActivityFragment#onNavigateAway()
	 */
	@Override
	public final void onNavigateAway() {
		
		// Clears the static request state so a later visit starts fresh; selectedCountry is left
		// as it was.
		isSmsChannel = false;
		phoneNumber = null;
		duplicateNumberMessage = null;
		requestType = -1;
		super.onNavigateAway();
	}


	/*
	 * @see android.widget.AdapterView$OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View mapObj, final int position, final long id) {

		// Selecting a country updates the button and formatting, reopens the keyboard on the
		// number field with the caret at the end, then collapses the list.
		final Country country = countryCodeAdapter.getCountry(position);
		setSelectedCountry(country);
		
		InputMethodManager mgr = (InputMethodManager) this.getHostSystemService(android.content.Context.INPUT_METHOD_SERVICE);
		mgr.showSoftInput(mobileNumberEdit, 0);
		
		mobileNumberEdit.setSelection(mobileNumberEdit.getText().length());

		hideCountryCodeList();
	}
}
