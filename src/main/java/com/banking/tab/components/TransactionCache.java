package com.banking.tab.components;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.banking.listeners.ResponseListener;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.TransactionHistoryContainer;
import com.banking.model.request.beans.TransactionHistoryInfoObj;
import com.banking.services.NetworkService;
import com.banking.session2.AppState;
import com.banking.tab.fragment.TransactionDetailsFragment;
import com.banking.utils.AppUtils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Transaction history of the tablet history pages, kept per account id. It sends the history
 * requests (1003) itself and tells the page registered for the account when a reply arrives.
 */
public final class TransactionCache implements ResponseListener {

	private static TransactionCache instance;

	/** The history page currently on screen; set by the page, cleared when it navigates away. */
	public TransactionDetailsFragment request;

	/** The request sent by sendRequest; its account id must be the one passed there. */
	public TransactionHistoryInfoObj lastRequest;

	/** Account id of the last history received. */
	public String lastLoaded;

	/** Accounts whose page listens for replies; a paused page takes its account out. */
	public final Collection<String> pendingAccounts = new HashSet<String>();

	private final Map<String, TransactionHistoryContainer> histories = new HashMap<String, TransactionHistoryContainer>();

	private final Map<String, ErrorDataContainer> errors = new HashMap<String, ErrorDataContainer>();

	private final Map<String, TransactionDetailsFragment> pages = new HashMap<String, TransactionDetailsFragment>();

	/** Account id of each request in flight, by request id. */
	private final Map<Long, String> requests = new HashMap<Long, String>();

	private TransactionCache() {
	}

	public static synchronized TransactionCache getInstance() {
		if (instance == null) {
			instance = new TransactionCache();
		}
		return instance;
	}

	/**
	 * The history received so far for the account, or null.
	 */
	public TransactionHistoryContainer getTransactionHistory(String accountId) {
		return histories.get(accountId);
	}

	/**
	 * The error of the account's last failed request, or null.
	 */
	public ErrorDataContainer getError(String accountId) {
		return errors.get(accountId);
	}

	public boolean isLoading(String accountId) {
		return requests.containsValue(accountId);
	}

	/**
	 * True once the account's history reaches back the 180 days that paging can cover.
	 */
	public boolean isHistoryComplete(String accountId) {
		TransactionHistoryContainer history = histories.get(accountId);
		return history != null && history.getDaysDifference() > 179;
	}

	/**
	 * Replies for the account go to this page from now on.
	 */
	public void register(String accountId, TransactionDetailsFragment page) {
		pages.put(accountId, page);
		pendingAccounts.add(accountId);
	}

	/**
	 * Sends lastRequest for the account.
	 */
	public void sendRequest(String accountId) {
		if (lastRequest == null) {
			return;
		}
		AppState appState = AppState.getInstance();
		long requestId = lastRequest.getRequestId();
		requests.put(Long.valueOf(requestId), accountId);
		errors.remove(accountId);
		appState.pendingRequest = lastRequest.getRequestType();
		appState.putInfoObj(lastRequest, requestId);
		appState.putResponse(requestId, this);
		Context context = AppUtils.getContext();
		Intent intent = new Intent(context, NetworkService.class);
		intent.putExtra("requestId", requestId);
		context.startService(intent);
	}

	/**
	 * Sends the last request again, for the account it was sent for.
	 */
	public void load() {
		if (lastRequest != null) {
			TransactionHistoryInfoObj reload = new TransactionHistoryInfoObj();
			reload.setAccountId(lastRequest.getAccountId());
			reload.setUserId(lastRequest.getUserId());
			reload.setStartDate(lastRequest.getStartDate());
			reload.setEndDate(lastRequest.getEndDate());
			lastRequest = reload;
			sendRequest(reload.getAccountId());
		}
	}

	/**
	 * Replies to the requests in flight are dropped.
	 */
	public void cancelRequests() {
		AppState appState = AppState.getInstance();
		for (Long requestId : requests.keySet()) {
			appState.removeResponse(requestId.longValue());
		}
		requests.clear();
	}

	/**
	 * Drops the histories and errors received so far.
	 */
	public void clear() {
		histories.clear();
		errors.clear();
	}

	/**
	 * Forgets the pages and the last request, so nothing is delivered or resent until a page
	 * registers and requests again.
	 */
	public void invalidate() {
		cancelRequests();
		pages.clear();
		pendingAccounts.clear();
		lastRequest = null;
	}

	@Override
	public void onResponse(Message msg) {
		String accountId = requests.remove(Long.valueOf(msg.getData().getLong("listenerKey")));
		if (accountId == null) {
			return;
		}
		AppState appState = AppState.getInstance();
		boolean success = msg.arg1 == 2002;
		if (success) {
			TransactionHistoryContainer page = (TransactionHistoryContainer) appState
					.getDataContainer(TransactionHistoryContainer.class.getName());
			TransactionHistoryContainer history = histories.get(accountId);
			if (history == null) {
				history = new TransactionHistoryContainer();
				history.setAccountId(accountId);
				histories.put(accountId, history);
			}
			history.mergeTransactionList(page);
			lastLoaded = accountId;
		} else {
			errors.put(accountId, appState.getErrorContainer(1003));
		}
		TransactionDetailsFragment page = pages.get(accountId);
		if (page != null && pendingAccounts.contains(accountId)) {
			if (success) {
				page.onRequestSuccess(accountId);
			} else {
				page.onRequestError(accountId);
			}
		}
	}
}
