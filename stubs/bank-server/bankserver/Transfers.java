// Stand-in for the bank's servers: the transfer service (requests 1005 and 1045, transfer_money_url).
// It checks that both accounts are the signed-in customer's and allowed on their side, and that the
// source holds the funds; then it moves the money in the Store (balances and a transaction on each
// side), so the accounts request (1002) answers the new balances. A TEST_ transfer type (1045) only
// quotes the amount that pays off or pays down the target and moves nothing.
package bankserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;

import org.w3c.dom.Element;

final class Transfers {

    static final String CODE_NO_ACCOUNT = "20001";
    static final String CODE_BAD_AMOUNT = "20002";
    static final String CODE_INSUFFICIENT_FUNDS = "20003";
    static final String CODE_SAME_ACCOUNT = "20004";

    private int lastConfirmation = 40000;

    static void register(BankServer server) {
        Transfers transfers = new Transfers();
        server.route("POST", "/fis/{fiid}/fiCustomers/{guid}/transfers", true, transfers::transfer); // 1005, 1045
    }

    /** 1005 / 1045: the body is the app's Transfer (fromAccountId, toAccountId, amount/amount, transferType). */
    private BankServer.Reply transfer(BankServer.Call call) {
        Element request = Xml.parse(call.body);
        Store.Item from = account(call.customer, Xml.text(request, "fromAccountId"), "transferFrom");
        Store.Item to = account(call.customer, Xml.text(request, "toAccountId"), "transferTo");
        if (from == to) {
            throw refusal(CODE_SAME_ACCOUNT, "Please select two different accounts.");
        }
        String type = Xml.text(request, "transferType") == null ? "TRANSFER" : Xml.text(request, "transferType");
        Xml.Out reply = new Xml.Out("Transfer").leaf("fromAccountId", from.get("id")).leaf("toAccountId", to.get("id"))
                .leaf("transferType", type);
        if (type.startsWith("TEST_")) {
            // What it takes to pay the target off (PAYOFF) or down to zero (LOC_PAYDOWN).
            BigDecimal owed = amount(type.equals("TEST_PAYOFF") && to.get("payOffAmount") != null ? to.get("payOffAmount") : to.get("currentBalance"));
            return BankServer.Reply.xml(200, reply.leaf("transferStatus", "SUCCESS")
                    .amount("toAcctPayOffAmount", owed == null ? null : money(owed)).toString());
        }
        BigDecimal amount = amount(Xml.text(request, "amount"));
        if (amount == null || amount.signum() <= 0) {
            throw refusal(CODE_BAD_AMOUNT, "Please enter an amount greater than zero.");
        }
        BigDecimal available = amount(from.get("availableBalance"));
        if (available == null || amount.compareTo(available) > 0) {
            throw refusal(CODE_INSUFFICIENT_FUNDS, "The amount is more than the available balance of " + from.get("nickName") + ".");
        }
        String confirmation = "TR-" + ++lastConfirmation;
        move(from, amount.negate(), "Transfer to " + to.get("nickName"), confirmation);
        move(to, amount, "Transfer from " + from.get("nickName"), confirmation);
        return BankServer.Reply.xml(200, reply.leaf("id", confirmation).amount("amount", money(amount))
                .leaf("transferStatus", "SUCCESS").leaf("regE", "Confirmation number " + confirmation).toString());
    }

    /** The customer's account of that id, allowed on that side (transferFrom / transferTo). */
    private static Store.Item account(Store.Item customer, String id, String side) {
        Store.Item account = customer.find("account", "id", id);
        if (account == null || !account.is(side)) {
            throw refusal(CODE_NO_ACCOUNT, "This account cannot be used for this transfer.");
        }
        return account;
    }

    /**
     * Adds the amount to a deposit account's balances; on a loan it lowers what is owed (current
     * and payoff balance) and raises the credit left (available balance, where there is one).
     */
    private static void move(Store.Item account, BigDecimal amount, String description, String confirmation) {
        boolean loan = "LOAN".equals(account.get("category"));
        add(account, "currentBalance", loan ? amount.negate() : amount);
        add(account, "payOffAmount", loan ? amount.negate() : null);
        BigDecimal credit = amount(account.get("availableBalance"));
        add(account, "availableBalance", !loan || (credit != null && credit.signum() > 0) ? amount : null);
        Store.Item transaction = new Store.Item("transaction");
        transaction.put("id", confirmation + (amount.signum() < 0 ? "-D" : "-C"));
        transaction.put("transactionDate", LocalDate.now().toString());
        transaction.put("description", description);
        transaction.put("amount", money(amount));
        transaction.put("creditTransaction", String.valueOf(amount.signum() > 0));
        transaction.put("pending", "false");
        account.children.add(0, transaction);
    }

    private static void add(Store.Item account, String field, BigDecimal amount) {
        if (amount != null && account.get(field) != null) {
            account.put(field, money(amount(account.get(field)).add(amount)));
        }
    }

    private static BigDecimal amount(String value) {
        try {
            return value == null ? null : new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static BankServer.Failure refusal(String code, String message) {
        return new BankServer.Failure(400, BankServer.USER_ERROR, code, message);
    }
}
