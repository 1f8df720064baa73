/*
 * Holds an amount and currency code read from an amount XML element, and can be passed between
 * Android components as a Parcelable. writeToParcel writes the amount and then the currency, and
 * the Parcel constructor reads them back in that same order. The two methods must therefore change
 * together.
 */
package com.banking.model.datacontainer.common;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * This class holds money related information
 *
 */

@Root(name = "amount", strict = false)
public class Money implements Parcelable {
    /**
     * Android uses this creator to rebuild single Money objects and arrays from a Parcel.
     */
    public static final Creator<Money> CREATOR = new Creator<Money>() {
        public Money createFromParcel(Parcel in) {
            return new Money(in);
        }

        public Money[] newArray(int size) {
            return new Money[size];
        }
    };

    @Element(name = "amount", required = false)
    private String mAmount;

    @Element(name = "currencyCode", required = false)
    private String mCurrenyCode;

    public final String getAmount() {
        return mAmount;
    }

    public final void setAmount(String amount) {
        this.mAmount = amount;
    }

    public final String getCurrenyCode() {
        return mCurrenyCode;
    }

    public final void setCurrenyCode(String currenyCode) {
        this.mCurrenyCode = currenyCode;
    }

    public Money() {

    }

    public Money(Parcel in) {
        mAmount = in.readString();
        mCurrenyCode = in.readString();

    }

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAmount);
        dest.writeString(mCurrenyCode);
    }
}
