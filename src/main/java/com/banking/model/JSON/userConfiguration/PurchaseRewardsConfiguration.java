package com.banking.model.JSON.userConfiguration;

import com.google.b.a.b;

public class PurchaseRewardsConfiguration extends FeatureConfiguration
{
	/**
	 * A primitive boolean, so it reads false unless set.
	 */
	@b(a = "enabled")
	private boolean enabled;

	public boolean isEnabled()
	{
		return enabled;
	}
}
