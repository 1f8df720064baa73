/*
 * Parses third-party feature settings from configuration JSON: an enabled flag and a list of
 * labeled links.
 */
package com.banking.model.JSON.userConfiguration;

import com.banking.model.JSON.FILabeledLink;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThirdPartyConfiguration extends FeatureConfiguration
{
	@SerializedName("enabled")
	private boolean enabled;

	/**
	 * No initializer, so null when the key is absent.
	 */
	@SerializedName("features")
	private List<FILabeledLink> features;

	public List<FILabeledLink> getFeatures()
	{
		return features;
	}

	public boolean isEnabled()
	{
		return enabled;
	}
}
