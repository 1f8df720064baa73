/*
 * Simple XML parses a Transactions reply into a list with one RemoteDepositTransaction per inline
 * transaction element, in document order.
 */
package com.banking.model.datacontainer.RDC;

import com.banking.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Deposit history: one transaction element per deposit.
 */
@Root(name = "Transactions", strict = false)
public class RDCTransactionDataContainer extends BaseDataContainer {

    /**
     * Starts as an empty list, so a reply with no transaction element gives an empty list rather
     * than null.
     */
    @ElementList(inline = true, entry = "transaction", required = false)
    private List<RemoteDepositTransaction> mTransactions = new ArrayList<RemoteDepositTransaction>();

    /**
     * Returns the field itself, so changes made through it show in this container.
     */
    public List<RemoteDepositTransaction> getRemoteDepositTransactionsList() {
        return mTransactions;
    }
}
