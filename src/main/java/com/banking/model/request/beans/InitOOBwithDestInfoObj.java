/*
 * Serializes, through Simple XML, an AuthToken body whose mfaInfo element holds a computerPrivate
 * flag and, under chosenDestination, the protocol and id of the destination the user picked. Only
 * the annotated fields are written, so the contact info stays on the object and is not sent. The
 * loading message starts as the sending text and changes to the calling text once a VOICE channel
 * is set.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * <p>
 * Init OOB with chosen destination request object
 */
@NamespaceList({
        @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/fs/common/v2"),
        @Namespace(reference = "http://schema.intuit.com/platform/integration/identity/authToken/v2"),
        @Namespace(prefix = "ns3", reference = "http://schema.intuit.com/domain/banking/notification/v2"),
        @Namespace(prefix = "ns4", reference = "http://schema.intuit.com/domain/banking/fiCustomer/v2") })
@Root(name = "AuthToken", strict = false)
public class InitOOBwithDestInfoObj extends BaseInfoObj
{
	// No setter exists, so this is always written as true.
	@Element(name = "computerPrivate")
	@Path("mfaInfo")
	private boolean mComputerPrivate = true;

	@Element(name = "protocol", required = false)
	@Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
	@Path("mfaInfo/chosenDestination")
	private String mChannelType;

	@Element(name = "id", required = false)
	@Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2")
	@Path("mfaInfo/chosenDestination")
	private String mIdType;

	private String mContactInfo;

	public InitOOBwithDestInfoObj()
	{
		/* Set Request Type */
		setRequestType(1027);
		setLoadingStatusMessageId(R.string.Loading_send);
	}

	public String getChannelType()
	{
		return mChannelType;
	}

	public void setChannelType(String ChannelType)
	{
		this.mChannelType = ChannelType;
		// The match is exact and case-sensitive. A null channel type throws here, and the message
		// is not switched back if a later call sets a non-VOICE type.
		if (ChannelType.equals("VOICE"))
			setLoadingStatusMessageId(R.string.Loading_call);
	}

	public String getContactInfo()
	{
		return mContactInfo;
	}

	public void setContactInfo(String contactInfo)
	{
		this.mContactInfo = contactInfo;
	}

	public void setIdType(String status)
	{
		this.mIdType = status;
	}

	public String getIdType()
	{
		return mIdType;
	}
}
