/*
 * Holds the key/value attribute list of one subscription action, which Simple XML reads from and
 * writes to the subscriptionActionAttributesMap element; SubscriptionAction looks entries up and
 * changes them in place.
 */
package com.banking.notifications.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "subscriptionActionAttributesMap", strict = false)
final class ActionAttributes {
    @ElementList(name = "map", required = false)
    @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/fs/common/v2")
    List<KeyValueEntry> entries;

    /**
     * Simple XML passes the parsed map list in through this constructor, and a null list becomes
     * an empty mutable one so lookups can iterate and setAttribute can append without null checks.
     */
    public ActionAttributes(@ElementList(name = "map") List<KeyValueEntry> entries) {
        this.entries = entries != null ? entries : new ArrayList<>();
    }

    @Override
    public final String toString() {
        return new StringBuilder().append("ActionAttributes{entries=").append(this.entries.toString()).append('}').toString();
    }
}
