/*
 * Runs a bill-pay "add payee" form in one of three layouts, chosen by a factor value of 2, 3 or 6
 * that comes from host intent extras or saved state. setScreen shows the fields for the current
 * factor and attaches text watchers. Each watcher updates error containers and then calls
 * showErrorAlert, which decides whether submit is enabled. onClick builds the matching payee tag
 * and submits it through an AddPayeeManager that shares this fragment's Otto bus. Results come
 * back to merchantSearchResponse only while the fragment is registered, between onResume and
 * onPause; getLastPOEvent replays a pending result on registration.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.activities.SchedulePaymentActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.PhoneNumberEditText;
import com.banking.controller.SessionFragment;
import com.banking.model.datacontainer.FIDataContainer;
import com.banking.model.datacontainer.PayeeDataContainer;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.RequestHeaders;
import com.di.mobilesdk.billpay.addpayee.AddPayeeManager;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeSuccessEvent;
import com.di.mobilesdk.bp.addpayee.events.ErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.NoDataEvent;
import com.di.mobilesdk.bp.addpayee.events.ParserErrorEvent;
import com.di.mobilesdk.bp.addpayee.dataobjs.Endpoint;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor2PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor3AddressTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor3PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor6AddressTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.Factor6PayeeTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantIdTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeResponseTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PhoneNumberTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PhoneNumberType;
import com.ifs.banking.fiid1140.R;

import java.util.Map;

/**
 *  This Class will be used to add New Payee on the Billers List.
 */
public class AddPayeeFragment extends SessionFragment implements View.OnClickListener
{
    /**
     * Only showErrorAlert enables or disables this button, and it re-evaluates on every watched
     * text change.
     */
    private Button submitButton;
    private EditText nicknameInput;
    /**
     * Compared character for character with confirmAccountInput by the two account watchers in
     * setScreen.
     */
    EditText accountNumberInput;
    /**
     * Taken from the intent extras. It becomes the header text, the default nickname, the payee
     * name in every submitted tag, and the argument of the factor 6 billing-address message.
     */
    private String payeeName;
    EditText confirmAccountInput;
    /**
     * Rebound several times: it starts on billingzipcode, then setScreen, showErrorAlert and
     * onClick point it at billingzipcode for factor 3 or payee_zipcode for factor 6. The zip
     * watcher attaches to whichever view it references when setScreen runs.
     */
    private EditText zipCodeInput;
    EditText addressLine1Input;
    private EditText addressLine2Input;
    private EditText cityInput;
    private EditText stateInput;
    /**
     * Formatting is switched on in onCreateView. onClick strips everything but letters and digits
     * before re-formatting the number for the request.
     */
    PhoneNumberEditText phoneInput;
    /**
     * Obtained in onCreateView because onResume registers on it. The same bus is handed to each
     * AddPayeeManager, so add-payee results are posted where merchantSearchResponse listens.
     */
    private com.squareup.otto.Bus eventBus;
    /**
     * Stays null until the first submit. getLastPOEvent and merchantSearchResponse both test it
     * before touching the static AddPayeeManager.result.
     */
    private AddPayeeManager addPayeeService;
    private Intent intent;
    /**
     * Read only on the merchant path of the intent; true selects factor 2, false selects factor 3.
     */
    private boolean isGlobeMerchant;
    /**
     * True only when the FI container reports a provider code equal to "1" ignoring case. In
     * factor 6 it makes the phone field mandatory.
     */
    Boolean isBillPayProvider = false;
    /**
     * 0 until onActivityCreated assigns 2, 3 or 6, and it is saved under "mFactor". If neither
     * saved state nor an intent exists it stays 0: setScreen is never called, no watchers are
     * attached, and showErrorAlert leaves submit disabled because no branch matches.
     */
    int factor = 0;

	/**
	 * Set only from merchant extras and combined with merchantIdValue into the MerchantIdTag sent
	 * for factors 2 and 3.
	 */
	private String merchantIdDomain;
	private String merchantIdValue;
	/**
	 * Fixed country written into every factor 6 address tag.
	 */
	private final String countryCode = "US";

    // Add Payee Error Codes.

	private final String errorKeyPrefix = "addPayee_errorcode_";
	/**
	 * Appended to a server error code to look up a title string resource by name, for example code
	 * "ABC" looks up "ABC_title".
	 */
	private final String errorTitleSuffix = "_title";
	private final String errorMessageSuffix = "_message";
	/**
	 * An error event carrying any of these four codes switches the form to factor 6 in
	 * merchantSearchResponse.
	 */
	private final String retryErrorCode1 = "IPEMER017";
	private final String retryErrorCode2 = "IPEMER018";
	private final String retryErrorCode3 = "IPEMER021";
	private final String copyErrorCode = "IPECPY107";
	/**
	 * Compared, ignoring case, with the error event's type name; only a match shows the error
	 * dialog and applies the retry switch.
	 */
	private final String errorEventName = "ADD_PAYEE_ERROR_EVENT";

	/*
	 * (non-Javadoc)
	 * @see
	 * com.banking.controller.SessionFragment#onCreateView(android.view.LayoutInflater
	 * , android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated without a parent, and all later lookups go through findViewSafe
		// on this content view.
		contentView = inflater.inflate(R.layout.add_payee_layout, null);
        eventBus = AppUtils.getClient();
		nicknameInput = (EditText)findViewSafe(R.id.nicknameInput);
		accountNumberInput = (EditText)findViewSafe(R.id.youraccountnumber);
		confirmAccountInput = (EditText)findViewSafe(R.id.confirmaccountnumber);
		zipCodeInput = (EditText)findViewSafe(R.id.billingzipcode);
		addressLine1Input = (EditText)findViewSafe(R.id.payee_address1);
		addressLine2Input = (EditText)findViewSafe(R.id.payee_address2);
		cityInput = (EditText)findViewSafe(R.id.payee_city);
		stateInput = (EditText)findViewSafe(R.id.payee_state);
		phoneInput = (PhoneNumberEditText)findViewSafe(R.id.payee_phone);
		// Only the phone view is null-checked here; onActivityCreated later calls setTypeface on
		// it without a check.
		if(phoneInput!=null){
			phoneInput.setFormattingRequired(true);
		}
		submitButton = (Button)findViewSafe(R.id.Btn_AddPayee);
		// The fragment is the click listener for this button alone, so onClick never inspects
		// which view was tapped.
		submitButton.setOnClickListener(this);

		FIDataContainer fi = (FIDataContainer)AppState.getInstance().getDataContainer(
				FIDataContainer.class.getName());

		// Example: no FI container gives false, provider "1" gives true, provider "0" gives false.
		isBillPayProvider = (fi != null ? (fi.getBillPayProvider() != "-1"
				? (fi.getBillPayProvider().equalsIgnoreCase("1") ? true : false) : false) : false);
		return contentView;
	}

	@Override
	public void onActivityCreated (final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The host intent is read here, before the saved-state check, so the merchant fields and
		// payeeName are refilled from extras after a recreation, because only the factor is saved.
		intent = getHostIntent();
		if(intent!=null){
			if(intent.hasExtra("add_payee_add_name")) {
				payeeName = intent.getStringExtra("add_payee_add_name");
			} else {
				isGlobeMerchant = intent.getBooleanExtra("add_merchant_globe_key", false);
				payeeName = intent.getStringExtra("add_merchant_name_key");
				merchantIdDomain = intent.getStringExtra("add_merchant_id_domain_key");
				merchantIdValue = intent.getStringExtra("add_merchant_id_value_key");
			}
		}

        // A restored factor takes priority over the intent. setScreen rebuilds that layout without
        // sending the analytics event a second time.
        if (savedInstanceState != null) {
            factor = savedInstanceState.getInt("mFactor");
            setScreen();
        } else if (intent != null) {
			// A fresh launch picks the layout: a plain payee name gives factor 6, a globe merchant
			// gives factor 2, and any other merchant gives factor 3. Each choice is tracked once.
			if (intent.hasExtra("add_payee_add_name")) {
				factor = 6;
				setScreen();
				AnalyticsTracker.trackEvent(AnalyticsEvent.BP_ADD_PAYEE_FACTOR_6);
			} else {
				if(isGlobeMerchant) {
					factor = 2;
					setScreen();
					AnalyticsTracker.trackEvent(AnalyticsEvent.BP_ADD_PAYEE_FACTOR_2);
				} else {
					factor = 3;
					setScreen();
					AnalyticsTracker.trackEvent(AnalyticsEvent.BP_ADD_PAYEE_FACTOR_3);
				}
			}
        }

        // One typeface is applied to every label, input and error text that follows.
        Typeface typeface = FontProvider.getTypeface(13);

        TextView headerText = (TextView) findViewSafe(R.id.add_payee_header);
		headerText.setTypeface(typeface);
		TextView nickname = (TextView) findViewSafe(R.id.nicknameTxt);
		nickname.setTypeface(typeface);
		TextView nicknameoptional = (TextView) findViewSafe(R.id.nicknameOptionalTxt);
		nicknameoptional.setTypeface(typeface);
		TextView youraccount = (TextView) findViewSafe(R.id.youraccountTxt);
		youraccount.setTypeface(typeface);
		TextView billingaddress = (TextView) findViewSafe(R.id.billingaddressTxt);
		billingaddress.setTypeface(typeface);
		TextView billingaddressavailable = (TextView) findViewSafe(R.id.billingaddressavailable);
		billingaddressavailable.setTypeface(typeface);
		TextView billingzipcoderequired = (TextView) findViewSafe(R.id.billingzipcoderequired);
		billingzipcoderequired.setTypeface(typeface);
		TextView billingaddresswithnickname = (TextView) findViewSafe(R.id.billingaddresswithnickname);
		billingaddresswithnickname.setTypeface(typeface);
		TextView billingaddressfactor2 = (TextView) findViewSafe(R.id.billingaddressavailable);
		billingaddressfactor2.setTypeface(typeface);
		TextView billingzipcode = (TextView) findViewSafe(R.id.billingzipcoderequired);
		billingzipcode.setTypeface(typeface);
		TextView billingzipcodefactor6 = (TextView) findViewSafe(R.id.billingaddresswithnickname);
		billingzipcodefactor6.setTypeface(typeface);
		TextView stateTextView = (TextView) findViewSafe(R.id.payee_statefullname);
		stateTextView.setTypeface(typeface);
		// payee_zipcode is styled directly because zipCodeInput may reference billingzipcode at
		// this point.
		EditText zipcode = (EditText) findViewSafe(R.id.payee_zipcode);
		zipcode.setTypeface(typeface);
		nicknameInput.setTypeface(typeface);
		accountNumberInput.setTypeface(typeface);
		confirmAccountInput.setTypeface(typeface);
		zipCodeInput.setTypeface(typeface);
		addressLine1Input.setTypeface(typeface);
		addressLine2Input.setTypeface(typeface);
		cityInput.setTypeface(typeface);
		stateInput.setTypeface(typeface);
		phoneInput.setTypeface(typeface);

        TextView accounttxt = (TextView) findViewSafe(R.id.account_error_text);
        accounttxt.setTypeface(typeface);
        TextView confirmtxt = (TextView) findViewSafe(R.id.confaccount_error_text);
        confirmtxt.setTypeface(typeface);
        TextView billingzipcodeerrortxt = (TextView) findViewSafe(R.id.billingzipcode_error_text);
        billingzipcodeerrortxt.setTypeface(typeface);
        TextView payee_address1_errortxt = (TextView) findViewSafe(R.id.payee_address1_error_text);
        payee_address1_errortxt.setTypeface(typeface);
        TextView payee_city_errortxt = (TextView) findViewSafe(R.id.payee_city_error_text);
        payee_city_errortxt.setTypeface(typeface);
        TextView payee_state_errortxt = (TextView) findViewSafe(R.id.payee_state_error_text);
        payee_state_errortxt.setTypeface(typeface);
        TextView payee_city_errortxtfactor6 = (TextView)findViewSafe(R.id.payee_city_error_text);
        payee_city_errortxtfactor6.setTypeface(typeface);
        TextView payee_city_errortxtfactor6zipcode = (TextView)findViewSafe(R.id.payee_zipcode_error_text);
        payee_city_errortxtfactor6zipcode.setTypeface(typeface);
        TextView payee_city_errortxtfactor6phone = (TextView)findViewSafe(R.id.payee_phone_error_text);
        payee_city_errortxtfactor6phone.setTypeface(typeface);
		// Runs once after setScreen so the button matches the prefilled nickname. Text that the
		// framework restores into the inputs later fires the watchers, which run it again.
		showErrorAlert();
		notifyHostEvent(0);
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the factor is saved. Field contents rely on the views' own saved state, and
        // merchant values are re-read from the intent.
        outState.putInt("mFactor", factor);
    }

	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean defaultHandling = false;
		// Back closes the host and returns false. Every other key goes to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishHost();
			defaultHandling = false;
		} else {
			defaultHandling = super.onKeyDown(keyCode, event);
		}
		return defaultHandling;
	}

	/**
	 * Otto calls this producer when a subscriber for AddPayeeEvent registers, including this
	 * fragment in onResume. That lets a result that arrived while paused reach
	 * merchantSearchResponse. Before any submit it returns a NoDataEvent, which
	 * merchantSearchResponse only logs.
	 */
	@com.squareup.otto.Produce
	public AddPayeeEvent getLastPOEvent() {
		return addPayeeService != null ? AddPayeeManager.result : new NoDataEvent();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with eventBus.unregister(this) in onPause; keep the two calls in matching lifecycle
		// callbacks.
		eventBus.register(this);
	}


	@Override
	public void onPause() {
		super.onPause();
		// While unregistered, events posted by the manager do not reach merchantSearchResponse;
		// the producer hands over the stored result on the next register.
		eventBus.unregister(this);
	}

	/**
	 * Hides every optional field, then shows the set for the current factor and attaches the text
	 * watchers. It runs from onActivityCreated and again when an error code switches to factor 6.
	 * Each call adds a fresh set of watchers, so after such a switch every input carries two that
	 * run the same checks.
	 */
	private void setScreen(){
		findViewSafe(R.id.billingaddresswithnickname).setVisibility(View.GONE);
		findViewSafe(R.id.billingaddressTxt).setVisibility(View.GONE);
		findViewSafe(R.id.billingaddressavailable).setVisibility(View.GONE);
		findViewSafe(R.id.billingzipcoderequired).setVisibility(View.GONE);
		findViewSafe(R.id.payee_zipcode).setVisibility(View.GONE);
		addressLine1Input.setVisibility(View.GONE);
		addressLine2Input.setVisibility(View.GONE);
		cityInput.setVisibility(View.GONE);
		stateInput.setVisibility(View.GONE);
		phoneInput.setVisibility(View.GONE);
		zipCodeInput.setVisibility(View.GONE);
		((TextView) findViewSafe(R.id.add_payee_header)).setText(payeeName);
		EditText nickNmaeTxt = (EditText) findViewSafe(R.id.nicknameInput);
		// The nickname is prefilled only when empty, so text the user already typed survives a
		// second call.
		if (TextUtils.isEmpty(nickNmaeTxt.getText())) {
			nickNmaeTxt.setText(payeeName);
		}
		// Factor 2 has no zip or address fields, so the confirm-account field is the last input
		// and gets the Done action.
		if (factor == 2) {
			findViewSafe(R.id.billingaddressTxt).setVisibility(View.VISIBLE);
			findViewSafe(R.id.billingaddressavailable).setVisibility(View.VISIBLE);
			confirmAccountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		} else if (factor == 3) {
			findViewSafe(R.id.billingaddressTxt).setVisibility(View.VISIBLE);
			findViewSafe(R.id.billingzipcoderequired).setVisibility(View.VISIBLE);
			findViewSafe(R.id.billingzipcode).setVisibility(View.VISIBLE);
			zipCodeInput = (EditText)findViewSafe(R.id.billingzipcode);
			zipCodeInput.setVisibility(View.VISIBLE);
			zipCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		} else if (factor == 6){
			findViewSafe(R.id.billingaddresswithnickname).setVisibility(View.VISIBLE);
			zipCodeInput = (EditText) findViewSafe(R.id.payee_zipcode);
			addressLine1Input.setVisibility(View.VISIBLE);
			addressLine2Input.setVisibility(View.VISIBLE);
			cityInput.setVisibility(View.VISIBLE);
			stateInput.setVisibility(View.VISIBLE);
			phoneInput.setVisibility(View.VISIBLE);
			phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
			zipCodeInput = (EditText) findViewSafe(R.id.payee_zipcode);
			zipCodeInput.setVisibility(View.VISIBLE);
			((TextView) findViewSafe(R.id.youraccountTxt)).setText(AppUtils.getStringResource(R.string.addPayee_youraccount) + " " +
					AppUtils.getStringResource(R.string.addPayee_optional_text));
			String paymentAddress = String.format(AppUtils.getStringResource(R.string.addPayee_billingaddress_withnickname), payeeName);
			((TextView) findViewSafe(R.id.billingaddresswithnickname)).setText(paymentAddress);
			// The phone is labelled optional only when the provider flag is false, matching the
			// phone watcher and the factor 6 check in showErrorAlert.
			if (!isBillPayProvider) {
				phoneInput.setHint(AppUtils.getStringResource(R.string.addPayee_phone_helptext) + " " +
						AppUtils.getStringResource(R.string.addPayee_optional_text));
			}
		}

		accountNumberInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// Both account fields must be nonempty and equal to hide the two error containers.
				// Example: "1234" and "123" shows them, two "1234" values hide them, and an empty
				// side shows them. All three factor branches do the same thing. In factor 6 this
				// means that after either field is edited, the account fields must match and be
				// nonempty before submit can be enabled, even though the account is optional
				// there.
				if (!TextUtils.isEmpty(accountNumberInput.getText()) && !TextUtils.isEmpty(confirmAccountInput
						.getText())) {
					if(factor == 2) {
						if(accountNumberInput.getText().toString().equals(confirmAccountInput.getText().toString())) {
							findViewSafe(R.id.account_error_container).setVisibility(View.GONE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
						}
					} else if(factor == 3) {
						if(accountNumberInput.getText().toString().equals(confirmAccountInput.getText().toString())) {
							findViewSafe(R.id.account_error_container).setVisibility(View.GONE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
						}
					} else if (factor == 6) {
						if (accountNumberInput.getText().toString().equals(confirmAccountInput.getText().toString())) {
							findViewSafe(R.id.account_error_container).setVisibility(View.GONE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
						}
					}
				} else{
					if(factor == 2) {
						findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
						findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
					} else if(factor == 3) {
						findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
						findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
					} else if (factor == 6) {
						findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
						findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
					}
				}
				showErrorAlert();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});
		// Same check as the account watcher, so whichever of the two fields changes last sets the
		// error state.
		confirmAccountInput.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(accountNumberInput.getText()) && !TextUtils.isEmpty(confirmAccountInput
						.getText())) {
					if(factor == 2) {
						if(accountNumberInput.getText().toString().equals(confirmAccountInput.getText().toString())) {
							findViewSafe(R.id.account_error_container).setVisibility(View.GONE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
						}
					} else if(factor == 3) {
						if(accountNumberInput.getText().toString().equals(confirmAccountInput.getText().toString())) {
							findViewSafe(R.id.account_error_container).setVisibility(View.GONE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
						}
					} else if (factor == 6) {
						if (accountNumberInput.getText().toString().equals(confirmAccountInput.getText().toString())) {
							findViewSafe(R.id.account_error_container).setVisibility(View.GONE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
							findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
						}
					}
				} else{
					if(factor == 2) {
						findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
						findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
					} else if(factor == 3) {
						findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
						findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
					} else if (factor == 6) {
						findViewSafe(R.id.account_error_container).setVisibility(View.VISIBLE);
						findViewSafe(R.id.confaccount_error_container).setVisibility(View.VISIBLE);
					}
				}
				showErrorAlert();
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
		});


		addressLine1Input
				.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
						// An empty first address line shows its error container, and any visible
						// container keeps submit disabled through isError.
						if (!TextUtils.isEmpty(addressLine1Input.getText())) {
							findViewSafe(R.id.payee_address1_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.payee_address1_error_container).setVisibility(View.VISIBLE);
						}
						showErrorAlert();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
				});
		cityInput
				.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
						if (!TextUtils.isEmpty(cityInput.getText())) {
							findViewSafe(R.id.payee_city_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.payee_city_error_container).setVisibility(View.VISIBLE);
						}
						showErrorAlert();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
				});
		stateInput
				.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
						if (!TextUtils.isEmpty(stateInput.getText())) {
							findViewSafe(R.id.payee_state_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.payee_state_error_container).setVisibility(View.VISIBLE);
						}
						showErrorAlert();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
				});
		// Bound to the zip view zipCodeInput points at when setScreen runs, and it reads that
		// field again when it fires.
		zipCodeInput
				.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
						if (!TextUtils.isEmpty(zipCodeInput.getText())) {
							findViewSafe(R.id.payee_zipcode_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.payee_zipcode_error_container).setVisibility(View.VISIBLE);
						}
						showErrorAlert();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
				});
		nicknameInput
				.addTextChangedListener(new TextWatcher() {
					// The nickname has no error container; edits only re-run the submit check,
					// which requires a nickname for factors 2 and 3.
					public void afterTextChanged(Editable s) {
						showErrorAlert();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
				});
		phoneInput
				.addTextChangedListener(new TextWatcher() {
					public void afterTextChanged(Editable s) {
						// An empty phone counts as an error only when the provider flag is true;
						// otherwise the container is always hidden.
						if (!TextUtils.isEmpty(phoneInput.getText()) || !isBillPayProvider) {
							findViewSafe(R.id.payee_phone_error_container).setVisibility(View.GONE);
						} else {
							findViewSafe(R.id.payee_phone_error_container).setVisibility(View.VISIBLE);
						}
						showErrorAlert();
					}

					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
				});
	}




	// Enables the submit button only when the current factor's required fields are filled and no error is shown.
	final void showErrorAlert() {
		// The button starts disabled, so a factor other than 2, 3 or 6 leaves it off.
		submitButton.setEnabled(false);
		boolean isNickname_Error_Container = !TextUtils.isEmpty(nicknameInput.getText());
		boolean isAccount_Error_Container = !TextUtils.isEmpty(accountNumberInput.getText());
		boolean isConfirmAccount_Error_Container = !TextUtils.isEmpty(confirmAccountInput.getText());
		boolean isAccount_Factor2_Error_Container = findViewSafe(R.id.account_error_container).getVisibility() == View.VISIBLE;
		boolean isConfirmAccount_Factor2_Error_Container = findViewSafe(R.id.confaccount_error_container).getVisibility() == View.VISIBLE;
		boolean isZipCode_Factor3_Error_Container = findViewSafe(R.id.payee_zipcode_error_container).getVisibility() == View.VISIBLE;
		boolean isAddress1_Factor6_Error_Container = findViewSafe(R.id.payee_address1_error_container).getVisibility() == View.VISIBLE;
		boolean isCity_Factor6_Error_Container = findViewSafe(R.id.payee_city_error_container).getVisibility() == View.VISIBLE;
		boolean isState_Factor6_Error_Container = findViewSafe(R.id.payee_state_error_container).getVisibility() == View.VISIBLE;
		boolean isPhone_Factor6_Error_Container = findViewSafe(R.id.payee_phone_error_container).getVisibility() == View.VISIBLE;
		boolean isError;
		// Any visible error container blocks submit, whatever the factor, because all seven
		// containers are checked.
		isError = (isAccount_Factor2_Error_Container || isConfirmAccount_Factor2_Error_Container ||
				isZipCode_Factor3_Error_Container || isAddress1_Factor6_Error_Container || isCity_Factor6_Error_Container ||
				isState_Factor6_Error_Container || isPhone_Factor6_Error_Container);
		if(factor == 2) {
			submitButton.setEnabled(!isError && isNickname_Error_Container && isAccount_Error_Container
					&& isConfirmAccount_Error_Container);
        } else if(factor == 3) {
            // Re-fetched because zipCodeInput may have been bound to the other zip view.
            zipCodeInput = (EditText)findViewSafe(R.id.billingzipcode);
            boolean isZipCode_Entered = !TextUtils.isEmpty(zipCodeInput.getText());
            submitButton.setEnabled(!isError && isNickname_Error_Container && isAccount_Error_Container
                    && isConfirmAccount_Error_Container && isZipCode_Entered);

        } else if(factor == 6){
            zipCodeInput = (EditText)findViewSafe(R.id.payee_zipcode);
            boolean isAddress1_Entered = !TextUtils.isEmpty(addressLine1Input.getText());
            boolean isCity_Entered = !TextUtils.isEmpty(cityInput.getText());
            boolean isState_Entered = !TextUtils.isEmpty(stateInput.getText());
            boolean isPhone_Entered = !TextUtils.isEmpty(phoneInput.getText());
            boolean isZipCode_Entered = !TextUtils.isEmpty(zipCodeInput.getText());
            // Example: with an address, city, state and zip filled but no phone, submit is enabled
            // only when the provider flag is false.
            if (isBillPayProvider) {
                submitButton.setEnabled(!isError && isAddress1_Entered && isCity_Entered
                        && isState_Entered && isPhone_Entered && isZipCode_Entered);
            } else {
                submitButton.setEnabled(!isError && isAddress1_Entered && isCity_Entered
                        && isState_Entered && isZipCode_Entered);
            }
        }
	}

	@Override
	public void onClick(final View v) {
		// The dialog is shown before the request is built and is cleared in merchantSearchResponse
		// for the success, parser-error and crosstalk-error cases.
		requestHostAction(102);
		try {

			// The URL is resolved from the resource string, and the headers are built from the
			// same unresolved string.
			String urlTxt = AppUtils.getStringResource(R.string.add_new_payee_url);
            String url = RequestHeaders.resolveUrl(urlTxt);
            Map<String, String> paymentHeaders = RequestHeaders.buildPaymentHeaders(urlTxt);
			Endpoint endpoint = new Endpoint(url, com.android.volley.Request.Priority.IMMEDIATE);
            // A new manager is made on each click with this fragment's bus. Once it exists,
            // getLastPOEvent returns AddPayeeManager.result instead of a NoDataEvent.
            addPayeeService = new AddPayeeManager(getActivity(), eventBus, paymentHeaders);
            addPayeeService.endpoint = endpoint;

            Factor2PayeeTag factor2Payee;
            Factor3PayeeTag factor3Payee;
            Factor6PayeeTag factor6Payee;
            String nickName;
            String accountNumber;
            String payTagName;
            String address1;
            String address2;
            String address;
            String city;
            String state;
            String zipCode;

            Factor3AddressTag factor3Address;
            Factor6AddressTag factor6Address;

            String phoneNumber;
            MerchantIdTag merchantId;
            PhoneNumberTag phoneTag;

            // Factors 2 and 3 send the merchant ID from the intent extras. Factor 2 sends no
            // address.
            if(factor==2){
                payTagName = payeeName;
                nickName = nicknameInput.getText().toString();
                accountNumber = accountNumberInput.getText().toString();
                merchantId = new MerchantIdTag(merchantIdDomain, merchantIdValue);
                factor2Payee = new Factor2PayeeTag(payTagName, nickName, accountNumber, merchantId);
                addPayeeService.submitPayee(factor2Payee);
			} else if (factor==3){
                payTagName = payeeName;
                nickName = nicknameInput.getText().toString();
                accountNumber = accountNumberInput.getText().toString();
                // zipCodeInput references billingzipcode here, because setScreen and
                // showErrorAlert bind it that way for factor 3.
                zipCode = zipCodeInput.getText().toString();

                factor3Address = new Factor3AddressTag(zipCode);
                merchantId = new MerchantIdTag(merchantIdDomain, merchantIdValue);
                factor3Payee = new Factor3PayeeTag(payTagName, nickName, accountNumber, factor3Address, merchantId);
                addPayeeService.submitPayee(factor3Payee);
            } else if (factor==6){
                zipCodeInput = (EditText) findViewSafe(R.id.payee_zipcode);

                payTagName = payeeName;
                nickName = nicknameInput.getText().toString();
                // A blank account is sent as a single space.
                accountNumber = !TextUtils.isEmpty(accountNumberInput.getText()) ? accountNumberInput.getText().toString() : " ";
                address1 = addressLine1Input.getText().toString();
                address2 = addressLine2Input.getText().toString();
                // Example: "12 Main St" and an empty second line give "12 Main St " with a
                // trailing space.
                address = address1 + " " + address2;
                city = cityInput.getText().toString();
                // Example: "ca" becomes "CA".
                state = stateInput.getText().toString().toUpperCase();
                // Example: "12345-6789" becomes "123456789".
                zipCode = zipCodeInput.getText().toString().replaceAll("[^a-zA-Z0-9]", "");

                factor6Address = new Factor6AddressTag(address, city, state, countryCode, zipCode);
                // The phone tag, typed WORK, is added only when a phone was entered; otherwise the
                // tag is built without one.
                if(!TextUtils.isEmpty(phoneInput.getText())){
                    phoneNumber = phoneInput.getText().toString();
                    // Example: "(555) 123-4567" becomes "5551234567" before PhoneNumberUtils
                    // formats it again.
                    phoneNumber = phoneNumber.replaceAll("[^a-zA-Z0-9]","");
                    phoneNumber = PhoneNumberUtils.formatNumber(phoneNumber);
                    phoneTag = new PhoneNumberTag(PhoneNumberType.WORK, phoneNumber);
                    factor6Payee = new Factor6PayeeTag(payTagName, nickName, accountNumber, factor6Address, phoneTag);
                } else {
                    factor6Payee = new Factor6PayeeTag(payTagName, nickName, accountNumber, factor6Address);
                }
                addPayeeService.submitPayee(factor6Payee);
            }
        } catch (Throwable t) {
            t.getMessage();
			AppUtils.checkLoggingEnabled();
        }
		// Recorded on every tap, whatever the submit outcome.
		AnalyticsTracker.trackEvent(AnalyticsEvent.ADD_PAYEE);
    }

  /**
   * Receives every AddPayeeEvent posted on the bus while registered, including the producer value
   * delivered in onResume.
   */
  @com.squareup.otto.Subscribe
	public void merchantSearchResponse(AddPayeeEvent payResp) {
		payResp.getClass().getName();
		AppUtils.checkLoggingEnabled();

        // Resets the shared static result, so a later register replays a NoDataEvent instead of
        // this event again. This happens only after this fragment has submitted.
        if(addPayeeService != null) {
			AddPayeeManager.result = new NoDataEvent();
		}

		switch (payResp.getEventType()) {
			case ADD_PAYEE_SUCCESS_EVENT:
				PayeeResponseTag payeeInfo = ((AddPayeeSuccessEvent)payResp).response;
                // The cached payee container is dropped before the schedule screen opens. The new
                // payee's account, nickname, id and last paid amount travel as extras, with an
                // empty last-transaction date.
                AppState.getInstance().removeDataContainer(PayeeDataContainer.class.getName());
                Intent payrsucess = new Intent(context, SchedulePaymentActivity.class);
                payrsucess.putExtra("payee_added_success_key", true);
                payrsucess.putExtra("payeeAcc", payeeInfo.getAccountNumber());
                payrsucess.putExtra("payeeName", payeeInfo.getNickName());
                payrsucess.putExtra("payeeId", payeeInfo.getId().getValue());
                payrsucess.putExtra("payeeLastTransactionDate", "");
                payrsucess.putExtra("payeeLastTransactionAmount", payeeInfo.getLastPaidAmount());
                startActivity(payrsucess);
                clearPendingDialog();
                finishHost();
				break;
			case ADD_PAYEE_ERROR_EVENT:
				AddPayeeErrorEvent addPOErrorEvent = (AddPayeeErrorEvent)payResp;
				String errorEvent = addPOErrorEvent.getEventType().toString();
				String errorCode = addPOErrorEvent.error.getErrorCode().toString();
				String errorMessage = addPOErrorEvent.error.getErrorMessage().toString();

                // The title is looked up by resource name errorCode + "_title", falling back to
                // the invalid-payee title when none exists. The message is looked up by the bare
                // code, falling back to the server's text.
                int titleID = getResources().getIdentifier(errorCode + errorTitleSuffix, "string", getActivity().getPackageName());
				if(titleID == 0)
					titleID = R.string.addPayee_errortype_Invalid_title;
				int stringID = getResources().getIdentifier(errorCode, "string", getActivity().getPackageName());

				if(errorEvent.equalsIgnoreCase(errorEventName)){
					if(stringID == 0){
						showCustomError(errorMessage, titleID);
					} else {
						showErrorResource(stringID, titleID);
					}
					// After the dialog, any of the four listed codes moves the form to factor 6.
					// The phone error is then hidden so the new address fields start without it.
					if((errorCode.equalsIgnoreCase(retryErrorCode1) || errorCode.equalsIgnoreCase(retryErrorCode2)
					|| errorCode.equalsIgnoreCase(retryErrorCode3) || errorCode.equalsIgnoreCase(copyErrorCode))){
						factor = 6;
						setScreen();
						findViewSafe(R.id.payee_phone_error_container).setVisibility(View.GONE);
					}
				}
				break;
            case PARSER_ERROR_EVENT:
                clearPendingDialog();
                ParserErrorEvent errorEvent1 = (ParserErrorEvent) payResp;
                // The generic error dialog is shown only for the three add-payee message types;
                // other message types are ignored.
                if((PayeeMessageType.ADD_PAYEE_ERROR == errorEvent1.getMessageType())
                        || (PayeeMessageType.ADD_PAYEE_RESPONSE == errorEvent1.getMessageType())
                        || (PayeeMessageType.ADD_PAYEE_INPUT == errorEvent1.getMessageType())) {
                    Exception excep = errorEvent1.getException();
                    if (null != excep) {
                        excep.getMessage();
                    }
                    AppUtils.checkLoggingEnabled();
                    showErrorResource(R.string.generic_error_message, R.string.addPayee_generic_error_title);
                }
                break;
            // Handled like a parser error: the dialog is cleared, and the generic error is shown
            // for the three add-payee message types.
            case CROSSTALK_ERROR_EVENT:
                clearPendingDialog();
                final ErrorEvent serviceError = (ErrorEvent) payResp;
                if((PayeeMessageType.ADD_PAYEE_ERROR == serviceError.getMessageType()) || (PayeeMessageType.ADD_PAYEE_RESPONSE == serviceError.getMessageType()) || (PayeeMessageType.ADD_PAYEE_INPUT == serviceError.getMessageType())) {
                    Exception excep = serviceError.getException();
                    if (null != excep) {
                        excep.getMessage();
                    }
                    AppUtils.checkLoggingEnabled();
                    showErrorResource(R.string.generic_error_message, R.string.addPayee_generic_error_title);
                }
                break;
            case TIMEOUT_ERROR_EVENT:
                final ErrorEvent timeoutError = (ErrorEvent) payResp;
                if ((PayeeMessageType.ADD_PAYEE_ERROR == timeoutError.getMessageType()) || (PayeeMessageType.ADD_PAYEE_RESPONSE == timeoutError.getMessageType()) || (PayeeMessageType.ADD_PAYEE_INPUT == timeoutError.getMessageType())) {
                    Exception excep = timeoutError.getException();
                    if (null != excep) {
                        (new StringBuilder()).append(excep.getClass().getName()).append(" : ").append(excep.getMessage()).toString();
                        AppUtils.checkLoggingEnabled();
                        // For a Volley NoConnectionError the cause is also examined before the
                        // generic error is shown.
                        if(excep instanceof com.android.volley.NoConnectionError){
                            Throwable err = excep.getCause();
                            if(( null != err )){
                                (new StringBuilder()).append(err.getClass().getName()).append(" : ").append(err.getMessage()).toString();
                                AppUtils.checkLoggingEnabled();
                            }
                        }
                    }
                    showErrorResource(R.string.generic_error_message, R.string.addPayee_generic_error_title);
                }
                break;
            // This is the event the producer supplies before a submit or after a reset, so
            // registering with no pending result changes nothing on screen.
            case NO_DATA_EVENT:
                if(null != payResp) {
                    (payResp.getEventType()).toString();
                }
                AppUtils.checkLoggingEnabled();
				break;
            default:
                break;
		}
	}

}
