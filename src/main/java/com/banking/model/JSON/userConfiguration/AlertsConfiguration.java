/*
 * Parses alert settings from configuration JSON: default event types and maps from account type or
 * category to event-type lists.
 */
package com.banking.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

/**
 * Alerts configuration
 */
public class AlertsConfiguration extends FeatureConfiguration
{
	@SerializedName("default")
	private List<String> defaultEventTypes;

	@SerializedName("alertsByAccountType")
	private Map<String, List<String>> alertsByAccountType;

	@SerializedName("alertsByAccountCategory")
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
	 * The fields have no initializers, so an absent key leaves null; this guards against null
	 * before checking for at least one entry.
	 */
	public boolean hasDefaults()
	{
		return defaultEventTypes != null && defaultEventTypes.size() > 0;
	}
}
