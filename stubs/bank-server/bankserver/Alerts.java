// Stand-in for the bank's servers: the alerts (notification) service. It lists the alert event
// types, keeps each customer's delivery destinations (the device's push registration), alert
// subscriptions (event type, conditions such as ACCOUNT and THRESHOLD, and who gets the message)
// and the messages it has sent, seeded from bank-data.xml (alertEventType, and per customer
// alertDestination, alertSubscription, alertMessage). "Sending" a push records the message and
// answers its text, the payload of the push broadcast the device then receives.
package bankserver;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

final class Alerts {

    /** The time zone of the message times: the app reads them as "yyyy-MM-dd'T'HH:mm:ss-hh:mm". */
    private static final ZoneOffset BANK_TIME = ZoneOffset.ofHours(-5);

    private final BankServer server;

    private Alerts(BankServer server) {
        this.server = server;
    }

    static void register(BankServer server) {
        Alerts alerts = new Alerts(server);
        String user = "/ns/fis/{fiid}/users/{guid}";
        server.route("GET", "/ns/fis/{fiid}/eventTypes", true, alerts::eventTypes);
        server.route("GET", user + "/destinations", true, alerts::destinations);
        server.route("POST", user + "/destinations/add", true, alerts::addDestination);
        server.route("PUT", user + "/destinations/update", true, alerts::updateDestination);
        server.route("GET", user + "/subscriptions", true, alerts::subscriptions);
        server.route("POST", user + "/subscriptions/save", true, alerts::addSubscription);
        server.route("PUT", user + "/subscriptions/save", true, alerts::updateSubscription);
        server.route("GET", user + "/clients/{client}/messages", true, alerts::messages);
        server.route("POST", "/ns/fis/{fiid}/users/{user}/messages/send", false, alerts::send);
    }

    /** The event types the bank offers alerts for (MessageEventTypes). */
    private BankServer.Reply eventTypes(BankServer.Call call) {
        Xml.Out reply = new Xml.Out("MessageEventTypes");
        for (Store.Item type : server.store.bank.all("alertEventType")) {
            reply.open("messageEventType").leaf("id", type.get("id")).leaf("name", type.get("name"))
                    .leaf("displayName", type.get("displayName")).leaf("status", "ACTIVE").leaf("fiEnabled", "true").close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** The customer's destinations (Destinations). */
    private BankServer.Reply destinations(BankServer.Call call) {
        return BankServer.Reply.xml(200, destinationsXml(call.customer));
    }

    private static String destinationsXml(Store.Item customer) {
        Xml.Out reply = new Xml.Out("Destinations");
        for (Store.Item destination : customer.all("alertDestination")) {
            reply.open("destination").leaf("id", destination.get("id")).leaf("protocol", destination.get("protocol"))
                    .leaf("address", destination.get("address")).leaf("name", destination.get("name"))
                    .leaf("format", destination.get("format")).leaf("status", destination.get("status")).close();
        }
        return reply.toString();
    }

    /** Adds the destination of the body (a Destinations document with one destination); 201 Created. */
    private BankServer.Reply addDestination(BankServer.Call call) {
        Element body = destination(call);
        Store.Item destination = new Store.Item("alertDestination");
        destination.put("id", nextId(call.customer, "alertDestination", "AD"));
        readDestination(body, destination);
        call.customer.children.add(destination);
        return BankServer.Reply.xml(201, destinationsXml(call.customer));
    }

    /** Updates the destination of the body, found by its id (a new address after a new registration). */
    private BankServer.Reply updateDestination(BankServer.Call call) {
        Element body = destination(call);
        Store.Item destination = call.customer.find("alertDestination", "id", Xml.text(body, "id"));
        if (destination == null) {
            throw BankServer.notFound();
        }
        readDestination(body, destination);
        return destinations(call);
    }

    /** The customer's subscriptions (Subscriptions). */
    private BankServer.Reply subscriptions(BankServer.Call call) {
        Xml.Out reply = new Xml.Out("Subscriptions");
        for (Store.Item subscription : call.customer.all("alertSubscription")) {
            writeSubscription(reply.open("subscription"), call.customer, subscription).close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** Saves a new subscription (Subscription without id) and answers it with its id. */
    private BankServer.Reply addSubscription(BankServer.Call call) {
        Element body = Xml.parse(call.body);
        Store.Item subscription = new Store.Item("alertSubscription");
        subscription.put("id", nextId(call.customer, "alertSubscription", "AL"));
        readSubscription(body, subscription);
        call.customer.children.add(subscription);
        return BankServer.Reply.xml(200, writeSubscription(new Xml.Out("Subscription"), call.customer, subscription).toString());
    }

    /** Replaces the conditions and actions of the subscription with the body's id. */
    private BankServer.Reply updateSubscription(BankServer.Call call) {
        Element body = Xml.parse(call.body);
        Store.Item subscription = call.customer.find("alertSubscription", "id", child(body, "id"));
        if (subscription == null) {
            throw BankServer.notFound();
        }
        subscription.children.clear();
        readSubscription(body, subscription);
        return BankServer.Reply.xml(200, writeSubscription(new Xml.Out("Subscription"), call.customer, subscription).toString());
    }

    /** The messages sent to the customer (Messages), oldest first. */
    private BankServer.Reply messages(BankServer.Call call) {
        List<Store.Item> sent = call.customer.all("alertMessage");
        if (sent.isEmpty()) {
            return BankServer.Reply.xml(204, "");
        }
        Xml.Out reply = new Xml.Out("Messages");
        for (Store.Item message : sent) {
            writeMessage(reply.open("message"), call.customer, message).close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** Sends a push to the customer (by user name): records the message and answers it; its value is the push payload. */
    private BankServer.Reply send(BankServer.Call call) {
        Store.Item customer = server.store.bank.find("customer", "username", call.vars.get("user"));
        String value = Xml.text(Xml.parse(call.body), "value");
        if (customer == null || value == null || value.isEmpty()) {
            throw BankServer.notFound();
        }
        Store.Item message = new Store.Item("alertMessage");
        message.put("id", nextId(customer, "alertMessage", "M"));
        OffsetDateTime now = OffsetDateTime.now(BANK_TIME);
        message.put("sentDate", now.format(DateTimeFormatter.ISO_LOCAL_DATE));
        message.put("sentTime", now.format(DateTimeFormatter.ofPattern("HH:mm:ssxxx")));
        message.put("unread", "true");
        message.put("value", value);
        customer.children.add(message);
        return BankServer.Reply.xml(200, writeMessage(new Xml.Out("message"), customer, message).toString());
    }

    // ---------------------------------------------------------------- documents

    private Xml.Out writeMessage(Xml.Out out, Store.Item customer, Store.Item message) {
        return out.leaf("id", message.get("id")).leaf("value", message.get("value")).leaf("unread", message.get("unread"))
                .leaf("sentDateTime", message.get("sentDate") + "T" + message.get("sentTime")).leaf("fiId", server.store.fiid()).leaf("endUser", customer.get("guid"));
    }

    /** Fields id, eventTypeId, status; children condition (key, value) and action (name, with an attribute child per key). */
    private Xml.Out writeSubscription(Xml.Out out, Store.Item customer, Store.Item subscription) {
        out.leaf("id", subscription.get("id")).leaf("fiId", server.store.fiid()).leaf("fiCustomerId", customer.get("guid"))
                .leaf("eventTypeId", subscription.get("eventTypeId")).leaf("status", subscription.get("status"))
                .open("subscriptionEventConditionsMap").open("map");
        for (Store.Item condition : subscription.all("condition")) {
            out.open("entry").leaf("key", condition.get("key")).leaf("value", condition.get("value")).close();
        }
        out.close().close().open("subscriptionActions");
        for (Store.Item action : subscription.all("action")) {
            out.open("subscriptionAction").leaf("name", action.get("name")).open("subscriptionActionAttributesMap").open("map");
            for (Store.Item attribute : action.all("attribute")) {
                out.open("entry").leaf("key", attribute.get("key")).leaf("value", attribute.get("value")).close();
            }
            out.close().close().close();
        }
        return out.close();
    }

    private static void readSubscription(Element body, Store.Item subscription) {
        String eventType = child(body, "eventTypeId");
        if (eventType == null) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "The alert has no event type.");
        }
        subscription.put("eventTypeId", eventType);
        subscription.put("status", "A");
        Element conditions = first(body, "subscriptionEventConditionsMap");
        if (conditions != null) {
            entries(conditions, subscription, "condition");
        }
        NodeList actions = body.getElementsByTagNameNS("*", "subscriptionAction");
        for (int i = 0; i < actions.getLength(); i++) {
            Element action = (Element) actions.item(i);
            Store.Item item = new Store.Item("action");
            item.put("name", child(action, "name"));
            entries(action, item, "attribute");
            subscription.children.add(item);
        }
    }

    /** Each key/value entry below the element becomes a child of the item with those fields. */
    private static void entries(Element element, Store.Item item, String childName) {
        NodeList entries = element.getElementsByTagNameNS("*", "entry");
        for (int i = 0; i < entries.getLength(); i++) {
            Element entry = (Element) entries.item(i);
            Store.Item child = new Store.Item(childName);
            child.put("key", Xml.text(entry, "key"));
            child.put("value", Xml.text(entry, "value") == null ? "" : Xml.text(entry, "value"));
            item.children.add(child);
        }
    }

    private static Element destination(BankServer.Call call) {
        Element body = first(Xml.parse(call.body), "destination");
        if (body == null || Xml.text(body, "protocol") == null) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "The destination is missing.");
        }
        return body;
    }

    private static void readDestination(Element body, Store.Item destination) {
        for (String field : new String[] {"protocol", "address", "name", "format", "status"}) {
            if (Xml.text(body, field) != null) {
                destination.put(field, Xml.text(body, field));
            }
        }
    }

    /** The text of the element's own child of that local name (not a deeper one); null if none. */
    private static String child(Element element, String localName) {
        for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return node.getTextContent().trim();
            }
        }
        return null;
    }

    private static Element first(Element root, String localName) {
        NodeList found = root.getElementsByTagNameNS("*", localName);
        return found.getLength() == 0 ? null : (Element) found.item(0);
    }

    /** A new id: the prefix and one more than the highest number among the customer's records of that kind. */
    private static String nextId(Store.Item customer, String kind, String prefix) {
        int highest = 0;
        for (Store.Item item : customer.all(kind)) {
            String id = item.get("id");
            if (id != null && id.startsWith(prefix) && id.substring(prefix.length()).matches("\\d+")) {
                highest = Math.max(highest, Integer.parseInt(id.substring(prefix.length())));
            }
        }
        return prefix + (highest + 1);
    }
}
