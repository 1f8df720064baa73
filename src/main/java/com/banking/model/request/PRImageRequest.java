/*
 * Fetches an offer image. The offer and image ids are held on the request object itself instead of
 * in mBaseInfoObj. getURL formats them into the image path, and ImageInfoParser reads the reply.
 */
package com.banking.model.request;

import com.banking.model.parsers.ImageInfoParser;
import com.banking.model.parsers.ResponseHandler;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class PRImageRequest extends GatewayServiceRequest {
	
	/**
	 * Set before the request runs, since getURL reads it directly.
	 */
	private String mOfferId;
	public String getOfferId() {
		return mOfferId;
	}
	public void setOfferId(String mOfferId) {
		this.mOfferId = mOfferId;
	}

	private String mImageId;
	public String getImageId() {
		return mImageId;
	}
	public void setImageId(String mImageId) {
		this.mImageId = mImageId;
	}

	public PRImageRequest(){
		setMethodType(2);
	}
	
	@Override
	public String getURL() {
		// Both ids come from this object's fields, so setOfferId and setImageId must be called
		// before the URL is built.
		String pr_getimage_url = AppUtils.getFormattedString(R.string.pr_getimage_url, getOfferId(), getImageId());
		return mStrBaseUrl + pr_getimage_url;
	}

	@Override
	public ResponseHandler getResponseHandler(String strResponse) {
		return new ImageInfoParser();
	}

}
