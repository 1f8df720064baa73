/*
 * Immutable XML body for a business date query of type 1031. Simple XML writes a BusinessDateQuery
 * root in the payment namespace, with an optional payeeId and a dateRange element holding optional
 * start and end dates.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.bankvendor.example/payment/cdm/v1")
@Root(name = "BusinessDateQuery", strict = false)
public class BusinessDateInfoObj extends BillPayBaseInfoObj
{
    @Element(name = "payeeId", required = false)
    private final String mPayeeId;
    @Path("dateRange")
    @Element(name = "startDate", required = false)
    private final String mStartDate;
    @Path("dateRange")
    @Element(name = "endDate", required = false)
    private final String mEndDate;

    /**
     * Values are stored as given, and a null drops its element from the XML. The parameter
     * mStartDate shadows the field, which is why this. is needed on that assignment.
     */
    public BusinessDateInfoObj(String strPayeeId, String mStartDate, String strEndDate)
    {
        this.mPayeeId = strPayeeId;
        this.mEndDate = strEndDate;
        this.mStartDate = mStartDate;
        setLoadingStatusMessageId(R.string.Please_wait);
        setRequestType(1031);
    }
}
