/*
 * Keeps app configuration in private preference files and tracks when it was last fetched. A
 * PreferenceStore timestamp drives the stale and fetched checks. The unsecured file holds one JSON
 * document, which loadUnsecuredConfig parses into AppState. Values for the regular file are staged
 * by cachePendingValue and reach disk only when clearPreferenceFile rewrites that file.
 */
package com.banking.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.banking.model.JSON.fiConfiguration.FIConfigurationDataContainer;
import com.banking.session2.AppState;
import com.ifs.banking.fiid1140.R;

import java.util.HashMap;
import java.util.Map;

public final class AppConfigStore {

  private static Map<String, String> pendingValues = new HashMap<>();
  private static PrefsStore unsecuredPrefs = new PrefsStore(
      "unSecuredPreferenceFile");
  private static PrefsStore regDDPrefs = new PrefsStore(
      "regDDPreferenceFile");

  public static boolean isConfigStale() {
    long lastTimeStamp = PreferenceStore
        .getLong("lastTimeStamp");
    long timeDiffMillis = System.currentTimeMillis() - lastTimeStamp;
    // The resource is read as milliseconds; e.g. a fetch 600000 ms ago against a duration of
    // 300000 is stale.
    long staleConfigDuration = Long
        .parseLong(AppUtils.getStringResource(R.string.stale_config_duration));

    return timeDiffMillis > staleConfigDuration;
  }

  public static void markConfigFetched() {
    PreferenceStore.putLong("lastTimeStamp",
        System.currentTimeMillis());
    PreferenceStore.putBoolean(
        "unsecureConfigStatus", true);
  }

  public static boolean hasConfigFetched() {
    // A stored timestamp of 0 is taken to mean no fetch has been recorded.
    return PreferenceStore
        .getLong("lastTimeStamp") != 0;
  }

  /**
   * Holds a value for the regular preference file until
   * clearPreferenceFile writes it there.
   */
  public static void cachePendingValue(String key, String value,
                                       String configFileName) {
    if (configFileName
        .equalsIgnoreCase("regDDPreferenceFile")) {
      pendingValues.put(key, value);
    }
  }

  public static String getPreferenceOrDefault(int defaultId, String key) {
    // The key is trimmed before lookup; a missing entry falls back to the resource string
    // defaultId.
    String result = regDDPrefs.getString(key.trim());
    if (result == null) {
      result = AppUtils.getStringResource(defaultId);
    }

    return result;
  }

  public static synchronized void saveUnsecuredConfig(String unsecuredConfig) {
    // Clearing first leaves the JSON as the file's only entry, stored under a key equal to the
    // file name.
    unsecuredPrefs.clear();
    unsecuredPrefs.putString(
        "unSecuredPreferenceFile", unsecuredConfig);
  }

  /**
   * loads the unsecured file
   */
  public static synchronized void loadUnsecuredConfig() {
    String unsecuredPreferenceFileStore = unsecuredPrefs
        .getString("unSecuredPreferenceFile");

    if (!TextUtils.isEmpty(unsecuredPreferenceFileStore)) {
        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
        com.google.gson.Gson gson = builder.create();

      try {
        // the store may contain invalid json
        FIConfigurationDataContainer clientSideConfig = gson.fromJson(
                unsecuredPreferenceFileStore,
            FIConfigurationDataContainer.class);

        if (clientSideConfig != null) {
          // Invalid JSON or a null result keeps the configuration already in AppState.
          AppState.getInstance().setFiConfiguration(clientSideConfig);
        }
      } catch (Exception e) {
        AppUtils.checkLoggingEnabled();
      }
    }
  }

  public static synchronized void clearPreferenceFile(String prefFileName) {
    if (prefFileName
        .equalsIgnoreCase("regDDPreferenceFile")) {
      // Emptying the file first drops keys not staged since the last call; the map is emptied only
      // after the write.
      regDDPrefs.clear();
      regDDPrefs.putAll(pendingValues);
      pendingValues.clear();
    } else {
      // Any other name only discards staged values and touches no file.
      pendingValues.clear();
    }
  }

  public static void registerPreferenceListener(
      SharedPreferences.OnSharedPreferenceChangeListener pc) {
    // Only the unsecured file is watched; SharedPreferences keeps listeners weakly, so callers
    // must hold a reference.
    unsecuredPrefs.prefs.registerOnSharedPreferenceChangeListener(pc);
  }

  public static void unregisterPreferenceListener(
      SharedPreferences.OnSharedPreferenceChangeListener pc) {
    unsecuredPrefs.prefs.unregisterOnSharedPreferenceChangeListener(pc);
  }
}
