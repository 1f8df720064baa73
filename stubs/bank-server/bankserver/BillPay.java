// Stand-in for the bank's servers: the bill-pay service and its payment service (merchant search,
// add payee). A customer's bill pay lives in the <billPay> section of the customer in
// bank-data.xml (login id, funding accounts, payees, payments); the FI's side (payment model,
// amount limits, holidays, merchants) is the <billPayService>. Business days skip weekends and its
// holidays. A customer without a <billPay> section is not enrolled: the credential request answers
// the registration error, and the enrollment page that the configuration names enrolls them.
package bankserver;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import bankserver.BankServer.Call;
import bankserver.BankServer.Failure;
import bankserver.BankServer.Reply;

final class BillPay {

    /** errorCode the app reads as "not registered for bill pay" (string bp_registration_error_code). */
    static final String CODE_NOT_REGISTERED = "40001";
    static final String CODE_INVALID_PAYMENT = "40010";

    private final BankServer server;
    /** One-time enrollment keys of the registration pages served, with their customers. */
    private final Map<String, String> enrollments = new HashMap<>();

    private BillPay(BankServer server) {
        this.server = server;
    }

    static void register(BankServer server) {
        BillPay billPay = new BillPay(server);
        server.route("GET", "/fis/{fiid}/fiCustomers/{guid}/billPayCredential", true, billPay::credential); // 1029
        server.route("GET", "/billpay/financialInstitutions", true, billPay::financialInstitution); // 1030
        server.route("GET", "/billpay/dataChanges", true, billPay::dataChanges); // 1042
        server.route("POST", "/billpay/payments/query", true, billPay::payments); // 1009
        server.route("POST", "/billpay/payees/query", true, billPay::payees); // 1008
        server.route("GET", "/billpay/fundingAccounts", true, billPay::fundingAccounts); // 1007
        server.route("POST", "/billpay/businessDates/query", true, billPay::businessDates); // 1031
        server.route("POST", "/billpay/payments", true, billPay::schedule); // 1019
        server.route("DELETE", "/billpay/payments/{id}", true, billPay::cancel); // 1011
        server.route("POST", "/billpay/merchants/search", true, billPay::merchantSearch);
        server.route("POST", "/billpay/payees", true, billPay::addPayee);
        server.route("GET", "/billpay/registration/{fiid}/register", false, billPay::registrationPage);
        server.route("POST", "/billpay/registration/{fiid}/register", false, billPay::enroll);
    }

    /** 1029: the customer's bill-pay login id; the registration error when they have no bill pay. */
    private Reply credential(Call call) {
        Store.Item billPay = call.customer.first("billPay");
        if (billPay == null) {
            throw new Failure(404, BankServer.USER_ERROR, CODE_NOT_REGISTERED, "You are not enrolled in bill pay.");
        }
        return Reply.xml(200, new Xml.Out("FICustomer").leaf("id", call.customer.get("guid"))
                .open("billPayCredential").leaf("loginId", billPay.get("loginId")).toString());
    }

    /** 1030: how the FI schedules payments (SEND_ON or DUE_DATE) and its bill-pay provider. */
    private Reply financialInstitution(Call call) {
        billPay(call);
        return Reply.xml(200, new Xml.Out("Success").open("FinanceInstitutions").open("FinanceInstitution")
                .leaf("id", server.store.fiid()).leaf("paymentModel", service().get("paymentModel"))
                .leaf("billpayProvider", service().get("provider")).toString());
    }

    /** 1042: the service's copy of the customer's accounts and payments is always current here. */
    private Reply dataChanges(Call call) {
        billPay(call);
        Xml.Out reply = new Xml.Out("Success").open("DataChanges");
        for (String entity : new String[] {"Account", "Payment"}) {
            reply.open("DataChange").leaf("entityName", entity).leaf("entityFresh", "true").close();
        }
        return Reply.xml(200, reply.toString());
    }

    /** 1009: the payments whose status is one of the query's filter statuses (all when none is named). */
    private Reply payments(Call call) {
        Store.Item billPay = billPay(call);
        Xml.Out reply = new Xml.Out("Success").open("Payments");
        for (Store.Item payment : queried(call, billPay, "payment")) {
            payment(reply, call.customer, billPay, payment);
        }
        return Reply.xml(200, reply.toString());
    }

    /** 1008: the payees whose status is the query's filter status. */
    private Reply payees(Call call) {
        Xml.Out reply = new Xml.Out("Success").open("Payees");
        for (Store.Item payee : queried(call, billPay(call), "payee")) {
            reply.open("Payee");
            for (String field : new String[] {"id", "name", "nickname", "accountNumber", "status", "fundingAccountId",
                    "leadDays", "cutoffTime", "lastPaidDate", "payeeType"}) {
                reply.leaf(field, payee.get(field));
            }
            reply.amount("lastPaidAmount", payee.get("lastPaidAmount")).close();
        }
        return Reply.xml(200, reply.toString());
    }

    /** 1007: the customer's accounts that bill payments may come from, with their balances. */
    private Reply fundingAccounts(Call call) {
        Store.Item billPay = billPay(call);
        Xml.Out reply = new Xml.Out("Success").open("Accounts");
        for (Store.Item funding : billPay.all("fundingAccount")) {
            Store.Item account = call.customer.find("account", "id", funding.get("accountId"));
            reply.open("Account").leaf("id", account.get("id")).leaf("nickname", account.get("nickName"))
                    .leaf("status", "ACTIVE").leaf("default", funding.is("default"))
                    .leaf("accountNumber", account.get("displayAccountNumber"))
                    .leaf("bankAccountType", account.get("accountType"))
                    .open("balance").amount("availableBalance", account.get("availableBalance"))
                    .amount("currentBalance", account.get("currentBalance")).close().close();
        }
        return Reply.xml(200, reply.toString());
    }

    /** 1031: the business days between the query's dates, from the payee's first possible send day on. */
    private Reply businessDates(Call call) {
        Store.Item billPay = billPay(call);
        Element query = Xml.parse(call.body);
        Store.Item payee = payee(billPay, Xml.text(query, "payeeId"));
        LocalDate start = LocalDate.parse(Xml.text(query, "startDate"));
        LocalDate end = LocalDate.parse(Xml.text(query, "endDate"));
        Xml.Out reply = new Xml.Out("Success").open("BusinessDates");
        for (LocalDate day = firstSendDay(); !day.isAfter(end); day = nextBusinessDay(day)) {
            if (!day.isBefore(start)) {
                reply.open("BusinessDate").leaf("paymentDate", day).leaf("expectedDeliveryDate", delivery(day, payee)).close();
            }
        }
        return Reply.xml(200, reply.toString());
    }

    /** 1019: records a payment to one of the customer's payees from a funding account on a business day. */
    private Reply schedule(Call call) {
        Store.Item billPay = billPay(call);
        Element request = Xml.parse(call.body);
        Store.Item payee = payee(billPay, Xml.text(request, "payeeId"));
        String accountId = Xml.text(request, "accountId");
        if (billPay.find("fundingAccount", "accountId", accountId) == null) {
            throw invalid("Bill payments cannot be made from this account.");
        }
        double amount;
        try {
            amount = Double.parseDouble(Xml.text(request, "amount"));
        } catch (RuntimeException e) {
            throw invalid("Please enter the amount of the payment.");
        }
        String minimum = service().get("minimum");
        String maximum = service().get("maximum");
        if (amount < Double.parseDouble(minimum) || amount > Double.parseDouble(maximum)) {
            throw invalid("The amount must be between $" + minimum + " and $" + maximum + ".");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(Xml.text(request, "date"));
        } catch (RuntimeException e) {
            throw invalid("Please choose the date of the payment.");
        }
        if (date.isBefore(firstSendDay()) || !isBusinessDay(date)) {
            throw invalid("Payments can only be sent on a business day from " + firstSendDay() + " on.");
        }
        int number = Integer.parseInt(service().get("nextNumber"));
        service().put("nextNumber", String.valueOf(number + 1));
        Store.Item payment = new Store.Item("payment");
        payment.put("id", "SP" + number);
        payment.put("payeeId", payee.get("id"));
        payment.put("accountId", accountId);
        payment.put("amount", String.format("%.2f", amount));
        payment.put("date", date.toString());
        payment.put("status", "SCHEDULED");
        payment.put("confirmationNumber", "BP-" + number);
        billPay.children.add(payment);
        return Reply.xml(201, payment(new Xml.Out("Success").open("Payments"), call.customer, billPay, payment).toString());
    }

    /** 1011: cancels a scheduled payment; one already in process can no longer be cancelled. */
    private Reply cancel(Call call) {
        Store.Item billPay = billPay(call);
        Store.Item payment = billPay.find("payment", "id", call.vars.get("id"));
        if (payment == null) {
            throw BankServer.notFound();
        }
        if (!payment.get("status").equals("SCHEDULED")) {
            throw invalid("This payment is already being processed and cannot be cancelled.");
        }
        billPay.children.remove(payment);
        return Reply.xml(200, new Xml.Out("Status").leaf("statusMessage", "OK").toString());
    }

    /** Merchant search: the merchants whose name (or an alias) starts with the query's text, any case. */
    private Reply merchantSearch(Call call) {
        billPay(call);
        String text = Xml.text(Xml.parse(call.body), "merchantName");
        String query = text == null ? "" : text.toLowerCase();
        Xml.Out reply = new Xml.Out("Success").open("Merchants");
        for (Store.Item merchant : service().all("merchant")) {
            boolean matches = merchant.get("name").toLowerCase().startsWith(query);
            for (String alias : merchant.get("aliases").split(",")) {
                matches |= !alias.isEmpty() && alias.toLowerCase().startsWith(query);
            }
            if (matches && !query.isEmpty()) {
                reply.open("Merchant").open("id").leaf("domainId", "MERCHANT").leaf("value", merchant.get("id")).close()
                        .leaf("name", merchant.get("name")).leaf("global", merchant.get("global"))
                        .leaf("groupName", merchant.get("groupName")).leaf("accountNumberHelpText", merchant.get("accountNumberHelpText"))
                        .leaf("revision", "1");
                for (String alias : merchant.get("aliases").split(",")) {
                    reply.leaf("alias", alias.isEmpty() ? null : alias);
                }
                reply.close();
            }
        }
        return Reply.xml(200, reply.toString());
    }

    /**
     * Add payee: a listed merchant (by its id) with an account number that fits the merchant's
     * rule (and, for a merchant that is not global, a billing zip code it serves), or a payee typed
     * by name with its full address. Errors are the payment service's error document with status 500.
     */
    private Reply addPayee(Call call) {
        Store.Item billPay = billPay(call);
        Element request = Xml.parse(call.body);
        String name = Xml.text(request, "name");
        String accountNumber = Xml.text(request, "accountNumber") == null ? "" : Xml.text(request, "accountNumber").trim();
        String merchantId = Xml.text(request, "value");
        Store.Item merchant = merchantId == null ? null : service().find("merchant", "id", merchantId);
        String leadDays = "5";
        if (merchantId != null) {
            if (merchant == null) {
                return payeeError("IPEMER017", "We could not find this payee.");
            }
            if (!accountNumber.matches(merchant.get("accountPattern"))) {
                return payeeError("IPEMER018", "The account number does not match this payee's account numbers.");
            }
            if (!merchant.is("global") && !List.of(merchant.get("zipCodes").split(",")).contains(Xml.text(request, "postalCode"))) {
                return payeeError("IPEMER021", "This payee does not serve that billing zip code.");
            }
            name = merchant.get("name");
            leadDays = merchant.get("leadDays");
        } else {
            for (String field : new String[] {"name", "address1", "city", "state", "postalCode"}) {
                if (Xml.text(request, field) == null || Xml.text(request, field).trim().isEmpty()) {
                    return payeeError("IPEADR001", "Please enter the payee's name and full address.");
                }
            }
        }
        String masked = accountNumber.length() > 4 ? "*" + accountNumber.substring(accountNumber.length() - 4) : accountNumber;
        for (Store.Item payee : billPay.all("payee")) {
            if (payee.get("name").equalsIgnoreCase(name) && payee.get("accountNumber").equals(masked)) {
                return payeeError("IPEDUP001", "This payee is already on your list.");
            }
        }
        String nickname = Xml.text(request, "nickname");
        int number = Integer.parseInt(service().get("nextNumber"));
        service().put("nextNumber", String.valueOf(number + 1));
        Store.Item payee = new Store.Item("payee");
        payee.put("id", "P" + number);
        payee.put("name", name);
        payee.put("nickname", nickname == null || nickname.trim().isEmpty() ? name : nickname.trim());
        payee.put("accountNumber", masked);
        payee.put("status", "ACTIVE");
        payee.put("fundingAccountId", billPay.find("fundingAccount", "default", "true").get("accountId"));
        payee.put("leadDays", leadDays);
        payee.put("cutoffTime", "16:00");
        payee.put("payeeType", merchant == null ? "PERSON" : "COMPANY");
        billPay.children.add(payee);
        return Reply.xml(201, new Xml.Out("Success").open("Payee").open("id").leaf("value", payee.get("id")).close()
                .leaf("name", name).leaf("nickname", payee.get("nickname")).leaf("accountNumber", masked).toString());
    }

    private static Reply payeeError(String code, String message) {
        return Reply.xml(500, new Xml.Out("Error").leaf("ErrorCode", code).leaf("ErrorMessage", message).toString());
    }

    /**
     * The bill-pay enrollment page that the configuration's billPay.registration.url names, for the
     * customer of the app's single sign-on headers; its form carries a one-time enrollment key.
     */
    private Reply registrationPage(Call call) {
        String guid = call.header("guid");
        Map<String, String> oauth = OAuth.params(call.header("Authorization"));
        Store.Token token = server.store.tokens.get(oauth.get("oauth_token"));
        if (guid == null || token == null || !token.isValid(System.currentTimeMillis()) || !token.guid.equals(guid)
                || !OAuth.isTimely(oauth, System.currentTimeMillis() / 1000)
                || !OAuth.verify("GET", "localhost:" + server.port(), "/sso/fis/" + server.store.fiid() + "/fiCustomers/" + guid, null,
                        oauth, server.store.consumers.get(token.consumerKey).secret, token.secret)) {
            throw new Failure(401, BankServer.USER_ERROR, BankServer.CODE_NOT_AUTHORIZED, "Your session has ended. Please log in again.");
        }
        String key = UUID.randomUUID().toString();
        enrollments.put(key, guid);
        return new Reply(200, "text/html", "<html><body><h1>Enroll in Bill Pay</h1>"
                + "<p>Pay your bills from your accounts. Enroll now to add payees and schedule payments.</p>"
                + "<form method=\"post\" action=\"" + call.rawPath + "\"><input type=\"hidden\" name=\"enrollment\" value=\"" + key
                + "\"><button type=\"submit\">Enroll</button></form><p><a href=\"cma://BPReg-Cancel\">Not now</a></p></body></html>");
    }

    /** The page's form: enrolls its customer in bill pay and sends the app back to it (cma://BPReg-Success). */
    private Reply enroll(Call call) {
        String form = new String(call.body, StandardCharsets.UTF_8);
        Store.Item customer = form.startsWith("enrollment=") ? server.store.customer(enrollments.remove(form.substring(11))) : null;
        if (customer == null) {
            return new Reply(302, "text/html", "<html><body>Not enrolled.</body></html>").header("Location", "cma://BPReg-Fail");
        }
        if (customer.first("billPay") == null) {
            Store.Item billPay = new Store.Item("billPay");
            billPay.put("loginId", "BP-" + customer.get("username").toUpperCase());
            Store.Item funding = new Store.Item("fundingAccount");
            funding.put("accountId", customer.first("account").get("id"));
            funding.put("default", "true");
            billPay.children.add(funding);
            customer.children.add(billPay);
        }
        return new Reply(302, "text/html", "<html><body>Enrolled.</body></html>").header("Location", "cma://BPReg-Success");
    }

    // ---------------------------------------------------------------- helpers

    private Xml.Out payment(Xml.Out reply, Store.Item customer, Store.Item billPay, Store.Item payment) {
        Store.Item payee = billPay.find("payee", "id", payment.get("payeeId"));
        Store.Item account = customer.find("account", "id", payment.get("accountId"));
        return reply.open("Payment").leaf("id", payment.get("id")).leaf("accountId", payment.get("accountId"))
                .leaf("accountNickname", account == null ? null : account.get("nickName"))
                .leaf("payeeId", payee.get("id")).leaf("payeeName", payee.get("name")).leaf("payeeNickname", payee.get("nickname"))
                .leaf("payeeAccountNumber", payee.get("accountNumber")).amount("amount", payment.get("amount"))
                .leaf("date", payment.get("date")).leaf("expectedDeliveryDate", delivery(LocalDate.parse(payment.get("date")), payee))
                .leaf("leadDays", payee.get("leadDays")).leaf("confirmationNumber", payment.get("confirmationNumber"))
                .leaf("status", payment.get("status")).close();
    }

    /** The customer's bill pay; a customer without it may not use the bill-pay service. */
    private static Store.Item billPay(Call call) {
        Store.Item billPay = call.customer.first("billPay");
        if (billPay == null || !billPay.get("loginId").equals(call.header("intuit_payment_cid"))) {
            throw new Failure(401, BankServer.USER_ERROR, CODE_NOT_REGISTERED, "You are not enrolled in bill pay.");
        }
        return billPay;
    }

    private static Store.Item payee(Store.Item billPay, String id) {
        Store.Item payee = billPay.find("payee", "id", id);
        if (payee == null) {
            throw invalid("This payee is not one of yours.");
        }
        return payee;
    }

    /** Today when it is a business day, else the next one. */
    private LocalDate firstSendDay() {
        LocalDate today = LocalDate.now();
        return isBusinessDay(today) ? today : nextBusinessDay(today);
    }

    private LocalDate nextBusinessDay(LocalDate day) {
        do {
            day = day.plusDays(1);
        } while (!isBusinessDay(day));
        return day;
    }

    private boolean isBusinessDay(LocalDate day) {
        return day.getDayOfWeek() != DayOfWeek.SATURDAY && day.getDayOfWeek() != DayOfWeek.SUNDAY
                && service().find("holiday", "date", day.toString()) == null;
    }

    /** A payment sent on a day reaches the payee the payee's lead days (business days) later. */
    private LocalDate delivery(LocalDate sendDay, Store.Item payee) {
        LocalDate day = sendDay;
        for (int i = Integer.parseInt(payee.get("leadDays")); i > 0; i--) {
            day = nextBusinessDay(day);
        }
        return day;
    }

    private Store.Item service() {
        return server.store.bank.first("billPayService");
    }

    /** The records of the customer's bill pay whose status is one of the query's filter statuses (all when it names none). */
    private static List<Store.Item> queried(Call call, Store.Item billPay, String name) {
        List<String> statuses = new ArrayList<>();
        NodeList found = Xml.parse(call.body).getElementsByTagNameNS("*", "status");
        for (int i = 0; i < found.getLength(); i++) {
            statuses.add(found.item(i).getTextContent().trim());
        }
        List<Store.Item> records = billPay.all(name);
        records.removeIf(record -> !statuses.isEmpty() && !statuses.contains(record.get("status")));
        return records;
    }

    private static Failure invalid(String message) {
        return new Failure(400, BankServer.USER_ERROR, CODE_INVALID_PAYMENT, message);
    }
}
