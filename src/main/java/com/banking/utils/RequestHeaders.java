/*
 * Builds HTTP header maps for service requests. buildBaseHeaders adds transaction, app, offering,
 * client-code and user-agent headers, plus the originating IP when the base URL is not HTTPS.
 * buildSignedHeaders adds a session id and an HMAC-SHA1 OAuth Authorization header for a logged-in
 * state. buildPaymentHeaders adds payment identity headers on top of that. buildSsoHeaders is a
 * separate set signed against a formatted SSO URL. The base URL is read from resources once and
 * cached in a static field that all methods share.
 */
package com.banking.utils;

import android.text.TextUtils;

import com.banking.oauth.HeaderAuthException;
import com.banking.oauth.OAuthSigner;
import com.banking.oauth.SignatureMethod;
import com.banking.session2.AppState;
import com.ifs.banking.fiid1140.R;
import com.intuit.security.IntuitSecurityException;
import com.di.mobilesdk.error.SdkException;

import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public final class RequestHeaders {
    /**
     * Stays null until ensureBaseUrl first loads it.
     */
    private static String baseUrl = null;

    /**
     * path is appended as is, so any separator must come from path or the base URL.
     */
    public static String resolveUrl(String path) {
        ensureBaseUrl();
        return baseUrl + path;
    }

    /**
     * Signs with signature method 1, then adds the institution id, username, access token and bill
     * app token, each under a header name read from resources.
     */
    public static Map<String, String> buildPaymentHeaders(String url) throws HeaderAuthException, IntuitSecurityException, UnknownHostException {
        Map<String, String> headers = buildSignedHeaders(url, 1);
        headers.put(AppUtils.getStringResource(R.string.intuit_payment_fiid), AppUtils.getStringResource(R.string.fiid));
        headers.put(AppUtils.getStringResource(R.string.intuit_payment_urid), AppState.getInstance().username);
        headers.put(AppUtils.getStringResource(R.string.intuit_payment_cid), AppState.getInstance().accessToken);
        headers.put(AppUtils.getStringResource(R.string.intuit_payment_app_token), AppUtils.getStringResource(R.string.bill_app_token));
        return headers;
    }

    /**
     * Returns the base headers. For a logged-in AppState it also adds a session id header and an
     * Authorization header signed over baseUrl plus endpoint. signatureMethod goes straight to
     * OAuthSigner.sign. A logged-out state gets only the base headers.
     */
    public static Map<String, String> buildSignedHeaders(String endpoint, int signatureMethod) throws HeaderAuthException, IntuitSecurityException, UnknownHostException {
        Map<String, String> headers = buildBaseHeaders();

        // A null or empty endpoint is rejected before any signing, and the base headers already
        // built are discarded.
        if (TextUtils.isEmpty(endpoint)) {
            throw new HeaderAuthException("Missing method input parameters");
        }

        // baseUrl is non-null here because buildBaseHeaders called ensureBaseUrl.
        String fullUrl = baseUrl + endpoint;
        AppState state = AppState.getInstance();

        if (state.loggedIn) {
            // The session id header carries AppState.lastPage, which
            // SessionManager2.buildAuthTokenInfo sets to a fresh UUID at login.
            headers.put(AppUtils.getStringResource(R.string.intuit_seesionId), state.lastPage);

            SecureLoginManager secureManager = SecureLoginManager.getInstance();
            // Signing needs the consumer key and secret from the unlocked secure store. If the
            // store is not open while AppState says logged in, the request fails with a security
            // exception instead of going out unsigned.
            if (secureManager.isLoggedIn()) {
                String consumerKey = secureManager.getUserValue("ConsumerKey");
                String consumerSecret = secureManager.getUserValue("ConsumerSecret");
                String oauthHeader = OAuthSigner.sign(
                        SignatureMethod.HMAC_SHA_1,
                        consumerKey,
                        consumerSecret,
                        state.fiCode,
                        state.deviceId,
                        fullUrl,
                        signatureMethod
                );
                headers.put(AppUtils.getStringResource(R.string.authorization), oauthHeader);
            } else {
                throw new IntuitSecurityException("Secure Vault Not Open", null);
            }
        }

        return headers;
    }

    /**
     * Creates the headers that every signed request shares. Each call generates its own UUID
     * transaction id, so maps built for different requests do not share one.
     */
    private static Map<String, String> buildBaseHeaders() throws UnknownHostException {
        ensureBaseUrl();

        Map<String, String> headers = new HashMap<>();

        try {
            if (false) {
                throw (SdkException) null;
            }
            headers.put(AppUtils.getStringResource(R.string.intuit_tid), AppUtils.generateUuid());
            headers.put(AppUtils.getStringResource(R.string.intuit_appid), AppUtils.getStringResource(R.string.intuit_appid_val));
            headers.put(AppUtils.getStringResource(R.string.intuit_offeringid), AppUtils.getStringResource(R.string.intuit_offeringid_val));
            headers.put(AppUtils.getStringResource(R.string.clientAppCode), AppUtils.getStringResource(R.string.clientAppCode_val));
            headers.put(AppUtils.getStringResource(R.string.user_agent), AppUtils.getUserAgent());

            // Only for a non-HTTPS base URL, the local IP is sent as the originating-IP header. If
            // no IP is found, the build fails with UnknownHostException, which the SdkException
            // handler below does not catch.
            if (!baseUrl.startsWith("https")) {
                String ipAddress = AppUtils.getLocalIpAddress();
                if (ipAddress == null) {
                    throw new UnknownHostException();
                }
                headers.put(AppUtils.getStringResource(R.string.intuit_originatingIp), ipAddress);
            }
        } catch (SdkException ex) {
            AppUtils.checkLoggingEnabled();
        }

        return headers;
    }

    /**
     * Builds SSO headers without going through buildBaseHeaders. The guid and originating-IP
     * headers are skipped when their values are null. Signing uses method 0 against the SSO
     * signature URL, formatted from the institution id and username.
     */
    public static Map<String, String> buildSsoHeaders() {
        HashMap<String, String> headers = new HashMap<>();

        headers.put("Connection", "Keep-Alive");

        if (AppState.getInstance().username != null) {
            headers.put("guid", AppState.getInstance().username);
        }

        String ipAddress = AppUtils.getLocalIpAddress();
        if (ipAddress != null) {
            headers.put(AppUtils.getStringResource(R.string.intuit_originatingIp), ipAddress);
        }

        headers.put("diid", AppUtils.getStringResource(R.string.fiid));
        headers.put("intuit_tid", AppUtils.generateUuid());
        headers.put("Content-Type", "text/plain");
        headers.put(AppUtils.getStringResource(R.string.intuit_appid), AppUtils.getStringResource(R.string.intuit_appid_val));
        headers.put(AppUtils.getStringResource(R.string.intuit_offeringid), AppUtils.getStringResource(R.string.intuit_offeringid_val));

        // If signing throws, the error is swallowed and the map comes back without Authorization,
        // X-Forwarded-For and user-agent. Those three puts run only after sign succeeds.
        try {
            String ssoUrl = AppUtils.getFormattedString(R.string.sso_signature_url,
                    new Object[]{AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username});

            String oauthHeader = OAuthSigner.sign(
                    SignatureMethod.HMAC_SHA_1,
                    SecureLoginManager.getInstance().getUserValue("ConsumerKey"),
                    SecureLoginManager.getInstance().getUserValue("ConsumerSecret"),
                    AppState.getInstance().fiCode,
                    AppState.getInstance().deviceId,
                    ssoUrl,
                    0
            );
            headers.put("Authorization", oauthHeader);
            headers.put("X-Forwarded-For", AppUtils.getLocalIpAddress());
            headers.put("user-agent", AppUtils.getUserAgent());
        } catch (Exception e) {
            new StringBuilder("Error getting authorization string for SSO: ").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
        }

        return headers;
    }

    /**
     * Loads the base URL from resources on first use and returns the cached value after that;
     * there is no synchronization.
     */
    private static String ensureBaseUrl() {
        if (baseUrl == null) {
            baseUrl = AppUtils.getStringResource(R.string.base_url);
        }
        return baseUrl;
    }
}
