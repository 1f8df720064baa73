/*
 * Polls the server for the status of an out-of-band MFA request. onStart reads the info object
 * from the intent, and startPolling registers it and this service in AppState under its request
 * id, restarts the session timer and starts NetworkService with that id. Results arrive in
 * onResponse. A success whose data container still says "INITIATED" queues message 1002 on the
 * handler after oob_polling_delay, while any final status, error or other code goes to the
 * listener stored in AppState and ends the service through finishPolling. onDestroy drops queued
 * 1002 messages and this service's AppState entry.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.banking.activities.fragment.OOBPollingFragment;
import com.banking.listeners.ResponseListener;
import com.banking.listener.OobStatusListener;
import com.banking.model.datacontainer.InitiateOOBDataContainer;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

/**
 * This service is responsible for making recurring Out of Band polling request
 * to Serve to get the request status 
 */

public class OOBPollingService extends Service implements ResponseListener {

	/**
	 * Key under which this service is registered for responses. onDestroy removes that entry.
	 */
	private long pollRequestId;
	/**
	 * Set only in onResponse, from the AppState entry keyed by OOBPollingFragment.createdTime.
	 */
	private OobStatusListener statusListener;
	private BaseInfoObj requestInfo;
	private Handler pollHandler;

	/**
	 * Instantiates the Handler.
	 */
	public OOBPollingService() {
		// Built in the constructor so onResponse and onDestroy can use it from the first call.
		pollHandler = new OOBPollingHandler(this);
	}

    @Override
    public void onStart(Intent intent, int startId) {
    	
    	// A null intent starts no poll.
    	if (intent!= null ) {
    		// The key must match the sender's extra exactly, and startPolling needs a non-null
    		// value.
    		requestInfo = intent.getParcelableExtra("oob_pollling_info_obj_key");
    		startPolling();
    	}	
		super.onStart(intent, startId);
    }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Clear the polling handler messages
	 * @see OOBPollingService#finishPolling()
	 */
	@Override
	public void onDestroy() {
		// Drops a queued 1002 so no poll fires after the service is gone.
		if(pollHandler.hasMessages(1002)) {
			pollHandler.removeMessages(1002);
		}
		AppState.getInstance().removeResponse(pollRequestId);
		statusListener = null;
		super.onDestroy();
	}

	/**
	 * Handles the response message and calls the listener
	 * @see #startPolling()
	 */
	@Override
	public final void onResponse(Message message) {

		// Read again on every response, so a listener registered or replaced between polls is
		// picked up.
		statusListener = (OobStatusListener) AppState.getInstance().getResponse(OOBPollingFragment.createdTime);
		switch (message.arg1) {
		case 2002:
			InitiateOOBDataContainer container = (InitiateOOBDataContainer) AppState.getInstance().getDataContainer(InitiateOOBDataContainer.class.getName());
			final int pollDelay = AppUtils.getIntegerResource(R.integer.oob_polling_delay);
			// With no data container yet, the poll is simply queued again.
			if (container != null) {

				if (container.getMFAStatus().equalsIgnoreCase("INITIATED")) {
					if(statusListener != null) {
						// "INVALID" is reported only after a wrong attempt, and polling still goes
						// on.
						if (container.getInvalidAttempts() > 0) {
						statusListener.onStatusChanged("INVALID");
						}
					}
					pollHandler.sendEmptyMessageDelayed(1002, pollDelay);

				} else {
					if(statusListener != null) {
					statusListener.onStatusChanged(container.getMFAStatus());
					}
					// Clears any queued 1002 so no further poll is sent after a final status.
					pollHandler.removeMessages(1002);
					finishPolling();
				} 
			} else {
				pollHandler.sendEmptyMessageDelayed(1002, pollDelay);
			}
			break;
		// An error code ends polling the same way as any other non-success code.
		case 2008:
			if(statusListener != null) {
			statusListener.onResponse(message);
			}
			finishPolling();
			break;
	
		default:
			if(statusListener != null) {
			statusListener.onResponse(message);
			}
			finishPolling();
			break;
		}

	}
	
	final void startPolling() {
		AppState appState = AppState.getInstance();
		appState.pendingRequest= requestInfo.getRequestType();
		// The info object and this listener go into AppState before NetworkService starts, because
		// its onStart looks the info object up by this id.
		appState.putInfoObj(requestInfo, requestInfo.getRequestId());
		
		// resets session time
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.resetIdleTime();
		sessionManager.restartTimer();

		// puts response handler
		pollRequestId = requestInfo.getRequestId();
		appState.putResponse(pollRequestId, this);
		
		// On a fresh instance statusListener is still null here, so onRequestStarted fires only
		// after an earlier onResponse stored a listener.
		if (statusListener != null) {
			statusListener.onRequestStarted(requestInfo.getRequestType());
		}
		
		Intent intent = new Intent(getApplicationContext(), NetworkService.class);
		intent.putExtra("requestId", requestInfo.getRequestId());
		startService(intent);
	
	}
	
	/**
	*  Ends the polling, updates the session time and ends the service
	* @see #onResponse(Message)
	*/
	private void finishPolling() {
		AppUtils.checkLoggingEnabled();
		// resets session time
		SessionManager sessionManager = SessionManager.getInstance();
		// Records the end of the poll as the current session time before the timer stops.
		sessionManager.sessionTime = System.currentTimeMillis();
		sessionManager.stopTimer();
		stopSelf();
	}
}
