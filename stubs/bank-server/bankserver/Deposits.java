// Stand-in for the bank's servers: remote check deposit. Registration for the service (with its
// terms), evaluation of a check's front image, the deposit itself (back image), the deposit history
// and a deposit's images. A registration opens a deposit session (rdc_session_id header); the front
// image evaluated in a session waits there for its deposit. Images must decode as pictures.
package bankserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;

final class Deposits {

    static final String SESSION_HEADER = "rdc_session_id";
    static final String CODE_NO_SESSION = "30001";
    static final String CODE_FRONT_IMAGE = "30021";
    static final String CODE_BACK_IMAGE = "30022";
    static final String CODE_AMOUNT = "30033";
    /** Warning: the front image is too small for the amount to be read. */
    static final String CODE_LOW_RESOLUTION = "30015";
    /** Narrowest front image whose amount can be read. */
    static final int READABLE_WIDTH = 600;

    private Deposits() {
    }

    static void routes(BankServer server) {
        String base = "/fis/{fiid}/fiCustomers/{guid}/rdc";
        server.route("GET", base + "/registration", true, call -> registration(server, call)); // 1014
        server.route("PUT", base + "/registration", true, call -> accept(server, call)); // 1015
        server.route("POST", base + "/accounts/{account}/checkImage", true, call -> evaluateFront(server, call)); // 1016
        server.route("PUT", base + "/accounts/{account}/checkImage", true, call -> deposit(server, call)); // 1017
        server.route("GET", base + "/transactions", true, call -> history(server, call)); // 1051
        server.route("GET", base + "/transactions/{id}/images", true, call -> images(call)); // 1052
    }

    /** 1014: the customer's registration status, a new deposit session, the accounts that take deposits, the terms. */
    private static BankServer.Reply registration(BankServer server, BankServer.Call call) {
        Store.Item rdc = server.store.bank.first("rdc");
        String session = UUID.randomUUID().toString();
        call.customer.put("rdcSession", session);
        Xml.Out reply = registrationXml(server, call.customer).leaf("rdcSessionId", session)
                .leaf("library", rdc.get("library")).open("Accounts");
        for (Store.Item account : call.customer.all("account")) {
            if (account.get("rdcAccountValue") != null) {
                BankServer.account(reply, call.customer, account);
            }
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** 1015: the customer accepts the terms and is registered. */
    private static BankServer.Reply accept(BankServer server, BankServer.Call call) {
        checkSession(call);
        if ("OK".equals(Xml.text(Xml.parse(call.body), "registrationStatus"))) {
            call.customer.put("rdcRegistration", "OK");
        }
        return BankServer.Reply.xml(200, registrationXml(server, call.customer).toString());
    }

    private static Xml.Out registrationXml(BankServer server, Store.Item customer) {
        Store.Item rdc = server.store.bank.first("rdc");
        String status = customer.get("rdcRegistration") == null ? "NOT_REGISTERED" : customer.get("rdcRegistration");
        String terms = server.store.bank.find("page", "name", rdc.get("terms")).text;
        return new Xml.Out("Registration").leaf("registrationStatus", status)
                .leaf("xhtml", status.equals("OK") ? null : Base64.getEncoder().encodeToString(terms.getBytes(StandardCharsets.UTF_8)))
                .leaf("maxDepositAmount", rdc.get("maxDepositAmount"));
    }

    /**
     * 1016: checks the front image and the amount for the account and keeps them for the deposit;
     * a front too small to read the amount from gets a warning.
     */
    private static BankServer.Reply evaluateFront(BankServer server, BankServer.Call call) {
        String session = checkSession(call);
        Store.Item account = depositAccount(call);
        Element check = Xml.parse(call.body);
        String amount = checkAmount(server, Xml.text(check, "amount"));
        BufferedImage front = decode(Xml.text(check, "image"));
        if (front == null) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, CODE_FRONT_IMAGE, "The front of the check could not be read.", "FRONT");
        }
        Store.Item pending = new Store.Item("rdcFront");
        pending.put("session", session);
        pending.put("accountId", account.get("id"));
        pending.put("amount", amount);
        pending.put("image", Xml.text(check, "image"));
        call.customer.children.removeIf(child -> child.name.equals("rdcFront"));
        call.customer.children.add(pending);
        return BankServer.Reply.xml(200, new Xml.Out("CheckImage").leaf("rdcSessionId", session).leaf("registrationStatus", "OK")
                .leaf("warningMessage", front.getWidth() < READABLE_WIDTH
                        ? CODE_LOW_RESOLUTION + ":The picture is too small to read the amount." : null)
                .toString());
    }

    /** 1017: with the front evaluated in this session for the account, the back image makes the deposit. */
    private static BankServer.Reply deposit(BankServer server, BankServer.Call call) {
        String session = checkSession(call);
        Store.Item account = depositAccount(call);
        Element check = Xml.parse(call.body);
        String amount = checkAmount(server, Xml.text(check, "amount"));
        Store.Item front = call.customer.find("rdcFront", "session", session);
        if (front == null || !front.get("accountId").equals(account.get("id"))) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, CODE_FRONT_IMAGE, "Please take the front of the check again.", "FRONT");
        }
        if (new BigDecimal(amount).compareTo(new BigDecimal(front.get("amount"))) != 0) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, CODE_AMOUNT, "The amount differs from the one checked with the front.", null);
        }
        if (decode(Xml.text(check, "image")) == null) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, CODE_BACK_IMAGE, "The back of the check could not be read.", "BACK");
        }
        int number = 1;
        for (Store.Item customer : server.store.bank.all("customer")) {
            number += customer.all("deposit").size();
        }
        Store.Item deposit = new Store.Item("deposit");
        deposit.put("id", "D" + number);
        deposit.put("accountId", account.get("id"));
        deposit.put("amount", amount);
        deposit.put("date", LocalDate.now().toString());
        deposit.put("status", "SUBMITTED");
        deposit.put("confirmationNumber", "RDC-" + (3000 + number));
        deposit.put("frontImage", front.get("image"));
        deposit.put("backImage", Xml.text(check, "image"));
        call.customer.children.remove(front);
        call.customer.children.add(deposit);
        return BankServer.Reply.xml(200, new Xml.Out("CheckImage").leaf("id", deposit.get("id"))
                .leaf("confirmationNumber", deposit.get("confirmationNumber")).leaf("rdcSessionId", session)
                .leaf("registrationStatus", "OK").leaf("depositStatus", "ACCEPTED").toString());
    }

    /** 1051: the customer's deposits. */
    private static BankServer.Reply history(BankServer server, BankServer.Call call) {
        checkSession(call);
        Xml.Out reply = new Xml.Out("Transactions");
        for (Store.Item deposit : call.customer.all("deposit")) {
            Store.Item account = call.customer.find("account", "id", deposit.get("accountId"));
            reply.open("transaction").leaf("id", deposit.get("id")).leaf("fiId", server.store.fiid())
                    .leaf("fiCustomerId", call.customer.get("guid"))
                    .leaf("displayAccountNumber", account.get("displayAccountNumber"))
                    .leaf("accountDescription", account.get("nickName"))
                    .amount("submittedAmount", deposit.get("amount")).amount("currentAmount", deposit.get("amount"))
                    .leaf("numberOfChecks", 1).leaf("reference", deposit.get("confirmationNumber"))
                    .leaf("status", deposit.get("status")).leaf("channelType", "MOBILE")
                    .leaf("hasImage", deposit.get("frontImage") != null)
                    .leaf("transactionDate", deposit.get("date")).close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** 1052: the front and back images of one of the customer's deposits. */
    private static BankServer.Reply images(BankServer.Call call) {
        checkSession(call);
        Store.Item deposit = call.customer.find("deposit", "id", call.vars.get("id"));
        if (deposit == null || deposit.get("frontImage") == null) {
            throw new BankServer.Failure(404, BankServer.USER_ERROR, BankServer.CODE_NOT_FOUND, "There are no images for this deposit.");
        }
        return BankServer.Reply.xml(200, new Xml.Out("CheckImages").leaf("frontImage", deposit.get("frontImage"))
                .leaf("backImage", deposit.get("backImage")).toString());
    }

    /** The deposit session the customer's registration opened; requests of another session are refused. */
    private static String checkSession(BankServer.Call call) {
        String session = call.header(SESSION_HEADER);
        if (session == null || !session.equals(call.customer.get("rdcSession"))) {
            throw new BankServer.Failure(401, BankServer.USER_ERROR, CODE_NO_SESSION, "Your deposit session has ended. Please start again.");
        }
        return session;
    }

    /** The customer's account of the path that takes deposits, the customer being registered. */
    private static Store.Item depositAccount(BankServer.Call call) {
        if (!"OK".equals(call.customer.get("rdcRegistration"))) {
            throw new BankServer.Failure(403, BankServer.USER_ERROR, BankServer.CODE_NOT_AUTHORIZED, "Please accept the terms of check deposit first.");
        }
        Store.Item account = call.customer.find("account", "id", call.vars.get("account"));
        if (account == null || account.get("rdcAccountValue") == null) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "This account does not take deposits.");
        }
        return account;
    }

    /** The amount as a number of cents above zero and up to the maximum deposit. */
    private static String checkAmount(BankServer server, String amount) {
        BigDecimal value;
        try {
            value = new BigDecimal(amount.trim());
        } catch (RuntimeException e) {
            value = BigDecimal.ZERO;
        }
        BigDecimal max = new BigDecimal(server.store.bank.first("rdc").get("maxDepositAmount"));
        if (value.signum() <= 0 || value.scale() > 2 || value.compareTo(max) > 0) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, CODE_AMOUNT, "Please enter an amount from $0.01 to $" + max + ".", null);
        }
        return value.setScale(2).toPlainString();
    }

    private static BufferedImage decode(String base64) {
        try {
            return base64 == null ? null : ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        } catch (Exception e) {
            return null;
        }
    }
}
