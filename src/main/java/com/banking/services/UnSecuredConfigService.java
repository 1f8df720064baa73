/*
 * Fetches the unsecured FI configuration. onStart registers an UnSecureConfigInfoObj and this
 * service in AppState and starts NetworkService with its id. On success, onResponse marks the
 * config as fetched and starts LoginImageService in mode 10 when the branding image URL differs
 * from the saved "current_publish_url" or is missing from the image cache. On failure it zeroes
 * "lastTimeStamp". Either way the result goes to the PasswordResetListener stored under
 * AppLaunchTime.launchTimeMillis, and the service stops.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;

import com.banking.components.NetworkManager;
import com.banking.config.FiConfigLookup;
import com.banking.controller.IFSApplication;
import com.banking.listeners.ResponseListener;
import com.banking.listeners.PasswordResetListener;
import com.banking.model.JSON.fiConfiguration.UnSecureLoginImageConfiguration;
import com.banking.model.request.beans.UnSecureConfigInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppConfigStore;
import com.banking.utils.AppLaunchTime;
import com.banking.utils.PreferenceStore;

/**
 * Service which fetches the Fi configuration details.
 */
public class UnSecuredConfigService extends Service implements ResponseListener {
	/**
	 * Request id under which this service is registered for responses. onDestroy removes that
	 * entry.
	 */
	private long loginImageID;
		private PasswordResetListener configListener;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		UnSecureConfigInfoObj infoObj = new UnSecureConfigInfoObj();

		AppState appState = AppState.getInstance();
		appState.pendingRequest = infoObj.getRequestType();
		appState.putInfoObj(infoObj, infoObj.getRequestId());

		loginImageID = infoObj.getRequestId();
		// Registering before NetworkService starts ensures the reply can reach onResponse.
		appState.putResponse(loginImageID, this);

		Intent intent1 = new Intent(getApplicationContext(), NetworkService.class);
		intent1.putExtra("requestId", infoObj.getRequestId());

		startService(intent1);
	}

	@Override
	public final void onResponse(Message message) {
		configListener = (PasswordResetListener) AppState.getInstance().getResponse(AppLaunchTime.launchTimeMillis);
		switch (message.arg1) {
		case 2002:

			AppConfigStore.markConfigFetched();
			String imageUrl = FiConfigLookup.getFiConfiguration(UnSecureLoginImageConfiguration.class).getBrandingImage().getUrl();
			// The default keeps savedImageUrl non-null. The comparison ignores case, so a saved
			// URL that differs only in letter case counts as a match.
			String savedImageUrl = PreferenceStore.getStringOrDefault("current_publish_url", "");

			// fetch the login image unless it is already published and cached
			if (!savedImageUrl.equalsIgnoreCase(imageUrl)
					|| NetworkManager.getInstance().requestQueue.getCache().get(imageUrl) == null) {
				// No image service is started while IFSApplication.loginImageMode is 20.
				if (IFSApplication.loginImageMode != 20) {
					// start image service
					Intent intent = new Intent(this, LoginImageService.class);
					intent.putExtra("mode", 10);
					// A null URL is sent as an empty string, so the extra is always a String.
					if (imageUrl == null) {
						imageUrl = "";
					}
					intent.putExtra("login_image_url", imageUrl);
					startService(intent);
				}
			}

			break;
		default:
			// on failure, reset the last timestamp
			PreferenceStore.putLong("lastTimeStamp", 0L);
			break;
		}
		// Runs after both the success and failure branches, so the listener sees every result.
		if (configListener!=null) {
			configListener.onConfigResult(message);
		}
		// One response ends the service, and onDestroy then unregisters it.
		stopSelf();

	}

	@Override
	public void onDestroy() {
		AppState.getInstance().removeResponse(loginImageID);
		configListener = null;
		super.onDestroy();
	}

}
