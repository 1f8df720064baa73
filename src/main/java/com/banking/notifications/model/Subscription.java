/*
 * Models one alert subscription as Simple XML maps it: identifiers, an event type id, a condition
 * map held in EventConditions and a list of SubscriptionAction entries. Instances come from parse,
 * from the field constructor, or as deep copies of another subscription, and toXml writes one back
 * out in the declared element order. hasAccount scans the conditions for an ACCOUNT key and
 * hasContact scans actions of one channel for a CONTACTID list; Subscriptions relies on both to
 * select subscriptions.
 */
package com.banking.notifications.model;

import android.text.TextUtils;

import com.banking.notifications.core.EventType;
import com.banking.notifications.errors.ErrorTypeException;
import com.banking.notifications.core.StringOutputStream;
import com.banking.notifications.channel.Channel;
import com.banking.utils.AppUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

@Root(name = "Subscription", strict = false)
@NamespaceList(
        {
                @Namespace(reference = "http://schema.intuit.com/domain/banking/messaging/v1"),
                @Namespace(prefix = "ns2", reference = "http://schema.intuit.com/fs/common/v2"),
                @Namespace(prefix = "ns3", reference = "http://schema.intuit.com/domain/banking/Schedule/v1")
        }
)
@Order(elements = {"id", "fiId", "fiCustomerId", "eventTypeId", "createdDateTime", "status", "subscriptionEventConditionsMap", "subscriptionActions"})
public class Subscription {

    // Shared by toXml and parse for all instances.
    private static Serializer sSerializer = new Persister();

    // Optional, since the field constructor leaves it null.
    @Element(name = "id", required = false)
    public String subscriptionId;
    // fiId, fiCustomerId and eventTypeId have no required = false, so parsing fails when any of
    // them is missing.
    @Element(name = "fiId")
    private String fiId;
    @Element(name = "fiCustomerId")
    private String fiCustomerId;
    @Element(name = "eventTypeId")
    String eventTypeId;
    @Element(name = "createdDateTime", required = false)
    private String createdDateTime;
    @Element(name = "status", required = false)
    public String status;
    // Stays null when a parsed document has no condition map, and getConditions then returns null.
    @Element(name = "subscriptionEventConditionsMap", required = false)
    public EventConditions eventConditions;
    @ElementList(name = "subscriptionActions", required = false)
    public List<SubscriptionAction> subscriptionActions;

    // Builds a new subscription: the condition entries are wrapped in a new EventConditions, while
    // the action list is stored as given, so later changes to that list show up here.
    public Subscription(String fiId, String customerId, String eventTypeId, List<KeyValueEntry> eventsConditions, List<SubscriptionAction> actions) {
        this(fiId, customerId, eventTypeId, eventsConditions, actions, (byte) 0);
    }

    // Lets Simple XML create an instance before filling its fields, starting from an empty action
    // list.
    public Subscription() {
        this.subscriptionActions = new ArrayList<>();
    }

    // The byte argument only gives this private overload a distinct signature and is ignored.
    private Subscription(String fiId, String customerId, String eventType, List<KeyValueEntry> events, List<SubscriptionAction> actions, byte notUsed) {
        this.subscriptionId = null;
        this.fiId = fiId;
        this.fiCustomerId = customerId;
        this.eventTypeId = eventType;
        this.eventConditions = new EventConditions(events);
        this.subscriptionActions = actions;
    }

    // Makes a deep copy: every condition entry and every action gets a new object, so editing the
    // copy leaves the original unchanged. status and createdDateTime are not copied and stay null.
    // The source must have a condition list and an action list, because both copy helpers call
    // size() on them.
    public Subscription(Subscription other) {
        this.subscriptionId = other.subscriptionId;
        this.fiId = other.fiId;
        this.fiCustomerId = other.fiCustomerId;
        this.eventTypeId = other.eventTypeId;
        this.eventConditions = copyConditions(other.getConditions());
        this.subscriptionActions = copyActions(other.subscriptionActions);
    }

    private static List<SubscriptionAction> copyActions(List<SubscriptionAction> subscriptionActions) {
        List<SubscriptionAction> result = new ArrayList<>(subscriptionActions.size());
        for (SubscriptionAction sunscriptionAction : subscriptionActions) {
            result.add(new SubscriptionAction(sunscriptionAction));
        }
        return result;
    }

    private static EventConditions copyConditions(List<KeyValueEntry> eventConditions) {
        List<KeyValueEntry> result = new ArrayList<>(eventConditions.size());
        for (KeyValueEntry event : eventConditions) {
            result.add(new KeyValueEntry(event.key, event.value));
        }
        return new EventConditions(result);
    }

    // Returns the live entry list, not a copy, so changes made through it change this
    // subscription.
    public final List<KeyValueEntry> getConditions() {
        return eventConditions != null ? eventConditions.entries : null;
    }

    // Returns null for a null or empty id and UNKNOWN for an id that matches no constant.
    public final NotificationType getEventType() {
        return !TextUtils.isEmpty(this.eventTypeId) ? NotificationType.fromName(this.eventTypeId) : null;
    }

    // True only if some entry with key ACCOUNT has exactly this value; for example, conditions
    // ACCOUNT=111 and ACCOUNT=222 give true for "222", because the loop keeps going until a match
    // is found.
    public final boolean hasAccount(String account) {
        boolean result = false;
        List<KeyValueEntry> conditions = this.getConditions();
        if (conditions != null) {
            for (Iterator<KeyValueEntry> iterator = conditions.iterator(); !result && iterator.hasNext(); ) {
                KeyValueEntry event = iterator.next();
                if ("ACCOUNT".equals(event.key)) {
                    result = account.equals(event.value);
                }
            }
        }
        return result;
    }

    // Only actions whose PROTOCOL attribute equals the channel's name are checked; for example,
    // CONTACTID "12, 34" matches contact "34", because each part is trimmed before comparison.
    public final boolean hasContact(Channel channel, String contact) {
        boolean result = false;
        if (this.subscriptionActions != null) {
            for (Iterator<SubscriptionAction> iterator = this.subscriptionActions.iterator(); !result && iterator.hasNext(); ) {
                SubscriptionAction action = iterator.next();
                if (action.matchesProtocol(channel)) {
                    String contacts = action.getAttribute("CONTACTID");
                    // An action with no CONTACTID attribute, or an empty one, can't match.
                    if (!TextUtils.isEmpty(contacts)) {
                        // Contact ids are stored as a comma separated list
                        String[] contactList = contacts.split(",");
                        for (int i = 0; !result && i < contactList.length; i++) {
                            result = TextUtils.equals(contact, contactList[i].trim());
                        }
                    }
                }
            }
        }
        return result;
    }

    @Override
    public String toString() {
        return "Subscription{mId='" + this.subscriptionId + "', mFiId='" + this.fiId + "', mFiCustomerId='" + this.fiCustomerId + "', mEventTypeId='" + this.eventTypeId + "', mStatus='" + this.status + '\'' + ", mCreatedDateTime='" + this.createdDateTime + '\'' + ", mEventConditions=" + this.eventConditions.toString() + ", mActions=" + this.subscriptionActions.toString() + '}';
    }

    // Writes the subscription with the shared serializer into an in-memory stream and decodes its
    // buffer as UTF-8.
    public static String toXml(Subscription subscription) throws Exception {
        StringOutputStream os = new StringOutputStream();
        sSerializer.write(subscription, os);
        return os.buffer.toString("UTF-8");
    }

    // Any exception from reading, including a missing required element, is rethrown as
    // ErrorTypeException carrying op and the original cause.
    public static Subscription parse(EventType op, String input) throws ErrorTypeException {
        try {
            return sSerializer.read(Subscription.class, input);
        } catch (Exception e) {
            new StringBuilder("Failed to parse the subscription: ").append(e.getMessage());
            AppUtils.checkLoggingEnabled();
            throw new ErrorTypeException(op, e);
        }
    }
}
