/*
 * Fills the screen shown when check deposit is unavailable: a formatted header, plus call and
 * email buttons built from the institution's phone and email configuration. Each button is hidden,
 * along with its shadow view, when its label or value is missing or blank. onActivityCreated wires
 * the visible buttons to onClick, which starts a call intent or an email chooser, or passes logout
 * to the superclass.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.config.FiConfigLookup;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

public class RDCNoCameraFragment extends SessionFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.rdc_nocamera_layout, null);
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Records the check drawer icon id under currentSelectedMenuId each time the screen
		// resumes.
		PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_drawer_check);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TextView headerTextOne = (TextView) findViewSafe(R.id.header_text1);
		headerTextOne.setText(AppUtils.getFormattedString(R.string.Title_CheckDepositUnavailable, AppUtils
				.getStringResource(R.string.check_deposit_header)));

		notifyHostEvent(0);

		Button callBtn = (Button) findViewSafe(R.id.call);
		FISpecificConfiguration fiSpecificConfig = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
		String telephoneLabel = fiSpecificConfig.getPhone().getLabel().getString();
		String telephoneNumber = fiSpecificConfig.getPhone().getPhoneNumber();
		// trim makes whitespace-only values count as missing, so a label of only spaces hides the
		// button.
		if (null == telephoneNumber || telephoneNumber.trim().length() <= 0 || null == telephoneLabel
				|| telephoneLabel.trim().length() <= 0) {
			callBtn.setVisibility(View.GONE);
			findViewSafe(R.id.shadow2_callus).setVisibility(View.GONE);

		} else {
			// Without telephony the number is shown as plain text in txt_number instead of a call
			// button.
			if (!DeviceUtils.hasTelephony()) {
				callBtn.setVisibility(View.GONE);
				findViewSafe(R.id.shadow2_callus).setVisibility(View.GONE);
				TextView txtNumber = (TextView) findViewSafe(R.id.txt_number);
				txtNumber.setText(telephoneNumber);

			} else {
				callBtn.setText(telephoneLabel);
				// Only buttons given a listener here reach onClick; hidden ones never do.
				callBtn.setOnClickListener(this);
			}

		}

		String emailAddress = fiSpecificConfig.getEmail().getAddress();
		String emailLabel = fiSpecificConfig.getEmail().getLabel().getString();
		if (null == emailAddress || emailAddress.trim().length() <= 0 || null == emailLabel
				|| emailLabel.trim().length() <= 0) {
			findViewSafe(R.id.email).setVisibility(View.GONE);
			findViewSafe(R.id.shadow3_email).setVisibility(View.GONE);
		} else {
			Button emailButton = (Button) findViewSafe(R.id.email);
			emailButton.setText(emailLabel);
			emailButton.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The address is read again from the configuration at click time rather than kept from
		// onActivityCreated.
		case R.id.email:
			String emailAddress = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getEmail()
					.getAddress();
			AppUtils.checkLoggingEnabled();
			// ACTION_SEND with text/plain inside a chooser lets the user pick any app that can
			// send; the recipient goes in a one-element array, as EXTRA_EMAIL expects.
			final Intent intentSend = new Intent(android.content.Intent.ACTION_SEND);
			intentSend.setType("text/plain");
			intentSend.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { emailAddress });
			intentSend.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.emailsub));
			intentSend.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.emailbody));

			startActivity(Intent.createChooser(intentSend, "Send mail..."));
			break;
		case R.id.call:
			startActivity(AppUtils.createCallIntent(
					FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber()));
			break;
		case R.id.Btn_Logout:
			super.onClick(v);
			break;
		}
	}
}
