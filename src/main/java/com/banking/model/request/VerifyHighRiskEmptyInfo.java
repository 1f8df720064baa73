/*
 * Fixed XML body for high-risk verification. Simple XML writes it as an AuthToken root with four
 * namespace declarations and a single requestChannel element. strict=false only relaxes reading,
 * letting unknown elements be ignored.
 */
package com.banking.model.request;

import com.banking.model.request.beans.BaseInfoObj;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@Root(name = "AuthToken", strict = false)
@NamespaceList({
        @Namespace(reference = "http://schema.example/fs/common/v2", prefix = "ns2"),
        @Namespace(reference = "http://schema.example/platform/integration/identity/authToken/v2"),
        @Namespace(reference = "http://schema.example/domain/banking/notification/v2", prefix = "ns3"),
        @Namespace(reference = "http://schema.example/domain/banking/fiCustomer/v2", prefix = "ns4")
})
class VerifyHighRiskEmptyInfo extends BaseInfoObj {
    // Set inline and with no setter, so every instance serializes requestChannel as MOBILE_APP.
    @Element(name = "requestChannel")
    private String mRequestChannel = "MOBILE_APP";

}
