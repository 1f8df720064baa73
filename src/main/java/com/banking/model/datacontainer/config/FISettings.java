package com.banking.model.datacontainer.config;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The <code>fiSettings</code> element of the app settings reply: whether to show the Regulation DD
 * disclosure ("true"/"false") and its text; whether check images can be shown, their format and
 * for how many days after posting.
 */
@Root(name = "fiSettings", strict = false)
public class FISettings {

    @Element(name = "displayRegDD", required = false)
    private String mDisplayRegDD;

    @Element(name = "regDDText", required = false)
    private String mRegDDText;

    @Element(name = "checkImagingEnabled", required = false)
    private String mCheckImagingEnabled;

    @Element(name = "checkImagingFormat", required = false)
    private String mCheckImagingFormat;

    @Element(name = "checkImagingDaysToExpire", required = false)
    private String mCheckImagingDaysToExpire;

    public String getCheckImagingEnabled() {
        return mCheckImagingEnabled;
    }

    public String getCheckImagingFormat() {
        return mCheckImagingFormat;
    }

    public String getCheckImagingDaysToExpire() {
        return mCheckImagingDaysToExpire;
    }

    public String getDisplayRegDD() {
        return mDisplayRegDD;
    }

    public String getRegDDText() {
        return mRegDDText;
    }
}
