// Stand-in for the bank's servers: the quick-balance service (apigee_base_url: apigee_oauth2_url,
// get_accounts_url, oauth2_base_get_transaction_details_url). A signed-in app trades its session
// (the OAuth header of sso_signature_url, signed with its consumer and access token) for a bearer
// token of its customer; with that token the balances and recent transactions are read without a
// session, from the same Store the gateway answers from. A newer token replaces the customer's last.
// Replies are compact XML (the app's pull parsers keep whitespace text) and echo the di_tid header.
package bankserver;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class QuickBalance {

    private static final Pattern APPLICATION_TOKEN = Pattern.compile("\"applicationToken\"\\s*:\\s*\"([^\"]+)\"");

    private final BankServer server;

    private QuickBalance(BankServer server) {
        this.server = server;
    }

    static void register(BankServer server) {
        QuickBalance quickBalance = new QuickBalance(server);
        server.route("POST", "/apigee/oauth2/token", false, quickBalance::token);
        server.route("GET", "/apigee/fis/{fiid}/customers/{guid}/accounts", false, quickBalance::accounts);
        server.route("GET", "/apigee/fis/{fiid}/customers/{guid}/accounts/{account}/transactions", false, quickBalance::transactions);
    }

    /** The token: the app's Basic application token, and its session signing the customer's signature URL. */
    private BankServer.Reply token(BankServer.Call call) {
        Matcher configured = APPLICATION_TOKEN.matcher(server.config("secureConfig"));
        if (!configured.find() || !("Basic " + configured.group(1)).equals(call.header("Authorization"))) {
            throw forbidden(401, "This app may not use Quick Balance.");
        }
        String guid = call.header("di_ficustomer");
        String fiid = call.header("di_fiid");
        Map<String, String> oauth = OAuth.params(new String(call.body, StandardCharsets.UTF_8));
        Store.Token session = oauth.get("oauth_token") == null ? null : server.store.tokens.get(oauth.get("oauth_token"));
        if (guid == null || fiid == null || !server.store.isFiid(fiid) || session == null
                || !session.isValid(System.currentTimeMillis()) || !session.guid.equals(guid)
                || !OAuth.isTimely(oauth, System.currentTimeMillis() / 1000)
                || !OAuth.verify("POST", call.header("Host"), "/sso/fis/" + fiid + "/fiCustomers/" + guid, null, oauth,
                        server.store.consumers.get(session.consumerKey).secret, session.secret)) {
            throw forbidden(401, "Please log in to turn on Quick Balance.");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        server.store.customer(guid).put("quickBalanceToken", token);
        return echo(call, BankServer.Reply.json(200, "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\"}"));
    }

    /** The customer's accounts with their balances. */
    private BankServer.Reply accounts(BankServer.Call call) {
        Xml.Out reply = new Xml.Out("accounts");
        for (Store.Item account : customer(call).all("account")) {
            reply.open("account").leaf("id", account.get("id")).leaf("displayName", account.get("nickName"))
                    .leaf("accountNumber", account.get("displayAccountNumber")).leaf("category", account.get("category"))
                    .leaf("currentBalance", account.get("currentBalance")).leaf("availableBalance", account.get("availableBalance"))
                    .leaf("nextPaymentAmount", account.get("nextPaymentAmount"))
                    .leaf("nextPaymentDate", account.get("nextPaymentDate") == null ? null : account.get("nextPaymentDate") + "-12:00")
                    .leaf("lastStatementBalance", account.get("lastStatementBalance")).close();
        }
        return echo(call, BankServer.Reply.xml(200, reply.toString()));
    }

    /** An account's recent transactions, newest first as the data file lists them; amounts without sign. */
    private BankServer.Reply transactions(BankServer.Call call) {
        Store.Item account = customer(call).find("account", "id", call.vars.get("account"));
        if (account == null) {
            throw BankServer.notFound();
        }
        Xml.Out reply = new Xml.Out("transactions");
        for (Store.Item transaction : account.all("transaction")) {
            reply.open("transaction").leaf("id", transaction.get("id")).leaf("number", account.get("displayAccountNumber"))
                    .leaf("description", transaction.get("description")).leaf("transactionDate", transaction.get("transactionDate"))
                    .leaf("amount", new BigDecimal(transaction.get("amount")).abs().toPlainString())
                    .leaf("pending", transaction.get("pending")).leaf("credit", transaction.get("creditTransaction")).close();
        }
        return echo(call, BankServer.Reply.xml(200, reply.toString()));
    }

    /** The customer of the path, when the bearer token is the one last issued for them. */
    private Store.Item customer(BankServer.Call call) {
        Store.Item customer = server.store.customer(call.vars.get("guid"));
        String token = customer == null ? null : customer.get("quickBalanceToken");
        if (token == null || !("Bearer " + token).equals(call.header("Authorization"))) {
            throw forbidden(403, "Please log in to turn Quick Balance on again.");
        }
        return customer;
    }

    private static BankServer.Failure forbidden(int status, String message) {
        return new BankServer.Failure(status, BankServer.USER_ERROR, BankServer.CODE_NOT_AUTHORIZED, message);
    }

    private static BankServer.Reply echo(BankServer.Call call, BankServer.Reply reply) {
        return call.header("di_tid") == null ? reply : reply.header("di_tid", call.header("di_tid"));
    }
}
