package com.banking.model.JSON.userConfiguration;

import com.banking.model.JSON.FILabeledLink;
import com.google.b.a.b;

import java.util.List;

public class ThirdPartyConfiguration extends FeatureConfiguration
{
	@b(a="enabled")
	private boolean enabled;

	/**
	 * May be null, and it is returned whether or not enabled is true.
	 */
	@b(a = "features")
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
