/*
 * Parses P2P settings from configuration JSON: an enabled flag and a registration object holding a
 * URL.
 */
package com.banking.model.JSON.userConfiguration;

import com.google.gson.annotations.SerializedName;

public class P2PConfiguration extends FeatureConfiguration
{
	@SerializedName("enabled")
	private boolean enabled;

	/**
	 * Starts non-null, so reading the URL needs no null check when the section is absent.
	 */
	@SerializedName("registration")
	private P2PRegistrationConfig registration = new P2PRegistrationConfig();

	public boolean isEnabled()
	{
		return enabled;
	}

	public P2PRegistrationConfig getRegistration()
	{
		return registration;
	}

	public static class P2PRegistrationConfig
	{
		@SerializedName("url")
		private String url;

		public String getUrl()
		{
			return url;
		}
	}
}
