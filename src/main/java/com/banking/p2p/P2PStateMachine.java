/*
 * Works out where the user stands in the P2P flow from data containers kept in AppState, fetches
 * missing data by starting P2PService with request types, and reports each P2PFlowState to the
 * callback. computeState checks the user, then the FI, then accounts and contacts; sending
 * requests, removing containers and scheduling a delayed retry are side effects of that check.
 * onResponse forwards service results and sets flags, and onRequestsCompleted recomputes or
 * reports state, so the public flags carry decisions between passes.
 */
package com.banking.p2p;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.banking.listeners.P2PRequestCallback;
import com.banking.listeners.P2PRequestListener;
import com.banking.listeners.P2PWaitListener;
import com.banking.model.datacontainer.p2p.P2PAccountsDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.model.datacontainer.p2p.P2PDataChangeContainer;
import com.banking.model.datacontainer.p2p.P2PDataChangesContainer;
import com.banking.model.datacontainer.p2p.P2PEntityEnum;
import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.model.datacontainer.p2p.P2PMitigationOptionsEnum;
import com.banking.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.model.datacontainer.p2p.P2PUserRegistrationStatusEnum;
import com.banking.model.datacontainer.p2p.P2PUserStatusEnum;
import com.banking.services.P2PService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class P2PStateMachine implements P2PRequestListener, P2PWaitListener
{


	/**
	 * Counts delayed data-change refreshes; once it reaches maxRetries, computeState stops
	 * retrying and loads accounts and contacts anyway. A failed request 1043 sets it straight to
	 * maxRetries.
	 */
	public int refreshRetries = 0;
	/**
	 * Set when a failure is forwarded to the callback. While it is set, computeState sends no user
	 * or FI request and evaluates accounts and contacts even if they are missing.
	 */
	public boolean errorOccurred = false;
	/**
	 * When set and no user container exists, computeState sends request 1056 instead of 1032 and
	 * clears this flag, so it applies to a single request.
	 */
	public boolean oobPending = false;
	public boolean dataReady = false;
	/**
	 * flag to control user flow when user is in oob
	 */
	public boolean oobFlag = false;

	private Context context;
	private int maxRetries;
	private P2PRequestCallback callback;

	/**
	 * The callback is used without a null check in initialize and onRequestsCompleted, so it must
	 * not be null there.
	 */
	public P2PStateMachine (Context context, P2PRequestCallback callback)
	{
		this.context = context;
		this.callback = callback;
		this.maxRetries = AppUtils.getIntegerResource(R.integer.P2PRetryMax);
	}


	/**
	 * validate the p2p user, data and setup any new requests
	 */
	public final void initialize()
	{
		AppState appState = AppState.getInstance();
		appState.putResponse(P2PService.startTime, this);

		// clean out any pending messages
		ConcurrentLinkedQueue<Message> pendingMessages = appState.outgoingMessages;
		if (pendingMessages.size() > 0)
		{
			// Queued messages are handled before state is computed, so a failure among them sets
			// errorOccurred first and keeps computeState from sending user or FI requests.
			while (!pendingMessages.isEmpty())
			{
				final Message msg = pendingMessages.poll();
				onResponse(msg);
			}
		}
		P2PFlowState state = computeState();
		new StringBuilder("initializeP2PData ").append(state.name());
		AppUtils.checkLoggingEnabled();

		// On startup a fully valid state is reported as EXTERNAL_P2P_REQUEST, the same state
		// onRequestsCompleted gives for a non-zero batch id.
		if (P2PFlowState.VALID_P2P_ACCOUNTS_AND_CONTACTS == state)
		{
			state = P2PFlowState.EXTERNAL_P2P_REQUEST;
		}

		callback.onStateChanged(state);
	}


	/**
	 *  sets the oob flag while the user is on hold
	 * @param oobFlag
	 *
	 */
	public final void setOobFlag (boolean oobFlag)
	{
		P2PUserDataContainer userDC = getUserContainer();

		// Ignored unless a user container exists and the user is ON_HOLD, so oobFlag cannot change
		// for any other user.
		if (userDC != null && userDC.getStatus() == P2PUserStatusEnum.ON_HOLD)
		{
			this.oobFlag = oobFlag;
		}
	}
	
	/**
	 * reset any session / system data storage
	 */
	public final void reset()
	{
		
		// clean out any pending messages
		ConcurrentLinkedQueue<Message> pendingMessages = AppState.getInstance().outgoingMessages;
		if (pendingMessages.size() > 0)
		{
			// Pending messages go through onResponse before the service stops and the containers
			// are dropped. Afterwards computeState finds no user container and requests it again,
			// unless errorOccurred is still set.
			while (!pendingMessages.isEmpty())
			{
				final Message msg = pendingMessages.poll();
				onResponse(msg);
			}
		}

		stopService();
		AppState.getInstance().removeDataContainer(P2PUserDataContainer.class.getName());
		AppState.getInstance().removeDataContainer(P2PFIDataContainer.class.getName());
		AppState.getInstance().removeDataContainer(P2PDataChangesContainer.class.getName());
		AppState.getInstance().removeDataContainer(P2PAccountsDataContainer.class.getName());
		AppState.getInstance().removeDataContainer(P2PContactsDataContainer.class.getName());
	    AppState.getInstance().removeDataContainer(P2PPaymentsDataContainer.class.getName());
		oobFlag = false;
	}
	
	public final void stopService()
	{
		AppUtils.checkLoggingEnabled();
		Intent serviceIntent = new Intent(context, P2PService.class);
		context.stopService(serviceIntent);
	}
	
	// p2p request notification
	@Override
	public final void onResponse(Message response)
	{
		int requestType = 0;
		// arg1 2001 is a success whose request type is in arg2; 2002 is a failure whose type and
		// error code come from the data bundle; any other arg1 is ignored.
		if (2001 == response.arg1)
		{
			requestType = response.arg2;

			new StringBuilder("sendNotification - SUCCESS ").append(requestType);
			AppUtils.checkLoggingEnabled();

			if (null != callback)
			{
				callback.onRequestSucceeded(requestType, response.getData());
			}
		}
		else if (2002 == response.arg1)
		{
			requestType = response.getData().getInt("p2p_key_request_type");
			AppUtils.checkLoggingEnabled();

			// A failed 1043 is not passed to the callback and does not set errorOccurred; it only
			// uses up the retry count.
			if (1043 == requestType)
			{
				refreshRetries = maxRetries; // no point in continuing
			}
			else
			{
				if (null != callback)
				{
					// errorOccurred is set only when a callback exists to receive the failure.
					errorOccurred = true;
					int errorCode = response.getData().getInt("p2p_key_request_error");
					callback.onRequestFailed(requestType, response.getData(), errorCode);
				}
			}
		}
	}

	@Override
	public final void onRequestsCompleted(long reqId)
	{
		P2PFlowState state;
		// Id 0 matches batches sent with reqId false, as sendRequest and computeState send them,
		// and leads to a recomputation. A batch sent with reqId true carries a timestamp id, so it
		// clears errorOccurred and reports EXTERNAL_P2P_REQUEST without recomputing.
		if (0 == reqId)
		{
			state = computeState();
			new StringBuilder("onRequestProcessingComplete ").append(state.name());
			AppUtils.checkLoggingEnabled();
		}
		else
		{
			errorOccurred = false; // reset the error flag
			state = P2PFlowState.EXTERNAL_P2P_REQUEST;
			new StringBuilder("onRequestProcessingComplete ").append(state.name());
			AppUtils.checkLoggingEnabled();
		}
		callback.onStateChanged(state);
	}

	///=================================================================================
	// P2P Wait Listener interface

	@Override
	public final void onWaitComplete()
	{
		// Recomputes state, which may send requests, but does not call onStateChanged.
		final P2PFlowState state = computeState();
		new StringBuilder("onWaitComplete ").append(state.name());
		AppUtils.checkLoggingEnabled();
	}


	///=================================================================================


	/**
	 * send a request for a specific p2p service (from state computation)
	 */
	public final void sendP2PRequest(int[] types, Bundle[] args, boolean reqId)
	{
		Intent serviceIntent = new Intent(context, P2PService.class);
		serviceIntent.putExtra("p2p_service_requesttypes", types);
		// true gives a millisecond timestamp as the batch id and false gives 0, which
		// onRequestsCompleted treats as a batch from a state check.
		serviceIntent.putExtra("p2p_service_requestid", (reqId) ? System.currentTimeMillis() : 0L);
		// args must be at least as long as types. Bundle i is stored under the extra key i as
		// text, so types {1034, 1035} use the keys "0" and "1".
		for (int i = 0; i < types.length; i++)
		{
			serviceIntent.putExtra(Integer.toString(i), args[i]);
		}
		context.startService(serviceIntent);
	}


	/**
	 * send a request for  p2p data
	 */
	private void sendRequest(int reqType)
	{
		sendP2PRequest(new int[]{reqType}, new Bundle[]{null}, false);
	}


	/**
	 * pick up the current state from data saved in data containers
	 */
	private P2PFlowState computeState()
	{
		P2PUserDataContainer userDC = getUserContainer();
		P2PFlowState state = P2PFlowState.INVALID_P2P_USER;

		// first check user status
		if (null == userDC && !errorOccurred)
		{
			if (oobPending)
			{
				sendRequest(1056);
				oobPending = false;
			}
			else
			{
				sendRequest(1032);
			}
			state = P2PFlowState.LOADING_P2P_USER;
		}
		else if (null != userDC && userDC.hasValidData())
		{
			P2PUserStatusEnum userStatus = userDC.getStatus();
			if (P2PUserStatusEnum.UNREGISTERED == userStatus)
			{
				state = P2PFlowState.UNREGISTERED_P2P_USER;

			}
			else if ((!userDC.getUserRegistrationStatus().isEmpty() && userDC.getUserRegistrationStatus().contains(P2PUserRegistrationStatusEnum.AGREEMENT_NOT_ACCEPTED)))
			{
				state = P2PFlowState.REGISTERED_P2P_USER_TC_INCOMPLETE;
			}
			else
			{

				// An ON_HOLD user without an OOB transaction id takes it from the request
				// parameter named by di_p2p_oob_auth, keeping the text after the first '=' with
				// quotes removed. For x='abc', epos is 2 and the id is abc. If there is no '=' or
				// nothing after it, null is stored and the lookup repeats on the next pass.
				if (P2PUserStatusEnum.ON_HOLD == userStatus && TextUtils.isEmpty(userDC.getOOBTrnxId()))

				{
					// oob trnx id would be saved in p2p user object
					AppState appState = AppState.getInstance();
					String oobTransactionId = null;
					if (appState != null && appState.requestParams != null)
					{
						String oobAuth = appState.requestParams.get(AppUtils.getStringResource(R.string.di_p2p_oob_auth));
						int epos = 0;
						if (oobAuth != null && (epos = oobAuth.indexOf('=') + 1) > 0 && epos < oobAuth.length())
						{
							oobTransactionId = oobAuth.substring(epos).replace("'", "").replace("\"", "");
						}
					}
					userDC.setOOBTrnxId(oobTransactionId);
				}
				state = P2PFlowState.VALID_P2P_USER;
			}
		}
		else
		{
			// remove missing or invalid user data
			AppState.getInstance().removeDataContainer(P2PUserDataContainer.class.getName());
		}

		// then check fi status
		if (P2PFlowState.VALID_P2P_USER == state)
		{
			P2PFIDataContainer fiDC = (P2PFIDataContainer) AppState.getInstance().getDataContainer(P2PFIDataContainer.class.getName());
			if (null == fiDC && !errorOccurred)
			{
				sendRequest(1033);
				state = P2PFlowState.LOADING_P2P_FI;
			}
			else
			{
				// From here the state stays INVALID_P2P_FI unless the FI data is valid and the
				// user status maps to one of the cases below.
				state = P2PFlowState.INVALID_P2P_FI;
				if (null != fiDC && fiDC.hasValidData())
				{
					if (null != userDC && userDC.hasValidData())
					{
						P2PUserStatusEnum userStatus = userDC.getStatus();
						if (P2PUserStatusEnum.ACTIVE == userStatus)
						{
							state = P2PFlowState.ACTIVE_P2P_USER_AND_FI;
						}
						else
						{
							switch (userStatus)
							{
								case SUSPENDED:
									state = P2PFlowState.SUSPENDED_P2P_USER;
									break;

								case UNREGISTERED:
								case ON_HOLD:
									// An ON_HOLD user with mitigation options goes to the mobile,
									// web or customer-service hold state; without options, the
									// generic ON_HOLD_P2P_USER state applies.
									List<P2PMitigationOptionsEnum> mitigationOptions = userDC.getMitigationOptions();
									if (null != mitigationOptions && !mitigationOptions.isEmpty())
									{
										if (ContactConverter.isMobileOnHold(userDC))
										{
											if (!oobFlag)
											{
												state = P2PFlowState.ON_HOLD_MOBILE_P2P_USER_LOAD_CONTACTS;
											}
											else
											{
												state = P2PFlowState.ON_HOLD_MOBILE_P2P_USER_IN_OOB;
											}
										}

										else
										{
											// look for a web mitigation option on an on-hold user
											boolean hasWebOnHold = false;
											List<P2PMitigationOptionsEnum> currentOptions;
											if (null != userDC && P2PUserStatusEnum.ON_HOLD == userDC.getStatus()
													&& null != (currentOptions = userDC.getMitigationOptions())
													&& !currentOptions.isEmpty())
											{
												Iterator<P2PMitigationOptionsEnum> optionIterator = currentOptions.iterator();
												// Stops at the first WEB option; a list with no WEB
												// option ends in the customer-service state.
												while (!hasWebOnHold && optionIterator.hasNext())
												{
													P2PMitigationOptionsEnum option = optionIterator.next();
													if (P2PMitigationOptionsEnum.WEB == option)
													{
														hasWebOnHold = true;
													}
												}
											}

											if (hasWebOnHold)
											{
												state = P2PFlowState.ON_HOLD_WEB_P2P_USER;
											}
											else
											{
												state = P2PFlowState.ON_HOLD_CUSTOMER_SERVICE_P2P_USER;
											}
										}
									}
									else
									{
										state = P2PFlowState.ON_HOLD_P2P_USER;

									}
									break;

								default:
									break;
							}
						}
					}
					else
					{
						state = P2PFlowState.INVALID_P2P_USER;

					}
				}
			}
		}

		// then check the loading of Accounts and contacts
		if (P2PFlowState.ACTIVE_P2P_USER_AND_FI == state)
		{
			// check accounts and contacts
			final P2PAccountsDataContainer accountsDC = getAccountsContainer();
			final P2PContactsDataContainer contactDC = getContactsContainer();

			// && binds tighter than ||, so results are evaluated when both containers exist or
			// after any error; otherwise the data is refreshed or loaded below.
			if (null != accountsDC && null != contactDC || errorOccurred)
			{
				state = P2PFlowState.INVALID_P2P_ACCOUNTS; // assume invalid
				if (null != accountsDC && accountsDC.hasValidData())
				{
					if (accountsDC.activeAccountCount() <= 0)
					{
						state = P2PFlowState.NO_P2P_ACCOUNTS;
					}
					else if (accountsDC.hasLowBalance())
					{
						state = P2PFlowState.LOW_BALANCE_P2P_ACCOUNTS;
					}
					else
					{
						state = P2PFlowState.VALID_P2P_ACCOUNTS;
					}
				}

				if (P2PFlowState.VALID_P2P_ACCOUNTS == state)
				{
					state = P2PFlowState.INVALID_P2P_CONTACTS;
					if (null != contactDC && contactDC.hasValidData())
					{
						state = P2PFlowState.VALID_P2P_CONTACTS;
					}
				}

				if (P2PFlowState.VALID_P2P_CONTACTS == state)
				{
					state = P2PFlowState.VALID_P2P_ACCOUNTS_AND_CONTACTS;
				}
			}
			else
			{
				P2PDataChangesContainer changesDC = (P2PDataChangesContainer) AppState.getInstance().getDataContainer(P2PDataChangesContainer.class.getName());
				if (null != changesDC)
				{
					List<P2PEntityEnum> outDatedEntities = new ArrayList<P2PEntityEnum>(2);
					outDatedEntities.add(P2PEntityEnum.ACCOUNT);
					outDatedEntities.add(P2PEntityEnum.CONTACT);
					// If retries are left and the account or contact changes are not fresh, the
					// change list is dropped and a delayed task with this instance as its callback
					// is started after P2PRetryWait ms. The next computeState then finds no change
					// list and sends 1043 again. With a maximum of 3, a later pass after the third
					// stale refresh loads the data instead.
					if (maxRetries > refreshRetries && !allEntitiesFresh(changesDC, outDatedEntities))
					{
						AppState.getInstance().removeDataContainer(P2PDataChangesContainer.class.getName());
						refreshRetries++;
						DelayedCallbackTask delayTask = new DelayedCallbackTask();
						delayTask.callback = this;
						delayTask.delayMs = AppUtils.getIntegerResource(R.integer.P2PRetryWait);
						delayTask.execute();
						state = P2PFlowState.LOADING_P2P_DATA_REFRESH;
					}
					else
					{
						boolean wouldContact = false;
						List<Integer> reqTypes = new ArrayList<Integer>();
						// Only containers that are still missing are requested, each with a null
						// bundle from the empty array.
						if (null == getAccountsContainer()) reqTypes.add(1034);
						if (null == getContactsContainer()) reqTypes.add(1035);
						if (reqTypes.size() > 0)
						{
							wouldContact = true;
							sendP2PRequest(toIntArray(reqTypes), new Bundle[reqTypes.size()], false);
						}
						if (wouldContact)
						{
							state = P2PFlowState.LOADING_P2P_ACCOUNTS_AND_CONTACTS;
						}
						else
						{
							state = P2PFlowState.VALID_P2P_ACCOUNTS_AND_CONTACTS;
						}
					}
				}
				else
				{
					// no changes container
					sendRequest(1043);
					state = P2PFlowState.LOADING_P2P_DATA_REFRESH;
				}
			}
		}
		else if (P2PFlowState.ON_HOLD_MOBILE_P2P_USER_LOAD_CONTACTS == state)
		{
			// A mobile on-hold user needs only contacts; once they exist, the state becomes
			// ON_HOLD_MOBILE_P2P_USER.
			P2PContactsDataContainer contactDC = getContactsContainer();

			if (null == contactDC)
				sendRequest(1035);
			else
				state = P2PFlowState.ON_HOLD_MOBILE_P2P_USER;

		}

		return state;
	}

	// check change container for up-to-date entries
	private static boolean allEntitiesFresh (P2PDataChangesContainer changesDC, List<P2PEntityEnum> outDatedEntities)
	{
		// Removes each entity that has a valid, fresh change record from the caller's list and
		// returns true when none remain. With ACCOUNT fresh and CONTACT stale, the list ends as
		// [CONTACT] and the result is false; an empty change list also gives false.
		Iterator<P2PDataChangeContainer> iterator = changesDC.getDataChanges().iterator();
		P2PDataChangeContainer dc;
		while (outDatedEntities.size() > 0 && iterator.hasNext())
		{
			dc = iterator.next();
			dc.toString();
			AppUtils.checkLoggingEnabled();
			if (dc.hasValidData())
			{
				if (outDatedEntities.contains(dc.getEntityName()))
				{
					if (dc.isEntityFresh())
					{
						outDatedEntities.remove(dc.getEntityName());
					}
				}
			}
		}
		return outDatedEntities.size() == 0;
	}

	private static int[] toIntArray(List<Integer> reqTypes)
	{
		int[] arrayToReturn = new int[reqTypes.size()];
		int i = 0;
		for (Integer reqType : reqTypes)
		{
			arrayToReturn[i++] = (reqType != null ? reqType.intValue() : 0);
		}
		return arrayToReturn;
	}

	private static P2PUserDataContainer getUserContainer()
	{
		return (P2PUserDataContainer) AppState.getInstance().getDataContainer(P2PUserDataContainer.class.getName());
	}

	private static P2PAccountsDataContainer getAccountsContainer()
	{
		return (P2PAccountsDataContainer) AppState.getInstance().getDataContainer(P2PAccountsDataContainer.class.getName());
	}

	private static P2PContactsDataContainer getContactsContainer()
	{
		return (P2PContactsDataContainer) AppState.getInstance().getDataContainer(P2PContactsDataContainer.class.getName());
	}


}
