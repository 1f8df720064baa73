/*
 * Shows the receipt after a payment is sent, filling text views from the fragment arguments:
 * amount, source account, payee name, confirmation number, and either a shared-secret note or
 * delivery details. While the receipt is shown, tabs are hidden and the navigation drawer is
 * disabled. onDestroyView re-enables the drawer, and shouldKeepAlive shows the tabs again. Its two
 * buttons either restart P2PActivity for another payment or return to the activities tab.
 */
package com.banking.activities.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.controller.P2PBaseController;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Capable of p2p send money confirmation operations.
 */
public class P2PSendMoneyConfirmationFragment extends P2PBaseController
		implements View.OnClickListener {
	/**
	 * Set in onActivityCreated. onDestroyView, shouldKeepAlive and
	 * SendMoneyViewActivitiesClickListener use it, so they need that callback to have run.
	 */
	P2PActivity activity;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		activity = (P2PActivity) getActivity();

		activity.hideTabs();
		// The drawer stays disabled until onDestroyView turns it back on, so this pair must stay
		// balanced.
		activity.setDrawerEnabled(false);

		Typeface roboto = FontProvider.getTypeface(13);
		Typeface robotoCondensed = FontProvider.getTypeface(2);

		notifyHostEvent(0);

		String fromAccount = (String) getArguments().getString(
				"P2P_FROM_ACCOUNT");
		String payeeFirstName = (String) getArguments().getString(
				"P2P_TO_FIRSTNAME");
		String payeeLastName = (String) getArguments().getString(
				"P2P_TO_LASTNAME");
		String amountStr = (String) getArguments().getString(
				"P2P_SENDMONEY_AMOUNT");
		String confNo = (String) getArguments().getString(
				"P2P_CONFIRMATION");
		String deliveryInfo = (String) getArguments().getString(
				"P2P_DELIVERY_SPEED");
		// getBoolean returns false when the key is absent, so missing arguments get the
		// delivery-details text rather than the shared-secret note.
		boolean isSharedSecret = (Boolean) getArguments().getBoolean(
				"P2P_PAYMENT_IS_SHARED_SECRET");
		String amount = AppUtils.formatCurrency(amountStr);

		// Unlike the pending screen, this name has no contact token. First Ann and last Lee give
		// "Ann Lee".
		String toName = "";
		if (!TextUtils.isEmpty(payeeFirstName)) {
			toName += payeeFirstName;
		}
		if (!TextUtils.isEmpty(payeeLastName)) {
			toName += " " + payeeLastName;
		}

		// Strings to be inserted
		String s2 = getString(R.string.p2p_send_money_confirmation_details_text);
		// The argument order amount, account, name must match the placeholder order in the details
		// string resource.
		String sendDetailsText = String.format(s2, amount, fromAccount, toName);

		final String confirmationDetails = AppUtils.getFormattedString(
				R.string.p2p_send_money_confirmation_num_text, confNo);

		String addDetailsText;
		// The shared-secret text takes only the payee's first name. The other text takes the first
		// name and the delivery speed, in that order.
		if (isSharedSecret) {
			addDetailsText = AppUtils.getFormattedString(
					R.string.p2p_send_money_confirmation_shared_secret,
					payeeFirstName);
		} else {
			String s3 = getString(R.string.p2p_send_money_confirmation_add_details_text);
			addDetailsText = String.format(s3, payeeFirstName,
					deliveryInfo);
		}

		// Next, find the TextViews.

		final TextView successText = (TextView) findViewSafe(R.id.p2p_successText);
		final TextView sendDetails = (TextView) findViewSafe(R.id.p2p_send_money_details);
		final TextView confirmationNum = (TextView) findViewSafe(R.id.p2p_send_money_confirmation_num);
		final TextView additionalDetails = (TextView) findViewSafe(R.id.p2p_additional_details);

		// Now, set the text.
		sendDetails.setText(sendDetailsText);
		confirmationNum.setText(confirmationDetails);
		// Only the additional details pass through Html.fromHtml, so markup in those two string
		// resources is rendered, while the other texts are shown as plain strings.
		additionalDetails.setText(Html.fromHtml(addDetailsText));

		sendDetails.setTypeface(roboto);
		successText.setTypeface(robotoCondensed);
		Button sendMoreBtn = (Button) findViewSafe(R.id.Btn_SendMore);
		sendMoreBtn.setOnClickListener(new SendMoneyMoreClickListener(this));
		Button viewActivities = (Button) findViewSafe(R.id.Btn_ViewActivities);
		viewActivities
				.setOnClickListener(new SendMoneyViewActivitiesClickListener(
						this));

		activity.findFragmentByClassName(AppUtils
				.getStringResource(R.string.p2p_pay_tab_tag));
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(
				R.layout.p2p_send_money_details, null);
		return contentView;
	}

	@Override
	public void onDestroyView() {
		// Re-enables the drawer before the base teardown, undoing the disable in
		// onActivityCreated.
		activity.setDrawerEnabled(true);
		super.onDestroyView();

	}

	@Override
	public final boolean shouldKeepAlive() {
		// Brings back the tabs hidden in onActivityCreated before the base class decides whether
		// to keep the fragment.
		activity.showTabs();
		return super.shouldKeepAlive();
	}

}
