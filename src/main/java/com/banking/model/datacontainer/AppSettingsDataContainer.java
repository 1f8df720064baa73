package com.banking.model.datacontainer;

import com.banking.model.datacontainer.config.FISettings;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <code>AppSettingsDataContainer</code> class handles xml values using simple framework and stores it.
 */
@Root(name = "FinancialInstitution", strict = false)
public class AppSettingsDataContainer extends BaseDataContainer {

    /**
     * Created lazily by getInstance, and mFiSettings stays null until setFiSettings is called.
     */
    private static AppSettingsDataContainer container = null;

    /**
     * Returns the one shared instance and creates an empty one on the first call.
     */
    public static AppSettingsDataContainer getInstance() {
        if (container == null) {
            container = new AppSettingsDataContainer();
        }
        return container;
    }

    /**
     * Mandatory default constructor for simple framework parsing.
     */
    private AppSettingsDataContainer() {
    }

    /**
     * Instance of {@link FISettings} class holds its values.
     */
    @Element(name = "fiSettings", required = false)
    private FISettings mFiSettings;

    /**
     * Sets the {@link FISettings} object of this class.
     * 
     * @param settings
     *            instance of settings class.
     */
    public void setFiSettings(final FISettings settings) {
        mFiSettings = settings;
    }

    /**
     * gets the instance of FiSettings class containing holds values a XML(service returned).
     * 
     * @return Fisettings valie.
     */
    public FISettings getFiSettings() {
        return mFiSettings;
    }

    /**
     * Retrieves the regulation D disclosure text.
     * 
     * @return regulation D disclosure text. If no value returns empty String.
     */
    public final String getRegDDText() {
        // When no settings are held, both getters return an empty string instead of null.
        return mFiSettings != null ? mFiSettings.getRegDDText() : "";
    }

    /**
     * Retrieves the value of regulation D disclosure.
     * 
     * @return regulation D disclosure label. If no value returns empty String.
     */
    public final String getDisplayRegDD() {
        return mFiSettings != null ? mFiSettings.getDisplayRegDD() : "";
    }

}
