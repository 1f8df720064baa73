/*
 * Reads the result of a transfer from Transfer XML: the transfer status, a payoff amount nested in
 * toAcctPayOffAmount, and a regE message. getStatus turns the status into a success flag.
 */
package com.banking.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Represents the transfer detail
 */
@Root(name = "Transfer", strict = false)
public class TransferDetailDataContainer extends BaseDataContainer {

    @Element(required = false, name = "transferStatus")
    private String mTransferStatus;

    @Element(required = false, name = "amount")
    @Path(value = "toAcctPayOffAmount")
    private String mToAcctPayOffAmount;

    @Element(required = false, name = "regE")
    private String mMessage;

    /**
     * Retrieves the status of transfer
     */
    public final boolean getStatus() {
        // True only for SUCCESS or SUCCESS_WITHOUT_BALANCE, ignoring case. A missing status gives
        // false, since equalsIgnoreCase returns false for null.
        return "SUCCESS".equalsIgnoreCase(mTransferStatus)
                || "SUCCESS_WITHOUT_BALANCE"
                .equalsIgnoreCase(mTransferStatus);
    }

    /**
     * Retrieves the regE message of the transfer
     */
    public final String getMessage() {
        return mMessage;
    }

    public final String getToAcctPayOffAmount() {
        // A missing amount comes back as an empty string, so callers never get null.
        return mToAcctPayOffAmount != null ? mToAcctPayOffAmount : "";
    }

}
