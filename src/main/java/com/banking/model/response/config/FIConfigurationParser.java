package com.banking.model.response.config;

import com.banking.model.JSON.fiConfiguration.FIConfigurationDataContainer;
import com.banking.model.http.HttpResponse2;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppConfigStore;

/**
 * <code>FIConfigurationParser</code> The class represent JSON parsing for FI configuration Service.
 */
public final class FIConfigurationParser extends ErrorResponseParser {

    /**
     * Stores the raw FI configuration JSON and clears the cached {@link FIConfigurationDataContainer}.
     * 
     * @param httpResponse2
     *            Http 2 object(Response).
     * @return always null.
     */
    @Override
    public final BaseDataContainer parse(final HttpResponse2 httpResponse2) {
        String jsonContent = new String(httpResponse2.body);
        // The raw JSON is stored as is and not parsed here.
        AppConfigStore.saveUnsecuredConfig(jsonContent);
        // The cached configuration is dropped after saving so a parsed copy of the previous JSON
        // is not kept beside the new one.
        AppState.getInstance().setFiConfiguration(null);
        // Callers must not expect a container from this parser.
        return null;
    }
}
