/*
 * Polls for MFA approval with a client-credential request. Each onStart runs startPolling, which
 * registers a new ClientCredentialInfoObj and this service in AppState, restarts the session timer
 * and starts NetworkService with the request id. onResponse reads the listener stored in AppState
 * under MFAPollStatusFragment.startTime2. Success means "ACCEPTED" and stops. A 401 error whose
 * status is "INITIATED" queues message 1001 on the handler, and every other outcome is reported
 * and stops. onDestroy clears queued 1001 messages and the AppState entry.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.banking.activities.fragment.MFAPollStatusFragment;
import com.banking.listeners.ResponseListener;
import com.banking.listener.OobStatusListener;
import com.banking.model.datacontainer.ClientCredentialDataContainer;
import com.banking.model.request.beans.ClientCredentialInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

public class PollStatusService extends Service implements ResponseListener {

	/**
	 * Read from resources when the service object is built, so AppUtils must already work at that
	 * point.
	 */
	private int pollDelay = AppUtils.getIntegerResource(R.integer.mfa_polling_delay);
	/**
	 * Only the id from the latest startPolling is kept, and onDestroy unregisters just that one.
	 */
	private long requestId;
	private OobStatusListener statusListener;
	private Handler pollHandler;

	/**
	 * Instantiates the Handler.
	 */
	public PollStatusService() {
		pollHandler = new PollStatusHandler(this);
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// The intent is not read, and every start sends a fresh request.
		startPolling();
		super.onStart(intent, startId);
	}

	@Override
	public final void onResponse(Message message) {

		statusListener = (OobStatusListener) AppState.getInstance().getResponse(MFAPollStatusFragment.startTime2);
		switch (message.arg1) {
		// Here a plain success ends polling as accepted, with no status check.
		case 2002:
			if(statusListener != null) {
				statusListener.onStatusChanged("ACCEPTED");
			}
			stopPolling();
			break;
		case 2008:
			// The error details are looked up by the id carried in arg2.
			ClientCredentialDataContainer container = (ClientCredentialDataContainer) AppState.getInstance().getErrorContainer(message.arg2);

			// Polling goes on only for an error with HTTP status 401 and an MFA status of
			// "INITIATED", rescheduling 1001 after mfa_polling_delay. A 401 with another status is
			// forwarded and ends polling. Any other error goes to the listener's onResponse.
			if (container != null && container.getHttpStatusCode() == 401
					&& container.getMFAStatus() != null) {

				if (container != null) {

					if (container.getMFAStatus().equalsIgnoreCase("INITIATED")) {
						// "INVALID" is reported only after a wrong attempt, and the poll is still
						// queued.
						if(container.getAttemptCount() > 0 && statusListener != null) {
							statusListener.onStatusChanged("INVALID");							
						}
						pollHandler.sendEmptyMessageDelayed(1001, pollDelay);
					} else {
						if(statusListener != null) {
							statusListener.onStatusChanged(container.getMFAStatus());
						}
						// Clears any queued 1001 before stopping, so no further poll fires.
						pollHandler.removeMessages(1001);
						stopPolling();
					}
				} else {
					pollHandler.sendEmptyMessageDelayed(1001, pollDelay);
				}
			} else {
				if(statusListener != null) {
					statusListener.onResponse(message);
				}
				stopPolling();
			}
			break;
		default: 
			if(statusListener != null) {			
				statusListener.onResponse(message);
			}
			stopPolling();
			break;
		}
	}


	private void stopPolling() {
		// resets session time
		SessionManager sessionManager = SessionManager.getInstance();
		// Records the end of polling as the current session time before the timer stops. onDestroy
		// then does the cleanup.
		sessionManager.sessionTime = System.currentTimeMillis();
		sessionManager.stopTimer();
		stopSelf();
	}

	final void startPolling() {
		ClientCredentialInfoObj infoObj = new ClientCredentialInfoObj();
		AppState appState = AppState.getInstance();
		appState.pendingRequest= infoObj.getRequestType();
		// Registration happens before NetworkService starts, since that service reads the info
		// object by this id.
		appState.putInfoObj(infoObj, infoObj.getRequestId());

		// resets session time
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.resetIdleTime();
		sessionManager.restartTimer();

		// puts response handler
		requestId = infoObj.getRequestId();
		appState.putResponse(requestId, this);

		// statusListener is only set in onResponse, so on a fresh instance this call does not fire
		// on the first poll.
		if (statusListener != null) {
			statusListener.onRequestStarted(infoObj.getRequestType());
		}

		Intent intent = new Intent(getApplicationContext(), NetworkService.class);
		intent.putExtra("requestId", infoObj.getRequestId());
		startService(intent);

	}

	/**
	 * Clear the polling handler messages
	 * @see PollStatusService#stopPolling()
	 */
	@Override
	public void onDestroy() {
		if(pollHandler.hasMessages(1001)) {
			pollHandler.removeMessages(1001);
		}
		AppState.getInstance().removeResponse(requestId);
		statusListener = null;
		super.onDestroy();
	}
}
