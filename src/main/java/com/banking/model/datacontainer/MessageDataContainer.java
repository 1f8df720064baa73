package com.banking.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One message of the FI; value holds its HTML.
 */
@Root(name = "message", strict = false)
public class MessageDataContainer {

    @Element(name = "value", required = false)
    private String value;

    public final String getValue() {
        return value;
    }
}
