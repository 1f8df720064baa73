package com.banking.model.datacontainer;

import org.simpleframework.xml.Root;

/**
 * Reply of a scheduled bill payment (1019): the payment as the service recorded it, with its
 * confirmation number. It is read like the list of scheduled bills, so the screens that show a
 * payment can take either.
 */
@Root(name = "Success", strict = false)
public class ScheduledPaymentDataContainer extends ScheduledBillDataContainer {
}
