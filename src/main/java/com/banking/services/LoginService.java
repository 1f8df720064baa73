/*
 * Runs the login sequence of network requests. A start without KEY_GET_ACCOUNT sends an
 * access-token request with any username and password extras. A start with KEY_GET_ACCOUNT sends
 * the customer request (when a username is known), the reg DD text request and the secure config
 * request. onResponse sends follow-up requests for account details and purchase-rewards offers,
 * and may start LoginImageService, depending on the arg2 type. loginSucceeded, offersLoaded and
 * customerLoaded must all be true before the LoginListener stored under key 3000 gets
 * onLoginComplete and the service stops.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.banking.activities.fragment.MFAOOBStatusFragment;
import com.banking.config.UserConfigLookup;
import com.banking.controller.IFSApplication;
import com.banking.listeners.AuthenticatedView;
import com.banking.listeners.LoginListener;
import com.banking.listeners.ResponseListener;
import com.banking.model.JSON.userConfiguration.SecureLoginImageConfiguration;
import com.banking.model.datacontainer.FICustomerDataContainer;
import com.banking.model.datacontainer.PRUserOffersDataContainer;
import com.banking.model.request.beans.AccessTokenInfoObj;
import com.banking.model.request.beans.AccountDetailsInfoObj;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.model.request.beans.FiCustomerInfoObj;
import com.banking.model.request.beans.PRUserOffersInfoObj;
import com.banking.model.request.beans.RegDDTextInfoObj;
import com.banking.model.request.beans.SecureConfigObj;
import com.banking.notifications.NotificationManager2;
import com.banking.p2p.P2PContactHelper;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.PrefsStore;
import com.banking.utils.SecureLoginManager;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.IntuitSecurityException;

import java.util.ArrayList;
import java.util.Arrays;

/** This Service will serve the purpose of Making Series of requests during login */
public class LoginService extends Service implements ResponseListener{

	private String logTag = "LoginService";
	/**
	 * Each flag is set by its own reply; completeLoginIfReady needs all three, in any order.
	 */
	private boolean loginSucceeded;
	private boolean offersLoaded;
	private boolean customerLoaded;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			if(intent.hasExtra("KEY_GET_ACCOUNT")) {
				// The status listener's registration is dropped as the account phase starts.
				AppState.getInstance().removeResponse(MFAOOBStatusFragment.startTime);
				String customerId = AppState.getInstance().username;
				BaseInfoObj infoObj = new FiCustomerInfoObj();
				((FiCustomerInfoObj)infoObj).setFIID(AppUtils.getStringResource(R.string.fiid));
				((FiCustomerInfoObj)infoObj).setFICustomerId(customerId);

				// The customer request is skipped without a username; the next two requests are
				// always sent.
				if (customerId != null) {
					AppUtils.checkLoggingEnabled();
					submitRequest(infoObj);
				} 
				else {
					AppUtils.checkLoggingEnabled();
				}

				// Each submitRequest overwrites pendingRequest, so after this block it holds the
				// secure config type.
				submitRequest(new RegDDTextInfoObj());

				submitRequest(new SecureConfigObj());

			} 
			else {
				BaseInfoObj infoObj = new AccessTokenInfoObj();
				// If either credential extra is missing, the access-token request goes out without
				// user name or password.
				if (intent != null && intent.hasExtra("username") && intent.hasExtra("password")) {
					((AccessTokenInfoObj) infoObj).setUserName(intent.getStringExtra("username"));
					((AccessTokenInfoObj) infoObj).setPassword(intent.getStringExtra("password"));
				}
				AppUtils.checkLoggingEnabled();
				submitRequest(infoObj);
			}

		}
		return super.onStartCommand(intent, flags, startId);
	}


	/**
	 * Called after each flag is set, so whichever of the three replies arrives last triggers
	 * completion, e.g. offers, then customer, then login completes on the login reply.
	 */
	private void completeLoginIfReady() {
		AppUtils.checkLoggingEnabled();
		if (loginSucceeded && offersLoaded && customerLoaded) {
			AppUtils.checkLoggingEnabled();
			if (getLoginListener() != null) {
				getLoginListener().onLoginComplete();
			}
			AppState.getInstance().refreshCheckImageSupported();
			stopSelf();
		}
	}

	/**
	 * Returns whatever is registered under the status fragment's key, cast; null when nothing is
	 * registered.
	 */
	private static AuthenticatedView getStatusListener() {
		return (AuthenticatedView) AppState.getInstance().getResponse(MFAOOBStatusFragment.startTime);
	}

	private static LoginListener getLoginListener() {
		return (LoginListener) AppState.getInstance().getResponse(3000L);
	}


	/**
	 * Same registration pattern as elsewhere: AppState gets the info object and this listener
	 * under the request id before NetworkService starts, and pendingRequest holds only the latest
	 * type.
	 */
	private void submitRequest(BaseInfoObj currentInfoObj) {
		AppState appState = AppState.getInstance();
		appState.pendingRequest = currentInfoObj.getRequestType();
		appState.putInfoObj(currentInfoObj, currentInfoObj.getRequestId());
		appState.putResponse(currentInfoObj.getRequestId(), this);
		Intent netservice = new Intent(getApplicationContext(), NetworkService.class);
		netservice.putExtra("requestId", currentInfoObj.getRequestId());
		startService(netservice);
	}

	@Override
	public final void onResponse(Message msg) {
		// Some failures are turned into a success message and handled again
		while (true) {
		// Normally runs once; a continue re-dispatches a synthetic 2002 message built from a
		// failure.
		switch (msg.arg1) {
		case 2002:
			switch (msg.arg2) {
			case 1002:
				loginSucceeded = true;
				AppUtils.checkLoggingEnabled();
				if (getLoginListener() != null) {
					getLoginListener().onLoginSucceeded();
				}
				completeLoginIfReady();
				break;
			// Completed MFA clears the challenge state, notifies the status listener, and on first
			// use for this hashed user id moves vault entries into a per-user preference file.
			case 1013: {
				AppState.getInstance().mfaChallenge = null;
				AppState.getInstance().resetMfaState();
				AppState.getInstance().mfaInProgress = false;
				getStatusListener().onAuthCodeUpdated();
				if (!PrefsStore.preferenceFileExists(SecureLoginManager.getHashedUserId())) {
					// Copy the vault entries into the guid file
					SecureLoginManager secureLoginManager = SecureLoginManager.getInstance();
					PrefsStore guidStore = new PrefsStore(SecureLoginManager.getHashedUserId());
					ArrayList<String> keys = new ArrayList<>(Arrays.asList(P2PContactHelper.VAULT_KEYS));
					keys.add("KEY_PR_SELECTED_ACC_ID");
					keys.add("KEY_SELECTED_ACCOUNT_ID");
					for (int i = 0; i < keys.size(); i++) {
						try {
							// Only the first entry per key moves, with [0][1] as key and [0][2] as
							// value, and it is then removed from the vault; a failing key is
							// skipped and the loop goes on.
							String[][] entries = secureLoginManager.vault.getEntries(keys.get(i));
							if (entries != null) {
								guidStore.putString(entries[0][1], entries[0][2]);
								secureLoginManager.vault.remove(entries[0][1]);
							}
						} catch (IntuitSecurityException e) {
							new StringBuilder("copyVaultDataToGuidFile - failed to get key ").append(keys.get(i));
							AppUtils.checkLoggingEnabled();
						}
					}
					SecureLoginManager.getInstance();
					String storeFileName = AppState.getInstance().preferencesName;
					// Missing "clearKeys" defaults to true.
					boolean clearKeys = new PrefsStore(storeFileName).getBoolean("clearKeys", true);
					AppUtils.checkLoggingEnabled();
					AppState.getInstance();
					AppState.setClearKeys(clearKeys);
				}
				break;
			}
			case 1018: {
				AppUtils.checkLoggingEnabled();
				// Account details are requested for the current username; the reply is expected to
				// arrive as type 1022.
				AccountDetailsInfoObj accountDetailsInfoObj = new AccountDetailsInfoObj();
				accountDetailsInfoObj.setFIID(AppUtils.getStringResource(R.string.fiid));
				accountDetailsInfoObj.setFICustomerId(AppState.getInstance().username);
				submitRequest(accountDetailsInfoObj);
				break;
			}
			case 1022:
				AppUtils.checkLoggingEnabled();
				// With purchase rewards off, offers count as loaded at once and "hasActivePR" is
				// set false; with them on, the flag waits for the 1020 reply.
				AppState.getInstance().hasLinkedAccount = true;
				if(AppUtils.isPurchaseRewardsEnabled()) {
					//purchase Rewards is enabled
					// now get linked account offers
					AppUtils.checkLoggingEnabled();
					submitRequest(new PRUserOffersInfoObj());
				}else {
					PreferenceStore.putBoolean("hasActivePR", false);
					AppUtils.checkLoggingEnabled();
					offersLoaded = true;
					if (getLoginListener() != null) {
						getLoginListener();
					}

					completeLoginIfReady();
				}
				// A non-empty branding URL sets login image mode 20, else 10; LoginImageService
				// starts only when that URL differs, ignoring case, from the one saved under
				// "current_url".
				String deifinedImage = UserConfigLookup.getUserConfiguration(
						SecureLoginImageConfiguration.class).getBrandingImage()
						.getUrl();

				if (!TextUtils.isEmpty(deifinedImage)) {
					IFSApplication.loginImageMode = 20;
				} else {
					IFSApplication.loginImageMode = 10;
				}
				String url = PreferenceStore.getStringOrDefault("current_url", "");
				if (!TextUtils.isEmpty(deifinedImage) && !url.equalsIgnoreCase(deifinedImage)) {
					Intent loginImageIntent = new Intent(LoginService.this, LoginImageService.class);
					loginImageIntent.putExtra("mode", 20);
					loginImageIntent.putExtra("login_image_url", deifinedImage);
					startService(loginImageIntent);
				}
				break;
			case 1020:
				PRUserOffersDataContainer prUserOffersDataContainer = (PRUserOffersDataContainer) AppState.getInstance().getDataContainer(PRUserOffersDataContainer.class.getName());

				// If the offers container is absent, offersLoaded stays false, so this reply
				// cannot complete login.
				if(prUserOffersDataContainer != null) {
					PreferenceStore.putInt("prOfferCount", prUserOffersDataContainer.getTotalPROffersCount()); 

					boolean hasActiveOffer = prUserOffersDataContainer.hasActivePRAccount();
					PreferenceStore.putBoolean("hasActivePR", prUserOffersDataContainer.hasActivePRAccount());

					if (hasActiveOffer && getLoginListener() != null) {
						getLoginListener();
					}
					AppUtils.checkLoggingEnabled();
					offersLoaded = true;
					completeLoginIfReady();
					
				}
				break;
			case 1046:
				FICustomerDataContainer fiCustomerDataContainer = (FICustomerDataContainer) AppState.getInstance().getDataContainer(FICustomerDataContainer.class.getName());
				new StringBuilder("fiCustomerDataContainer ").append(fiCustomerDataContainer);
				AppUtils.checkLoggingEnabled();
				// The listener hears onCustomerLoaded only when the container exists, but
				// customerLoaded is set either way.
				if (getLoginListener() != null && fiCustomerDataContainer != null) {
					getLoginListener().onCustomerLoaded();
				}
				customerLoaded = true;
				completeLoginIfReady();
                if(AppUtils.isPushEnabled()) {
                    NotificationManager2.refreshToken(getApplicationContext());
                }

				break;
			}
			break;
		default:
			int responseCode = msg.arg2;
			// Failed offers or linked-account replies count as no offers, so login can still
			// complete.
			if (responseCode == 1020 || responseCode == 1022) {
				offersLoaded = true;
				PreferenceStore.putBoolean("hasActivePR", false);
				AppUtils.checkLoggingEnabled();
				completeLoginIfReady();
				break;
			}	
			else if(responseCode == 1018) {
				AppUtils.checkLoggingEnabled();
				msg = new Message();
				msg.arg1 = 2002;
				msg.arg2 = 1018;
				continue;
			}
			else if(responseCode == 1032) {
				AppUtils.checkLoggingEnabled();
				msg = new Message();
				msg.arg1 = 2002;
				msg.arg2 = 1032;
				continue;
			}
			else if(responseCode == 1046) {
				AppUtils.checkLoggingEnabled();
				customerLoaded = true;
				completeLoginIfReady();
				break;
			}
			else if (msg.arg2 == 1013) {
				getStatusListener().onResponse(msg);
			}
			else {
				AppUtils.checkLoggingEnabled();
				if (getLoginListener() != null) {
					getLoginListener().onLoginError(msg);
				}
			}
			stopSelf();
		}
		return;
		}
	}

}
