/*
 * Parses an XML document into a flat list of Message2 entries, turning any read failure into
 * ErrorTypeException tagged with the caller's operation type.
 */
package com.banking.notifications.model;

import com.banking.notifications.core.EventType;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class Messages {

    private static Serializer sSerializer = new Persister();

    /**
     * inline = true means the message elements sit directly under the root with no wrapping list
     * element.
     */
    @ElementList(name = "Messages", inline = true)
    public List<Message2> messages = new ArrayList<>();

    @Override
    public String toString() {
        return "Messages{mMessages=" + this.messages + '}';
    }

    /**
     * Returns whatever Simple XML builds; no filtering is applied, unlike MessageEventTypes.parse.
     */
    public static Messages parse(EventType op, String input) throws ErrorTypeException {
        try {
            return sSerializer.read(Messages.class, input);
        } catch (Exception e) {
            new StringBuilder("Failed to parse the Messages: ").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
            throw new ErrorTypeException(op, e);
        }
    }
}
