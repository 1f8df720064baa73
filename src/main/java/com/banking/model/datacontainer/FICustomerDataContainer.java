package com.banking.model.datacontainer;

import com.banking.model.datacontainer.config.ChannelInfo;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * <code>FICustomerDataContainer</code> The class handles parsing of user information using simple framework.
 */
@Root(name = "FICustomer", strict = false)
public class FICustomerDataContainer extends BaseDataContainer {

    /** List to hold Channel information for retrieved user customer. */
    @ElementList(entry = "channelInfo", inline = true, required = false)
    @Path("channelInfos")
    private List<ChannelInfo> mChannelInfos = new ArrayList<ChannelInfo>();

    /**
     * Check Secondary disclosure needed.
     * 
     * @return true, if secondary disclosure needed.
     */
    public boolean isShowSecondaryDisclosure() {
        // Only the first channelInfo is consulted. Without any channel info the result is false.
        return mChannelInfos.size() > 0 ? mChannelInfos.get(0).needsToAcceptSecondaryDisclosure() : false;

    }
}
