package com.banking.model.datacontainer.RDC;

import com.banking.model.datacontainer.AccountDetailsDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply to the registration lookup. Besides the status, terms and maximum of an accepted
 * registration it carries the RDC session id, the capture library ("MANUAL" means no on-device
 * check processing), the capture settings for manual mode and the accounts that take deposits.
 */
@Root(name = "Registration", strict = false)
public class RDCRegistrationDataContainer extends RDCAcceptRegistrationDataContainer {

    @Element(name = "rdcSessionId", required = false)
    private String mSessionId;

    @Element(name = "library", required = false)
    private String mLibrary;

    /**
     * A fraction from 0 to 1.
     */
    @Element(name = "compressionQuality", required = false)
    private String mCompressionQuality;

    @Element(name = "imageMaxPixelWidth", required = false)
    private String mImageMaxPixelWidth;

    /**
     * "PNG", otherwise JPEG is used.
     */
    @Element(name = "imageFormat", required = false)
    private String mImageFormat;

    @Element(name = "Accounts", required = false)
    private AccountDetailsDataContainer mAccountDetails;

    public String getSessionId() {
        return mSessionId;
    }

    public String getLibrary() {
        return mLibrary;
    }

    public String getCompressionQuality() {
        return mCompressionQuality;
    }

    public String getImageMaxPixelWidth() {
        return mImageMaxPixelWidth;
    }

    public String getImageFormat() {
        return mImageFormat;
    }

    public AccountDetailsDataContainer getAccountDetailsDataContainer() {
        return mAccountDetails;
    }
}
