/*
 * Request bean that adds a state handle to the high-risk OOB init request and can be passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same eight values in the same order. The request type is not written to the parcel, so each
 * constructor sets it itself.
 */
package com.banking.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class VerifyOOBHighRiskInfoObj extends InitOOBHighRiskInfoObj implements Parcelable {

	public VerifyOOBHighRiskInfoObj() {
		setRequestType(1049);
	}

	public String getStateHandle() {
		return stateHandle;
	}

	public void setStateHandle(String stateHandle) {
		this.stateHandle = stateHandle;
	}

	private String stateHandle;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		// Values are written in the exact order the Parcel constructor reads them back, so adding
		// or moving a value means changing both places.
		parcel.writeString(getStateHandle());
		parcel.writeString(getTrnxId());
		parcel.writeString(getPaymentId());
		parcel.writeString(getFICustomerId());
		parcel.writeString(getIdType());
		parcel.writeString(getContactInfo());
		parcel.writeString(getChannelType());
		parcel.writeInt(getLoadingStatusMessageId());
	}

	public static final Parcelable.Creator<VerifyOOBHighRiskInfoObj> CREATOR =
			new Parcelable.Creator<VerifyOOBHighRiskInfoObj>() {
				@Override
				public VerifyOOBHighRiskInfoObj createFromParcel(Parcel in) {
					return new VerifyOOBHighRiskInfoObj(in);
				}

				@Override
				public VerifyOOBHighRiskInfoObj[] newArray(int size) {
					return new VerifyOOBHighRiskInfoObj[size];
				}
			};

	/**
	 * Rebuilds an object from a parcel made by writeToParcel. The request type is not stored, so
	 * it is set again here before the values are read.
	 */
	public VerifyOOBHighRiskInfoObj(Parcel parcel) {
		// specify the request type
		setRequestType(1049);
		setStateHandle(parcel.readString());
		setTrnxId(parcel.readString());
		setPaymentId(parcel.readString());
		setFICustomerId(parcel.readString());
		setIdType(parcel.readString());
		setContactInfo(parcel.readString());
		setChannelType(parcel.readString());
		setLoadingStatusMessageId(parcel.readInt());
	}
}
