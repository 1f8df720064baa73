// Stand-in for the bank's servers: the bank's state, kept in memory and seeded from the data file
// (bank-data.xml: customers with their accounts, transactions, payees, scheduled payments, P2P
// contacts, deposits and alert subscriptions; branches; configuration), together with the consumer
// keys, access tokens and MFA state handles the server has issued.
package bankserver;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

final class Store {

    /** A field value "today", "today-3" or "today+5" in the data file becomes that date (yyyy-MM-dd) when loaded. */
    private static final Pattern RELATIVE_DATE = Pattern.compile("today(?:([+-])(\\d+))?");

    /** One record of the data file: its attributes are the fields, its child elements the children. */
    static final class Item {
        final String name;
        final Map<String, String> fields = new LinkedHashMap<>();
        final List<Item> children = new ArrayList<>();
        String text = "";

        Item(String name) {
            this.name = name;
        }

        String get(String field) {
            return fields.get(field);
        }

        boolean is(String field) {
            return Boolean.parseBoolean(fields.get(field));
        }

        void put(String field, String value) {
            fields.put(field, value);
        }

        List<Item> all(String childName) {
            List<Item> found = new ArrayList<>();
            for (Item child : children) {
                if (child.name.equals(childName)) {
                    found.add(child);
                }
            }
            return found;
        }

        Item first(String childName) {
            return find(childName, null, null);
        }

        /** The first child of that name whose field equals value (any child of that name when field is null). */
        Item find(String childName, String field, String value) {
            for (Item child : all(childName)) {
                if (field == null || (value != null && value.equals(child.get(field)))) {
                    return child;
                }
            }
            return null;
        }
    }

    /** A consumer key and secret issued to one customer's device by the client credential request. */
    static final class Consumer {
        final String key;
        final String secret;
        final String guid;

        Consumer(String key, String secret, String guid) {
            this.key = key;
            this.secret = secret;
            this.guid = guid;
        }
    }

    /** An access token and secret issued for a consumer key; logout revokes it. */
    static final class Token {
        final String token;
        final String secret;
        final String consumerKey;
        final String guid;
        final long expiresMillis;
        boolean revoked;

        Token(String token, String secret, String consumerKey, String guid, long expiresMillis) {
            this.token = token;
            this.secret = secret;
            this.consumerKey = consumerKey;
            this.guid = guid;
            this.expiresMillis = expiresMillis;
        }

        boolean isValid(long nowMillis) {
            return !revoked && nowMillis < expiresMillis;
        }
    }

    /** The MFA state handle of one sign-in: whose it is and its MFA status (OK/ACCEPTED once the customer is verified). */
    static final class StateHandle {
        final String guid;
        String status;
        // The out-of-band check (Mfa): the number the code went to, when, and the polls since.
        Item destination;
        long sentMillis;
        int polls;

        StateHandle(String guid, String status) {
            this.guid = guid;
            this.status = status;
        }

        boolean isVerified() {
            return "OK".equals(status) || "ACCEPTED".equals(status);
        }
    }

    final Item bank;
    final Map<String, Consumer> consumers = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, StateHandle> stateHandles = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private Store(Item bank) {
        this.bank = bank;
    }

    static Store load(Path dataFile) throws IOException {
        return new Store(item(Xml.load(dataFile), LocalDate.now()));
    }

    private static Item item(Element element, LocalDate today) {
        Item item = new Item(element.getTagName());
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Node attribute = attributes.item(i);
            item.put(attribute.getNodeName(), resolve(attribute.getNodeValue(), today));
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                item.children.add(item((Element) child, today));
            }
        }
        if (item.children.isEmpty()) {
            item.text = element.getTextContent().trim();
        }
        return item;
    }

    private static String resolve(String value, LocalDate today) {
        Matcher relative = RELATIVE_DATE.matcher(value);
        if (!relative.matches()) {
            return value;
        }
        long days = relative.group(2) == null ? 0 : Long.parseLong(relative.group(2));
        return ("-".equals(relative.group(1)) ? today.minusDays(days) : today.plusDays(days)).toString();
    }

    String fiid() {
        return bank.get("fiid");
    }

    /** The FI id as the app puts it in URLs: as it is ("DI1140") or normalized ("01140", AppUtils.normalizeAccountId). */
    boolean isFiid(String value) {
        return fiid().equals(value) || (fiid().startsWith("DI") && ("0" + fiid().substring(2)).equals(value));
    }

    Item customer(String guid) {
        return bank.find("customer", "guid", guid);
    }

    /** The customer with this user name (any case) and password; null when either is wrong. */
    Item login(String username, String password) {
        for (Item customer : bank.all("customer")) {
            if (customer.get("username").equalsIgnoreCase(username == null ? "" : username)) {
                return customer.get("password").equals(password) ? customer : null;
            }
        }
        return null;
    }

    Consumer newConsumer(Item customer) {
        Consumer consumer = new Consumer(newId(), newId(), customer.get("guid"));
        consumers.put(consumer.key, consumer);
        return consumer;
    }

    Token newToken(Consumer consumer) {
        long lifetimeMillis = Long.parseLong(bank.get("tokenLifetimeSeconds")) * 1000L;
        Token token = new Token(newId(), newId(), consumer.key, consumer.guid, System.currentTimeMillis() + lifetimeMillis);
        tokens.put(token.token, token);
        return token;
    }

    String newStateHandle(Item customer, String status) {
        String handle = newId();
        stateHandles.put(handle, new StateHandle(customer.get("guid"), status));
        return handle;
    }

    /** 32 hex digits: safe in the app's key="value" parsing and in OAuth encoding as they are. */
    private String newId() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder id = new StringBuilder();
        for (byte b : bytes) {
            id.append(String.format("%02x", b));
        }
        return id.toString();
    }
}
