package com.banking.activities.fragment;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.banking.utils.AppUtils;

/**
 * CallStateListener implementation.
 * Stops listening once a call that went off-hook returns to idle.
 */
final class CallStateListener extends PhoneStateListener {

	// Member Fields
	//-------------------------------------------------------------------------

	final P2PFragment fragment;
	
	/**
	 * Whether a call went off-hook.
	 */
	boolean callActive = false;

	// Local Method Definitions
	//-------------------------------------------------------------------------

	CallStateListener(P2PFragment fragment) {
		this.fragment = fragment;
		
	}
	
	// Interface Overriding
	//-------------------------------------------------------------------------
	
	/*
	* (non-Javadoc)
	 * @see android.telephony.PhoneStateListener#onCallStateChanged(int, java.lang.String)
	 */
	@Override
	public void onCallStateChanged(final int state, final String incomingNumber) {
		switch (state) {
			case TelephonyManager.CALL_STATE_IDLE:
				// An IDLE reported before any off-hook state, such as the first report after
				// registering, does not stop listening.
				if (callActive) {
					stopListening();
				}
				break;
			// Ringing alone does not set callActive, so an unanswered call keeps the listener
			// registered.
			case TelephonyManager.CALL_STATE_RINGING:
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				callActive = true;
				break;
			default:
				AppUtils.checkLoggingEnabled();
				break;
		}

	}


	// Public Method Definitions
	//-------------------------------------------------------------------------

	/**
	 * Stops listening for telephony events
	 */
	public void stopListening() {
		// The fragment must still be attached to an activity; getActivity() returns null once it
		// is detached.
		final TelephonyManager telephonyManager =
				(TelephonyManager) fragment.getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
	}

}
