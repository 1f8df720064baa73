package com.banking.model.datacontainer.account;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An alternate credential of the user (type EYEPRINT_ID): sent when enrolling, and listed with
 * the id the server gave it in the reply.
 */
@Root(name = "alternateCredential", strict = false)
public class AlternateCredential {

    @Element(name = "id", required = false)
    private String mId;

    @Element(name = "type", required = false)
    private String mType;

    @Element(name = "value", required = false)
    private String mValue;

    public final String getId() {
        return mId;
    }

    public final void setId(String id) {
        mId = id;
    }

    public final String getType() {
        return mType;
    }

    public final void setType(String type) {
        mType = type;
    }

    public final String getValue() {
        return mValue;
    }

    public final void setValue(String value) {
        mValue = value;
    }
}
