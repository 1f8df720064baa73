package com.banking.model.JSON.userConfiguration;

import com.google.b.a.b;

public class ApigeeConfiguration extends FeatureConfiguration
{
	/**
	 * There is no initializer, so the token stays null until a value is set.
	 */
	@b(a = "applicationToken")
	private String applicationToken;

	public String getApplicationToken()
	{
		return applicationToken;
	}
}
