package com.banking.model.JSON.fiConfiguration;

import android.text.TextUtils;

import com.google.b.a.b;

/**
 * Holds the branding image used when showing the login image.
 */
public class UnSecureLoginImageConfiguration extends FIConfiguration
{
	@b(a = "image")
	private BrandingImage image = new BrandingImage();

	public BrandingImage getBrandingImage()
	{
		return image;
	}

	public static class BrandingImage
	{
		@b(a = "url")
		private String url;

		public String getUrl()
		{
			// An empty url is replaced by null and stored back, so callers only need a null check.
			if (url != null && TextUtils.isEmpty(url))
			{
				url = null;
			}
			return url;
		}
	}
}
