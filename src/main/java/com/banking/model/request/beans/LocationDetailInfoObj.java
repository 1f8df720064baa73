package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

/**
 * Every field is a string, latitude and longitude included, and none are parsed or validated here.
 */
public class LocationDetailInfoObj extends BaseInfoObj
{
	public String getAddressLine()
	{
		return mStrAddressLine;
	}

	public void setAddressLine(String addressLine)
	{
		this.mStrAddressLine = addressLine;;
	}

	private String mStrFiid;
	private String mStrState;
	private String mStrCity;
	private String mStrCountry;
	private String mStrZip;
	private String mStrAddressLine;
	private String mStrLatitude;
	private String mStrLongitude;

	/**
	 * Shows the location loading message rather than please-wait while the lookup runs.
	 */
	public LocationDetailInfoObj()
	{
		/* Set Request Type */
		setRequestType(1004);
		setLoadingStatusMessageId(R.string.Loading_Ret_Location_Message);
	}

	/**
	 * @return the Fiid
	 */
	public String getFiid()
	{
		return mStrFiid;
	}

	/**
	 * @param fiid
	 *            the Fiid
	 */
	public void setFiid(String fiid)
	{
		this.mStrFiid = fiid;
	}

	/**
	 * @return the State
	 */
	public String getState()
	{
		return mStrState;
	}

	/**
	 * @return the City
	 */
	public String getCity()
	{
		return mStrCity;
	}

	/**
	 * @return the Country
	 */
	public String getCountry()
	{
		return mStrCountry;
	}

	public String getZip()
	{
		return mStrZip;
	}

	public String getLatitude()
	{
		return mStrLatitude;
	}

	/**
	 * The coordinate is kept as the caller's text, so its format is set by the caller, not here.
	 */
	public void setLatitude(String value)
	{
		mStrLatitude = value;
	}

	public String getLongitude()
	{
		return mStrLongitude;
	}

	/**
	 * @param state
	 *            the State
	 */
	public void setState(String state)
	{
		this.mStrState = state;
	}

	/**
	 * @param city
	 *            the City
	 */
	public void setCity(String city)
	{
		this.mStrCity = city;
	}

	/**
	 * @param country
	 *            the Country
	 */
	public void setCountry(String country)
	{
		this.mStrCountry = country;
	}

	/**
	 * @param zip
	 *            the Zip
	 */
	public void setZip(String zip)
	{
		this.mStrZip = zip;
	}

	public void setLongitude(String longitude)
	{
		this.mStrLongitude = longitude;
	}


}
