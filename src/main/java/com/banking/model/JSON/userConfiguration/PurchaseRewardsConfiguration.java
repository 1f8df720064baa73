/*
 * Holds the purchase rewards enabled flag from configuration JSON; false when the key is absent.
 */
package com.banking.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

public class PurchaseRewardsConfiguration extends FeatureConfiguration
{
	@SerializedName("enabled")
	private boolean enabled;

	public boolean isEnabled()
	{
		return enabled;
	}
}
