package com.banking.model.parsers;

import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.config.FISettings;
import com.banking.model.http.HttpResponse2;
import com.banking.utils.AppConfigStore;

import org.simpleframework.xml.core.PersistenceException;

/**
 * Reads the app settings reply (1018) and keeps its fiSettings in the shared
 * AppSettingsDataContainer instance, which the screens read through getInstance(). Its check
 * imaging settings go to regDDPreferenceFile, where AppUtils reads them.
 */
public final class AppSettingsResponseHandler extends ResponseHandler {
	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr) throws PersistenceException {
		AppSettingsDataContainer reply = serializer.read(AppSettingsDataContainer.class, new String(hr.body));
		AppSettingsDataContainer container = AppSettingsDataContainer.getInstance();
		container.setFiSettings(reply.getFiSettings());
		FISettings settings = reply.getFiSettings();
		if (settings != null) {
			AppConfigStore.cachePendingValue("checkImagingEnabled", settings.getCheckImagingEnabled(), "regDDPreferenceFile");
			AppConfigStore.cachePendingValue("checkImagingFormat", settings.getCheckImagingFormat(), "regDDPreferenceFile");
			AppConfigStore.cachePendingValue("checkImagingDaysToExpire", settings.getCheckImagingDaysToExpire(), "regDDPreferenceFile");
		}
		AppConfigStore.clearPreferenceFile("regDDPreferenceFile");
		return container;
	}
}
