/*
 * Abstract base for P2P data containers that parses the shared id, revision, deleted flag and
 * provider id from XML. Equality and hashing both use exactly these four fields, so two parsed
 * objects of the same class with identical values are equal. Subclasses must say through
 * hasValidData when their parsed content can be used.
 */
package com.banking.model.datacontainer.p2p;

import com.banking.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public abstract class P2PCommonObj extends BaseDataContainer {

    @Element(name = "id", required = false)
    private String  mId;

    @Element(name = "revision", required = false)
    private String  mRevision;

    @Element(name = "deleted", required = false)
    private boolean mIsDeleted;

    @Element(name = "providerId", required = false)
    private String  mProviderId;

    /**
     * @return the id
     */
    public String getId()
    {
        return mId;
    }

    /**
     * @param id the id to set
     */
    public void setId(String id) {
        this.mId = id;
    }

    /**
     * @return the providerId
     */
    public String getProviderId()
    {
        return mProviderId;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Uses 1231 and 1237 for true and false, the same values Boolean.hashCode gives, so the
        // hash agrees with equals on the four compared fields.
        result = prime * result + (mIsDeleted ? 1231 : 1237);
        result = prime * result + ((mId == null) ? 0 : mId.hashCode());
        result = prime * result + ((mProviderId == null) ? 0 : mProviderId.hashCode());
        result = prime * result + ((mRevision == null) ? 0 : mRevision.hashCode());
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Requires the exact same runtime class, so objects of two different subclasses are never
        // equal even when their ids match.
        if (getClass() != obj.getClass())
            return false;
        P2PCommonObj other = (P2PCommonObj) obj;
        if (mIsDeleted != other.mIsDeleted)
            return false;
        // Each nullable field counts as equal when both sides are null, or when they are equal
        // under String.equals.
        if (mId == null) {
            if (other.mId != null)
                return false;
        } else if (!mId.equals(other.mId))
            return false;
        if (mProviderId == null) {
            if (other.mProviderId != null)
                return false;
        } else if (!mProviderId.equals(other.mProviderId))
            return false;
        if (mRevision == null) {
            if (other.mRevision != null)
                return false;
        } else if (!mRevision.equals(other.mRevision))
            return false;
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.model.datacontainer.BaseDataContainer#toString()
     */
    @Override
    public String toString()
    {
        return "P2PCommonObj [id=" + mId + ", revision=" + mRevision + ", deleted=" + mIsDeleted + ", providerId="
                + mProviderId + "]";
    }

    /**
     * Each subclass defines which parsed fields must be present for the object to count as usable.
     */
    public abstract boolean hasValidData();

}
