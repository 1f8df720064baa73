package com.banking.model.datacontainer;

import com.banking.utils.AppUtils;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * <code>ErrorDataContainer</code> The class handles the general error response handling using simple framework and
 * stores it.
 */
@Root(name = "Status", strict = false)
public class ErrorDataContainer extends BaseDataContainer {
    /** Default Constructor for error handling. */
    public ErrorDataContainer() {
    }

    /**
     * Error type when it is user error.
     */
    public static final String USER_ERROR = "USER_ERROR";

    /**
     * Error type when it is system error.
     */
    public static final String SYSTEM_ERROR = "SYSTEM_ERROR";

    /**
     * Error type when it is application error.
     */
    public static final String APP_ERROR = "APP_ERROR";

    /**
     * Holds the error type value.
     */
    @Element(name = "errorType", required = false)
    @Path("errorInfo")
    protected String mErrorType;

    /**
     * Holds the error message.
     */
    @ElementList(entry = "errorMessage", inline = true, required = false)
    @Path("errorInfo")
    public ArrayList<String> mErrorMessages = new ArrayList<String>();

    /**
     * Holds the error code.
     */
    @Element(name = "errorCode", required = false)
    @Path("errorInfo")
    protected String mErrorCode;

    /**
     * Holds the status code.
     */
    private int mStatusCode;

    /**
     * Holds the status message.
     */
    @Element(name = "statusMessage", required = false)
    protected String mStatusMessage;

    /**
     * @return the statusCode
     */
    public int getHttpStatusCode() {
        // The status code is not mapped from XML. It stays 0 until setHttpStatusCode is called.
        return mStatusCode;
    }

    /**
     * gets the type of the error.
     * 
     * @return error type
     */
    public String getErrorType() {
        // Error type, error code and error messages are read from inside the errorInfo element,
        // and statusMessage from the root.
        return mErrorType;
    }

    /**
     * Retrieves the error message.
     * 
     * @return error message.
     */
    public String getErrorMessage() {
        // Only the first message is returned. An empty list yields an empty string before the
        // prefix is stripped.
        return AppUtils.stripLabelPrefix(mErrorMessages.size() > 0 ? mErrorMessages.get(0) : "");
    }

    /**
     * @return the errorCode
     */
    public String getErrorCode() {
        return mErrorCode;
    }

    /**
     * @return the statusMessage
     */
    public String getStatusMessage() {
        return mStatusMessage;
    }

    /**
     * Sets the status message.
     * 
     * @param statusMessage
     *            the status message.
     */
    public void setStatusMessage(final String statusMessage) {
        mStatusMessage = statusMessage;
    }

    /**
     * sets the error message. and holds in ArrayList.
     * 
     * @param errorMessage
     *            the error message.
     */
    public void setErrorMessage(final String errorMessage) {
        // All earlier messages are cleared so the given one becomes the first entry, which
        // getErrorMessage reads.
        mErrorMessages.clear();
        // A null argument is stored as the single entry.
        mErrorMessages.add(errorMessage);
    }

    /**
     * sets the error code.
     * 
     * @param errorCode
     *            the errorCode to set
     */
    public void setErrorCode(final String errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * sets the status code. for this error argument.
     * 
     * @param statusCode
     *            the statusCode to set
     */
    public void setHttpStatusCode(final int statusCode) {
        mStatusCode = statusCode;
    }

    /**
     * sets the type of error.
     * 
     * @param errorType
     *            the errorType to set
     */
    public void setErrorType(final String errorType) {
        mErrorType = errorType;
    }
}
