package com.banking.model.datacontainer;

import com.banking.utils.AppUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * <code>BillPayErrorDataContainer</code> The class handles the bill pay specific error response handling using simple
 * framework and stores it.
 */

@Root(name = "Error", strict = false)
public class BillPayErrorDataContainer extends ErrorDataContainer {

    /**
     * Holds the error code value.
     */
    @Element(name = "ErrorCode", required = false)
    private String mBillPayErrorCode;

    /**
     * Holds the error message.
     */
    @Element(name = "ErrorMessage", required = false)
    private String mBillPayErrorMessage;

    /**
     * Retrieves the error message.
     * 
     * @return error message.
     */
    @Override
    public String getErrorMessage() {
        // The label prefix is stripped on every read, while the stored value keeps it.
        return AppUtils.stripLabelPrefix(mBillPayErrorMessage);
    }

    /**
     * Mutator method for error message.
     * 
     * @param errorMessage
     *            the error message to set.
     */
    @Override
    public void setErrorMessage(final String errorMessage) {
        // Unlike the base class, this replaces a single field and leaves the inherited message
        // list untouched.
        mBillPayErrorMessage = errorMessage;
    }

    /**
     * @return the errorCode
     */
    @Override
    public String getErrorCode() {
        // Read from the top-level ErrorCode element, not from errorInfo as in the base class.
        return mBillPayErrorCode;
    }

    /**
     * @param errorCode
     *            the errorCode to set
     */
    @Override
    public void setErrorCode(final String errorCode) {
        mBillPayErrorCode = errorCode;
    }

}
