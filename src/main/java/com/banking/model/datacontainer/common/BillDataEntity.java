/*
 * Reads a DataChange element that names an entity and says whether its data is fresh. The name and
 * modified time start as empty strings and the fresh flag as false, so those values remain when an
 * element is missing.
 */
package com.banking.model.datacontainer.common;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Bill Pay DataChange Object model
 *
 */

@Root(name = "DataChange", strict = false)
public class BillDataEntity {

    @Element(name = "entityName", required = false)
    private String mName = "";
    @Element(name = "entityFresh", required = false)
    private boolean mIsFresh;
    @Element(name = "entityModified", required = false)
    private String mModifiedTime = "";

    public String getName() {
        return mName;
    }

    public boolean isFresh() {
        return mIsFresh;
    }

}
