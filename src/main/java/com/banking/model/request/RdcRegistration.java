/*
 * Simple XML body for accepting an RDC registration: a non-strict img:Registration root that
 * declares the dc and img namespace prefixes and carries one registrationStatus element.
 */
package com.banking.model.request;

import com.banking.model.request.beans.BaseInfoObj;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "img:Registration", strict = false)
@NamespaceList({ @Namespace(prefix = "dc", reference = "http://schema.vendor.example/fs/common/v3"), @Namespace(prefix = "img", reference = "http://schema.vendor.example/domain/banking/image/v3") })
class RdcRegistration extends BaseInfoObj {
	
	// Initialized to OK, and because nothing sets it, each serialized instance carries OK.
	@Element(name = "registrationStatus", required = false)
	private String mRegistrationStatus = "OK";

}
