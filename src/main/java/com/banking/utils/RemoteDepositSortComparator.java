/*
 * Sorts remote deposit transactions so that submitted ones come before all others. Within each
 * group, the newest transaction date comes first.
 */
package com.banking.utils;

import com.banking.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.model.datacontainer.RDC.RemoteDepositTransaction;

import java.util.Comparator;

public final class RemoteDepositSortComparator implements Comparator {
    public RemoteDepositSortComparator() {
    }

    /**
     * Orders submitted deposits first, then by transaction date, newest first.
     * 
     * @return Integer with value of the computed sorting result
     */
    public final int compare(Object obj1, Object obj2) {
        RemoteDepositTransaction remoteDepositTransation1 = (RemoteDepositTransaction)obj1;
        RemoteDepositTransaction remoteDepositTransation2 = (RemoteDepositTransaction)obj2;

        // Status decides only a mixed pair. Two submitted or two non-submitted transactions fall
        // through to the date comparison.
        if ((remoteDepositTransation1.getStatus() == RemoteDepositStatus.SUBMITTED)
            && (remoteDepositTransation2.getStatus() != RemoteDepositStatus.SUBMITTED))
        {
            return -1;  /* Pending first */
        }
        else if ((remoteDepositTransation1.getStatus() != RemoteDepositStatus.SUBMITTED) 
                && (remoteDepositTransation2.getStatus() == RemoteDepositStatus.SUBMITTED))
        {
            return 1;
        }

        // Compares the second date to the first, reversing natural order: if the first transaction
        // is later, the result is negative and it sorts first.
        return remoteDepositTransation2.getTransactionDate().compareTo(remoteDepositTransation1.getTransactionDate());    
    }
}
