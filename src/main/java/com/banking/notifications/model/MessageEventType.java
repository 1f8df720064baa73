/*
 * Maps one event-type element of the messaging v1 namespace to its id, name and display and
 * routing details. MessageEventTypes parses a list of these and then filters them by eventTypeId,
 * which is package-visible so that filter can read it. Only name is required; an absent priority
 * reads as 0 and an absent fiEnabled as false, so those defaults can't be told apart from explicit
 * values.
 */
package com.banking.notifications.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The root declares the common v2 namespace as default and the messaging v1 namespace under the
 * ns2 prefix, while every field element names messaging v1 as its own namespace.
 */
@Root(name = "messageEventType", strict = false)
@NamespaceList({
        @Namespace(reference = "http://schema.intuit.com/fs/common/v2"),
        @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/domain/banking/messaging/v1")
})
public final class MessageEventType {

    private static Serializer sSerializer = new Persister();

    // Compared with NotificationType constant names during parsing, so its text must match a
    // constant exactly, case included, to be filtered.
    @Element(name = "id", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    String eventTypeId;
    // The only required element, so a document without a name fails to parse.
    @Element(name = "name", required = true)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String name;
    @Element(name = "description", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String description;
    @Element(name = "provider", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String provider;
    @Element(name = "workflow", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String workflow;
    // A primitive, so an absent element leaves it at 0.
    @Element(name = "priority", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private int priority;
    @Element(name = "groupCode", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String groupCode;
    @Element(name = "displayName", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String displayName;
    @Element(name = "status", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String status;
    // A primitive, so an absent element leaves it false.
    @Element(name = "fiEnabled", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private boolean fiEnabled;
    @Element(name = "fiId", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String fiId;
    @Element(name = "scope", required = false)
    @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1")
    private String scope;

    @Override
    public final String toString() {
        return "MessageEventType{mId='" + this.eventTypeId + "', mName='" + name + "', mDescription='" + description + "', mProvider='" + provider + "', mWorkflow='" + workflow + "', mPriority=" + priority + ", mGroupCode=" + groupCode + ", mDisplayName=" + displayName + ", mStatus=" + status + ", mFiEnabled=" + fiEnabled + ", mFiId='" + fiId + "', mScope='" + scope + '\'' + '}';
    }
}
