/*
 * Holds an alternate credential and an institution id for request type 1058. Simple XML writes it
 * as an AlternateCredentials root in the alternate credentials namespace, with fiId and
 * alternateCredential elements that are left out when null.
 */
package com.banking.model.request.beans;

import com.banking.model.datacontainer.account.AlternateCredential;
import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://schema.bankvendor.example/fs/alternateCredentials/v2")
@Root(name = "AlternateCredentials", strict = false)
public class AlternateCredentialsInfoObj extends BaseInfoObj
{
    @Element(name = "fiId", required = false)
    private String mStrFIID;
    /**
     * This field has no Simple XML annotation, so the serializer skips it and it never appears in
     * the XML body.
     */
    private String mStrFICustomerId;
    /**
     * How this nested element is written depends on the mapping declared in AlternateCredential.
     */
    @Element(name = "alternateCredential", required = false)
    private AlternateCredential mAlternateCredential;

    public AlternateCredentialsInfoObj()
    {
        setRequestType(1058);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    public void setFIID(String strFIID)
    {
        this.mStrFIID = strFIID;
    }

    public void setFICustomerId(String strFICustomerId)
    {
        this.mStrFICustomerId = strFICustomerId;
    }

    public String getFIID()
    {
        return mStrFIID;
    }

    public String getFICustomerId()
    {
        return mStrFICustomerId;
    }

    public AlternateCredential getAlternateCredential()
    {
        return mAlternateCredential;
    }

    public void setAlternateCredential(AlternateCredential mAlternateCredential)
    {
        this.mAlternateCredential = mAlternateCredential;
    }
}
