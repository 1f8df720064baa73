package com.banking.model.datacontainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Messages of the FI for the customer (cross-sell pages); each message carries HTML.
 */
@Root(name = "Messages", strict = false)
public class MessagesDataContainer extends BaseDataContainer {

    @ElementList(entry = "message", inline = true, required = false)
    private List<MessageDataContainer> messages = new ArrayList<MessageDataContainer>();

    /**
     * Returns the backing list itself, in document order.
     */
    public final List<MessageDataContainer> getMessages() {
        return messages;
    }
}
