/*
 * Maps the userStatus flag from a channelInfo XML response, read leniently so unknown elements are
 * ignored.
 */
package com.banking.model.datacontainer.config;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "channelInfo", strict = false)
public class ChannelInfo {
    /**
     * Read from needsToAcceptSecondaryDisclosure nested inside userStatus; it stays false when the
     * element is absent.
     */
    @Path("userStatus")
    @Element(name = "needsToAcceptSecondaryDisclosure", required=false)
    private boolean mNeedsToAcceptSecondaryDisclosure;

    public boolean needsToAcceptSecondaryDisclosure() {
        return mNeedsToAcceptSecondaryDisclosure;
    }
    
}
