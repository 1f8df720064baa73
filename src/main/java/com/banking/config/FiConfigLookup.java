package com.banking.config;

import com.banking.model.JSON.fiConfiguration.CredentialConfiguration;
import com.banking.model.JSON.fiConfiguration.FIConfiguration;
import com.banking.model.JSON.fiConfiguration.FIConfigurationDataContainer;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.fiConfiguration.UnSecureLoginImageConfiguration;
import com.banking.session2.AppState;
import com.banking.utils.AppConfigStore;

/**
 * Data lookup for {@link FIConfiguration} objects.
 */
public final class FiConfigLookup {

    /**
     * Returns the FI configuration of the requested type. If no FI configuration is loaded yet, the
     * unsecured configuration is loaded; if it is still missing, a default container is used.
     *
     * @param configClass The type of configuration you seek
     * @return The configuration object.
     * @throws IllegalArgumentException if the class is not a supported configuration type
     */
    public static <T extends FIConfiguration> T getFiConfiguration(Class<T> configClass) {
        FIConfiguration feature;

        FIConfigurationDataContainer container = AppState.getInstance().fiConfiguration;
        // With nothing loaded, the unsecured configuration is loaded and AppState is read again.
        // The empty fallback is not stored, so every later call retries the load.
        if (container == null) {
            AppConfigStore.loadUnsecuredConfig();
            container = AppState.getInstance().fiConfiguration;
            if (container == null) {
                //we are missing an FI configuration, still allow the app to run.
                container = new FIConfigurationDataContainer();
            }
        }

        // Matching uses exact class equality, so a subclass of a supported type is rejected with
        // IllegalArgumentException.
        if (configClass.equals(FISpecificConfiguration.class)) {
            feature = configClass.cast(container.getFi());
        } else if (configClass.equals(CredentialConfiguration.class)) {
            feature = configClass.cast(container.getCredential());
        } else if (configClass.equals(UnSecureLoginImageConfiguration.class)) {
            feature = configClass.cast(container.getLoginImage());
        } else {
            throw new IllegalArgumentException("Class not valid");
        }

        // The unchecked cast holds because each branch went through configClass.cast. A null
        // getter result passes through as null.
        return (T) feature;
    }
}
