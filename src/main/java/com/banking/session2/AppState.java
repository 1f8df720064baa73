/*
 * Process-wide session state for the app, reached through the single instance that getInstance
 * creates on first use. It holds login and session fields, request bookkeeping (listeners keyed by
 * request id, info objects, request params), data containers keyed by class name, error
 * containers, message queues and cached preferences. reset clears the per-session parts while
 * keeping the location containers, and setLoggedIn mirrors the login flag into PreferenceStore.
 * Error containers are guarded by their map's monitor, fiConfiguration writes by a static lock,
 * and mode by the instance monitor.
 */
package com.banking.session2;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Message;

import com.banking.adapters.OfferRedemptionAdapter;
import com.banking.components.BaseDataCache;
import com.banking.listeners.ActivityNavigator;
import com.banking.listeners.ImageResultListener;
import com.banking.listeners.ResponseListener;
import com.banking.model.JSON.fiConfiguration.FIConfigurationDataContainer;
import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.LocationDataContainer;
import com.banking.model.datacontainer.LocationStatusDataContainer;
import com.banking.model.datacontainer.TransactionHistoryContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.utils.SecureLoginManager;
import com.banking.utils.PreferenceStore;
import com.banking.utils.AppUtils;
import com.banking.utils.PrefsStore;
import com.banking.utils.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class AppState{
	private static AppState instance = null;
	public String sessionId;
	public int pendingRequest;
	public boolean checkImageSupported,sessionExpired;
	public boolean hasLinkedAccount;
	public boolean userDataLoaded;
	public String activeSessionToken;

	private static final Object configLock = new Object();
	public String			username = null;
	public String			accessToken = null;
	public String			preferencesName = null;
	public String					applicationId = null;
	
	public List<BaseDataCache>		components = new ArrayList<BaseDataCache>();
	
	/**
	 * Maps a request id to the listener waiting for its response; putResponse ignores id -1, and
	 * reset empties the map.
	 */
	private	Map<Long,ResponseListener>		responseCache = new HashMap<Long,ResponseListener>();
	/**
	 * Keyed by the container's runtime class name, so each concrete class has at most one entry
	 * and a later put replaces it.
	 */
	private Map<String,BaseDataContainer>   dataContainers = new HashMap<String,BaseDataContainer>();
	
	private Map<Integer,ErrorDataContainer> errorContainers = new HashMap<Integer, ErrorDataContainer>();
	public	Map<Long,BaseInfoObj>			infoObjects = new HashMap<Long, BaseInfoObj>();
	public  int								retryCount = 0;
	public HashMap<String,String> requestParams = new HashMap<String, String>();
	private Map<String,TransactionHistoryContainer> transactionHistories = new HashMap<String, TransactionHistoryContainer>();
	public String							lastPage = null;
	
	
	public ImageResultListener viewController;
	/**
	 * setLoggedIn keeps this at 0 when logged in and -1 when not.
	 */
	public int loginState = -1;
	public boolean resetPending = false;
	public boolean rememberMe;
	public boolean loggedIn;
	private String sessionToken;
	public Account selectedAccount;
	public ResponseListener pendingResponse;

	public Activity currentActivity;
	/**
	 * Concurrent queues of Android Messages; reset clears both.
	 */
	public ConcurrentLinkedQueue<Message> incomingMessages = new ConcurrentLinkedQueue<Message>();
	public ConcurrentLinkedQueue<Message> outgoingMessages = new ConcurrentLinkedQueue<Message>();
	
	public FIConfigurationDataContainer fiConfiguration;
	public ActivityNavigator navigator;
	public List<HistoryItem> historyItems;
	public ArrayList<String> recentKeys = new ArrayList<String>();
	
	public List<List<BillPayBaseInfoObj>> billPayPayees;
	public String fiCode;
	public String deviceId;
	/**
	 * Opened lazily by getPreferences and dropped by reset, so the next call reopens it.
	 */
	private PrefsStore preferences;

	/** MFA state of the sign-in in progress; LoginService clears it once the access token is issued. */
	public String mfaChallenge;
	public boolean mfaInProgress;
	
	/**
	 * Containers of these two classes survive reset; the names match putDataContainer keys because
	 * both use Class.getName.
	 */
	private String[] preservedContainerNames = new String[]{LocationDataContainer.class.getName(),LocationStatusDataContainer.class.getName()};
	private int mode = -1;
	
	private AppState() {
	}
	
	/**
	 * True only when the AppSettingsDataContainer instance exists, its display flag and text are
	 * both non-null, and the flag equals "true" ignoring case. Each unbraced if governs the next,
	 * so all checks are required.
	 */
	public static boolean isDisplayRegDDEnabled(){
		boolean isEnabled = false;
		AppSettingsDataContainer appCont = AppSettingsDataContainer.getInstance();
		if(appCont!=null && appCont.getDisplayRegDD()!=null)
			if(appCont.getRegDDText() !=null)
		if(appCont.getDisplayRegDD().equalsIgnoreCase("true")){
			isEnabled = true;
		}
		return isEnabled;
	}
	
	
	/**
	 * Besides setting the field, this persists the flag under "LOGIN_STATUS" and moves loginState
	 * to 0 or -1; getInstance returns this same object, since the constructor is private.
	 */
	public void setLoggedIn(boolean state){
		loggedIn = state;
		PreferenceStore.putBoolean("LOGIN_STATUS", loggedIn);
		if(state)
			AppState.getInstance().loginState = 0;
		else
			AppState.getInstance().loginState = -1;
	}
	
	
	
	/**
	 * Each component drops its cache, cancels its work and loses its listener, but stays in the
	 * list.
	 */
	public void clearComponents() {
		if (components != null) {
			Iterator<BaseDataCache> it = components.iterator();
			BaseDataCache comp = null;
			while (it.hasNext()) {
				comp = it.next();
				comp.clearCache();
				comp.cancelAll();
				comp.listener = null;
			}
		}
	}
	
	/**
	 * Get the application's single instance of this class
	 * @return the single instance of this class.
	 */
	public static AppState getInstance(){
		if(instance==null)
			instance = new AppState();
		return instance;
	}
	
	/**
	 * cont must be non-null, since its class name becomes the key.
	 */
	public void putDataContainer(BaseDataContainer cont){
		dataContainers.put(cont.getClass().getName(),cont);
		
	}
	
	/**
	 * Expects the fully qualified name, for example LocationDataContainer.class.getName(); a
	 * simple name finds nothing.
	 */
	public BaseDataContainer getDataContainer(String className){
		return dataContainers.get(className);
		
	}
	
	public void removeDataContainer(String className){
		dataContainers.remove(className);
	}

	/**
	 * Fields not assigned here, such as loggedIn, loginState, selectedAccount, fiConfiguration,
	 * preferencesName and deviceId, keep their values across reset.
	 */
	public void reset() {
		username = null;
		accessToken = null;
		lastPage = null;
		navigator = null;
		historyItems = null;
		retryCount = 0;
		sessionToken = null;
		pendingResponse = null;
		pendingRequest = -1; 
		checkImageSupported = false; 
		sessionExpired = false; 
		resetPending = false;
		preferences = null;
		
		//reset the lists
		incomingMessages.clear();
		outgoingMessages.clear();
		if(requestParams!=null) requestParams.clear();
		if(responseCache!=null) responseCache.clear();
		if(errorContainers!=null) errorContainers.clear();
		if(components!=null) clearComponents();
		if(infoObjects!=null) infoObjects.clear();
		
		// Copies out the preserved containers, then swaps in the new map, so only those two keys
		// remain.
		if(dataContainers!=null){
			Map<String,BaseDataContainer>   tempDataContainers = new HashMap<String,BaseDataContainer>();
			for(int i = 0; i<preservedContainerNames.length;i++){
				if(dataContainers.containsKey(preservedContainerNames[i]))
				tempDataContainers.put(preservedContainerNames[i], dataContainers.get(preservedContainerNames[i]));				
			}
			dataContainers.clear();
			dataContainers = tempDataContainers;
		}
		PreferenceStore.putBoolean("hasActivePR", false);
		sessionId = null;
		OfferRedemptionAdapter.clearInstance();
		hasLinkedAccount = false;
		setMode(-1);
	}
	
	/**
	 * Ends the MFA part of a sign-in: the session timer goes back from the MFA timeout, which the
	 * login screens set when MFA starts, to the normal session timeout.
	 */
	public void resetMfaState() {
		SessionManager.getInstance().timeoutMillis = SessionManager.sessionTimeout;
	}

	public void putErrorContainer(int key, ErrorDataContainer cont){
		// Locks on the map itself, and getErrorContainer does the same, so a put and a get never
		// interleave.
		synchronized(errorContainers){
			errorContainers.put(key, cont);
		}
	}
	
	
	public ErrorDataContainer getErrorContainer(int key){
		synchronized(errorContainers){
			return errorContainers.get(key);
		}
	}
	
	public void putInfoObj(BaseInfoObj info,long id){
		// Overwrites any earlier info object stored under the same id.
		infoObjects.put(id, info);
	}
	
	public void putResponse(long rqst,ResponseListener responseTo){
		// -1 is skipped, so no listener is ever stored under that id.
		if(rqst!=-1){
			new StringBuilder("    ").append(rqst).append("      ").append(responseTo);
			AppUtils.checkLoggingEnabled();
			responseCache.put(rqst, responseTo);
		}
	}
	
	public boolean hasResponse(long id){
		return responseCache.containsKey(id);
	}
	
	/**
	 * Returns the listener registered for the request id, or null if there is none.
	 */
	public ResponseListener getResponse(long id){
		return responseCache.get(id);
	}
	
	public void removeResponse(long id){
		if(responseCache!=null){
			ResponseListener listnr = responseCache.remove(id);
			if(listnr!=null) {
				String.valueOf(listnr);
				AppUtils.checkLoggingEnabled();
			}
		}
	}
	
	public void setFiConfiguration(FIConfigurationDataContainer container){
		// Writes go through configLock, which is static and shared by all callers.
		synchronized(configLock){
			fiConfiguration = container;
		}
	}
	
	/**
	 * Returns null while no preference file named preferencesName exists, and tries again on each
	 * later call until one does.
	 */
	public PrefsStore getPreferences(){
		if(preferences == null){
			if(PrefsStore.preferenceFileExists(preferencesName)){
				preferences = new PrefsStore(preferencesName);
			}
		}
		return preferences;
	}
	
	/**
	 * Defaults to true when the hashed user's preference file is missing or has no "clearKeys"
	 * entry.
	 */
	public static boolean shouldClearKeys(){
		boolean retval = true;
		
		final String pref = SecureLoginManager.getHashedUserId();
		if (PrefsStore.preferenceFileExists(pref)) {
			final PrefsStore prefStore = new PrefsStore(pref);
			retval = prefStore.getBoolean("clearKeys", true);
		}
		return retval;
	}
	
	public static void setClearKeys(final boolean flag) {
		// Builds the store whether or not the file exists, then commits the flag synchronously.
		final PrefsStore prefStore = new PrefsStore(SecureLoginManager.getHashedUserId());
		SharedPreferences.Editor ed = prefStore.prefs.edit();
		ed.putBoolean("clearKeys", flag);
		ed.commit();
	}
	
	 public void refreshCheckImageSupported(){
		 new StringBuilder("----1::resetCheckImageSupported()").append(checkImageSupported);
		 AppUtils.checkLoggingEnabled();
		 // Replaces the flag with the current value from AppUtils; reset sets it to false.
		 this.checkImageSupported = AppUtils.isCheckImagingEnabled();
		 new StringBuilder("----2::resetCheckImageSupported()").append(checkImageSupported);
		 AppUtils.checkLoggingEnabled();
	 }

	/**
	 * Both mode accessors lock the instance monitor; reset calls setMode(-1), restoring the
	 * initial value.
	 */
	public synchronized int getMode() {
		return mode;
	}

	public synchronized void setMode(int mode) {
		this.mode = mode;

	}
}
