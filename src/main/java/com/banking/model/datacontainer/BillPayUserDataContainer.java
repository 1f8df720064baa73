package com.banking.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * <code>BillPayUserDataContainer</code> The class handles the parsing of user information into
 * <code>BillPayUserDataContainer</code> using simple framework.
 */
@Root(name = "FICustomer", strict = false)
public class BillPayUserDataContainer extends BaseDataContainer {

    /**
     * Holds the bill pay login id.
     */
    @Element(name = "loginId", required = false)
    @Path("billPayCredential")
    private String mLoginId;

    /**
     * Retreives the billpay login id.
     * 
     * @return the login id
     */
    public String getLoginId() {
        // Null when the billPayCredential/loginId element is absent, because the element is
        // optional.
        return mLoginId;
    }
}
