/*
 * Maps the login branding image from configuration JSON; the image holder starts non-null, and its
 * URL getter reports a missing or empty URL as null.
 */
package com.banking.model.JSON.userConfiguration;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class SecureLoginImageConfiguration extends FeatureConfiguration
{
	@SerializedName("image")
	private BrandingImage image = new BrandingImage();

	public BrandingImage getBrandingImage()
	{
		return image;
	}

	public static class BrandingImage
	{
		@SerializedName("url")
		private String url;

		public String getUrl()
		{
			if (TextUtils.isEmpty(url))
			{
				url = null;
			}
			return url;
		}
	}
}
