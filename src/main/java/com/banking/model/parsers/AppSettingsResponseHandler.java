package com.banking.model.parsers;

import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.http.HttpResponse2;

import org.simpleframework.xml.core.PersistenceException;

/**
 * Reads the app settings reply (1018) and keeps its fiSettings in the shared
 * AppSettingsDataContainer instance, which the screens read through getInstance().
 */
public final class AppSettingsResponseHandler extends ResponseHandler {
	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr) throws PersistenceException {
		AppSettingsDataContainer reply = serializer.read(AppSettingsDataContainer.class, new String(hr.body));
		AppSettingsDataContainer container = AppSettingsDataContainer.getInstance();
		container.setFiSettings(reply.getFiSettings());
		return container;
	}
}
