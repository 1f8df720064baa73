/*
 * XML body for an auth token request of type 1059 that uses an alternate credential. Simple XML
 * writes an AuthToken root in the default auth token namespace, containing the institution id, a
 * fixed request channel, and an alternateCredential element whose type is fixed and whose value
 * the caller supplies.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name= "AuthToken",strict=false)
@NamespaceList({
        // The auth token namespace has an empty prefix, so it is the default. ns5 is declared here
        // so the ns5:type and ns5:value element names below resolve.
        @Namespace(reference = AuthTokenAlternateInfoObj.TNS, prefix = ""),
        @Namespace(reference = "http://schema.bankvendor.example/domain/banking/notification/v2", prefix = "ns2"),
        @Namespace(reference = "http://schema.bankvendor.example/domain/banking/fiCustomer/v2", prefix = "ns3"),
        @Namespace(reference = "http://schema.bankvendor.example/fs/alternateCredentials/v2", prefix = "ns5"),
        @Namespace(reference = "http://schema.bankvendor.example/fs/common/v2", prefix = "ns4")
})
public class AuthTokenAlternateInfoObj extends BaseInfoObj
{
    @Element(name = "fiId", required = false)
    private String mfiId;
    @Element
    private String requestChannel = "MOBILE_APP";
    // type and value share this path, so they are written as siblings inside a single
    // alternateCredential element.
    @Path("alternateCredential")
    @Element(name = "ns5:type")
    private String type = "EYEPRINT_ID";
    // This element is required by default, so setValue must be called before serializing; a null
    // value makes the write fail.
    @Path("alternateCredential")
    @Element(name = "ns5:value")
    private String value;

    public String getFiId()
    {
        return mfiId;
    }

    public void setFiId(String fiId)
    {
        this.mfiId = fiId;
    }

    static final String COMMON = "http://schema.bankvendor.example/fs/common/v2";
    // A compile-time constant, so the namespace list above can refer to it even though it is
    // declared further down.
    static final String TNS = "http://schema.bankvendor.example/platform/integration/identity/authToken/v2";

    public AuthTokenAlternateInfoObj()
    {
        setLoadingStatusMessageId(R.string.Please_wait);
        setRequestType(1059);
    }

    public void setValue(String value)
    {
        this.value = value;
    }

}
