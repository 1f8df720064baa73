/*
 * Manages quick balance as a lazily created singleton. It fetches an OAuth token and hands the
 * result to QuickBalanceAuthCallback, which writes oauthToken and notifies the public listener.
 * Static helpers read feature flags from resources and FI configuration. They also compare the
 * logged-in username with the stored qb_enabled_id to find which user owns the feature, build the
 * status text and format dates. Set listener before fetchOAuthToken, since the callback reads it
 * only when the result arrives.
 */
package com.banking.utils;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.banking.apigeeconnectionmodule.api.ApiClient;
import com.banking.apigeeconnectionmodule.api.ApigeeEnvironment;
import com.banking.apigeeconnectionmodule.api.AuthCallback;
import com.banking.apigeeconnectionmodule.api.AuthRequest;
import com.banking.apigeeconnectionmodule.api.AuthResult;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.network.TokenRequest;
import com.banking.apigeeconnectionmodule.network.TokenResponseListener;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.oauth.OAuthSigner;
import com.banking.oauth.SignatureMethod;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.session2.AppState;
import com.ifs.banking.fiid1140.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class QuickBalanceManager {

	private static QuickBalanceManager instance = null;

	/**
	 * Written by QuickBalanceAuthCallback when a token arrives; it is also copied to the
	 * qb_oauth_token preference.
	 */
	String oauthToken;
	public QuickBalanceListener listener;
	/**
	 * One callback is shared by every fetch, and it reads listener at call time rather than at
	 * creation.
	 */
	private AuthCallback tokenCallback = new QuickBalanceAuthCallback(this);

	/**
	 * Synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized QuickBalanceManager getInstance() {
		if (instance == null) {
			instance = new QuickBalanceManager();
		}
		return instance;
	}

	private QuickBalanceManager() {
	}

	public static boolean isQuickBalanceEnabled() {
		boolean result = false;
		try {
			// Any Throwable, such as a missing resource, leaves the result false.
			result = AppUtils.getBooleanResource(R.bool.qb_enabled);
		} catch (Throwable ex) {
			(new StringBuilder())
					.append("isQuickBalanceEnabled exception -")
					.append(ex.toString());
			AppUtils.checkLoggingEnabled();
		}
		return result;
	}

	public static boolean isQuickBalanceActiveUser() {
		boolean result = false;
		// The current user owns quick balance only when an owner id is stored and it equals this
		// username.
		if (PreferenceStore.hasKey("qb_enabled_id")
				&& AppState.getInstance().username
						.equals(PreferenceStore.getString("qb_enabled_id"))) {
			result = true;
		}
		return result;
	}

	/**
	 * Records the current username as the owner that isQuickBalanceActiveUser and the status text
	 * compare against.
	 */
	public static void saveQuickBalanceUser() {
		PreferenceStore.putString("qb_enabled_id",
				AppState.getInstance().username);
	}

	public static String getQuickBalanceStatusText() {
		String status;
		// If logged out, the status reads in use when the switch is on and off otherwise. If
		// logged in, it reads on only when the switch is on and this user is the owner, in use
		// when another user owns it, and off when the switch is off.
		if (!AppState.getInstance().loggedIn)
			if (PreferenceStore.getBoolean("is_quickbalance_on"))
				status = AppUtils.getContext().getResources()
						.getString(R.string.qb_in_use);
		  else
				status = AppUtils.getContext().getResources()
						.getString(R.string.qb_off);
		else
		if (PreferenceStore.getBoolean("is_quickbalance_on"))
			if (AppState.getInstance().username
					.equals(PreferenceStore.getString("qb_enabled_id")))
				status = AppUtils.getContext().getResources()
						.getString(R.string.qb_on);
			else
				status = AppUtils.getContext().getResources()
						.getString(R.string.qb_in_use);
		else
			status = AppUtils.getContext().getResources()
					.getString(R.string.qb_off);
		return status;
	}

	/**
	 * Attempts to fetch an OAuth 2.0 Token. The result is reported to the
	 * token callback.
	 */
	public synchronized void fetchOAuthToken() {
	    // Every failure, whether a precondition or an exception, ends in tokenCallback.onError, so
	    // the caller always hears through the callback.
	    try {
	        final ApigeeConfiguration config = UserConfigLookup
	                .getUserConfiguration(ApigeeConfiguration.class);
	        // A missing configuration throws here and is handled by the catch below, which also
	        // calls onError.
	        final String applicationToken = config.getApplicationToken();
	
	        // build a request
	        final AuthRequest authRequest = new AuthRequest(
	                AppUtils.getLocalIpAddress(), AppUtils.generateUuid(),
	                AppUtils.generateUuid());
	
	        // build signed header
	        final String qbEnabledId = PreferenceStore
	                .getStringOrDefault("qb_enabled_id", null);
	
	        // The signature URL combines the fiid with the stored owner id, which is null when
	        // none has been saved.
	        final String signatureUrl = AppUtils.getFormattedString(
	                R.string.sso_signature_url, new Object[] {
	                AppUtils.getStringResource(R.string.fiid), qbEnabledId});
	
	        // Signs the URL with HMAC-SHA1, using the consumer key and secret from
	        // SecureLoginManager plus the session's fiCode and deviceId.
	        final String signedKey = OAuthSigner.sign(
	                SignatureMethod.HMAC_SHA_1, SecureLoginManager.getInstance()
	                        .getUserValue("ConsumerKey"),
	                SecureLoginManager.getInstance().getUserValue(
	                        "ConsumerSecret"),
	                AppState.getInstance().fiCode, AppState.getInstance().deviceId,
	                signatureUrl, 1);
	
	        final ApiClient apiClient = new ApiClient(AppUtils.getContext());
	
	        // The token endpoint is the base URL resource followed by the OAuth2 path resource.
	        final String tokenUrl = AppUtils.getStringResource(R.string.apigee_base_url)
	                + AppUtils
	                        .getStringResource(R.string.apigee_oauth2_url);
	        final Context context = AppUtils.getContext();
	        final ApigeeEnvironment environment = ApigeeEnvironment.CBS;
	        final String fiid = AppUtils.getStringResource(R.string.fiid);
	        final AuthCallback callback = this.tokenCallback;
	        AuthResult result;
	
	        // The context, request id, application token, environment, signed key, token URL and
	        // callback must all be present, and the strings must be non-empty. Otherwise nothing
	        // is sent.
	        if (context != null && authRequest.requestId != null
	                && authRequest.requestId.length() > 0
	                && applicationToken != null && environment != null
	                && signedKey != null && signedKey.length() > 0
	                && tokenUrl != null && tokenUrl.length() > 0
	                && callback != null) {
	            // Prepared before the request is queued on the client's request queue.
	            apiClient.prepare();
	            final TokenResponseListener responseListener = new TokenResponseListener(
	                    context, callback);
	            final TokenRequest tokenRequest = new TokenRequest(context,
	                    applicationToken, signedKey, environment.name(),
	                    tokenUrl, fiid, authRequest.requestId, qbEnabledId,
	                    responseListener, responseListener, callback);
	            // Tagging by context lets the Volley queue cancel all requests tagged with this
	            // context together.
	            tokenRequest.setTag(context);
	            // Timeout, retry count and backoff all come from the ApiClient.
	            tokenRequest.setRetryPolicy(new DefaultRetryPolicy(
	                    apiClient.timeoutMs, apiClient.maxRetries,
	                    apiClient.backoffMultiplier));
	            // Caching is disabled, so every fetch reaches the server and never reuses an
	            // earlier token response.
	            tokenRequest.setShouldCache(false);
	            apiClient.requestQueue.add(tokenRequest);
	            // SUCCESS means only that the request was queued; the token itself arrives later
	            // through the response listener and the callback.
	            result = AuthResult.SUCCESS;
	        } else {
	            result = AuthResult.FAILURE;
	        }
	
	        // Only the precondition failure calls onError right away; a queued request reports
	        // later.
	        if (result == AuthResult.FAILURE) {
	            final ErrorType errorType = ErrorType.GENERIC_ERROR;
	            this.tokenCallback.onError();
	        }
	
	    } catch (Exception ex) {
	        (new StringBuilder()).append("getAuth2TokenAndURL exception -")
	                .append(ex.toString());
	        // An exception here is logged and reported through the same callback as a failed
	        // precondition.
	        AppUtils.checkLoggingEnabled();
	        this.tokenCallback.onError();
	    }
	}

	/*
	 * Stores the reg DD settings for QuickBalance.
	 */
	public static void updateRegDdSettings() {

		// The text is stored only while the feature is enabled. When it is disabled, only the
		// false flag is written and any earlier text stays in preferences.
		if (AppState.getInstance().isDisplayRegDDEnabled()) {
			PreferenceStore.putString("reg_dd_text",
					AppSettingsDataContainer.getInstance().getRegDDText());
			PreferenceStore.putBoolean("qb_reg_dd_enabled",
					AppState.getInstance().isDisplayRegDDEnabled());
		} else
			PreferenceStore.putBoolean("qb_reg_dd_enabled",
					AppState.getInstance().isDisplayRegDDEnabled());

	}

	public static boolean isQuickBalanceTransactionsEnabled() {
		boolean result = false;
		FISpecificConfiguration config = FiConfigLookup
				.getFiConfiguration(FISpecificConfiguration.class);

		// With no FI configuration found, transactions default to disabled.
		if (config != null) {
			result = config.getQuickBalance().getQuickBalanceTransaction()
					.isTransactionsEnabled();
		}

		return result;
	}

	public static boolean isQuickBalanceAvailable() {
		// Defaults to available when no FI configuration is found, which is the opposite of the
		// transactions default above.
		boolean result = true;
		FISpecificConfiguration config = FiConfigLookup
				.getFiConfiguration(FISpecificConfiguration.class);
		if (config != null) {
			result = config.getQuickBalance().isQuickBalanceEnabled();
		}
		return result;
	}

	public static String formatDate(String strDate) {

		String date = "";
		// Null or blank input returns an empty string without parsing.
		if (strDate != null && strDate.trim().length() > 0) {
			try {

				// Expects year, month and day joined by dashes, then a dash and a 12-hour hh:mm
				// time.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-hh:mm",
						Locale.US);
				Date newdate = sdf.parse(strDate);
				date = DateFormatter.formatMonthDayShort(newdate);

			} catch (ParseException e) {
				// Unparseable input falls through and returns the empty string.
				AppUtils.checkLoggingEnabled();
			}

		}

		return date;
	}


	public static boolean isWearEnabled() {
		boolean result = false;
		try {
			// Any Throwable, such as a missing resource, leaves the result false.
			result = AppUtils.getBooleanResource(R.bool.wear_enabled);
		} catch (Throwable ex) {
			(new StringBuilder()).append("isWearEnabled exception -").append(
					ex.toString());
			AppUtils.checkLoggingEnabled();
		}
		return result;
	}
}
