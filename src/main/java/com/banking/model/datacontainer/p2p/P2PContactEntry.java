package com.banking.model.datacontainer.p2p;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.p2p.ContactConverter;

/**
 * Data container representing P2PContactEntry.
 * 
 * {@code P2PContactEntry} object is the representation of P2P contact in the device's address book. It also implements {@code Parcelable}
 * interface since it is used in communication between different components (activities) of the Pay By Name flow.
 * 
 */
public class P2PContactEntry implements Parcelable, Comparable<P2PContactEntry> {
    /**
     * Required by Parcelable; rebuilds entries through the Parcel constructor.
     */
    public static final  Parcelable.Creator<P2PContactEntry>         CREATOR           = new Parcelable.Creator<P2PContactEntry>() {
        @Override
        public P2PContactEntry createFromParcel(Parcel in) {
            return new P2PContactEntry(in);
        }

        @Override
        public P2PContactEntry[] newArray(int size) {
            return new P2PContactEntry[size];
        }
    };

    /**
     * Written in place of a null category or type, and for both ids of a missing token reference,
     * so the reader can tell absence from a value.
     */
    private static final String           NO_TOKEN   = "-1";

    private String                        mId;
    private String                        mFirstName;
    private String                        mLastName;
    private String                        mContactTokenId;
    private String                        mContactTokenInfo;
    private String                        mExtendedContactTokenInfo;
    private P2PContactCategoryEnum        mCategory;
    private P2PContactTokenTypeEnum       mType;
    private String                        mLocalLookup;
    private String                        mImageUri;
    private P2PToken                      mTokenReference   = null;
    /**
     * Entries without a recent index sort after every entry in the same category that has one.
     */
    private int                           mRecentIndex      = Integer.MAX_VALUE;
    private boolean                       mIsEdited         = false;

    /**
     * Creates a new instance of {@code P2PcontactEntry}.
     */
    public P2PContactEntry() {
    }

    /**
     * Creates a new instance of {@code P2PcontactEntry} and sets its private properties using the specified parcel.
     * 
     * @param in The parcel which is used to form this instance.
     */
    public P2PContactEntry(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them; any change has to be
        // made on both sides.
        mId = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mContactTokenId = in.readString();
        mContactTokenInfo = in.readString();
        mExtendedContactTokenInfo = in.readString();
        mLocalLookup = in.readString();

        final String tempCat = in.readString();
        // NO_TOKEN stands for a null category.
        if (!NO_TOKEN.equals(tempCat)) {
            mCategory = P2PContactCategoryEnum.fromValue(tempCat);
        }
        else {
            mCategory = null;
        }

        final String tempType = in.readString();
        // NO_TOKEN stands for a null type.
        if (!NO_TOKEN.equals(tempType)) {
            mType = P2PContactTokenTypeEnum.fromValue(tempType);
        }
        else {
            mType = null;
        }
        mImageUri = in.readString();

        // The token itself is not carried in the parcel. It is looked up again from its contact id
        // and token id, so the result depends on what ContactConverter holds when the parcel is
        // read.
        String localContactId = in.readString();
        String tokenId = in.readString();

        // Only the contact id is checked, since both ids are always written together as either
        // real ids or NO_TOKEN.
        if (NO_TOKEN.equals(localContactId)) {
            mTokenReference = null;
        }
        else {
            mTokenReference = ContactConverter.findToken(localContactId, tokenId);
        }
        mRecentIndex = in.readInt();
        // Stored as 1 or 0; any other int reads as false.
        mIsEdited = (1 == in.readInt()) ? true : false;
    }

    /**
     * Gets the value of the ID property.
     * 
     * @return ID of this contact entry.
     */
    public String getId() {
        return mId;
    }

    /**
     * Sets the value of the ID contact property.
     * 
     * @param id    the ID to set.
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * Gets the value of the firstname property.
     * 
     * @return A first name associated with the contact.
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Sets the value of the firstname property.
     * 
     * @param firstName    the first name value to set.
     */
    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    /**
     * Gets the value of the lastname property.
     * 
     * @return A last name associated with the contact.
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * Sets the value of the lastname property.
     * 
     * @param lastName    the last name value to set.
     */
    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    /**
     * Gets the contact token ID of the token associated with this contact entry.
     * 
     * @return Contact token ID of the token associated with this contact entry.
     */
    public String getContactTokenId() {
        return mContactTokenId;
    }

    /**
     * Sets the value of the contact token ID.
     * 
     * @param contactTokenId Contact token ID.
     */
    public void setContactTokenId(String contactTokenId) {
        this.mContactTokenId = contactTokenId;
    }

    /**
     * Gets the contact token info of the token associated with this contact entry.
     * 
     * @return Contact token info of the token associated with this contact entry.
     */
    public String getContactTokenInfo() {
        return mContactTokenInfo;
    }

    /**
     * Sets the value of the contact token info.
     * 
     * @param contactTokenInfo Contact token info.
     */
    public void setContactTokenInfo(String contactTokenInfo) {
        this.mContactTokenInfo = contactTokenInfo;
    }

    /**
     * Sets the extended contact token info of the token associated with this entry.
     * 
     * @param extendedContactTokenInfo Extended contact token info to be set.
     */
    public void setExtendedContactTokenInfo(String extendedContactTokenInfo) {
        this.mExtendedContactTokenInfo = extendedContactTokenInfo;
    }

    /**
     * Gets the extended contact token info of the token associated with this contact entry.
     * 
     * @return Extended contact token info of the token associated with this contact entry.
     */
    public String getExtendedContactTokenInfo() {
        return mExtendedContactTokenInfo;
    }

    /**
     * Gets the local lookup of this contact entry.
     * 
     * @return The local lookup of this contact entry.
     */
    public String getLocalLookup() {
        return mLocalLookup;
    }

    /**
     * Sets the local lookup of this contact entry.
     * 
     * @param localLookup The local lookup to set.
     */
    public void setLocalLookup(String localLookup) {
        this.mLocalLookup = localLookup;
    }

    /**
     * Gets the contact category of this entry.
     * 
     * @return The contact category of this entry.
     */
    public P2PContactCategoryEnum getCategory() {
        return mCategory;
    }

    /**
     * Sets the contact category of this contact entry.
     * 
     * @param category The contact category to set.
     */
    public void setCategory(P2PContactCategoryEnum category) {
        this.mCategory = category;
    }

    /**
     * Gets the contact token type of this entry.
     * 
     * @return The contact token type of this entry.
     */
    public P2PContactTokenTypeEnum getType() {
        return mType;
    }

    /**
     * Sets the contact token type of this contact entry.
     * 
     * @param contactType The contact token type to set.
     */
    public void setType(P2PContactTokenTypeEnum contactType) {
        this.mType = contactType;
    }

    /**
     * Gets the image URI of this entry's associated contact.
     * 
     * @return The image URI of this entry's associated contact.
     */
    public String getImageUri() {
        return mImageUri;
    }

    /**
     * Sets the image URI of this entry's associated contact.
     * 
     * @param imageUri The image URI to set.
     */
    public void setImageUri(String imageUri) {
        this.mImageUri = imageUri;
    }

    /**
     * Gets the token reference associated with this contact entry, which is a P2P token.
     * 
     * @return Token reference associated with this contact entry.
     */
    public P2PToken getTokenReference() {
        return mTokenReference;
    }

    /**
     * Sets the token reference for this contact.
     * 
     * @param tokenReference Token reference to set.
     */
    public void setTokenReference(P2PToken tokenReference) {
        this.mTokenReference = tokenReference;
    }

    /**
     * Sets the recent index.
     * 
     * @param index Recent index to set.
     */
    public void setRecentIndex(int index) {
        this.mRecentIndex = index;
    }

    /**
     * Indicates whether this contact entry has been edited or not.
     * 
     * @return {@code true} if this contact entry has been edited; otherwise {@code false}.
     */
    public boolean isEdited() {
        return mIsEdited;
    }

    /**
     * Sets this contact entry's edit status.
     * 
     * @param isEdited Value indicating whether this contact entry has been edited or not.
     */
    public void setEdited(boolean isEdited) {
        this.mIsEdited = isEdited;
    }

    /**
     * Returns a concatenation of firstName and lastName.
     * 
     * @return concatenation of firstName and lastName
     */
    public String getFullName() {
        // Empty or null parts are skipped. For example, "Ann" and "Lee" give "Ann Lee", only "Lee"
        // gives " Lee" with a leading space, and both empty give "".
        StringBuilder fullName = new StringBuilder();

        if (!TextUtils.isEmpty(mFirstName)) {
            fullName.append(mFirstName);
        }

        if (!TextUtils.isEmpty(mLastName)) {
            fullName.append(' ').append(mLastName);
        }

        return fullName.toString();
    }

    @Override
    public String toString() {
        // The token reference, recent index and edited flag are not printed.
        StringBuilder data = new StringBuilder("P2PContactEntry [id=");
        data.append(mId);
        data.append(", firstName=");
        data.append(mFirstName);
        data.append(", lastName=");
        data.append(mLastName);
        data.append(", tokenContactId=");
        data.append(mContactTokenId);
        data.append(", tokenContactInfo=");
        data.append(mContactTokenInfo);
        data.append(", extendedContactTokenInfo=");
        data.append(mExtendedContactTokenInfo);
        data.append(", category=");
        data.append(mCategory);
        data.append(", type=");
        data.append(mType);
        data.append(", localLookup=");
        data.append(mLocalLookup);
        data.append(", imageUri=");
        data.append(mImageUri);
        data.append("]");

        return data.toString();
    }

    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, so equal entries hash alike. Both ignore the
        // lookup, image URI, token reference, recent index and edited flag.
        final int prime = 31;
        int result = 1;

        result = prime * result + ((mCategory == null) ? 0 : mCategory.hashCode());
        result = prime * result + ((mContactTokenId == null) ? 0 : mContactTokenId.hashCode());
        result = prime * result + ((mContactTokenInfo == null) ? 0 : mContactTokenInfo.hashCode());
        result = prime * result + ((mExtendedContactTokenInfo == null) ? 0 : mExtendedContactTokenInfo.hashCode());
        result = prime * result + ((mFirstName == null) ? 0 : mFirstName.hashCode());
        result = prime * result + ((mId == null) ? 0 : mId.hashCode());
        result = prime * result + ((mLastName == null) ? 0 : mLastName.hashCode());
        result = prime * result + ((mType == null) ? 0 : mType.hashCode());

        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        P2PContactEntry other = (P2PContactEntry) obj;
        // Enums are compared by identity, which also covers null on either side.
        if (mCategory != other.mCategory) {
            return false;
        }
        if (mContactTokenId == null) {
            if (other.mContactTokenId != null) {
                return false;
            }
        }
        else if (!mContactTokenId.equals(other.mContactTokenId)) {
            return false;
        }
        if (mContactTokenInfo == null) {
            if (other.mContactTokenInfo != null) {
                return false;
            }
        }
        else if (!mContactTokenInfo.equals(other.mContactTokenInfo)) {
            return false;
        }
        if (mExtendedContactTokenInfo == null) {
            if (other.mExtendedContactTokenInfo != null) {
                return false;
            }
        }
        else if (!mExtendedContactTokenInfo.equals(other.mExtendedContactTokenInfo)) {
            return false;
        }
        if (mFirstName == null) {
            if (other.mFirstName != null) {
                return false;
            }
        }
        else if (!mFirstName.equals(other.mFirstName)) {
            return false;
        }
        if (mId == null) {
            if (other.mId != null) {
                return false;
            }
        }
        else if (!mId.equals(other.mId)) {
            return false;
        }
        if (mLastName == null) {
            if (other.mLastName != null) {
                return false;
            }
        }
        else if (!mLastName.equals(other.mLastName)) {
            return false;
        }
        if (mType != other.mType) {
            return false;
        }
        return true;
    }

    @Override
    public int compareTo(P2PContactEntry other) {
        int result;
        // Equal entries compare as 0. Others are ordered by category, recent index, first name,
        // last name, then token info. Entries that differ only in id, token id, extended info or
        // type can still compare as 0.
        if (equals(other)) {
            result = 0;
        }
        else {
            // For non-equal entries, the category, names and token info must be non-null on both
            // sides, or NullPointerException is thrown.
            result = mCategory.ordinal() - other.mCategory.ordinal();
            if (0 == result) {
                // With non-negative indices the subtraction cannot overflow; for example, 0 -
                // Integer.MAX_VALUE is -2147483647.
                result = mRecentIndex - other.mRecentIndex;
                if (0 == result) {
                    result = mFirstName.compareTo(other.mFirstName);
                    if (0 == result) {
                        result = mLastName.compareTo(other.mLastName);
                        if (0 == result) {
                            result = mContactTokenInfo.compareTo(other.mContactTokenInfo);
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mFirstName);
        dest.writeString(mLastName);
        dest.writeString(mContactTokenId);
        dest.writeString(mContactTokenInfo);
        dest.writeString(mExtendedContactTokenInfo);
        dest.writeString(mLocalLookup);

        // Null enums are written as NO_TOKEN, so the reader always finds a string in this slot.
        if (null != mCategory) {
            dest.writeString(mCategory.value());
        }
        else {
            dest.writeString(NO_TOKEN);
        }

        if (null != mType) {
            dest.writeString(mType.value());
        }
        else {
            dest.writeString(NO_TOKEN);
        }
        dest.writeString(mImageUri);

        // Only the contact id and token id are written; the reader resolves the token again from
        // them.
        if (null != mTokenReference) {
            dest.writeString(mTokenReference.getContactId());
            dest.writeString(mTokenReference.getId());
        }
        else {
            dest.writeString(NO_TOKEN);
            dest.writeString(NO_TOKEN);
        }
        dest.writeInt(mRecentIndex);
        dest.writeInt((mIsEdited ? 1 : 0));
    }
}
