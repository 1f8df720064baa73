package com.banking.model.JSON.userConfiguration;

import com.google.b.a.b;

public class P2PConfiguration extends FeatureConfiguration
{
	@b(a = "enabled")
	private boolean enabled;

	/**
	 * Starts as an empty object, so getRegistration is never null unless replaced, though its url
	 * may be null.
	 */
	@b(a = "registration")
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
		@b(a = "url")
		private String url;

		public String getUrl()
		{
			return url;
		}
	}
}
