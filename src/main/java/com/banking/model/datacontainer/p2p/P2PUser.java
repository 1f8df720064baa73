/*
 * Holds one P2P user as Simple XML reads it from a P2PUser element. With strict set to false,
 * unknown child elements are skipped. Every field is optional, so an absent element leaves a field
 * null, or empty for the two lists. The getters hand back the stored objects, lists included, and
 * hasValidData reports whether a status arrived.
 */
package com.banking.model.datacontainer.p2p;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The P2P user read from a "P2PUser" element.
 */
@Root(name = "P2PUser", strict = false)
public class P2PUser extends P2PCommonObj
{
	@Element(name = "sessionId", required = false)
	private String mSessionId;
	@Element(name = "firstName", required = false)
	private String mFirstName;
	@Element(name = "lastName", required = false)
	private String mLastName;
	@Element(name = "address", required = false)
	private P2PAddress mAddress;
	@Element(name = "userAction", required = false)
	private P2PUserAction mUserAction;
	/**
	 * Inline, so each mitigationOptions element sitting directly under P2PUser becomes one entry,
	 * with no wrapping list element.
	 */
	@ElementList(entry = "mitigationOptions", inline = true, required = false)
	private List<P2PMitigationOptionsEnum> mMitigationOptions = new ArrayList<P2PMitigationOptionsEnum>();
	/**
	 * Read by constant name, so text such as ACTIVE or ON_HOLD maps to a constant; hasValidData
	 * depends on this field alone.
	 */
	@Element(name = "status", required = false)
	private P2PUserStatusEnum mStatus;
	/**
	 * Starts empty, so callers can test isEmpty() when no element was sent.
	 */
	@ElementList(entry = "userRegistrationStatus", inline = true, required = false)
	private List<P2PUserRegistrationStatusEnum> mUserRegistrationStatus = new ArrayList<P2PUserRegistrationStatusEnum>();

	public String getSessionId()
	{
		return mSessionId;
	}

	public String getFirstName()
	{
		return mFirstName;
	}

	public String getLastName()
	{
		return mLastName;
	}

	public P2PAddress getAddress()
	{
		return mAddress;
	}

	public P2PUserAction getUserAction()
	{
		return mUserAction;
	}

	/**
	 * Returns the list itself, not a copy, so a caller that changes it changes this user.
	 */
	public List<P2PMitigationOptionsEnum> getMitigationOptions()
	{
		return mMitigationOptions;
	}

	public P2PUserStatusEnum getStatus()
	{
		return mStatus;
	}

	public List<P2PUserRegistrationStatusEnum> getUserRegistrationStatus()
	{
		return mUserRegistrationStatus;
	}

	/**
	 * A user counts as valid only when a status element was present.
	 */
	@Override
	public boolean hasValidData()
	{
		return mStatus != null;
	}

	@Override
	public String toString()
	{
		return "P2PUser [" + super.toString() + ", firstName=" + mFirstName + ", lastName=" + mLastName + ", address=" + mAddress
				+ ", userAction=" + mUserAction + ", mitigationOptions=" + mMitigationOptions + ", status=" + mStatus
				+ ", userRegistrationStatus=" + mUserRegistrationStatus + "]";
	}
}
