package com.banking.activities.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.utils.AppUtils;

import java.math.BigDecimal;

/**
 * Amount text watcher.
 */
final class AmountTextWatcher implements TextWatcher {

	/**
	 * The send money fragment.
	 */
	final SendMoneyFragment sendMoneyFragment;

	/**
	 * Constructs a AmountTextWatcher.
	 * @param fragment the send money fragment
	 */
	AmountTextWatcher(final SendMoneyFragment fragment) {
		this.sendMoneyFragment = fragment;
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start,
			final int count, final int after) {
		//Empty
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start,
			final int before, final int count) {
		//Empty
	}

	/**
	 * Re-reads and parses the amount field after every edit.
	 */
	@Override
	public final void afterTextChanged(final Editable s) {
		// Removes the currency symbol and grouping commas. For example, "$1,250.00" becomes
		// "1250.00".
		String amount = sendMoneyFragment.amountControl.getText().toString()
				.replace(AppUtils.getCurrencySymbol(), "").replace(",", "")
				.trim();

		{
			try {
				// Empty or partial input such as "" or "." throws here. It is ignored, so the
				// previous selectedAmount stays.
				BigDecimal amt = new BigDecimal(amount);
				
				// Text views are enabled only while amountEntered is false and the amount is above
				// zero.
				if (!sendMoneyFragment.amountEntered
						&& amt.compareTo(BigDecimal.ZERO) > 0) { // If the amount
					// is greater
					// than
					// zero...
					SendMoneyFragment.markAmountEntered(sendMoneyFragment); // Enable text views
				}
				if (sendMoneyFragment.amountEntered) {
					SendMoneyFragment.refreshAmountColor(sendMoneyFragment, amt);
					sendMoneyFragment.selectedAmount
							.setCurrencyCode(P2PCurrencyCodeEnum.USD);
					// TODO : FIXME for generic currency

					sendMoneyFragment.selectedAmount.setAmount(amt);
					// Shared secret is pending only for an email token and an amount strictly
					// above the threshold. With a threshold of 500, 500 gives false and 500.01
					// gives true.
					sendMoneyFragment.sharedSecretRequired = amt.compareTo(sendMoneyFragment.sharedSecretThreshold) > 0
							&& sendMoneyFragment.contactEntry.getType() == P2PContactTokenTypeEnum.EMAIL_TOKEN;
				}
			} catch (Exception e) {
				return; // If there's a problem parsing the string, then we
				// don't care, we can just ignore it
			}
		}
	}
}
