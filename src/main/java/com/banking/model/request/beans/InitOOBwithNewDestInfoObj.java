/*
 * Builds an AuthToken body that lists the destinations offered for OOB delivery, for request type
 * 1026. Each ContactInfo added becomes one availableDestinations element inside mfaInfo. Adding
 * any VOICE destination swaps the sending message for the calling one.
 */
package com.banking.model.request.beans;

import com.banking.model.datacontainer.common.ContactInfo;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(prefix = "ns4", reference = "http://schema.intuit.com/fs/common/v2"),
        @Namespace(reference = "http://schema.intuit.com/platform/integration/identity/authToken/v2"),
        @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/domain/banking/notification/v2"),
        @Namespace(prefix = "ns3", reference = "http://schema.intuit.com/domain/banking/fiCustomer/v2") })
@Root(name = "AuthToken", strict = false)
public class InitOOBwithNewDestInfoObj extends BaseInfoObj
{
	public InitOOBwithNewDestInfoObj()
	{
		setLoadingStatusMessageId(R.string.Loading_send);
		/* Set Request Type */
		setRequestType(1026);
	}

	// Inline, so the entries appear directly under mfaInfo with no wrapping list element; an empty
	// list writes no entries.
	@ElementList(entry = "availableDestinations", inline = true, required = false)
	@Path("mfaInfo")
	private List<ContactInfo> m_contactInfoList = new ArrayList<ContactInfo>();

	public void addContactInfo(ContactInfo contactInfo)
	{
		m_contactInfoList.add(contactInfo);
		// The check is case-insensitive, and getProtocol must not return null; the add above has
		// already happened before this check runs.
		if (contactInfo.getProtocol().equalsIgnoreCase("VOICE"))
			setLoadingStatusMessageId(R.string.Loading_call);

	}

}
