/*
 * Fetches messages at start and passes the reply on to other listeners. onStart builds a
 * MessagesInfoObj for the current customer, registers it and this service in AppState under its
 * request id, resets the session idle timer, and starts NetworkService with that id. onResponse
 * refreshes the MessageListener registered under 3001, forwards the message to the listener under
 * 21113 and removes it, then stops. onDestroy unregisters this service.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.listeners.MessageListener;
import com.banking.listeners.ResponseListener;
import com.banking.model.request.beans.MessagesInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

public class XSellService extends Service implements ResponseListener{

	private long requestKey;
	private ResponseListener listener;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		AppState appState = AppState.getInstance();
		MessagesInfoObj infoMsg = new MessagesInfoObj();
		infoMsg.setFIID(AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid)));;
		infoMsg.setFICustomerId(appState.username);
		appState.pendingRequest = infoMsg.getRequestType();
		appState.putInfoObj(infoMsg, infoMsg.getRequestId());
		requestKey = infoMsg.getRequestId();
		// This service is the listener that NetworkHandler will find under this request id when
		// the reply arrives.
		appState.putResponse(infoMsg.getRequestId(), this);
		//Reset application idle time
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.resetIdleTime();
		sessionManager.restartTimer();
		Intent serviceIntent = new Intent(getApplicationContext(), 
				NetworkService.class);
		serviceIntent.putExtra("requestId", infoMsg.getRequestId());
		// NetworkService receives only the request id and looks up the registered request through
		// it.
		startService(serviceIntent);
		AppUtils.checkLoggingEnabled();
		super.onStart(intent, startId);
	}

	@Override
	public final void onResponse(Message msg) {
		AppState appState = AppState.getInstance();
		// The lookup happens when the reply arrives, so only a listener registered under 21113 by
		// then receives the message.
		listener = appState.getResponse(21113L);
		AppUtils.checkLoggingEnabled();
		final MessageListener displaymessage = (MessageListener)appState.
				getResponse(3001L);
		if(displaymessage != null){
			displaymessage.refreshMessages();
		}
		if(listener != null){
			listener.onResponse(msg);
		}
		appState.removeResponse(21113L);
		// Stopping leads to onDestroy, which removes this service's own registration under
		// requestKey.
		this.stopSelf();	
	}

	@Override
	public void onDestroy() {
		AppState.getInstance().removeResponse(requestKey);
		listener = null;
		super.onDestroy();
	}
}
