// Stand-in for the bank's servers: the person-to-person payment (P2P, "Pay people") service. Its
// routes answer the app's p2p_* URL strings (joined to base_url) from the customer's P2P records in
// the seed: p2pUser (enrolment and status; none = not enrolled), p2pAccount (the bank account it pays
// from), p2pContact (payees and their e-mail/phone tokens) and p2pPayment, and the bank's
// p2pFinancialInstitution. It lists, adds and changes payees, quotes fees, sends payments (debiting
// the account), cancels pending ones, and verifies held (high-risk) payments out of band: the
// customer's numbers (oobDestination) are called or texted, and the seeded answer decides.
package bankserver;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

final class P2P {

    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    /** The time of the payment list, in the P2P service's zone. */
    private static final DateTimeFormatter UPDATE_TIME = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[A-Za-z]{2,}");
    private static final Pattern PHONE = Pattern.compile("\\d{10}");
    private static final Pattern NAME = Pattern.compile("[\\p{L} .'-]{1,40}");

    private final BankServer server;

    /** The out-of-band verifications of held payments, by the state handle each was given. */
    private final Map<String, Verification> verifications = new HashMap<>();

    /** A held payment's verification: the number called, and how many times the app has asked. */
    private static final class Verification {
        final String guid;
        final String paymentId;
        final Store.Item destination;
        int polls;

        Verification(String guid, String paymentId, Store.Item destination) {
            this.guid = guid;
            this.paymentId = paymentId;
            this.destination = destination;
        }

        /** INITIATED at the first poll (the call or text is on its way), then the seeded answer. */
        String status() {
            return polls < 2 ? "INITIATED" : destination.is("approves") ? "ACCEPTED" : "DENIED";
        }
    }

    private P2P(BankServer server) {
        this.server = server;
    }

    /** Registers the P2P routes on the server. */
    static void register(BankServer server) {
        P2P p2p = new P2P(server);
        String user = "/fis/{fiid}/users/{guid}";
        server.route("GET", user + "/p2pUser", true, p2p::user); // 1032, 1056
        server.route("GET", "/fis/{fiid}/p2pFinancialInstitution", true, p2p::institution); // 1033
        server.route("GET", user + "/p2pDataChanges", true, p2p::dataChanges); // 1043
        server.route("GET", user + "/p2pAccounts", true, p2p::accounts); // 1034
        server.route("GET", user + "/p2pContacts", true, p2p::contacts); // 1035
        server.route("POST", user + "/p2pContacts/add", true, p2p::addContact); // 1039
        server.route("PUT", user + "/p2pContacts/update", true, p2p::updateContact); // 1040
        server.route("GET", user + "/p2pPayments", true, p2p::payments); // 1036
        server.route("POST", user + "/p2pPayments/fee", true, p2p::fee); // 1038
        server.route("POST", user + "/p2pPayments/send", true, p2p::send); // 1037
        server.route("POST", user + "/p2pPayments/cancel", true, p2p::cancel); // 1041
        server.route("POST", user + "/p2pPayments/oobContinue", true, p2p::oobContinue); // 1053
        server.route("POST", user + "/p2pPayments/oobFail", true, p2p::oobFail); // 1054
        server.route("GET", "/fis/{fiid}/fiCustomers/{guid}/oobDestinations", true, p2p::destinations); // 1047
        server.route("POST", "/v4/fis/{fiid}/highRiskTransactions/{trnxId}/oob", true, p2p::startVerification); // 1048
        server.route("POST", "/v4/fis/{fiid}/highRiskTransactions/{trnxId}/oob/verify", true, p2p::pollVerification); // 1049
    }

    // ---------------------------------------------------------------- user, bank, changes

    /** The customer's P2P user; a customer without a p2pUser record is not enrolled. */
    private BankServer.Reply user(BankServer.Call call) {
        Store.Item record = call.customer.first("p2pUser");
        Xml.Out reply = new Xml.Out("Success").open("P2PUser");
        if (record == null) {
            reply.leaf("firstName", call.customer.get("firstName")).leaf("lastName", call.customer.get("lastName"))
                    .leaf("status", "UNREGISTERED");
            return BankServer.Reply.xml(200, reply.toString());
        }
        reply.leaf("id", call.customer.get("guid")).leaf("sessionId", record.get("sessionId"))
                .leaf("firstName", call.customer.get("firstName")).leaf("lastName", call.customer.get("lastName"));
        int onHold = 0;
        for (Store.Item payment : call.customer.all("p2pPayment")) {
            onHold += "ON_HOLD".equals(payment.get("status")) ? 1 : 0;
        }
        reply.open("userAction").leaf("incomingPaymentCount", 0).leaf("onHoldTxnCount", onHold).leaf("incomingGiftCardCount", 0)
                .leaf("inboundRtpCount", 0).leaf("inboundInvoiceCount", 0).leaf("onHoldRecurringTxnCount", 0)
                .leaf("unverifiedEmailCount", 0).leaf("unverifiedPhoneCount", 0).close();
        for (String option : list(record.get("mitigationOptions"))) {
            reply.leaf("mitigationOptions", option);
        }
        reply.leaf("status", record.get("status"));
        for (String status : list(record.get("registrationStatus"))) {
            reply.leaf("userRegistrationStatus", status);
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    private BankServer.Reply institution(BankServer.Call call) {
        Store.Item fi = server.store.bank.first("p2pFinancialInstitution");
        Xml.Out reply = new Xml.Out("Success").open("P2PFinancialInstitution").leaf("id", server.store.fiid())
                .leaf("name", fi.get("name")).leaf("url", fi.get("url")).leaf("phoneNumber", fi.get("phoneNumber"));
        money(reply, "sharedSecretThresholdAmount", fi.get("sharedSecretThresholdAmount"));
        money(reply, "minTransferAmount", fi.get("minTransferAmount"));
        reply.leaf("maxNoOfContacts", fi.get("maxNoOfContacts")).leaf("activePhoneContactLimit", fi.get("activePhoneContactLimit"))
                .leaf("activeEmailLimit", fi.get("activeEmailLimit"));
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** The accounts and contacts this server holds are always up to date. */
    private BankServer.Reply dataChanges(BankServer.Call call) {
        Xml.Out reply = new Xml.Out("Success").open("ResponseCollection");
        for (String entity : new String[] {"ACCOUNT", "CONTACT"}) {
            reply.open("P2PDataChange").leaf("entityName", entity).leaf("entityFresh", true).close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    // ---------------------------------------------------------------- accounts

    private BankServer.Reply accounts(BankServer.Call call) {
        Xml.Out reply = new Xml.Out("Success").open("ResponseCollection");
        for (Store.Item p2pAccount : call.customer.all("p2pAccount")) {
            account(reply.open("P2PAccount"), call.customer, p2pAccount).close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** A P2P account's fields: the bank account it names, with its balance as it is now. */
    private static Xml.Out account(Xml.Out out, Store.Item customer, Store.Item p2pAccount) {
        Store.Item account = customer.find("account", "id", p2pAccount.get("accountId"));
        out.leaf("id", account.get("id")).leaf("name", account.get("description")).leaf("nickname", account.get("nickName"))
                .leaf("status", p2pAccount.get("status")).leaf("default", p2pAccount.is("default"))
                .leaf("accountNumber", account.get("hostValue")).leaf("accountType", account.get("accountType"));
        money(out, "availableBalance", account.get("availableBalance"));
        out.leaf("displayAccountNumber", account.get("displayAccountNumber"));
        for (String speed : list(p2pAccount.get("transferSpeeds"))) {
            out.leaf("transferSpeedOption", speed);
        }
        return out;
    }

    // ---------------------------------------------------------------- contacts

    private BankServer.Reply contacts(BankServer.Call call) {
        List<Store.Item> all = call.customer.all("p2pContact");
        Xml.Out reply = new Xml.Out("Success").open("ResponseCollection");
        for (Store.Item contact : page(call, all)) {
            contact(reply, contact);
        }
        return BankServer.Reply.xml(200, reply.leaf("totalCount", all.size()).toString());
    }

    private static void contact(Xml.Out out, Store.Item contact) {
        out.open("P2PContact").leaf("id", contact.get("id")).leaf("firstName", contact.get("firstName"))
                .leaf("lastName", contact.get("lastName")).leaf("nickname", contact.get("nickname")).leaf("status", "ACTIVE");
        String best = contact.get("email") != null ? "email" : "phone";
        for (String email : list(contact.get("email"))) {
            out.open("P2PEmailToken").leaf("id", contact.get("id") + "-E-" + email).leaf("contactId", contact.get("id"))
                    .leaf("status", "ACTIVE").leaf("default", best.equals("email") && email.equals(list(contact.get("email")).get(0)))
                    .leaf("email", email).leaf("type", email.equals(list(contact.get("email")).get(0)) ? "PRIMARY" : "SECONDARY").close();
        }
        for (String phone : list(contact.get("phone"))) {
            out.open("P2PPhoneToken").leaf("id", contact.get("id") + "-P-" + phone).leaf("contactId", contact.get("id"))
                    .leaf("status", "ACTIVE").leaf("default", best.equals("phone") && phone.equals(list(contact.get("phone")).get(0)))
                    .leaf("phoneNumber", phone).leaf("type", "MOBILE").close();
        }
        out.close();
    }

    /** 1039: a new payee with its tokens, checked as the app's error codes (ContactErrorCode) name them. */
    private BankServer.Reply addContact(BankServer.Call call) {
        Element request = Xml.parse(call.body);
        Store.Item contact = new Store.Item("p2pContact");
        contact.put("id", "C" + (100 + call.customer.all("p2pContact").size()));
        readNames(request, contact);
        List<String[]> tokens = readTokens(request);
        if (tokens.isEmpty()) {
            throw invalid("INVALID_EMAIL", "Please enter an e-mail address or a mobile number.");
        }
        putTokens(contact, tokens);
        call.customer.children.add(contact);
        Xml.Out reply = new Xml.Out("Success");
        contact(reply, contact);
        return BankServer.Reply.xml(200, reply.toString());
    }

    /**
     * 1040: changes a payee's names and the tokens the request names (a changed token by its id, a
     * new one added, one marked deleted taken away); the others stay as they are.
     */
    private BankServer.Reply updateContact(BankServer.Call call) {
        Element request = Xml.parse(call.body);
        Store.Item contact = call.customer.find("p2pContact", "id", child(request, "id"));
        if (contact == null) {
            throw new BankServer.Failure(404, BankServer.USER_ERROR, BankServer.CODE_NOT_FOUND, "There is no such payee.");
        }
        readNames(request, contact);
        putTokens(contact, readTokens(request));
        Xml.Out reply = new Xml.Out("Success");
        contact(reply, contact);
        return BankServer.Reply.xml(200, reply.toString());
    }

    private static void readNames(Element request, Store.Item contact) {
        String firstName = child(request, "firstName");
        String lastName = child(request, "lastName");
        if (firstName == null || !NAME.matcher(firstName).matches()) {
            throw invalid("INVALID_FIRSTNAME", "Please enter a valid first name.");
        }
        if (lastName == null || !NAME.matcher(lastName).matches()) {
            throw invalid("INVALID_LASTNAME", "Please enter a valid last name.");
        }
        contact.put("firstName", firstName);
        contact.put("lastName", lastName);
        if (child(request, "nickname") != null) {
            contact.put("nickname", child(request, "nickname"));
        }
    }

    /** The request's tokens, checked: {field ("email" or "phone"), id, value, deleted}. */
    private static List<String[]> readTokens(Element request) {
        List<String[]> tokens = new ArrayList<>();
        for (Node node = request.getFirstChild(); node != null; node = node.getNextSibling()) {
            boolean email = "P2PEmailToken".equals(node.getLocalName());
            if (node instanceof Element && (email || "P2PPhoneToken".equals(node.getLocalName()))) {
                String value = child((Element) node, email ? "email" : "phoneNumber");
                if (value == null || !(email ? EMAIL : PHONE).matcher(value).matches()) {
                    throw email ? invalid("INVALID_EMAIL", "Please enter a valid e-mail address.")
                            : invalid("INVALID_PHONE", "Please enter a valid 10-digit mobile number.");
                }
                tokens.add(new String[] {email ? "email" : "phone", child((Element) node, "id"), value,
                        String.valueOf(Boolean.parseBoolean(child((Element) node, "deleted")))});
            }
        }
        return tokens;
    }

    /** Applies tokens to a payee: one whose id names a token of the payee ("C1-E-...") replaces it. */
    private static void putTokens(Store.Item contact, List<String[]> tokens) {
        for (String[] token : tokens) {
            List<String> values = new ArrayList<>(list(contact.get(token[0])));
            String prefix = contact.get("id") + (token[0].equals("email") ? "-E-" : "-P-");
            if (token[1] != null && token[1].startsWith(prefix)) {
                values.remove(token[1].substring(prefix.length()));
            }
            if (!Boolean.parseBoolean(token[3]) && !values.contains(token[2])) {
                values.add(token[2]);
            }
            contact.put(token[0], values.isEmpty() ? null : String.join(",", values));
        }
        contact.fields.values().removeIf(value -> value == null);
    }

    // ---------------------------------------------------------------- payments

    private BankServer.Reply payments(BankServer.Call call) {
        List<Store.Item> all = call.customer.all("p2pPayment");
        Xml.Out reply = new Xml.Out("Success").open("ResponseCollection")
                .leaf("lastUpdatedDate", LocalDateTime.now(ZoneId.of("America/Los_Angeles")).format(UPDATE_TIME));
        for (int i = all.size() - 1; i >= 0; i--) {
            if (page(call, all).contains(all.get(i))) {
                payment(reply, call.customer, all.get(i));
            }
        }
        return BankServer.Reply.xml(200, reply.leaf("totalCount", all.size()).toString());
    }

    private static void payment(Xml.Out out, Store.Item customer, Store.Item payment) {
        out.open("P2PPayment").leaf("id", payment.get("id")).leaf("providerId", "PP-" + payment.get("id")); // the confirmation number
        Store.Item from = customer.find("p2pAccount", "accountId", payment.get("fromAccount"));
        if (from != null) {
            account(out.open("fromAccount"), customer, from).close();
        }
        money(out, "amount", payment.get("amount"));
        out.leaf("messageText", payment.get("message"));
        money(out, "paymentFee", payment.get("fee"));
        out.leaf("sendDate", appDate(payment.get("sendDate"))).leaf("deliveryDate", appDate(payment.get("deliveryDate")))
                .leaf("status", payment.get("status")).leaf("transferSpeed", payment.get("transferSpeed"))
                .leaf("paymentType", payment.get("type")).leaf("cancelable", "PENDING".equals(payment.get("status")))
                .leaf("senderName", payment.get("senderName"));
        Store.Item contact = customer.find("p2pContact", "id", payment.get("contactId"));
        String token = payment.get("token");
        if (token != null) {
            out.leaf(token.contains("@") ? "sentToEmailToken" : "sentToPhoneToken", token);
        }
        if (contact != null) {
            out.leaf("sentToContact", contact.get("firstName") + " " + contact.get("lastName"));
        }
        out.leaf("mitigationChannel", payment.get("mitigationChannel")).close();
    }

    /** 1038: the fee of one transfer speed (P2PFinancialInstitution's fee of that speed). */
    private BankServer.Reply fee(BankServer.Call call) {
        Element request = Xml.parse(call.body);
        String speed = child(request, "transferSpeed") == null ? "STANDARD" : child(request, "transferSpeed");
        String fee = server.store.bank.first("p2pFinancialInstitution").get("fee" + speed);
        if (fee == null) {
            throw invalid("UNSUPPORTED_FEE_TYPE", "This delivery speed is not offered.");
        }
        Xml.Out reply = new Xml.Out("Success").open("P2PPayment");
        Store.Item from = call.customer.find("p2pAccount", "accountId", child(child(request, "fromAccount", null), "id"));
        if (from != null) {
            account(reply.open("fromAccount"), call.customer, from).close();
        }
        money(reply, "amount", amount(request));
        money(reply, "paymentFee", fee);
        return BankServer.Reply.xml(200, reply.leaf("transferSpeed", speed).toString());
    }

    /**
     * 1037: sends a payment from a P2P account to a payee's token. The amount and fee leave the
     * account at once; a payment at or above the bank's riskThresholdAmount is held (ON_HOLD, to be
     * verified on the mobile channel) until 1053 or 1054 decides it.
     */
    private BankServer.Reply send(BankServer.Call call) {
        Element request = Xml.parse(call.body);
        Store.Item fi = server.store.bank.first("p2pFinancialInstitution");
        BigDecimal amount = new BigDecimal(amount(request));
        if (amount.compareTo(new BigDecimal(fi.get("minTransferAmount"))) < 0) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, "p2p-PAY001", "The amount is below the minimum.");
        }
        Store.Item from = call.customer.find("p2pAccount", "accountId", child(child(request, "fromAccount", null), "id"));
        String token = child(child(request, "emailToken", child(request, "phoneToken", null)), "id");
        Store.Item contact = contactOfToken(call.customer, token);
        if (from == null || contact == null) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, "p2p-PAY002", "The account or payee is not known.");
        }
        String speed = child(request, "transferSpeed") == null ? "STANDARD" : child(request, "transferSpeed");
        BigDecimal fee = new BigDecimal(fi.get("fee" + speed));
        Store.Item account = call.customer.find("account", "id", from.get("accountId"));
        if (new BigDecimal(account.get("availableBalance")).compareTo(amount.add(fee)) < 0) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, "p2p-PAY003", "The account does not have enough money.");
        }
        debit(account, amount.add(fee));
        boolean risky = amount.compareTo(new BigDecimal(fi.get("riskThresholdAmount"))) >= 0;
        Store.Item payment = new Store.Item("p2pPayment");
        payment.put("id", "PM" + (100 + call.customer.all("p2pPayment").size()));
        payment.put("type", "SENDER");
        payment.put("contactId", contact.get("id"));
        payment.put("token", token.substring(token.indexOf('-', token.indexOf('-') + 1) + 1));
        payment.put("amount", amount.toPlainString());
        payment.put("fee", fee.toPlainString());
        payment.put("fromAccount", from.get("accountId"));
        payment.put("message", child(request, "messageText"));
        payment.put("sendDate", LocalDate.now().toString());
        payment.put("deliveryDate", LocalDate.now().plusDays("NEXT_DAY".equals(speed) ? 1 : 3).toString());
        payment.put("transferSpeed", speed);
        payment.put("status", risky ? "ON_HOLD" : "PENDING");
        if (risky) {
            payment.put("mitigationChannel", "MOBILE");
        }
        call.customer.children.add(payment);
        return paymentReply(call.customer, payment);
    }

    /** 1041: a pending payment is cancelled and its money goes back to the account. */
    private BankServer.Reply cancel(BankServer.Call call) {
        Store.Item payment = payment(call, Xml.parse(call.body));
        if (!"PENDING".equals(payment.get("status"))) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, "p2p-PAY004", "This payment can no longer be cancelled.");
        }
        refund(call.customer, payment);
        payment.put("status", "CANCELLED");
        return paymentReply(call.customer, payment);
    }

    /**
     * 1053: the customer verified a held payment out of band: it goes on (PENDING) when the
     * verification of the header's state handle was accepted for this payment.
     */
    private BankServer.Reply oobContinue(BankServer.Call call) {
        Store.Item payment = heldPayment(call);
        String auth = call.header("di_p2p_oob_auth");
        String handle = auth == null ? null : auth.replaceAll(".*state=\"([^\"]*)\".*", "$1");
        Verification verification = verifications.get(handle);
        if (verification == null || !verification.paymentId.equals(payment.get("id")) || !"ACCEPTED".equals(verification.status())) {
            throw new BankServer.Failure(403, BankServer.USER_ERROR, BankServer.CODE_NOT_AUTHORIZED, "This payment could not be verified.");
        }
        verifications.remove(handle);
        payment.put("status", "PENDING");
        payment.fields.remove("mitigationChannel");
        return paymentReply(call.customer, payment);
    }

    /** 1054: verification of a held payment failed: it is not sent and its money goes back. */
    private BankServer.Reply oobFail(BankServer.Call call) {
        Store.Item payment = heldPayment(call);
        refund(call.customer, payment);
        payment.put("status", "FAILED");
        payment.fields.remove("mitigationChannel");
        return paymentReply(call.customer, payment);
    }

    private static Store.Item heldPayment(BankServer.Call call) {
        Store.Item payment = payment(call, Xml.parse(call.body));
        if (!"ON_HOLD".equals(payment.get("status"))) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, "p2p-PAY005", "This payment is not waiting for verification.");
        }
        return payment;
    }

    private static Store.Item payment(BankServer.Call call, Element request) {
        Store.Item payment = call.customer.find("p2pPayment", "id", child(request, "id"));
        if (payment == null) {
            throw new BankServer.Failure(404, BankServer.USER_ERROR, BankServer.CODE_NOT_FOUND, "There is no such payment.");
        }
        return payment;
    }

    private static BankServer.Reply paymentReply(Store.Item customer, Store.Item payment) {
        Xml.Out reply = new Xml.Out("Success");
        payment(reply, customer, payment);
        return BankServer.Reply.xml(200, reply.toString());
    }

    private static void refund(Store.Item customer, Store.Item payment) {
        Store.Item account = customer.find("account", "id", payment.get("fromAccount"));
        BigDecimal paid = new BigDecimal(payment.get("amount")).add(new BigDecimal(payment.get("fee") == null ? "0" : payment.get("fee")));
        debit(account, paid.negate());
    }

    private static void debit(Store.Item account, BigDecimal amount) {
        account.put("availableBalance", new BigDecimal(account.get("availableBalance")).subtract(amount).toPlainString());
        account.put("currentBalance", new BigDecimal(account.get("currentBalance")).subtract(amount).toPlainString());
    }

    /** The payee holding a token id as contact() names it ("C1-E-bob@mail.example"). */
    private static Store.Item contactOfToken(Store.Item customer, String tokenId) {
        if (tokenId == null) {
            return null;
        }
        for (Store.Item contact : customer.all("p2pContact")) {
            if (tokenId.startsWith(contact.get("id") + "-")) {
                return contact;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- high-risk verification

    /** 1047: the numbers on file that the bank can call or text to verify a payment. */
    private BankServer.Reply destinations(BankServer.Call call) {
        Xml.Out reply = new Xml.Out("FICustomer").leaf("id", call.customer.get("guid")).leaf("fiId", server.store.fiid()).open("destinations");
        for (Store.Item destination : call.customer.all("oobDestination")) {
            reply.open("destination").leaf("id", destination.get("id")).leaf("protocol", destination.get("protocol"))
                    .leaf("contactInfo", destination.get("contactInfo")).leaf("countryCode", destination.get("countryCode"))
                    .leaf("nickname", destination.get("nickname")).leaf("default", destination.get("default"))
                    .leaf("activated", "true").close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** 1048: calls or texts the chosen number about a held payment; the verification's state handle goes back in a header. */
    private BankServer.Reply startVerification(BankServer.Call call) {
        Element request = Xml.parse(call.body);
        Store.Item payment = call.customer.find("p2pPayment", "id", call.vars.get("trnxId"));
        Store.Item destination = call.customer.find("oobDestination", "id", child(child(child(request, "mfaInfo", null), "chosenDestination", null), "id"));
        if (payment == null || !"ON_HOLD".equals(payment.get("status"))) {
            throw new BankServer.Failure(404, BankServer.USER_ERROR, BankServer.CODE_NOT_FOUND, "There is no payment waiting for verification.");
        }
        if (destination == null) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "Please choose a number to verify with.");
        }
        String handle = server.store.newStateHandle(call.customer, "INITIATED");
        verifications.put(handle, new Verification(call.customer.get("guid"), payment.get("id"), destination));
        return verification("INITIATED").header(BankServer.STATE_HANDLE, handle);
    }

    /** 1049: where the verification of the state handle stands. */
    private BankServer.Reply pollVerification(BankServer.Call call) {
        Verification verification = verifications.get(call.header(BankServer.STATE_HANDLE));
        if (verification == null || !verification.guid.equals(call.customer.get("guid"))
                || !verification.paymentId.equals(call.vars.get("trnxId"))) {
            throw new BankServer.Failure(401, BankServer.APP_ERROR, BankServer.CODE_INVALID_STATE_HANDLE, "The verification has ended.");
        }
        verification.polls++;
        return verification(verification.status());
    }

    private static BankServer.Reply verification(String status) {
        return BankServer.Reply.xml(200, new Xml.Out("AuthToken").open("mfaInfo").leaf("status", status).leaf("invalidAttempts", 0).toString());
    }

    // ---------------------------------------------------------------- helpers

    /** The records of the page the query's offset and limit name. */
    private static List<Store.Item> page(BankServer.Call call, List<Store.Item> all) {
        int offset = Math.min(all.size(), Math.max(0, query(call, "offset", 0)));
        int limit = query(call, "limit", all.size());
        return all.subList(offset, Math.min(all.size(), offset + Math.max(0, limit)));
    }

    private static int query(BankServer.Call call, String name, int otherwise) {
        if (call.rawQuery != null) {
            for (String pair : call.rawQuery.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return Integer.parseInt(pair.substring(name.length() + 1));
                }
            }
        }
        return otherwise;
    }

    private static String amount(Element request) {
        String amount = child(child(request, "amount", null), "amount");
        if (amount == null) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "Please enter an amount.");
        }
        return amount;
    }

    private static void money(Xml.Out out, String name, String amount) {
        if (amount != null) {
            out.open(name).leaf("currencyCode", "USD").leaf("amount", amount).close();
        }
    }

    private static String appDate(String isoDate) {
        return isoDate == null ? null : LocalDate.parse(isoDate).format(APP_DATE);
    }

    /** The comma-separated values of a field; none when it is missing or empty. */
    private static List<String> list(String value) {
        return value == null || value.trim().isEmpty() ? List.of() : List.of(value.trim().split("\\s*,\\s*"));
    }

    /** Text of the direct child element of that local name; null when there is none or it is empty. */
    private static String child(Element parent, String localName) {
        Element child = child(parent, localName, null);
        String text = child == null ? null : child.getTextContent().trim();
        return text == null || text.isEmpty() ? null : text;
    }

    private static Element child(Element parent, String localName, Element otherwise) {
        for (Node node = parent == null ? null : parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                return (Element) node;
            }
        }
        return otherwise;
    }

    private static BankServer.Failure invalid(String code, String message) {
        return new BankServer.Failure(400, BankServer.USER_ERROR, code, message);
    }
}
