/*
 * Defines one key/value pair that Simple XML maps to an entry element, with key written before
 * value in the ns2 namespace. Condition maps and action attribute maps are both lists of these
 * pairs, and lookups in them compare keys by exact string match.
 */
package com.banking.notifications.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(name = "entry", strict = false)
@Order(elements = {"key", "value"})
@Namespace(prefix = "ns2", reference = "http://schema.intuit.com/fs/common/v2")
public final class KeyValueEntry {
    @Element(name = "key")
    @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/fs/common/v2")
    public String key;
    @Element(name = "value")
    @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/fs/common/v2")
    public String value;

    // Simple XML can create an empty entry with this constructor and then fill both fields from
    // the document.
    public KeyValueEntry() {
        this.key = null;
        this.value = null;
    }

    public KeyValueEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        boolean result = true;
        if (this != other) {
            if (other != null && getClass() == other.getClass()) {
                final KeyValueEntry otherKeyValueEntry = (KeyValueEntry) other;
                if (!this.key.equals(otherKeyValueEntry.key) || (this.value != null ? !this.value.equals(otherKeyValueEntry.value) : otherKeyValueEntry.value != null)) {
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: for example, key "A" with a null value hashes to 31 * 65 + 0 = 2015.
        return 31 * this.key.hashCode() + (this.value != null ? this.value.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Entry{key='" + this.key + "', value='" + this.value + '\'' + '}';
    }
}
