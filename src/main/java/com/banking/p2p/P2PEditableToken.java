/*
 * Holds one editable contact token and carries it between Android components as a Parcelable. A
 * token is created empty with an id and type, or copied from a stored contact entry or a token.
 * writeToParcel and the private Parcel constructor must handle the same six values in the same
 * order, or every later field is misread.
 */
package com.banking.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PToken;

/**
 * One phone or e-mail row of the contact edit form. New rows carry a negative placeholder id.
 */
public final class P2PEditableToken implements Parcelable {
    /**
     * Android rebuilds tokens through this field, which hands the parcel to the private
     * constructor.
     */
    public static final Parcelable.Creator<P2PEditableToken> CREATOR = new Parcelable.Creator<P2PEditableToken>() {
        @Override
        public P2PEditableToken createFromParcel(Parcel in) {
            return new P2PEditableToken(in);
        }

        @Override
        public P2PEditableToken[] newArray(int size) {
            return new P2PEditableToken[size];
        }
    };

    public String id;
    public P2PContactTokenTypeEnum type;
    public String contactInfo;
    public boolean modified;
    public boolean isDefault;
    public boolean invalid;

    public P2PEditableToken(String id, P2PContactTokenTypeEnum type) {
        this.id = id;
        this.type = type;
        // Contact info starts empty rather than null, and the three flags stay false until they
        // are set.
        this.contactInfo = "";
    }

    public P2PEditableToken(P2PContactEntry entry) {
        this.id = entry.getContactTokenId();
        this.type = entry.getType();
        this.contactInfo = entry.getContactTokenInfo();
    }

    public P2PEditableToken(P2PToken token) {
        this.id = token.getId();
        this.type = token.getTokenType();
        this.contactInfo = token.getContactInfo();
    }

    private P2PEditableToken(Parcel in) {
        id = in.readString();
        String typeName = in.readString();
        // A null type is written as a null string, so it is read back as null instead of being
        // passed to fromValue.
        type = typeName != null ? P2PContactTokenTypeEnum.fromValue(typeName) : null;
        contactInfo = in.readString();
        // Flags travel as ints, and only 1 reads back as true.
        modified = in.readInt() == 1;
        isDefault = in.readInt() == 1;
        invalid = in.readInt() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The enum is stored by its value() string and turned back into the enum by fromValue on
        // the reading side.
        dest.writeString(type != null ? type.value() : null);
        dest.writeString(contactInfo);
        dest.writeInt(modified ? 1 : 0);
        dest.writeInt(isDefault ? 1 : 0);
        dest.writeInt(invalid ? 1 : 0);
    }
}
