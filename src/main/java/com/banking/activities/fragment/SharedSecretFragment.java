package com.banking.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.controller.P2PBaseController;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Asks for the secret word an e-mail payee needs to collect a payment above the FI's shared-secret
 * threshold. The word is handed back to SendMoneyFragment under "SecondFactorToken" in the
 * activity's fragment state, and the pay tab goes back to the send money screen.
 */
public class SharedSecretFragment extends P2PBaseController {
	P2PActivity p2pActivity;
	EditText tokenView;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.p2p_shared_secret_layout, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		p2pActivity = (P2PActivity) getActivity();
		p2pActivity.hideTabs();
		notifyHostEvent(0);

		final P2PContactEntry contactEntry = getArguments() != null
				? (P2PContactEntry) getArguments().getParcelable("p2p_key_send_contact_entry") : null;
		final String name = contactEntry != null ? contactEntry.getFullName() : "";
		((TextView) findViewSafe(R.id.p2p_detailText)).setText(
				AppUtils.getFormattedString(R.string.p2p_shared_secret_message, name));

		tokenView = (EditText) findViewSafe(R.id.p2p_second_factor_token);
		if (p2pActivity.fragmentState != null) {
			tokenView.setText(p2pActivity.fragmentState.getString("SecondFactorToken"));
		}
		findViewSafe(R.id.p2p_signon_ok_btn).setOnClickListener(this);
		findViewSafe(R.id.p2p_cancel_button).setOnClickListener(this);
	}

	@Override
	public void onClick(final View view) {
		if (R.id.p2p_signon_ok_btn == view.getId()) {
			final String token = tokenView.getText().toString().trim();
			if (token.length() <= 0) {
				tokenView.requestFocus();
				return;
			}
			final Bundle state = p2pActivity.fragmentState != null ? p2pActivity.fragmentState : new Bundle();
			state.putString("SecondFactorToken", token);
			p2pActivity.fragmentState = state;
		}
		hideKeyboard();
		p2pActivity.showTabs();
		// Back to the send money screen, which reads the word from the fragment state.
		p2pActivity.findFragment().showErrorAlert();
	}
}
