package com.banking.notifications;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.banking.notifications.core.EventListener;
import com.banking.notifications.error.GcmException;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

/**
 * Google Cloud Messaging for the notification manager: registers with GCM and keeps the
 * registration id (token) in the preferences, together with the app version it was stored for.
 * A token stored by another app version is not current.
 */
final class GcmClient {

    private static final String TOKEN_KEY = "GCM_REGISTRATION_ID";
    private static final String TOKEN_VERSION_KEY = "GCM_REGISTRATION_VERSION";

    final Context context;

    /** Receives the results of the GCM tasks */
    final EventListener listener;

    /** The registration id in use; starts as the stored one */
    String token;

    /** Sender ids of the last registration */
    String[] senderIds;

    GcmClient(final Context context, final EventListener listener) {
        this.context = context;
        this.listener = listener;
        this.token = getTokenKey();
    }

    final boolean hasToken() {
        return !TextUtils.isEmpty(this.token);
    }

    /**
     * True when Google Play services is available or can be made available by the user.
     */
    static boolean isSupported(final Context context) throws GcmException {
        try {
            final int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            return ConnectionResult.SUCCESS == status || GooglePlayServicesUtil.isUserRecoverableError(status);
        } catch (final RuntimeException e) {
            throw new GcmException("Unable to check for Google Play services.", e);
        }
    }

    /** True when a token has been stored. */
    static boolean isRegistered(final Context context) throws GcmException {
        return !TextUtils.isEmpty(getTokenKey());
    }

    /** True when a token has been stored by the running app version. */
    static boolean isTokenCurrent(final Context context) throws GcmException {
        return isRegistered(context) && getAppVersion(context) == PreferenceStore.getInt(TOKEN_VERSION_KEY);
    }

    /** The stored token, or null. */
    static String getTokenKey() {
        return PreferenceStore.getString(TOKEN_KEY);
    }

    /** Stores the token for the running app version; an empty token clears it. */
    static void storeToken(final String token) {
        if (TextUtils.isEmpty(token)) {
            PreferenceStore.removeKey(TOKEN_KEY);
            PreferenceStore.removeKey(TOKEN_VERSION_KEY);
        } else {
            PreferenceStore.putString(TOKEN_KEY, token);
            try {
                PreferenceStore.putInt(TOKEN_VERSION_KEY, getAppVersion(AppUtils.getContext()));
            } catch (final GcmException e) {
                PreferenceStore.removeKey(TOKEN_VERSION_KEY);
            }
        }
    }

    static String register(final GcmClient client, final String[] senderIds) throws IOException {
        final String registrationId = GoogleCloudMessaging.getInstance(client.context).register(senderIds);
        client.senderIds = senderIds;
        return registrationId;
    }

    static void unregister(final GcmClient client) throws IOException {
        GoogleCloudMessaging.getInstance(client.context).unregister();
        client.token = null;
        client.senderIds = null;
    }

    static boolean isRegistrationIdValid(final String registrationId) {
        return !TextUtils.isEmpty(registrationId) && !TextUtils.isEmpty(registrationId.trim());
    }

    static boolean hasSenderIds(final String[] senderIds) {
        return null != senderIds && senderIds.length > 0 && !TextUtils.isEmpty(senderIds[0]);
    }

    private static int getAppVersion(final Context context) throws GcmException {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
            throw new GcmException("Could not get the package version.", e);
        }
    }
}
