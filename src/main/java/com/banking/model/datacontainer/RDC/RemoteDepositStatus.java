package com.banking.model.datacontainer.RDC;

/**
 * Status of a remote deposit in the deposit history. Simple XML reads the constant from the
 * element text by name, and the name is what the check image request sends as its status.
 */
public enum RemoteDepositStatus {
    SUBMITTED,
    APPROVED,
    REJECTED,
    CANCELLED,
    SPLIT
}
