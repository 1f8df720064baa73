/*
 * Maps one message element to its id, text value, unread flag, sent time, institution id and end
 * user; Messages parses a list of these.
 */
package com.banking.notifications.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * strict = false lets Simple XML skip child elements that have no matching field instead of
 * failing the read.
 */
@Root(name = "message", strict = false)
@NamespaceList({
        @Namespace(reference = "http://schema.intuit.com/fs/common/v2"),
        @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/domain/banking/messaging/v2")
})
public final class Message2 {

    private static Serializer sSerializer = new Persister();

    // Only id and value must be present, so a read fails without them, and unread stays false when
    // its element is absent.
    @Element(name = "id", required = true)
    private String messageId;
    @Element(name = "value", required = true)
    public String value;
    @Element(name = "unread", required = false)
    public boolean unread;
    @Element(name = "sentDateTime", required = false)
    public String sentDateTime;
    @Element(name = "fiId", required = false)
    private String institutionId;
    @Element(name = "endUser", required = false)
    private String endUserId;

    @Override
    public final String toString() {
        // unread and sentDateTime are not included in this text.
        return "Message{mId='" + this.messageId + "', mValue='" + this.value + "', mFIId='" + institutionId + "', mEndUser='" +this.endUserId +  '\'' + '}';
    }
}
