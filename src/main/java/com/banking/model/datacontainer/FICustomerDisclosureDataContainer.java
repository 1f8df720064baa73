package com.banking.model.datacontainer;

/**
 * <code>FICustomerDisclosureDataContainer</code> marks a recorded answer to the secondary
 * disclosure; the reply body is not read.
 */
public class FICustomerDisclosureDataContainer extends BaseDataContainer {
}
