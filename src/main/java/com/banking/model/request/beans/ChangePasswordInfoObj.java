/*
 * Immutable XML body for request type 1057, shaped like the password auth token. It is a
 * tns:AuthToken root with a tns:credential element that carries the login id, password and old
 * password in the common namespace, plus the fixed request channel.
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
        @Namespace(reference = ChangePasswordInfoObj.COMMON, prefix = "cm"),
        @Namespace(reference = "http://schema.bankvendor.example/domain/banking/fiCustomer/v2", prefix = "tns3"),
        @Namespace(reference = "http://schema.bankvendor.example/domain/banking/notification/v2", prefix = "ns4"),
        @Namespace(reference = ChangePasswordInfoObj.TNS, prefix = "tns")
})
public class ChangePasswordInfoObj extends BaseInfoObj
{
    static final String COMMON = "http://schema.bankvendor.example/fs/common/v2";
    static final String TNS = "http://schema.bankvendor.example/platform/integration/identity/authToken/v2";
    // The three credential fields share one path, so they are written as siblings in a single
    // tns:credential element, and each is left out when null.
    @Element(required = false, name = "loginId")
    @Namespace(reference = COMMON)
    @Path("tns:credential")
    private final String mUserName;
    @Element(required = false, name = "password")
    @Namespace(reference = COMMON)
    @Path("tns:credential")
    private final String mPassword;
    @Element(required = false, name = "oldPassword")
    @Namespace(reference = COMMON)
    @Path("tns:credential")
    private final String mOldPassword;

    @Element
    @Namespace(reference = TNS)
    private final String requestChannel = "MOBILE_APP";

    // All three values are fixed at construction and there are no setters, so each password change
    // needs a new object.
    public ChangePasswordInfoObj(String strUserName, String strPassword, String strOldPassword)
    {
        this.mUserName = strUserName;
        this.mPassword = strPassword;
        this.mOldPassword = strOldPassword;
        setLoadingStatusMessageId(R.string.Please_wait);
        setRequestType(1057);
    }
}
