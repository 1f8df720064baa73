/*
 * Shows the result of an MFA out-of-band attempt, chosen by the host intent's mfaKeySuccess extra.
 * ACCEPTED shows the success state with a go-to-account button; DENIED and EXCEEDED show an
 * attention icon and a log-in-again button, and each case logs its own analytics event. A support
 * phone row from the FI configuration is shown when a number is configured, and it is tappable
 * only on devices with telephony.
 */
package com.banking.activities.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

/*
 * Response page:
 * For MFA events(ACCEPTED) and Error cases: Denied, Exceeded
 */
public class MFAOOBStatusFragment extends BaseActivityFragment {

	/**
	 * Result value from the host intent, compared without regard to case.
	 */
	private String status;

	// Sets the loading message shown while the next request runs
	static void setPleaseWaitMessage(MFAOOBStatusFragment fragment) {
		// Static so other classes can set this fragment's loading message.
		fragment.loadingMessageId = R.string.Please_wait;
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		inflater = cloneInflaterWithFactory(inflater);

		contentView = inflater.inflate(R.layout.mfa_response_layout, null);

		return contentView;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Left null when the extra is missing.
		if(getHostIntent().hasExtra("mfaKeySuccess")) {	    
			status = getHostIntent().getStringExtra("mfaKeySuccess");
		}

		notifyHostEvent(View.VISIBLE);

		Button btnCommon = (Button) findViewSafe(R.id.btn_common);

		TextView txtHeaderTExt = (TextView) findViewSafe(R.id.txt_header_text);
		TextView textInfo = ((TextView) findViewSafe(R.id.txt_info));

		String phoneNumber = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();

		TextView numberTxt = (TextView) findViewSafe(R.id.txt_phnum);
		ImageView headerImg = (ImageView) findViewSafe(R.id.img_header);
		if(headerImg != null) {
			headerImg.setVisibility(View.GONE);
		}

		// The support-number row appears only when the layout has it and a number is configured;
		// without telephony the number is shown in black with no tap action.
		if(findViewSafe(R.id.layout_number) != null) {
			LinearLayout numberLayout = (LinearLayout) findViewSafe(R.id.layout_number);
			if(phoneNumber != null && phoneNumber.length() > 0) {
				numberTxt.setText(AppUtils.formatPhoneNumber(phoneNumber));
				if(DeviceUtils.hasTelephony()) {
					numberTxt.setOnClickListener(new DialNumberClickListener(this, phoneNumber));
				} else {
					numberTxt.setTextColor(getResources().getColor(R.color.black));
				}
			} else {
				numberLayout.setVisibility(View.GONE);
			}
		}

		// A status other than ACCEPTED, DENIED or EXCEEDED leaves the layout's default texts and
		// button.
		if(status.equalsIgnoreCase("ACCEPTED")) {

			showSuccessState();

			/* Analytic Events for MFA Success*/
			AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_SUCCESS);

		} else if(status.equalsIgnoreCase("DENIED")) {
			btnCommon.setOnClickListener(loginAgainListener);
			btnCommon.setText(R.string.mfa_log_in_again);
			txtHeaderTExt.setText(R.string.mfa_login_denied);
			textInfo.setText(R.string.mfa_denied_access);
			((ImageView) findViewSafe(R.id.img_attention)).setVisibility(View.VISIBLE);

			/* Analytic Events for Login Denied*/
			AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_LOGIN_DENIED);

		} else if(status.equalsIgnoreCase("EXCEEDED")) {
			// Unlike DENIED, the button keeps the text from the layout.
			btnCommon.setOnClickListener(loginAgainListener);
			txtHeaderTExt.setText(R.string.mfa_to_many_attempt);
			textInfo.setText(R.string.mfa_login_again_info);
			((ImageView) findViewSafe(R.id.img_attention)).setVisibility(View.VISIBLE);

			/* Analytic Events for  TOO Many Invalid */
			AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_TOO_MANY_INVALID);
		}

		isUpdateMode = false;

		// Sent after the screen is filled, following the VISIBLE event sent at the start.
		notifyHostEvent(View.INVISIBLE);
	}

	/**
	 * Replaces the header, info text and button with the success version and hides the
	 * support-number row, whatever setup it had earlier.
	 */
	public void showSuccessState() {
		Button btnCommon = (Button) findViewSafe(R.id.btn_common);

		TextView txtHeaderTExt = (TextView) findViewSafe(R.id.txt_header_text);
		TextView textInfo = ((TextView) findViewSafe(R.id.txt_info));

		ImageView headerImageView = (ImageView) findViewSafe(R.id.img_header);

		btnCommon.setOnClickListener(goToAccountListener);
		btnCommon.setText(R.string.mfa_go_to_account);
		txtHeaderTExt.setText(R.string.mfa_success);
		textInfo.setText(Html.fromHtml(AppUtils.getStringResource(R.string.mfa_important_info_1)));
		headerImageView.setVisibility(View.VISIBLE);
		((LinearLayout) findViewSafe(R.id.layout_number)).setVisibility(View.GONE);

	}

	/*
	 * 
	 * Listener of Login again button
	 * 
	 */

	private final View.OnClickListener loginAgainListener = new ResendClickListener(this);

	/**
	 * Public, unlike loginAgainListener; the success state attaches it to the shared button.
	 */
	public View.OnClickListener goToAccountListener = new OobCancelClickListener(this);
}
