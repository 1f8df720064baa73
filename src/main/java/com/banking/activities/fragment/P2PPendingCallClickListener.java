package com.banking.activities.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.utils.AppUtils;

/**
 * Capable of Call click operation.
 */
final class P2PPendingCallClickListener implements View.OnClickListener {
	/**
	 * the pending fragment.
	 */
	final P2PPendingFragment fragment;

	/**
	 * Constructs a P2PPendingCallClickListener.
	 * 
	 * @param frag
	 *            the pending fragment
	 */
	P2PPendingCallClickListener(final P2PPendingFragment frag) {
		this.fragment = frag;
	}

	/**
	 * Calls the institution's phone number directly, or opens the dialer with it without the
	 * CALL_PHONE permission. If the container or the number is missing, the click does nothing.
	 */
	@Override
	public final void onClick(final View view) {
		try {
			P2PFIDataContainer financialInstitutionDC = P2PPendingFragment
					.getFIDataContainer();
			if (financialInstitutionDC != null) {
				String phoneNum = financialInstitutionDC.getPhoneNumber();

				if (!TextUtils.isEmpty(phoneNum)) {
					// ACTION_CALL places the call without a dialer step, which Android allows only
					// with the CALL_PHONE permission; without it the dialer opens.
					Intent intent = AppUtils.createCallIntent(phoneNum);
					
					fragment.startActivity(intent);
				}
			}
		} catch (ActivityNotFoundException e) {
			// With no app to handle the call, the exception is caught and the button simply has no
			// effect.
			StringBuilder sb = new StringBuilder("Call failed");
			sb.append(e.getMessage());
			AppUtils.checkLoggingEnabled();
		}
	}
}
