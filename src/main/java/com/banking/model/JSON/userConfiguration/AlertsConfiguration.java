package com.banking.model.JSON.userConfiguration;

import com.google.b.a.b;

import java.util.List;
import java.util.Map;

/**
 * Alerts configuration
 */
public class AlertsConfiguration extends FeatureConfiguration
{
	@b(a = "default")
	private List<String> defaultEventTypes;

	/**
	 * Both maps have no initializer and may be null, so callers must check before looking up a
	 * key.
	 */
	@b(a = "alertsByAccountType")
	private Map<String, List<String>> alertsByAccountType;

	@b(a = "alertsByAccountCategory")
	private Map<String, List<String>> alertsByCategory;

	public List<String> getDefaultEventTypes()
	{
		return defaultEventTypes;
	}

	public Map<String, List<String>> getAlertsByAccountType()
	{
		return alertsByAccountType;
	}

	public Map<String, List<String>> getAlertsByCategory()
	{
		return alertsByCategory;
	}

	/**
	 * True only when the default list is non-null and non-empty.
	 */
	public boolean hasDefaults()
	{
		return defaultEventTypes != null && defaultEventTypes.size() > 0;
	}
}
