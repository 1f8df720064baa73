/*
 * Parses an XML list of message event types and removes the ones that must not reach callers. Any
 * read failure is turned into ErrorTypeException tagged with the caller's operation type, so
 * callers handle one exception type.
 */
package com.banking.notifications.model;

import com.banking.notifications.core.EventType;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.utils.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

@Root(name = "MessageEventTypes", strict = false)
public class MessageEventTypes {

    private static Serializer sSerializer = new Persister();

    /**
     * inline = true means each event type appears directly under the root, with no wrapping list
     * element.
     */
    @ElementList(name = "MessageEventTypes", inline = true)
    public List<MessageEventType> eventTypes = new ArrayList<>();

    @Override
    public String toString() {
        return "MessageEventTypes{mMessageEventTypes=" + this.eventTypes + '}';
    }

    public static MessageEventTypes parse(EventType op, String input) throws ErrorTypeException {
        try {
            MessageEventTypes result = sSerializer.read(MessageEventTypes.class, input);
            // The null checks let a read that yields no object or no list pass through without
            // filtering.
            if (result != null && result.eventTypes != null) {
                // An explicit iterator is used because removing through iterator.remove is the
                // only way to drop elements during this loop without a
                // ConcurrentModificationException.
                for (Iterator<MessageEventType> iterator = result.eventTypes.iterator(); iterator.hasNext(); ) {
                    MessageEventType e = iterator.next();
                    // Drop the SCHTRNSFR and CASEmail_old event types
                    if (NotificationType.SCHTRNSFR.name().equals(e.eventTypeId) || NotificationType.CASEmail_old.name().equals(e.eventTypeId))
                        iterator.remove();
                }
            }
            return result;
        } catch (Exception e) {
            new StringBuilder("Failed to parse the MessageEventTypes: ").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
            // The original exception is kept as the cause.
            throw new ErrorTypeException(op, e);
        }
    }
}
