/*
 * Maps a branding image object from configuration JSON through Gson; the image holder starts
 * non-null, and its URL getter reports an empty URL as null.
 */
package com.banking.model.JSON.fiConfiguration;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class UnSecureLoginImageConfiguration extends FIConfiguration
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
			if (url != null && TextUtils.isEmpty(url))
			{
				url = null;
			}
			return url;
		}
	}
}
