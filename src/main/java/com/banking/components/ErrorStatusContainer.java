/*
 * Parcelable holder for an error's message, title, code, details and a row/column position, so it
 * can travel in Intents and Bundles. A row or column of -1 means unset.
 */
package com.banking.components;

import android.os.Parcel;
import android.os.Parcelable;

public class ErrorStatusContainer implements Parcelable{
    public String message;
    public String title;
    public int row = -1;
    public int code;
    public int column = -1;
    public String details;
    public ErrorStatusContainer() {}
    /**
     * Fields are read in the exact order writeToParcel writes them (message, title, row, code,
     * column, details); changing one order without the other would misread every later field.
     */
    public ErrorStatusContainer(Parcel parcel){
        message = parcel.readString();
        title = parcel.readString();
        row = parcel.readInt();
        code = parcel.readInt();
        column = parcel.readInt();
        details = parcel.readString();
    }
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(message);
        parcel.writeString(title);
        parcel.writeInt(row );
        parcel.writeInt(code);
        parcel.writeInt(column);
        parcel.writeString(details);
    }
    /**
     * Android looks up this static CREATOR field by name when it rebuilds the object from a
     * Parcel.
     */
    public static final Creator<ErrorStatusContainer> CREATOR = new ErrorStatusContainerCreator();
}
