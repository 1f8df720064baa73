/*
 * Runs the launch sequence. It clears web cookies on a fresh start, deletes a leftover secure
 * preferences file, records whether this is a new install or a relaunch, and gets the device
 * detection (DRS) result from a cached response or a network call. DrsResponse receives that
 * result on the event bus, stores the device flags, sets the theme or view factory for tablets,
 * and starts UnSecuredConfigService. The configuration result comes back through onConfigResult
 * and leads to navigateToLogin.
 */
package com.banking.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.banking.analytics.AnalyticsTracker;
import com.banking.config.FiConfigLookup;
import com.banking.controller.IFSActivityController;
import com.banking.controller.IFSApplication;
import com.banking.listeners.ResponseListener;
import com.banking.listeners.PasswordResetListener;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.services.UnSecuredConfigService;
import com.banking.session2.AppState;
import com.banking.tab.components.TabViewFactory;
import com.banking.utils.AppConfigStore;
import com.banking.utils.AppLaunchTime;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.EventPromptCounts;
import com.banking.utils.PreferenceStore;
import com.di.mobilesdk.error.ConnectionException;
import com.di.mobilesdk.model.DrsManager;
import com.di.mobilesdk.model.DrsResponse;
import com.di.mobilesdk.model.event.NoDataEvent;
import com.di.mobilesdk.model.event.ResultEvent;
import com.di.mobilesdk.model.event.SuccessEvent;
import com.di.mobilesdk.network.HttpMethod;
import com.di.mobilesdk.network.RequestBuilder;
import com.di.mobilesdk.network.RequestConfig;
import com.di.mobilesdk.util.VersionInfo;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.ifs.banking.fiid1140.R;

import java.io.File;
import java.util.HashMap;

public class SplashActivity extends IFSActivityController implements PasswordResetListener,
		ResponseListener {

	/**
	 * navigateToLogin and DrsResponse post message 0 to this handler with a 3000 ms delay, and
	 * dispatchKeyEvent removes it.
	 */
	public Handler				delayHandler; 
	/**
	 * Name of a shared preferences file that is deleted on every onCreate, including restores.
	 */
	private final String securePrefsFileName="securedPreferenceFile";
	/**
	 * Read and written only inside the synchronized navigateToLogin.
	 */
	private boolean navigated;
	/**
	 * Time of onCreate in ms; navigateToLogin measures its 3000 ms minimum from here.
	 */
	private long startTime;
	private AppState appSession;

	private Bus eventBus;
	/**
	 * Static, so one DrsManager is built per process and later splash instances reuse it.
	 */
	private static DrsManager drsClient;

	@Override
	protected final void applyAppTheme() {
		
	}
	
	@Override
	protected final DisplayItem createNavigationAdapter() {
		return null;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
       
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.splash_activity_layout);
		
		actionBarWrapper.hideHomeUp();
		// Only on a fresh start; a restore after rotation keeps the cookies and applicationId.
		if (savedInstanceState == null) {
			CookieSyncManager.createInstance(this);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.removeAllCookie();

			CookieSyncManager.getInstance().sync();
			AppState.getInstance().applicationId = null;
		}
		
		File sharedPreferenceFile=new File("/data/data/"+getPackageName()+"/shared_prefs/"+securePrefsFileName+".xml");
		if(sharedPreferenceFile.exists()){
			sharedPreferenceFile.delete();
		}
		
		try {
			// If the version cannot be read, the version toast is skipped.
			String version = VersionInfo.getVersionName(this);
			Toast.makeText(this, "Version " + version, Toast.LENGTH_SHORT).show();
		} catch (ConnectionException e1) {
			AppUtils.checkLoggingEnabled();
		}
		
		// No stored version means this build has not run before. If any of the listed keys from
		// earlier use exist, it counts as a relaunch: a store holding only rememberDevice gives
		// app_relaunch, and an empty store gives new_install.
		if(!PreferenceStore.hasKey("CMA_APP_VERSION")){
			if(PreferenceStore.hasKey("rememberDevice") || PreferenceStore.hasKey("tabletDrs") || PreferenceStore.hasKey("drsResponse")
					|| PreferenceStore.hasKey("RDC_flash_mode")|| PreferenceStore.hasKey("hasActivePR") || PreferenceStore.hasKey("LOGIN_STATUS")
					|| PreferenceStore.hasKey("save") || PreferenceStore.hasKey("unsecureConfigStatus") || PreferenceStore.hasKey("updateAcc")){
				PreferenceStore.putString("app_state", "app_relaunch");
			}else{
				PreferenceStore.putString("app_state", "new_install");
			}
			PreferenceStore.putString("CMA_APP_VERSION", AppUtils.getAppVersionName());
		}else if(PreferenceStore.hasKey("CMA_APP_VERSION") && !PreferenceStore.getString("CMA_APP_VERSION").equals(AppUtils.getAppVersionName())){
			PreferenceStore.putString("CMA_APP_VERSION", AppUtils.getAppVersionName());
			PreferenceStore.putString("app_state", "app_relaunch");
		}
		eventBus = AppUtils.getClient();
		// Registered before the DRS step below, so the result published from the cache can reach
		// DrsResponse.
		eventBus.register(this);

        final HashMap<String, String> extras = new HashMap<>();
        // Extras from string resources plus a fresh UUID; they are used only when the DrsManager
        // is first built.
        extras.put("intuit_appid", getResources().getString(R.string.intuit_appid_drs));
        extras.put("intuit_offeringid", getResources().getString(R.string.intuit_offeringid_drs));
        extras.put("intuit_app_secret", getResources().getString(R.string.intuit_app_secret_drs));
        extras.put("intuit_tid", AppUtils.generateUuid());

        if (drsClient == null) {
			drsClient = new DrsManager(this, eventBus, getResources().getString(R.string.drs_url), extras);
		}
		// use the stored DRS response if there is one, else request it
		String cachedResponse = drsClient.preferences.getSharedPreferences().getString(drsClient.userAgent, "");
		if (!TextUtils.isEmpty(cachedResponse)) {
			drsClient.publishResponse(DrsManager.parseResponse(cachedResponse));
		} else {
			drsClient.headers.put("user-agent", drsClient.userAgent);
			RequestConfig requestConfig = new RequestConfig(drsClient.url, HttpMethod.GET,
					Request.Priority.IMMEDIATE);
			RequestBuilder requestBuilder = new RequestBuilder(requestConfig,
					Volley.newRequestQueue(drsClient.context, null));
			requestBuilder.defaultTag = "DrsCall";
			requestBuilder.contentType = "application/json; charset=UTF-8";
			requestBuilder.headers = drsClient.headers;
			// 5000 ms timeout; the reply goes to the manager's responseListener.
			requestBuilder.timeoutMs = 5000;
			requestBuilder.send(drsClient.responseListener);
		}
		startTime = System.currentTimeMillis();
	}

	@Override
	protected void onResume() { 
		super.onResume();

		AnalyticsTracker.startTracking(this);		
		// Registered again after a pause, so a DRS or configuration result that comes after the
		// return is received; the first resume finds the bus registration of onCreate.
		try{
			eventBus.register(this);
		}catch (IllegalArgumentException e) {
		}
		// onPause replaces this with null, so the session refers to this activity only between
		// resume and pause; DrsResponse sets it again.
		appSession.putResponse(AppLaunchTime.launchTimeMillis, this);
	}
	@Override
	protected void onPause() { 
		super.onPause();
		
		AnalyticsTracker.stopTracking();
		try{
			eventBus.unregister(this);
		}catch (IllegalArgumentException e) {
		}
		appSession.putResponse(AppLaunchTime.launchTimeMillis, null);
	}
	
	@Subscribe
	public void DrsResponse(ResultEvent event) {
		// lastResult is reset to a NoDataEvent before each result is handled.
		DrsManager.lastResult = new NoDataEvent();
		switch (event.getEventType()) {
            case NO_DATA_EVENT:
                DeviceUtils.setDrsResponse(false);
                break;

            case SUCCESS_EVENT:
                DrsResponse drsResponse = ((SuccessEvent) event).response;
                DeviceUtils.setDrsResponse(true);
                // Only a success sets the tablet flag, from the TABLET value of the response;
                // no-data and error results leave it unchanged.
                DeviceUtils.setTabletDrs(Boolean.valueOf(DrsResponse.parseBoolean(drsResponse.values.get("TABLET"))));
                break;

            case ERROR_EVENT:
                DeviceUtils.setDrsResponse(false);
                break;

            default:
                break;
        }

		// On a tablet layout, a device not flagged as a DRS tablet gets the platform theme. A
		// flagged one gets TabViewFactory unless the inflater already has a factory, because a
		// LayoutInflater accepts a factory only once.
		if (DeviceUtils.isTabletLayout(getApplicationContext())) {
			if (!DeviceUtils.isDrsTablet()) {
				// not a DRS tablet, so use the default theme
				getApplicationContext().setTheme(
						android.R.style.Theme);
			} else {    
                final LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                if (layoutInflater.getFactory() == null) {
                    layoutInflater.setFactory(new TabViewFactory());
                }
			}
		}
		AnalyticsTracker.stopTracking();
		appSession.putResponse(AppLaunchTime.launchTimeMillis, this);
		IFSApplication.startupState=10;
		Intent unsecureConfigIntent = new Intent(SplashActivity.this,UnSecuredConfigService.class);
		startService(unsecureConfigIntent);
		if (AppConfigStore.hasConfigFetched()) {
			// Message 0 is posted here only when a configuration was already fetched earlier.
			delayHandler.sendEmptyMessageDelayed(0, 3000);
		}
	}

	/**
	 * Built in the constructor, so delayHandler is bound to the main thread's looper before
	 * onCreate runs.
	 */
	public SplashActivity() {
		appSession = AppState.getInstance();
		
		delayHandler = new SplashHandler(this);
	}

	@Override
	public final void onConfigResult(Message msg) {
		navigateToLogin(msg);
	}
	/**
	 * Synchronized and guarded by navigated so LoginActivity is started at most once. A call
	 * within 3000 ms of startTime re-posts message 0 for another 3000 ms, e.g. a call 1200 ms
	 * after start is retried at 4200 ms. The result rides along as a copy, since the service's
	 * message is recycled once delivered.
	 */
	synchronized void navigateToLogin(final Message unsecuredConfigError) {
		if (!navigated) {
			if(startTime+3000 > System.currentTimeMillis()) {
				delayHandler.sendMessageDelayed(delayHandler.obtainMessage(0,
						unsecuredConfigError == null ? null : Message.obtain(unsecuredConfigError)), 3000);
			} else {
				FISpecificConfiguration fiSpecificConfiguration = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
				// With app ratings enabled, EventPromptCounts.initialized follows whether
				// consumer_secret is stored; with ratings disabled it is left as is.
				if(fiSpecificConfiguration.getAppRatings().isEnabled()) {
					if(PreferenceStore.getString("consumer_secret") != null) {
						EventPromptCounts.initialized = true;
					} else {
						EventPromptCounts.initialized = false;
					}
				}
				Intent intent = new Intent(AppUtils.getContext(),
						LoginActivity.class);
				// CLEAR_TOP removes any activities above an existing LoginActivity.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				//passing the unsecured config error message to Login activity
				if(unsecuredConfigError != null && unsecuredConfigError.arg1!=2002) {
					intent.putExtra("KEY_ERROR_ON_UNSECURED_CONFIG", unsecuredConfigError);
				}
				startActivity(intent);	 
				// Set after startActivity and before finish; because the method is synchronized,
				// two results cannot both pass the check.
				navigated = true;
				finish();
			}
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				|| event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			// Back or home removes the pending message 0 before finishing, so it is not delivered
			// after the splash closes.
			delayHandler.removeMessages(0);
			finish();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Messages here are ignored; navigation is driven by onConfigResult and the delay
	 * handler.
	 */
	@Override
	public final void onResponse(Message msg) {

	}
}
