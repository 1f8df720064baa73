/*
 * Represents one action of a subscription: a name plus an attribute map, whose PROTOCOL and
 * CONTACTID entries Subscription reads to match delivery channels and contacts. Attributes are
 * looked up by the first entry with an exactly equal key. setAttribute keeps keys unique by
 * updating that entry in place or appending a new one.
 */
package com.banking.notifications.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.banking.notifications.channel.Channel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "subscriptionAction")
@Order(elements = {"name", "subscriptionActionAttributesMap"})
public final class SubscriptionAction {

    @Element(name = "name", required = false)
    private String name;
    @Element(name = "subscriptionActionAttributesMap", required = false)
    private ActionAttributes attributes;

    // The entry list is passed to ActionAttributes, which turns null into an empty list.
    public SubscriptionAction(String name, List<KeyValueEntry> entries) {
        this.name = name;
        this.attributes = new ActionAttributes(entries);
    }

    // Starts with an empty attribute map, so setAttribute can append at once.
    public SubscriptionAction() {
        this.attributes = new ActionAttributes(null);
    }

    // Copies every attribute entry into new objects, so changes to this action's attributes don't
    // reach the source; the source must have an attribute map.
    public SubscriptionAction(SubscriptionAction subscriptionAction) {
        this.name = subscriptionAction.name;
        this.attributes = copyAttributes(subscriptionAction.attributes);
    }

    // Returns null both when the key is missing and when the matching entry's value is null.
    public final String getAttribute(String key) {
        KeyValueEntry entry = null;
        if (this.attributes != null) {
            Iterator<KeyValueEntry> iterator = this.attributes.entries.iterator();
            while (entry == null && iterator.hasNext()) {
                entry = iterator.next();
                if (!entry.key.equals(key)) {
                    entry = null;
                }
            }
        }
        return entry != null ? entry.value : null;
    }

    // Creates the attribute map if needed, then overwrites the first entry with this key or
    // appends one; calling it twice with the same key leaves a single entry holding the second
    // value.
    public final void setAttribute(String key, String value) {
        if (this.attributes == null) {
            this.attributes = new ActionAttributes(null);
        }
        ActionAttributes tmpAttributes = this.attributes;
        KeyValueEntry entry = null;
        for (Iterator<KeyValueEntry> iterator = tmpAttributes.entries.iterator(); entry == null && iterator.hasNext(); ) {
            entry = iterator.next();
            if (!entry.key.equals(key)) {
                entry = null;
            }
        }
        if (entry == null) {
            tmpAttributes.entries.add(new KeyValueEntry(key, value));
            return;
        }
        entry.value = value;
    }

    // Compares the channel's name() with the PROTOCOL attribute exactly; a missing PROTOCOL gives
    // false, because equals(null) is false.
    public final boolean matchesProtocol(Channel messageChannel) {
        String subProtocol = getAttribute("PROTOCOL");
        return messageChannel.name().equals(subProtocol);
    }

    @Override
    public final String toString() {
        return "SubscriptionAction{mName='" + this.name + "', mActionAttributes=" + this.attributes.toString() + '}';
    }

    // Builds fresh KeyValueEntry objects so the copy shares no entry with the source.
    private static ActionAttributes copyAttributes(ActionAttributes attributes2) {
        List<KeyValueEntry> result = new ArrayList<>(attributes2.entries.size());
        for (KeyValueEntry entry : attributes2.entries) {
            result.add(new KeyValueEntry(entry.key, entry.value));
        }
        return new ActionAttributes(result);
    }
}
