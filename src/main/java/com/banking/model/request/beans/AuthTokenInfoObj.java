/*
 * XML body for a password auth token request of type 1025. Simple XML writes a tns:AuthToken root
 * with the request channel, a tns:credential element holding the login id and password in the
 * common namespace, and a tns:mfaInfo element with a computer-private flag and an optional
 * activation key.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name= "tns:AuthToken",strict=false)
@NamespaceList({
        // The tns: names in @Root and @Path resolve against the prefixes declared in this list.
        @Namespace(reference = AuthTokenInfoObj.COMMON, prefix = "cm"),
        @Namespace(reference = AuthTokenInfoObj.TNS, prefix = "tns"),
        @Namespace(reference = "http://schema.bankvendor.example/domain/banking/fiCustomer/v2", prefix = "tns3"),
        @Namespace(reference = "http://schema.bankvendor.example/domain/banking/notification/v2", prefix = "ns4")
})
public class AuthTokenInfoObj extends BaseInfoObj
{
    static final String COMMON = "http://schema.bankvendor.example/fs/common/v2";
    @Element
    @Namespace(reference = TNS)
    private String requestChannel = "MOBILE_APP";
    // The login id and password share this path, so both land in one tns:credential element; each
    // one is omitted when null.
    @Path("tns:credential")
    @Namespace(reference = COMMON)
    @Element(required = false, name = "loginId")
    private String mUserName;
    @Path("tns:credential")
    @Namespace(reference = COMMON)
    @Element(required = false, name = "password")
    private String mPassword;
    // No setter changes this field, so it is always written as true.
    @Path("tns:mfaInfo")
    @Namespace(reference = TNS)
    @Element
    private boolean computerPrivate = true;
    // This is the only mfaInfo field that has a setter; if it is never set, the element is left
    // out of mfaInfo.
    @Path("tns:mfaInfo")
    @Element(required = false, name = "activationKey")
    @Namespace(reference = TNS)
    private String mConsumerKey;

    // Declared after the annotations that use it, which is legal because it is a compile-time
    // constant.
    static final String TNS = "http://schema.bankvendor.example/platform/integration/identity/authToken/v2";

    public AuthTokenInfoObj()
    {
        setLoadingStatusMessageId(R.string.Please_wait);
        setRequestType(1025);
    }

    public void setConsumerKey(String consumerKey)
    {
        this.mConsumerKey = consumerKey;
    }

    public void setUserName(String userName)
    {
        this.mUserName = userName;
    }

    public void setPassword(String password)
    {
        this.mPassword = password;
    }

}
