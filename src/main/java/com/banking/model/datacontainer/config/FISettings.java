package com.banking.model.datacontainer.config;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The <code>fiSettings</code> element of the app settings reply: whether to show the Regulation DD
 * disclosure ("true"/"false") and its text.
 */
@Root(name = "fiSettings", strict = false)
public class FISettings {

    @Element(name = "displayRegDD", required = false)
    private String mDisplayRegDD;

    @Element(name = "regDDText", required = false)
    private String mRegDDText;

    public String getDisplayRegDD() {
        return mDisplayRegDD;
    }

    public String getRegDDText() {
        return mRegDDText;
    }
}
