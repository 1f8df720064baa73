/*
 * Runs the waiting step after a destination was chosen. It builds a verify request from the
 * handed-over extras, passes it to OOBPollingFragment and starts polling as soon as it is created.
 * The request object survives recreation as a parcelable in the saved state. While resumed, bus
 * events from the fragment drive the rest: a resend confirmation stops the polling service and
 * asks for a new code, and a timeout offers retry or cancel. Completion or a request failure
 * finishes with the ids and state handle copied from that request.
 */
package com.banking.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.banking.activities.fragment.OOBPollingFragment;
import com.banking.activities.fragment.dialog.AlertDialogFragment;
import com.banking.activities.fragment.dialog.ConfirmationDialog;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.events.DialogRejectionEvent;
import com.banking.events.OOBDialogConfirmationEvent;
import com.banking.events.OobResultEvent;
import com.banking.events.OobTimeoutEvent;
import com.banking.events.RequestFailedEvent;
import com.banking.events.ResendCodeEvent;
import com.banking.model.request.beans.InitOOBHighRiskInfoObj;
import com.banking.model.request.beans.VerifyOOBHighRiskInfoObj;
import com.banking.p2p.OobErrorType;
import com.banking.services.OOBPollingService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.squareup.otto.Subscribe;
import com.ifs.banking.fiid1140.R;

public class P2POOBPollingActivity extends IFSActivityController {
	/**
	 * Single source of the payment id, transaction id and state handle for every result intent and
	 * resend request; it is set in onCreate and not replaced afterwards.
	 */
	private VerifyOOBHighRiskInfoObj pollingInfo;
	
	@Override
	protected void onCreate(final Bundle savedState) {
		super.onCreate(savedState);
		
		
		actionBarWrapper.setActionBarVisible(true);
		actionBarWrapper.setTitleResId(R.string.p2p_oob_init);
		actionBarWrapper.setDefaultItemState(0);
		
		final int layoutId = R.layout.p2p_oob_polling_activity;
		initLayout(layoutId, new int[] { R.id.fragment_P2POOBHeader, R.id.fragment_P2POOBFragment });
		
		if (savedState == null) {
			
			final Intent intent = getIntent();
			
			pollingInfo = new VerifyOOBHighRiskInfoObj();
			pollingInfo.setStateHandle(intent.getStringExtra("state_handle_key"));
			pollingInfo.setPaymentId(intent.getStringExtra("oob_payment_id_key"));
			pollingInfo.setTrnxId(intent.getStringExtra("trnxid_key"));
			pollingInfo.setFICustomerId(AppState.getInstance().username);
			
			pollingInfo.setContactInfo(intent.getStringExtra("oob_phone_number_key"));
			pollingInfo.setChannelType(intent.getStringExtra("oob_protocol_key"));
			pollingInfo.setIdType(intent.getStringExtra("oob_contact_id_key"));
			
			AnalyticsTracker.startTracking(this);
			// The analytics event is chosen from the channel extra: exactly "VOICE" counts as
			// voice polling, and any other value, null included, counts as text. This is reported
			// only on a first creation, not after recreation.
			if ("VOICE".equals(pollingInfo.getChannelType())) {
				AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_VOICE_POLLING);
			}
			else {
				AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_TEXT_POLLING);
			}
		}
		else {
			// The key spelling must match the one written in onSaveInstanceState.
			pollingInfo = savedState.getParcelable("oob_pollling_info_obj_key");
		}
		
		// Runs on every creation, so polling also restarts after recreation, using the restored
		// request.
		final OOBPollingFragment fragment = (OOBPollingFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
		fragment.pollingInfo = pollingInfo;
		fragment.startPolling();
	}
	
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		
		outState.putParcelable("oob_pollling_info_obj_key", pollingInfo);
	}
	
	@Override
	protected void onResume() {
		// Bus registration is paired with the unregister in onPause, so dialog and result events
		// are only handled while this screen is resumed.
		AppUtils.getClient().register(this);
		super.onResume();
		
		AnalyticsTracker.startTracking(this);
	}
	
	@Override
	protected void onPause() {
		AppUtils.getClient().unregister(this);
		super.onPause();
		
		AnalyticsTracker.stopTracking();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}
	
	/**
	 * Up and Back both show the keep-going confirmation instead of leaving directly.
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
		
		// 1 sends the code again, 3 logs out
		switch (TheEvent.action) {
			
		// Resending builds a new init request from the stored payment and transaction ids and
		// stops the running OOBPollingService first. It then starts the request on the fragment
		// with the fragment's contact id and phone number, using channel "SMS" when
		// fragment.smsProtocol is true and "VOICE" otherwise.
		case 1:
			
			final InitOOBHighRiskInfoObj initInfo = new InitOOBHighRiskInfoObj();
			initInfo.setPaymentId(pollingInfo.getPaymentId());
			initInfo.setTrnxId(pollingInfo.getTrnxId());
			initInfo.setFICustomerId(AppState.getInstance().username);
			
			final OOBPollingFragment fragment = (OOBPollingFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_P2POOBFragment);
			final Intent pollingIntent = new Intent(fragment.context, OOBPollingService.class);
			fragment.stopBackgroundService(pollingIntent);
			
			// The channel names for the request; the loading message below is picked the same way.
			String sms = "SMS";
			String voice = "VOICE";
			final StringBuilder builder = new StringBuilder();
			builder.append("For Destination: ");
			builder.append(fragment.contactId);
			AppUtils.checkLoggingEnabled();
			
			fragment.currentRequestId = initInfo.getRequestType();
			initInfo.setChannelType((fragment.smsProtocol) ? sms : voice);
			initInfo.setIdType(fragment.contactId);
			initInfo.setContactInfo(fragment.phoneNumber);
			fragment.startRequest(initInfo);
			
			// The send-again button is disabled while the new request runs. The loading text
			// follows the same protocol choice: sending-again text for SMS, calling-again text for
			// voice.
			final Button button = (Button)fragment.findViewSafe(R.id.btn_sendAgain);
			button.setEnabled(false);
			
			final int smsText = fragment.strings.sendingAgainText;
			final int voiceText = fragment.strings.callingAgainText;
			fragment.loadingMessageId = (fragment.smsProtocol) ? smsText : voiceText;
			fragment.requestHostAction(102);
			
			fragment.showPendingError();
			
			break;
			
		// Action 3 logs out; action 1 is posted by both the resend dialog and the timeout dialog.
		case 3:
			onLogoutRequested();
			break;
			
		default:
			break;
		}
	}
	
	@Subscribe
	public void onDialogRejection(final DialogRejectionEvent TheEvent) {
		
		// Only the timeout dialog posts DialogRejectionEvent in this class; cancelling ends the
		// step with RESULT_CANCELED and no data.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}
	
	@Subscribe
	public void onOOBSendAgain(final ResendCodeEvent TheEvent) {
		
		// For text, the invalid flag picks the invalid-code message over the allow-text one. For
		// voice the flag is ignored, so a voice resend with invalid set still shows the allow-call
		// message.
		int messageId, titleId;
		if (TheEvent.isText) {
			
			messageId = (TheEvent.invalid) ? R.string.poll_oob_invalid_text_msg : R.string.poll_oob_allow_text_msg;
			titleId = R.string.poll_oob_text_me_again;
		}
		else {
			
			titleId = R.string.poll_oob_call_again;
			messageId = R.string.poll_oob_allow_call_msg;
		}
		
		final String title = AppUtils.getStringResource(titleId);
		final String message = AppUtils.getStringResource(messageId);
		final String buttonText = AppUtils.getStringResource(R.string.AlertButton_OK);
		// OK posts action 1, which resends the code through onDialogConfirmation.
		final OOBDialogConfirmationEvent event = new OOBDialogConfirmationEvent(1);
		AlertDialogFragment.newInstance(title, message, buttonText, event)
							.show(getSupportFragmentManager(), getClass().getName());
	}
	
	@Subscribe
	public void onOOBTimeout(final OobTimeoutEvent TheEvent) {
		
		final String title = AppUtils.getStringResource(R.string.poll_oob_alert_title_sorry);
		final String message = AppUtils.getStringResource(R.string.poll_oob_didnt_get_respose_in_time);
		final String positiveButtonText = AppUtils.getStringResource(R.string.poll_oob_try_again);
		// Try again posts action 1 and resends; the negative button posts DialogRejectionEvent and
		// cancels the step.
		final OOBDialogConfirmationEvent okEvent = new OOBDialogConfirmationEvent(1);
		final String cancelButtonText = AppUtils.getStringResource(R.string.dialog_fragment_negative_button);
		final DialogRejectionEvent cancelEvent = new DialogRejectionEvent();
		AlertDialogFragment.newInstance(title, message, positiveButtonText, okEvent, cancelButtonText, cancelEvent)
							.show(getSupportFragmentManager(), getClass().getName());
	}
	
	@Subscribe
	public void onOOBRequestError(final RequestFailedEvent TheEvent) {
		
		// Failure and completion both return RESULT_OK and differ only in oob_error_type_key and
		// the event's success flag. When this screen was started with the forward-result flag, the
		// result reaches the activity that launched P2POOBActivity.
		final Intent intent = new Intent();
		intent.putExtra("oob_success_key", TheEvent.success);
		intent.putExtra("oob_payment_id_key", pollingInfo.getPaymentId());
		intent.putExtra("trnxid_key", pollingInfo.getTrnxId());
		intent.putExtra("state_handle_key", pollingInfo.getStateHandle());
		intent.putExtra("oob_error_type_key", OobErrorType.OOB_SERVICE_ERROR);
		
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	@Subscribe
	public void onOOBComplete(final OobResultEvent TheEvent) {
		
		final Intent intent = new Intent();
		intent.putExtra("oob_success_key", TheEvent.success);
		intent.putExtra("oob_payment_id_key", pollingInfo.getPaymentId());
		intent.putExtra("trnxid_key", pollingInfo.getTrnxId());
		intent.putExtra("state_handle_key", pollingInfo.getStateHandle());
		intent.putExtra("oob_error_type_key", OobErrorType.OOB_ERROR_NONE);
		
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	private void showExitDialog() {
		
		final String title = AppUtils.getStringResource(R.string.poll_oob_alert_title_keep_going);
		final String message = AppUtils.getStringResource(R.string.poll_oob_alert_message_keep_going);
		// The confirmation dialog posts action 2.
		final OOBDialogConfirmationEvent event = new OOBDialogConfirmationEvent(2);
		ConfirmationDialog.newInstance(title, message, event).show(getSupportFragmentManager(), getClass().getName());
	}
}
