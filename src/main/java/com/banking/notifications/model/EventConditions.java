/*
 * Wraps the list of condition entries of a subscription, read and written by Simple XML as the
 * required map element under subscriptionEventConditionsMap; Subscription searches these entries
 * for keys such as ACCOUNT.
 */
package com.banking.notifications.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "subscriptionEventConditionsMap", strict = false)
public final class EventConditions {
    @ElementList(name = "map")
    @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/fs/common/v2")
    List<KeyValueEntry> entries;

    /**
     * A null list becomes an empty mutable list, so getConditions on a built subscription never
     * yields a null list from here.
     */
    public EventConditions(@ElementList(name = "map") List<KeyValueEntry> entries) {
        this.entries = entries != null ? entries : new ArrayList<>();
    }

    @Override
    public final String toString() {
        return "EventConditions{entries=" + this.entries + '}';
    }
}
