/*
 * Reads the payee list from a Success XML response. Once parsing is done, the @Commit step removes
 * hidden payees, payees with no type, and convenience-fee payees (matched ignoring case), so
 * getPayeeList returns only what is left.
 */
package com.banking.model.datacontainer;

import com.banking.model.datacontainer.payee.Payee;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Data class for list of payees
 */
@Root(name = "Success", strict = false)
public class PayeeDataContainer extends BaseDataContainer {

    private static final String TYPE_CONVENIENCE_FEE = "CONVENIENCE_FEE";

    @ElementList(required = false, name = "Payees")
    private List<Payee> mPayees = new ArrayList<Payee>();

    /**
     * Retrieves list of payees
     */
    public final List<Payee> getPayeeList() {
        return mPayees;
    }

    @Commit
    private void build() {
        // Removal goes through the iterator, so deleting during the loop does not throw
        // ConcurrentModificationException.
        for (Iterator<Payee> it = mPayees.iterator(); it.hasNext(); ) {
            Payee lPayee = it.next();
            if (lPayee.isHidden()
                || lPayee.getPayeeType() == null || TYPE_CONVENIENCE_FEE.equalsIgnoreCase(lPayee.getPayeeType())) {
                it.remove();
            }
        }
    }

}
