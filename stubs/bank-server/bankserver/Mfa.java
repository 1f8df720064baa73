// Stand-in for the bank's servers: the out-of-band identity check of a sign-in (MFA) and the
// password change. A sign-in that needs the check (authToken, 1025) sends a code to a number on
// file or a new one (1027, 1026); the customer's phone answers as the data file says (customer
// "oobAnswer": ACCEPTED or DENIED, none: it never answers), after the first poll of the client
// credential request (1028) that waits for it; a code not answered within the bank's
// "oobCodeLifetimeSeconds" times out. A customer with "mustChangePassword" gets no access token
// (1013) until the password is changed (1057).
package bankserver;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Mfa {

    static final String CODE_MUST_CHANGE_PASSWORD = "10013"; // must_change_password_error
    static final String CODE_DUPLICATE_NUMBER = "10015"; // duplicate_number

    private final BankServer server;

    private Mfa(BankServer server) {
        this.server = server;
    }

    static void register(BankServer server) {
        Mfa mfa = new Mfa(server);
        server.route("POST", "/v4/fis/{fiid}/authToken/oob", false, mfa::sendCode); // 1027, 1026
        server.route("POST", "/fis/{fiid}/changePassword", false, mfa::changePassword); // 1057
    }

    /** The customer's numbers on file as the app reads them (mfaInfo/availableDestinations). */
    static Xml.Out destinations(Xml.Out reply, Store.Item customer) {
        for (Store.Item destination : customer.all("mfaDestination")) {
            reply.open("availableDestinations").leaf("id", destination.get("id")).leaf("protocol", destination.get("protocol"))
                    .leaf("contactInfo", destination.get("contactInfo")).leaf("countryCode", destination.get("countryCode"))
                    .leaf("nickname", destination.get("nickname")).leaf("default", destination.get("default"))
                    .leaf("activated", destination.get("activated")).close();
        }
        return reply;
    }

    /** A poll of the check (1028): the phone answers once the first poll has found the code sent. */
    static void poll(Store store, Store.StateHandle signIn) {
        String answer = store.customer(signIn.guid).get("oobAnswer");
        long lifetimeMillis = Long.parseLong(store.bank.get("oobCodeLifetimeSeconds")) * 1000L;
        if (!"INITIATED".equals(signIn.status)) {
            return;
        } else if (System.currentTimeMillis() > signIn.sentMillis + lifetimeMillis) {
            signIn.status = "TIMEDOUT";
        } else if (signIn.polls++ > 0 && answer != null) {
            signIn.status = answer;
        }
    }

    /**
     * 1027: sends the code to the chosen number on file (chosenDestination: protocol and id); 1026:
     * to a new number (availableDestinations), which the customer's numbers keep from then on (in
     * place of the number on file whose id it names), or again to the number this sign-in sent it to.
     */
    private BankServer.Reply sendCode(BankServer.Call call) {
        Store.StateHandle signIn = call.header(BankServer.STATE_HANDLE) == null ? null
                : server.store.stateHandles.get(call.header(BankServer.STATE_HANDLE));
        if (signIn == null) {
            throw new BankServer.Failure(401, BankServer.APP_ERROR, BankServer.CODE_INVALID_STATE_HANDLE, "The sign-in has ended. Please log in again.");
        }
        Store.Item customer = server.store.customer(signIn.guid);
        Element request = Xml.parse(call.body);
        NodeList added = request.getElementsByTagNameNS("*", "availableDestinations");
        Store.Item chosen = customer.find("mfaDestination", "id", Xml.text(request, "id"));
        for (int i = 0; i < added.getLength(); i++) {
            Element number = (Element) added.item(i);
            String contact = Xml.text(number, "contactInfo");
            String protocol = Xml.text(number, "protocol");
            Store.Item onFile = customer.find("mfaDestination", "contactInfo", contact);
            Store.Item replaced = customer.find("mfaDestination", "id", Xml.text(number, "id"));
            if (contact == null || protocol == null) {
                throw new BankServer.Failure(400, BankServer.SYSTEM_ERROR, BankServer.CODE_BAD_REQUEST, "The number is missing.");
            } else if (onFile != null && onFile == signIn.destination) {
                chosen = onFile;
                continue;
            } else if (onFile != null && protocol.equals(onFile.get("protocol"))) {
                throw new BankServer.Failure(400, BankServer.APP_ERROR, CODE_DUPLICATE_NUMBER, "This number is already on your list.");
            }
            Store.Item destination = replaced != null ? replaced : new Store.Item("mfaDestination");
            if (replaced == null) {
                destination.put("id", "MD" + (customer.all("mfaDestination").size() + 1) + "-" + signIn.guid.substring(0, 4));
                destination.put("default", String.valueOf(customer.all("mfaDestination").isEmpty()));
                customer.children.add(destination);
            }
            destination.put("protocol", protocol);
            destination.put("contactInfo", contact);
            destination.put("countryCode", Xml.text(number, "countryCode"));
            destination.put("nickname", Xml.text(number, "nickname"));
            destination.put("activated", "true");
            chosen = destination;
        }
        if (chosen == null) {
            throw BankServer.notFound();
        }
        signIn.status = "INITIATED";
        signIn.destination = chosen;
        signIn.sentMillis = System.currentTimeMillis();
        signIn.polls = 0;
        Xml.Out reply = new Xml.Out("AuthToken").open("mfaInfo").leaf("type", customer.get("mfa")).leaf("status", signIn.status);
        return BankServer.Reply.xml(200, destinations(reply, customer).toString());
    }

    /** 1057: the customer's new password, for their user id and old password. */
    private BankServer.Reply changePassword(BankServer.Call call) {
        Element request = Xml.parse(call.body);
        Store.Item customer = server.store.login(Xml.text(request, "loginId"), Xml.text(request, "oldPassword"));
        String password = Xml.text(request, "password");
        if (customer == null) {
            throw new BankServer.Failure(401, BankServer.USER_ERROR, BankServer.CODE_BAD_CREDENTIALS,
                    "The user ID or password you entered is not correct.");
        }
        if (password == null || password.isEmpty() || password.equals(customer.get("password"))) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "Please choose a new password.");
        }
        customer.put("password", password);
        customer.put("mustChangePassword", "false");
        return BankServer.Reply.xml(200, new Xml.Out("Status").leaf("statusMessage", "OK").toString());
    }
}
