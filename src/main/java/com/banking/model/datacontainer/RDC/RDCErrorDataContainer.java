package com.banking.model.datacontainer.RDC;

import com.banking.model.datacontainer.ErrorDataContainer;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Represents error data response from a server.This class contains error
 * response specific to Remote Deposit Capture
 */
@Root(name = "Status", strict = false)
public class RDCErrorDataContainer extends ErrorDataContainer {

    private String mErrorMessage = "";

    /**
     * Joins the messages with " \n" between them and nothing after the last one. For example, "A"
     * and "B" give "A \nB". An empty list leaves "".
     */
    @Commit
    private void build() {
        for (int i = 0; i < mErrorMessages.size(); i++) {
            if (i < mErrorMessages.size() - 1) {
                mErrorMessage += mErrorMessages.get(i) + " \n";
            } else {
                mErrorMessage += mErrorMessages.get(i);
            }
        }
    }

    @Override
    public String getErrorMessage() {
        return mErrorMessage;
    }
}
