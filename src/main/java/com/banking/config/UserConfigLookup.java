/*
 * Returns one feature configuration section, chosen by its class, from the user configuration
 * container kept in the shared AppState. The container is looked up under the class name of
 * UserConfigurationDataContainer. When nothing is stored there, an empty container is built so the
 * lookup can still proceed. The requested class is compared for exact equality against twelve
 * supported types, and the matching getter's value is cast and returned. Any other class throws
 * IllegalArgumentException.
 */
package com.banking.config;

import com.banking.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.model.JSON.userConfiguration.AlertsConfiguration;
import com.banking.model.JSON.userConfiguration.ApigeeConfiguration;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.model.JSON.userConfiguration.CrossSellConfiguration;
import com.banking.model.JSON.userConfiguration.FeatureConfiguration;
import com.banking.model.JSON.userConfiguration.NavigationLinksConfiguration;
import com.banking.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.model.JSON.userConfiguration.PurchaseRewardsConfiguration;
import com.banking.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.model.JSON.userConfiguration.SecureLoginImageConfiguration;
import com.banking.model.JSON.userConfiguration.ThirdPartyConfiguration;
import com.banking.model.JSON.userConfiguration.TransferConfiguration;
import com.banking.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.session2.AppState;

/**
 * Data lookup for {@link FeatureConfiguration} objects.
 */
public final class UserConfigLookup {

    /**
     * This method allows the user to access various feature configurations. To use this method a callee must know which configurations
     * pertain to which feature (eg. transfer, alerts, purchase rewards). If no user configuration is loaded, a default container
     * is used.
     *
     * @param configClass The type of configuration you seek
     * @return The configuration object.
     * @throws IllegalArgumentException if the class is not a supported configuration type
     */
    public static <T extends FeatureConfiguration> T getUserConfiguration(Class<T> configClass) {
        FeatureConfiguration feature;

        // AppState keys its data containers by fully qualified class name. The value stored under
        // that key is cast to UserConfigurationDataContainer, so a different type stored there
        // would raise ClassCastException.
        UserConfigurationDataContainer container = (UserConfigurationDataContainer) AppState.getInstance()
                .getDataContainer(UserConfigurationDataContainer.class.getName());
        if (container == null) {
            // This fallback container is local and is never put back into AppState. Every call
            // made while no configuration is loaded therefore builds a new one.
            container = new UserConfigurationDataContainer();
        }

        // equals requires the exact class. A subclass of a supported configuration type matches no
        // branch and ends in the exception.
        if (configClass.equals(AccountsConfiguration.class)) {
            // Class.cast checks the getter's value at runtime. A null value passes through
            // unchanged, so callers can still receive null.
            feature = configClass.cast(container.getAccounts());
        } else if (configClass.equals(RDCConfiguration.class)) {
            feature = configClass.cast(container.getRdc());
        } else if (configClass.equals(BillPayConfiguration.class)) {
            feature = configClass.cast(container.getBillPay());
        } else if (configClass.equals(P2PConfiguration.class)) {
            feature = configClass.cast(container.getP2P());
        } else if (configClass.equals(CrossSellConfiguration.class)) {
            feature = configClass.cast(container.getCrossSell());
        } else if (configClass.equals(TransferConfiguration.class)) {
            feature = configClass.cast(container.getTransfer());
        } else if (configClass.equals(ThirdPartyConfiguration.class)) {
            feature = configClass.cast(container.getThirdParty());
        } else if (configClass.equals(PurchaseRewardsConfiguration.class)) {
            feature = configClass.cast(container.getPurchaseRewards());
        } else if (configClass.equals(AlertsConfiguration.class)) {
            feature = configClass.cast(container.getAlerts());
        } else if (configClass.equals(NavigationLinksConfiguration.class)) {
            feature = configClass.cast(container.getNavigationLinksFeature());
        } else if (configClass.equals(SecureLoginImageConfiguration.class)) {
            feature = configClass.cast(container.getLoginImage());
        } else if (configClass.equals(ApigeeConfiguration.class)) {
            feature = configClass.cast(container.getApigee());
        } else {
            throw new IllegalArgumentException("Class not valid");
        }

        // The branch taken matched configClass exactly, so the value already has type T. This cast
        // only satisfies the generic signature.
        return (T) feature;
    }
}
