/*
 * Sends one funding-accounts request to NetworkService when started and registers this service as
 * the listener under the request id. It replies by stopping itself on any response. A TabListener
 * may be stored in AppState under registrationKey. That registration is removed on a 2002 reply
 * for pending request 1007 and again in onDestroy.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.listeners.ResponseListener;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.model.request.beans.FundingAccountsInfoObj;
import com.banking.session2.AppState;
import com.banking.tab.listeners.TabListener;
import com.banking.utils.AppUtils;

/**
 * Fetches funding accounts through NetworkService and stops itself on any reply.
 */
public class FundingAccountService extends Service implements ResponseListener {

	/**
	 * Static, so the key is the class-load time in milliseconds and is the same for every instance
	 * of this service.
	 */
	public static final long registrationKey = System.currentTimeMillis();
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		BaseInfoObj infoObj = new FundingAccountsInfoObj();
		if (getRegisteredTab() != null) {
			infoObj.getRequestType();
		}
		AppState appState = AppState.getInstance();
		// pendingRequest is read back in onResponse, so a request started in between changes which
		// branch runs.
		appState.pendingRequest = infoObj.getRequestType();
		appState.putInfoObj(infoObj, infoObj.getRequestId());
		appState.putResponse(infoObj.getRequestId(), this);
		Intent networkService = new Intent(getApplicationContext(), NetworkService.class);
		networkService.putExtra("requestId", infoObj.getRequestId());
		startService(networkService);
	}
	
	@Override
	public final void onResponse(Message msg) {
		new StringBuilder("notification Listener").append(getRegisteredTab());
		AppUtils.checkLoggingEnabled();
		// A 2002 reply whose pendingRequest is 1007 drops the tab registration; every path,
		// including unknown codes, ends at the stopSelf after the switch.
		switch (msg.arg1) {
		case 2002:
			switch (AppState.getInstance().pendingRequest) {
			case 1007:
				getRegisteredTab();
				AppState.getInstance().removeResponse(registrationKey);
				stopSelf();
				break;
			}
			break;
			default: {
				if (getRegisteredTab() != null) {
					int pendingRequest = AppState.getInstance().pendingRequest;
				}
				break;
			}
		}
		stopSelf();
		
	}

	/**
	 * Returns null when nothing is registered under the key; the cast throws ClassCastException if
	 * some other type is stored there.
	 */
	private static TabListener getRegisteredTab() {
		return (TabListener) AppState.getInstance().getResponse(registrationKey);
	}
	
	@Override
	public void onDestroy() {
		AppState.getInstance().removeResponse(registrationKey);
		super.onDestroy();
	}

}
