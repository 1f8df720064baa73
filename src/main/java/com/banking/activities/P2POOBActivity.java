/*
 * Runs the step of a person-to-person payment where the user picks a destination for an
 * out-of-band check. It keeps the payment and transaction ids that came in the launch intent. Each
 * resume hands the OOBInitiateFragment a fresh destinations request and a high-risk init request,
 * both built from those ids and the logged-in username. It then either starts the destination
 * request or restores the earlier choice. While resumed, it listens on the event bus: a chosen
 * contact hands off to P2POOBPollingActivity, and a failure, missing destinations or the hold
 * dialog end this screen with a result.
 */
package com.banking.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.banking.activities.fragment.OOBInitiateFragment;
import com.banking.activities.fragment.dialog.AlertDialogFragment;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.events.CantAccessEvent;
import com.banking.events.OOBDialogConfirmationEvent;
import com.banking.events.RequestFailedEvent;
import com.banking.events.UserNotFoundEvent;
import com.banking.events.ContactSelectedEvent;
import com.banking.model.datacontainer.OOBDestinationDataContainer;
import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.model.request.beans.OOBDestinationsInfoObj;
import com.banking.p2p.OobErrorType;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.squareup.otto.Subscribe;
import com.ifs.banking.fiid1140.R;

import java.util.HashMap;
import java.util.Iterator;

public class P2POOBActivity extends IFSActivityController {
	/**
	 * Payment id from the launch intent, or from the saved state after recreation; it is copied
	 * into every init request, result intent and polling intent.
	 */
	private String paymentId;
	private String trnxId;
	
	/**
	 * On a first launch the ids come from the intent extras; after recreation they come from the
	 * keys written in onSaveInstanceState, which differ from the intent keys, so each pair must
	 * stay in step with its writer. If the intent is null both ids stay null.
	 */
	@Override
	protected void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		actionBarWrapper.setActionBarVisible(true);
		actionBarWrapper.setTitleResId(R.string.p2p_oob_init);
		actionBarWrapper.setDefaultItemState(0);
		
		final int layoutId = R.layout.p2p_oob_activity;
		initLayout(layoutId, new int[] { R.id.fragment_P2POOBHeader, R.id.fragment_P2POOBFragment });
		
		if (savedState == null) {
			
			final Intent intent = getIntent();
			if (intent != null) {
				paymentId = intent.getStringExtra("p2p_paymentid_entry_key");
				trnxId = intent.getStringExtra("p2p_trnxid_entry_key");
			}
		}
		else {
			paymentId = savedState.getString("p2p_oob_payment_id_key");
			trnxId = savedState.getString("p2p_oob_trnx_id_key");
		}
	}

	@Override
	protected void onResume() {
		
		// The fragment is looked up by the container id passed to initLayout in onCreate; when it
		// is absent nothing is prepared and only bus registration and analytics run.
		final OOBInitiateFragment fragment = (OOBInitiateFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
				
		if (fragment != null) {
			
			final OOBDestinationsInfoObj info = new OOBDestinationsInfoObj();
			info.setFICustomerId(AppState.getInstance().username);
			fragment.baseInfo = info;
			
			// A null result from OOBInitiateFragment.showPendingError() starts the destination
			// request; a non-null container is searched for the previous selection instead, and
			// the number rows are rebuilt without starting a request.
			if (OOBInitiateFragment.showPendingError() == null) {
				
				if (fragment.baseInfo != null) {
					fragment.currentRequestId = fragment.baseInfo.getRequestType();
					fragment.startRequest(fragment.baseInfo);
				}
				else {
					AppUtils.checkLoggingEnabled();
				}
			}
			else {
				
				if (!TextUtils.isEmpty(fragment.selectedDestination)) {
					
					// Look up the selected contact among the call destinations first, then the SMS ones
					final String selectedContactId = fragment.selectedDestination;
					final OOBDestinationDataContainer ooBContainer = OOBInitiateFragment.showPendingError();
					if (ooBContainer != null && !TextUtils.isEmpty(selectedContactId)) {
						
						// Each loop assigns the next contact and clears it again unless its
						// getIDType() equals the saved id, so it stops at the first match. For
						// saved id "B" and call contacts with ids A then B, A is cleared, B is
						// kept and the SMS map is never searched. If selectedContact was already
						// set, both loops are skipped.
						for (final Iterator<ContactInfo> i = ooBContainer.getCallMap().values().iterator(); fragment.selectedContact == null && i.hasNext();) {
							fragment.selectedContact = i.next();
							if (!TextUtils.equals(selectedContactId, fragment.selectedContact.getIDType())) {
								fragment.selectedContact = null;
							}
						}
						
						if (fragment.selectedContact == null) {
							for (final Iterator<ContactInfo> i = ooBContainer.getSmsMap().values().iterator(); fragment.selectedContact == null && i.hasNext();) {
								fragment.selectedContact = i.next();
								if (!TextUtils.equals(selectedContactId, fragment.selectedContact.getIDType())) {
									fragment.selectedContact = null;
								}
							}
						}
					}
					
					// Clearing the saved id makes the lookup run once; a later resume leaves
					// selectedContact as it was found.
					fragment.selectedDestination = null;
				}
				
				fragment.setupNumberRows();
			}
			
			// The init request is rebuilt on every resume from the current ids and username; only
			// its reference is stored on the fragment.
			final InitOOBHighRiskInfoObj info2 = new InitOOBHighRiskInfoObj();
			info2.setPaymentId(paymentId);
			info2.setTrnxId(trnxId);
			info2.setFICustomerId(AppState.getInstance().username);
			fragment.initRequest = info2;
		}
		
		// Registering before super.onResume and unregistering in onPause means the @Subscribe
		// methods below only receive events while this screen is resumed.
		AppUtils.getClient().register(this);
		
		super.onResume();
		
		AnalyticsTracker.startTracking(this);
		AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_INITIATE_OOB_ACTIVITY);
	}
	
	@Override
	protected void onPause() {
		AppUtils.getClient().unregister(this);
		super.onPause();
		
		AnalyticsTracker.stopTracking();
	}
	
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putString("p2p_oob_payment_id_key", paymentId);
		outState.putString("p2p_oob_trnx_id_key", trnxId);
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}
	
	@Override
	public final void onLogoutRequested() {
		super.onLogoutRequested();
	}

	/**
	 * Up on the action bar shows the hold dialog instead of leaving and consumes the item; other
	 * ids go to the base class.
	 */
	@Override
	public final boolean onActionItemSelected(final int menuItemId) {
		
		boolean retVal = true;
		switch (menuItemId) {
		
		case android.R.id.home:
			showExitDialog();
			break;
			
		default:
			retVal = super.onActionItemSelected(menuItemId);
		}
		
		return retVal;
	}
	
	/**
	 * Back is matched on event.getKeyCode() and always consumed, showing the same dialog as Up.
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		
		boolean retVal = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			
			showExitDialog();
			retVal = true;
		}
		else {
			retVal = super.onKeyDown(keyCode, event);
		}
		
		return retVal;
	}
	
	@Subscribe
	public void onDialogConfirmation(final OOBDialogConfirmationEvent TheEvent) {
				
		// 1 logs out, 2 puts the transfer on hold
		switch (TheEvent.action) {
			
		case 1:
			// Calls the base logout directly, since the override in this class only forwards to
			// it.
			super.onLogoutRequested();
			break;
			
		case 2:
			setResult(Activity.RESULT_CANCELED);
			finish();
			break;
			
		default:
			break;
		}
	}
	
	@Subscribe
	public void cannotAccessNumbers(final CantAccessEvent TheEvent) {
		showExitDialog();
	}
	
	/**
	 * Both failure handlers finish with RESULT_OK, so the caller tells outcomes apart by the
	 * oob_error_type_key extra, here the service error; the success flag is copied from the event.
	 */
	@Subscribe
	public void onOOBRequestError(final RequestFailedEvent TheEvent) {
		
		final Intent intent = new Intent();
		intent.putExtra("oob_success_key", TheEvent.success);
		intent.putExtra("oob_payment_id_key", paymentId);
		intent.putExtra("trnxid_key", trnxId);
		intent.putExtra("state_handle_key", getStateHandle());
		intent.putExtra("oob_error_type_key", OobErrorType.OOB_SERVICE_ERROR);
		
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Subscribe
	public void onOOBNoDestinations(final UserNotFoundEvent TheEvent) {
		
		final Intent intent = new Intent();
		intent.putExtra("oob_success_key", TheEvent.success);
		intent.putExtra("oob_payment_id_key", paymentId);
		intent.putExtra("trnxid_key", trnxId);
		intent.putExtra("state_handle_key", getStateHandle());
		intent.putExtra("oob_error_type_key", OobErrorType.OOB_NO_DESTINATIONS);
		
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	/**
	 * FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target to the polling screen, so
	 * its setResult reaches whoever started this one, and this activity can finish right after
	 * starting it. The phone, protocol, contact id, payment, transaction and state-handle extras
	 * are read back by P2POOBPollingActivity.onCreate.
	 */
	@Subscribe
	public void OnOOBStartPolling(final ContactSelectedEvent TheEvent) {
		
		final Intent intent = new Intent(this, P2POOBPollingActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		
		final ContactInfo contact = TheEvent.contact;
		intent.putExtra("oob_phone_number_key", contact.getContactInfo());
		intent.putExtra("oob_protocol_key", contact.getProtocol());
		intent.putExtra("oob_contact_id_key", contact.getIDType());
		intent.putExtra("oob_country_code_key", contact.getCountryCode());
		intent.putExtra("oob_payment_id_key", paymentId);
		intent.putExtra("trnxid_key", trnxId);
		intent.putExtra("state_handle_key", getStateHandle());
		
		startActivity(intent);
		finish();
	}

	/**
	 * The dialog posts OOBDialogConfirmationEvent with action 2, which onDialogConfirmation
	 * handles by cancelling and finishing.
	 */
	private void showExitDialog() {
		
		final String title = AppUtils.getStringResource(R.string.p2p_on_hold_title);
		final String message = AppUtils.getStringResource(R.string.p2p_on_hold_msg);
		final String buttonText = AppUtils.getStringResource(R.string.AlertButton_OK);
		final OOBDialogConfirmationEvent event = new OOBDialogConfirmationEvent(2);
		AlertDialogFragment.newInstance(title, message, buttonText, event).show(getSupportFragmentManager(), getClass().getName());
	}
	
	/**
	 * Returns "" when AppState or its request params are missing, and null when the params map has
	 * no entry under the state-handle string resource.
	 */
	private static String getStateHandle() {
		
		String retVal = "";
		
		final AppState appState = AppState.getInstance();
		if (appState != null) {
			
			final HashMap<String, String> reqParams = appState.requestParams;
			if (reqParams != null) {
				retVal = reqParams.get(AppUtils.getStringResource(R.string.intuit_ifs_statehandle));
			}
		}

		return retVal;
	}
}
