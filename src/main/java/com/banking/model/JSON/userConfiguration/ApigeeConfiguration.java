/*
 * Holds an application token parsed from configuration JSON; null when the key is absent.
 */
package com.banking.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

public class ApigeeConfiguration extends FeatureConfiguration
{
	@SerializedName("applicationToken")
	private String applicationToken;

	public String getApplicationToken()
	{
		return applicationToken;
	}
}
