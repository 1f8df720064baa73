package com.banking.model.datacontainer;

import com.banking.model.datacontainer.schedulepayment.Payment;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Data class for list of bills scheduled
 */
@Root(name = "Success", strict = false)
public class ScheduledBillDataContainer extends BaseDataContainer {

    /**
     * If the Payments element is missing, the list stays empty, so callers never receive null from
     * getPaymentList.
     */
    @ElementList(required = false, name = "Payments")
    private List<Payment> mPaymentList = new ArrayList<Payment>();

    /**
     * Retrieves list of scheduled bills
     */
    public List<Payment> getPaymentList() {
        return mPaymentList;
    }

}
