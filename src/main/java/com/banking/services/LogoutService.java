/*
 * Sends one logout request to NetworkService and registers itself under the request id. On the
 * reply it passes the message to any listener stored under key 21112. With no such listener, it
 * clears login, AppState, push and notification state itself. Either way it then removes that
 * registration and stops.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.listeners.ResponseListener;
import com.banking.model.request.beans.LogoutInfoObj;
import com.banking.notifications.NotificationManager2;
import com.banking.notifications.NotificationService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.SecureLoginManager;
import com.banking.utils.SessionManager;

public class LogoutService extends Service implements ResponseListener{

	private long requestId;
	private ResponseListener listener;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		
		LogoutInfoObj infoObj = new LogoutInfoObj();
		AppState appState = AppState.getInstance();
		// The session idle timer is restarted before the request is sent.
		appState.pendingRequest = infoObj.getRequestType();
		appState.putInfoObj(infoObj, infoObj.getRequestId());
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.resetIdleTime();
		sessionManager.restartTimer();
		
		// Kept so onDestroy can remove this service's registration.
		this.requestId = infoObj.getRequestId();
		appState.putResponse(requestId, this);
		Intent intent1 = new Intent(getApplicationContext(), NetworkService.class);
		intent1.putExtra("requestId",  infoObj.getRequestId());
		startService(intent1);
		
		super.onStart(intent, startId);
	}

	@Override
	public final void onResponse(Message msg) {
		// The listener is looked up when the reply arrives, not when the request is sent.
		listener = AppState.getInstance().getResponse(21112L);
		
		if (listener != null) {
			listener.onResponse(msg);
		} else {

			// Local cleanup runs only when no listener is registered to handle the reply.
			SecureLoginManager.getInstance().resetLogin();
			AppState.getInstance().reset();
			if(AppUtils.isPushEnabled()) {
				NotificationManager2.detach();
			}
			NotificationService.reset();
		}
		AppState.getInstance().removeResponse(21112L);
		stopSelf();
	}
	
	@Override
	public void onDestroy() {
		// Removes the registration stored under requestId in onStart, whether or not a reply
		// arrived.
		AppState.getInstance().removeResponse(requestId);
		listener = null;
		super.onDestroy();
	}

}
