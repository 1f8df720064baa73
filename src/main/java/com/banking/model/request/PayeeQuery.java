/*
 * Simple XML body for the payee list query: a non-strict PayeeQuery root in the payment namespace,
 * with one status element nested under a filter element.
 */
package com.banking.model.request;

import com.banking.model.request.beans.BaseInfoObj;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.vendor.example/payment/cdm/v1")
@Root(name = "PayeeQuery", strict = false)
class PayeeQuery extends BaseInfoObj {

	@Element(name = "status")
	@Path(value = "filter")
	private String mStatus = "ACTIVE";

	
}
