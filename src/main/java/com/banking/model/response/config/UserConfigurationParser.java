package com.banking.model.response.config;

import com.banking.model.JSON.userConfiguration.UserConfigurationDataContainer;
import com.banking.model.http.HttpResponse2;
import com.banking.model.datacontainer.BaseDataContainer;
import com.google.gson.GsonBuilder;

/**
 * <code>UserConfigurationParser</code> The class represent JSON parsing for user configuration service.
 */
public final class UserConfigurationParser extends ErrorResponseParser {

    /**
     * Parse JSON.
     * 
     * @param httpResponse2
     *            Http 2 object(Response).
     * @return {@link UserConfigurationDataContainer} container object.
     */
    @Override
    public final BaseDataContainer parse(final HttpResponse2 httpResponse2) {
        UserConfigurationDataContainer container = null;
        // The body is decoded with the platform default charset before Gson parses it.
        String jsonContent = new String(httpResponse2.body);
        // Gson returns null for an empty body, so callers can receive null here.
        container = new GsonBuilder().create().fromJson(jsonContent, UserConfigurationDataContainer.class);
        return container;
    }
}
