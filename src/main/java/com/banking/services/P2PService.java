/*
 * Batches peer-to-peer payment requests and sends them through NetworkService. onStartCommand
 * reads a request id, an array of request types and one Bundle per type, builds an info object for
 * each known type filled with the FIID, the AppState username and the P2P session id, and queues
 * the list as one batch. processNextBatch sends at most one request per type at a time and
 * registers a P2PResultListener for each. handleResponse and handleReply forward copies of results
 * to the listener in AppState keyed by startTime and stop the service once no type is pending.
 * pendingRequestTypes is the shared state: processNextBatch adds types, and the service finishes
 * only when it is empty.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;

import com.banking.listeners.ResponseListener;
import com.banking.listeners.P2PRequestListener;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.model.request.beans.P2PAccountsInfoObj;
import com.banking.model.request.beans.P2PBaseInfoObj;
import com.banking.model.request.beans.P2PContactPostInfoObj;
import com.banking.model.request.beans.P2PContactPutInfoObj;
import com.banking.model.request.beans.P2PContactsInfoObj;
import com.banking.model.request.beans.P2PContinuePaymentPostInfoObj;
import com.banking.model.request.beans.P2PDataChangesInfoObj;
import com.banking.model.request.beans.P2PFIInfoObj;
import com.banking.model.request.beans.P2PFailPaymentPostInfoObj;
import com.banking.model.request.beans.P2PPaymentCancelInfoObj;
import com.banking.model.request.beans.P2PPaymentFeeInfoObj;
import com.banking.model.request.beans.P2PPaymentPostInfoObj;
import com.banking.model.request.beans.P2PPaymentsInfoObj;
import com.banking.model.request.beans.P2PUserInfoObj;
import com.banking.model.request.beans.P2PUserRiskStatusInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.LinkedBlockingQueue;

public class P2PService extends Service {
    /**
     * Request types sent and not yet settled. processNextBatch adds a type only when it is absent,
     * so it holds no duplicates.
     */
    final LinkedBlockingQueue<Integer> pendingRequestTypes = new LinkedBlockingQueue<Integer>();
    
    /**
     * A deque so new batches go to the back with add, while held-back requests go to the front
     * with addFirst.
     */
    private final LinkedBlockingDeque<List<P2PBaseInfoObj>> batchQueue = new LinkedBlockingDeque<List<P2PBaseInfoObj>>();

    /**
     * Request id from the latest start intent, default 0. finishService reports it through
     * onRequestsCompleted.
     */
    private long requestId;
    
    /**
     * Fixed when the class loads, so it is the same key for the whole process. forwardToListener
     * and finishService look up the receiving listener under it.
     */
    public static final long startTime = System.currentTimeMillis();
    
    private String fiid;
    
    /**
     * Set by handleResponse and not reset in this class, so after the first response handleReply
     * stops starting new batches.
     */
    private boolean hasReceivedResponse;
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        fiid = AppUtils.getStringResource(R.string.fiid);
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The value from the superclass is returned unchanged, so this service keeps the default
        // restart mode.
        int result = super.onStartCommand(intent, flags, startId);
        if (intent != null) {
            requestId = intent.getLongExtra("p2p_service_requestid", 0);
            int[] requestTypes = intent.getIntArrayExtra("p2p_service_requesttypes");
            if (requestTypes != null) {
                // Bundles are read from extras named "0", "1", and so on, one per type. A missing
                // one is null and is passed on as null data.
                Bundle[] datas = new Bundle[requestTypes.length];
                for (int i = 0; i < requestTypes.length; i++) {
                    datas[i] = intent.getBundleExtra(Integer.toString(i));
                }
                // An empty type array queues nothing, but processNextBatch still runs below.
                if (requestTypes != null && requestTypes.length > 0 && requestTypes.length == datas.length) {
                    List<P2PBaseInfoObj> infoObjList = new ArrayList<P2PBaseInfoObj>(requestTypes.length);
                    for (int i = 0; i < requestTypes.length; i++) {
                        int requestType = requestTypes[i];
                        Bundle data = datas[i];
                        P2PBaseInfoObj infoObj = null;
                        // Unknown types leave infoObj null and are dropped: [1032, 9999, 1035]
                        // yields two info objects.
                        switch (requestType) {
                        case 1032:
                            // 1032 and 1056 carry no provider session id, and 1033 carries no
                            // customer id.
                            P2PUserInfoObj info = new P2PUserInfoObj();
                            info.setFIID(fiid);
                            info.setFICustomerId(AppState.getInstance().username);
                            infoObj = info;
                            break;
                        case 1033:
                            P2PFIInfoObj fiinfo = new P2PFIInfoObj();
                            fiinfo.setFIID(fiid);
                            fiinfo.setProviderSessionId(getSessionId());
                            infoObj = fiinfo;
                            break;
                        case 1034:
                            P2PAccountsInfoObj acctInfo = new P2PAccountsInfoObj();
                            acctInfo.setFIID(fiid);
                            acctInfo.setFICustomerId(AppState.getInstance().username);
                            acctInfo.setProviderSessionId(getSessionId());
                            infoObj = acctInfo;
                            break;
                        case 1035:
                            P2PContactsInfoObj contactsInfo = new P2PContactsInfoObj();
                            contactsInfo.setFIID(AppUtils.getStringResource(R.string.fiid));
                            contactsInfo.setFICustomerId(AppState.getInstance().username);
                            contactsInfo.setProviderSessionId(getSessionId());
                            P2PContactsDataContainer contactsContainer = (P2PContactsDataContainer) AppState.getInstance().getDataContainer(P2PContactsDataContainer.class.getName());
                            // The offset is the count of contacts already held, so 40 cached
                            // contacts request the page starting at 40. The limit is the FI data's
                            // maximum contact count, or 100 when that data is absent.
                            contactsInfo.setPageOffset(contactsContainer != null ? contactsContainer.size() : 0);
                            P2PFIDataContainer fiInfoContainer = (P2PFIDataContainer) AppState.getInstance().getDataContainer(P2PFIDataContainer.class.getName());
                            contactsInfo.setPageLimit(fiInfoContainer != null ? fiInfoContainer.getMaxNoOfContacts() : 100);
                            contactsInfo.setReturnTotalContactCount(true);
                            infoObj = contactsInfo;
                            break;
                        case 1036:
                            P2PPaymentsInfoObj paymentsInfo = new P2PPaymentsInfoObj();
                            paymentsInfo.setFIID(AppUtils.getStringResource(R.string.fiid));
                            paymentsInfo.setFICustomerId(AppState.getInstance().username);
                            paymentsInfo.setProviderSessionId(getSessionId());
                            P2PPaymentsDataContainer paymentsInfoContainer = (P2PPaymentsDataContainer) AppState.getInstance().getDataContainer(P2PPaymentsDataContainer.class.getName());
                            // Paged like contacts, with the offset taken from the payments already
                            // held and a fixed limit of 100.
                            paymentsInfo.setPageOffset(paymentsInfoContainer != null ? paymentsInfoContainer.getPayments().size() : 0);
                            paymentsInfo.setPageLimit(100);
                            paymentsInfo.setReturnTotalContactCount(true);
                            infoObj = paymentsInfo;
                            break;
                            
                        case 1037:
                            // Types 1037 to 1054 also pass the caller's Bundle for that position
                            // through setData.
                            P2PPaymentPostInfoObj payment = new P2PPaymentPostInfoObj();
                            payment.setFIID(AppUtils.getStringResource(R.string.fiid));
                            payment.setFICustomerId(AppState.getInstance().username);
                            payment.setProviderSessionId(getSessionId());
                            payment.setData(data);
                            infoObj = payment;
                            break;
                            
                        case 1038:
                            P2PPaymentFeeInfoObj fee = new P2PPaymentFeeInfoObj();
                            fee.setFIID(AppUtils.getStringResource(R.string.fiid));
                            fee.setFICustomerId(AppState.getInstance().username);
                            fee.setProviderSessionId(getSessionId());
                            fee.setData(data);
                            infoObj = fee;
                            break;
                            
                        case 1039:
                            P2PContactPostInfoObj contact = new P2PContactPostInfoObj();
                            contact.setFIID(AppUtils.getStringResource(R.string.fiid));
                            contact.setFICustomerId(AppState.getInstance().username);
                            contact.setProviderSessionId(getSessionId());
                            contact.setData(data);
                            infoObj = contact;
                            break;
                            
                        case 1040:
                            P2PContactPutInfoObj contactPut = new P2PContactPutInfoObj();
                            contactPut.setFIID(AppUtils.getStringResource(R.string.fiid));
                            contactPut.setFICustomerId(AppState.getInstance().username);
                            contactPut.setProviderSessionId(getSessionId());
                            contactPut.setData(data);
                            infoObj = contactPut;
                            break;
                            
                        case 1041:
                            P2PPaymentCancelInfoObj cancel = new P2PPaymentCancelInfoObj();
                            cancel.setFIID(AppUtils.getStringResource(R.string.fiid));
                            cancel.setFICustomerId(AppState.getInstance().username);
                            cancel.setProviderSessionId(getSessionId());
                            cancel.setData(data);
                            infoObj = cancel;
                            break;
                            
                        case 1043:
                            P2PDataChangesInfoObj datachanges = new P2PDataChangesInfoObj();
                            datachanges.setFIID(AppUtils.getStringResource(R.string.fiid));
                            datachanges.setFICustomerId(AppState.getInstance().username);
                            datachanges.setProviderSessionId(getSessionId());
                            datachanges.setData(data);
                            infoObj = datachanges;
                            break;
                            
                        case 1053:
                            P2PContinuePaymentPostInfoObj accept = new P2PContinuePaymentPostInfoObj();
                            accept.setFIID(AppUtils.getStringResource(R.string.fiid));
                            accept.setFICustomerId(AppState.getInstance().username);
                            accept.setProviderSessionId(getSessionId());
                            accept.setData(data);
                            infoObj = accept;
                            break;
                            
                        case 1054:
                            P2PFailPaymentPostInfoObj fail = new P2PFailPaymentPostInfoObj();
                            fail.setFIID(AppUtils.getStringResource(R.string.fiid));
                            fail.setFICustomerId(AppState.getInstance().username);
                            fail.setProviderSessionId(getSessionId());
                            fail.setData(data);
                            infoObj = fail;
                            break;
                            
                        case 1056:
                            P2PUserRiskStatusInfoObj status = new P2PUserRiskStatusInfoObj();
                            status.setFIID(fiid);
                            status.setFICustomerId(AppState.getInstance().username);
                            infoObj = status;
                        }
                        if (infoObj != null) {
                            infoObjList.add(infoObj);
                        }
                    }
                    // A batch is queued only if at least one type was recognised.
                    if (infoObjList.size() > 0) {
                        batchQueue.add(infoObjList);
                    }
                }
                // Called even when nothing new was queued, so a start can also send requests held
                // back from an earlier round.
                processNextBatch();
            }
        }
        return result;
    }
    
    /**
     * Sends one request per request type from the head batch. Repeats of a type go back to the
     * front as a new batch for a later round. For types [1037, 1038, 1037], 1037 and 1038 are sent
     * now and [1037] is queued first. Types still pending from an earlier round are held back
     * the same way.
     */
    private void processNextBatch() {
        if (!batchQueue.isEmpty()) {
            // Guarded by the isEmpty check, since remove throws NoSuchElementException on an empty
            // deque.
            List<P2PBaseInfoObj> infoObjList = batchQueue.remove();
            List<Integer> requestTypeList = new ArrayList<Integer>(infoObjList.size());
            List<P2PBaseInfoObj> leftovers = new ArrayList<P2PBaseInfoObj>(infoObjList.size());
            for (P2PBaseInfoObj infoObj : infoObjList) {
                if (!requestTypeList.contains(infoObj.getRequestType()) && !pendingRequestTypes.contains(infoObj.getRequestType())) {
                    requestTypeList.add(infoObj.getRequestType());
                    pendingRequestTypes.add(infoObj.getRequestType());
                    AppState appState = AppState.getInstance();
                    // The info object and its listener go into AppState before NetworkService
                    // starts, because that service reads the info object by this id.
                    appState.putInfoObj(infoObj, infoObj.getRequestId());
                    // The listener keeps the type, priority and data, so results can be matched to
                    // this request.
                    appState.putResponse(infoObj.getRequestId(), new P2PResultListener(this, infoObj.getRequestType(), infoObj.getPriority(), infoObj.getData()));
                    Intent networkIntent = new Intent(getApplicationContext(), NetworkService.class);
                    networkIntent.putExtra("requestId", infoObj.getRequestId());
                    startService(networkIntent);
                } else {
                    leftovers.add(infoObj);
                }
            }
            if (!leftovers.isEmpty()) {
                // Putting leftovers first keeps them ahead of batches that later starts add.
                batchQueue.addFirst(leftovers);
            }
        }
    }
    
    /**
     * Returns null until a P2PUserDataContainer is in AppState, and requests built before then
     * carry a null session id.
     */
    private static String getSessionId() {
        P2PUserDataContainer userDataContainer = (P2PUserDataContainer) AppState.getInstance().getDataContainer(P2PUserDataContainer.class.getName());
        return userDataContainer != null ? userDataContainer.getSessionId() : null;
    }
    
    /**
     * Synchronized with handleReply on this instance, so the empty check and the finish step of
     * one call never interleave with the other. Batches still in batchQueue are not sent from
     * here.
     */
    final synchronized void handleResponse(Message message) {
        forwardToListener(message);
        hasReceivedResponse = true;
        if (pendingRequestTypes.isEmpty()) {
            finishService();
        }
    }
    
    /**
     * Unlike handleResponse, this leaves hasReceivedResponse unchanged.
     */
    final synchronized void handleReply(Message message) {
        forwardToListener(message);
        if (pendingRequestTypes.isEmpty()) {
            // A reply moves on to the next batch only while no handleResponse has come in. The
            // service keeps running only if that step sent requests that are still pending.
            if (!hasReceivedResponse) {
                processNextBatch();
                if (!pendingRequestTypes.isEmpty()) {
                    return;
                }
            }
            finishService();
        }
    }

    /**
     * The listener is told that requests are done only if it is a P2PRequestListener, but the
     * service stops in every case.
     */
    private void finishService() {
        AppState appState = AppState.getInstance();
        if (appState.hasResponse(startTime)) {
            ResponseListener listener = appState.getResponse(startTime);
            if (listener instanceof P2PRequestListener) {
                ((P2PRequestListener)listener).onRequestsCompleted(requestId);
            }
        }
        stopSelf();
    }
    
    private static void forwardToListener(Message message) {
        // The message is copied because the original belongs to its sender. The copy keeps arg1,
        // arg2 and the data Bundle, but not what or obj.
        Message newMsg = new Message();
        newMsg.arg1 = message.arg1;
        newMsg.arg2 = message.arg2;
        newMsg.setData(message.getData());
        AppState appState = AppState.getInstance();
        if (appState.hasResponse(startTime)) {
            ResponseListener listener = appState.getResponse(startTime);
            listener.onResponse(newMsg);
        } else {
            // With no listener under startTime, the copy is kept in AppState.outgoingMessages
            // instead of being dropped.
            appState.outgoingMessages.add(newMsg);
        }
    }

}
