/*
 * Request body for a payment query that asks for payments in three states. Simple XML writes it as
 * a PaymentQuery root in the payment namespace, with a filter element that holds one status entry
 * per list item.
 */
package com.banking.model.request;

import com.banking.model.request.beans.BaseInfoObj;

import java.util.ArrayList;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(reference = "http://www.bankvendor.example/payment/cdm/v1")
@Root(name = "PaymentQuery", strict = false)
class ScheduledBillPaymentQuery extends BaseInfoObj
{
    @ElementList(inline = true, entry = "status")
    @Path("filter")
    private ArrayList<ScheduledBillStatus> mStatus;

    /**
     * The order of the adds sets the order of the status entries in the serialized filter. The
     * list is built fresh for each instance.
     */
    public ScheduledBillPaymentQuery() {
        mStatus = new ArrayList<ScheduledBillStatus>();
        mStatus.add(new ScheduledBillStatus("PENDING"));
        mStatus.add(new ScheduledBillStatus("SCHEDULED"));
        mStatus.add(new ScheduledBillStatus("IN_PROCESS"));
    }
}
