/*
 * Simple XML fills the two image strings from a CheckImages reply; strict is false, so other
 * elements in the reply are skipped.
 */
package com.banking.model.datacontainer.RDC;

import com.banking.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Front and back image of one deposited check, each base64 encoded.
 */
@Root(name = "CheckImages", strict = false)
public class RDCGetImageDataContainer extends BaseDataContainer {

    /**
     * Optional, so the field stays null when the reply leaves out the element.
     */
    @Element(name = "frontImage", required = false)
    private String mFrontImage;

    @Element(name = "backImage", required = false)
    private String mBackImage;

    public String getmFrontImage() {
        return mFrontImage;
    }

    public String getmBackImage() {
        return mBackImage;
    }
}
