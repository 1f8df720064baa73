package com.banking.session;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Process-wide configuration. The fiid name is read from resources and normalized once, when the
 * single instance is built.
 */
public final class SessionConfig {
    /**
     * Observer registered for this configuration.
     */
    public ConfigObserver observer;

    /**
     * The normalized fiid string read from the resources.
     */
    private final String fiidName = AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid));


    /**
     * Private static reference to the lazily created singleton instance.
     */
    private static SessionConfig instance;

    /**
     * Primary singleton access point.  Only way to get an instance
     * of this class.
     * @return instance of this SessionConfig object, singleton
     */
    public static synchronized SessionConfig getInstance() {
        // Synchronized so that two threads arriving together cannot both see null and each build
        // an instance.
        if (instance == null) {
            instance = new SessionConfig();
        }

        return instance;
    }



    /**
     * Ensure object only instantiated through its singleton accessor.
     */
    private SessionConfig() {

    }
}
