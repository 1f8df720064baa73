/*
 * Sends bill-pay requests to NetworkService one batch at a time, starting from the batch list that
 * AppState.billPayPayees holds when the service starts. Each request in a batch has its request
 * type queued in pendingRequests and a BillPayResponseListener registered under its request id.
 * Replies come back through handleResponse or handleResultCode. Both synchronized methods pass the
 * message on through forwardToListener and then decide whether to retry, start the next batch or
 * finish. Finishing tags the message with arg2 1212, forwards it and stops the service.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.listeners.ResponseListener;
import com.banking.model.datacontainer.BillsDataChangeContainer;
import com.banking.model.datacontainer.common.BillDataEntity;
import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BillPayService extends Service {

	/**
	 * Refers to the same list object as AppState.billPayPayees, not a copy, so changes made there
	 * are seen here; batchIndex points into it.
	 */
	private List< List<BillPayBaseInfoObj> > pendingBatches;
	private int batchIndex;
	/**
	 * Remaining retries for stale bill data, reset from a resource on every start command.
	 */
	private int retryCount;
	private BillPayHandler handler;
	/**
	 * Set once handleResponse has run; after that, an empty queue in handleResultCode finishes the
	 * service instead of moving to the next batch.
	 */
	private boolean responseReceived;
	private ResponseListener listener;
	
	/**
	 * Holds one request type per request sent; a size of zero is read as the current batch having
	 * completed.
	 */
	ConcurrentLinkedQueue<Integer> pendingRequests;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		pendingRequests = new ConcurrentLinkedQueue<Integer>();
		handler = new BillPayHandler(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int result = super.onStartCommand(intent, flags, startId);
		// When the list is null nothing is requested, and the retry count and batch index are left
		// as they were.
		pendingBatches = AppState.getInstance().billPayPayees;
		if (pendingBatches != null) {
			this.retryCount = AppUtils.getIntegerResource(R.integer.bill_pay_stale_data_max_retry);
			this.batchIndex = 0;
			requestNextBatch();
		}
		return result;
	}
	
	/**
	 * Does nothing once batchIndex reaches the list size; for example, with 3 batches and
	 * batchIndex 3 no request is sent. Each info object and its listener are stored in AppState
	 * before NetworkService starts, because NetworkService receives only the request id.
	 */
	final void requestNextBatch() {
		if (batchIndex < pendingBatches.size()) {
			List<BillPayBaseInfoObj> batch = pendingBatches.get(batchIndex);
			
			for (BillPayBaseInfoObj infoObj : batch) {
				pendingRequests.add(infoObj.getRequestType());
				AppState appState = AppState.getInstance();
				appState.putInfoObj(infoObj, infoObj.getRequestId());
				appState.putResponse(infoObj.getRequestId(), new BillPayResponseListener(this, infoObj.getRequestType(), infoObj.getPriority()));
				Intent intent = new Intent(getApplicationContext(), NetworkService.class);
				intent.putExtra("requestId", infoObj.getRequestId());
				startService(intent);
			}
		}
	}

	/**
	 * Forwards first, then finishes only when no request types remain queued.
	 */
	final synchronized void handleResponse(Message msg) {
		forwardToListener(msg);
		responseReceived = true;
		if (pendingRequests.size() <= 0) {
			finishService(msg);
		}
	}
	
	final synchronized void handleResultCode(int priority, Message msg) {
		// For priority 1042 the message is not forwarded; freshness comes from the Account and
		// Payment entities, and the last matching entity wins because isFresh is overwritten on
		// each match, e.g. Account fresh then Payment stale gives false.
		if (priority == 1042) {
			BillsDataChangeContainer billsDataChangeContainer = (BillsDataChangeContainer) AppState.getInstance().getDataContainer(BillsDataChangeContainer.class.getName());
			boolean isFresh = false;
			for (BillDataEntity entity : billsDataChangeContainer.getBillEntities()) {
				if ("Account".equals(entity.getName()) || "Payment".equals(entity.getName())) {
					isFresh = entity.isFresh();
				} 
			}
			//If not fresh retry
			if (!isFresh && retryCount > 0) {
				// Posts an empty message whose what is the priority after the configured wait;
				// returning skips the completion checks, and once retryCount hits 0 stale data
				// falls through as if fresh.
				--retryCount;
				handler.sendEmptyMessageDelayed(priority, AppUtils.getIntegerResource(R.integer.bill_pay_stale_data_wait));
				return;
			}
		} else {
			forwardToListener(msg);
		}

		// With the queue empty, a prior response ends the service; otherwise the index advances
		// and the next batch is sent.
		if (pendingRequests.size() <= 0) {
			if (responseReceived) {
				finishService(msg);
				return;
			} else {
				//All requests of the current batch have completed. Initiate next batch
				batchIndex++;
				requestNextBatch();	
			}
		}

		// Runs even while requests are still queued; with 2 batches, advancing batchIndex from 1
		// to 2 makes requestNextBatch send nothing, and 2 <= 2 finishes here.
		if (pendingBatches.size() <= batchIndex) {
			finishService(msg);
		}
			
	}

	private void finishService(Message msg) {
		// Marks the forwarded copy as the final message by overwriting the caller's arg2.
		msg.arg2 = 1212;
		forwardToListener(msg);
		stopSelf();
	}
	
	private void forwardToListener(Message msg) {
		Message responseMessage = new Message();
		// Copy arg1, arg2 and the data.
		responseMessage.arg1 = msg.arg1;
		responseMessage.arg2 = msg.arg2;
		responseMessage.setData(msg.getData());
		AppState appState = AppState.getInstance();
		
		// The listener is reread from AppState on every call; when it is null the copy is parked
		// in incomingMessages for later pickup.
		listener = appState.pendingResponse;
		if (listener != null) {
			listener.onResponse(responseMessage);
		}
		else {
			//Set in AppState. Not handling locking.
			appState.incomingMessages.add(responseMessage);			
		}
	}

}
