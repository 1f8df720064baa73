/*
 * Holds the two dates of a schedulable transfer or bill payment, read from a BusinessDate XML
 * element. The XML reader fills the two raw string fields, and the @Commit method then turns them
 * into Date objects, so the getters only return parsed values after reading has finished.
 * compareTo orders two instances by one of the two dates. The shared bill pay model, fetched from
 * the FI data container in AppState, picks which date that is.
 */
package com.banking.model.datacontainer.BusinessDate;

import android.text.TextUtils;

import com.banking.model.datacontainer.FIDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.DateFormatter;

import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Data Container for Business Date used for Scheduling Transfers and Bill Pay
 */
@Root(name = "BusinessDate", strict = false)
public class BusinessDate implements Comparable<BusinessDate> {
    @Element(required = false, name = "paymentDate")
    private String mStrPaymentDate;

    @Element(required = false, name = "expectedDeliveryDate")
    private String mStrExpectedDeliveryDate;

    /**
     * Set either by the commit step from mStrPaymentDate or by the setter; the setter does not
     * update the raw string.
     */
    private Date mPaymentDate;

    private Date mExpectedDeliveryDate;


    public Date getPaymentDate() {
        return mPaymentDate;
    }

    public void setPaymentDate(Date paymentDate) {
        mPaymentDate = paymentDate;
    }

    public Date getExpectedDeliveryDate() {
        return mExpectedDeliveryDate;
    }

    public void setExpectedDeliveryDate(Date mExpectedDeliveryDate) {
        this.mExpectedDeliveryDate = mExpectedDeliveryDate;
    }


    /**
     * Create Java Date Instance from String
     */

    @Commit
    private void setDateInstances(){
        // A missing or empty string leaves the Date null instead of attempting a parse.
        if (!TextUtils.isEmpty(mStrPaymentDate)){
            mPaymentDate = DateFormatter.parseIsoDate(mStrPaymentDate);
        }

        if (!TextUtils.isEmpty(mStrExpectedDeliveryDate)){
            mExpectedDeliveryDate = DateFormatter.parseIsoDate(mStrExpectedDeliveryDate);
        }
    }

    @Override
    public int compareTo(BusinessDate another) {
        // For any bill pay model other than 1 or 2, this 0 is returned, so every pair counts as
        // equal and a sort keeps its input order.
        int lCompareValue = 0;
        FIDataContainer lFIDataContainer = (FIDataContainer) AppState.getInstance()
                .getDataContainer(FIDataContainer.class.getName());

        // the bill pay model decides which date is compared
        switch (lFIDataContainer.getBillPayModel()) {
            case 1: {
                // Both instances need a parsed payment date here, because Date.compareTo
                // dereferences its argument.
                lCompareValue = getPaymentDate().compareTo(another.getPaymentDate());
                break;
            }
            case 2: {
                // Model 2 has the same precondition for the expected delivery date on both sides.
                lCompareValue = getExpectedDeliveryDate().compareTo(another.getExpectedDeliveryDate());
                break;
            }
            default:

                break;
        }
        return lCompareValue;
    }
}
