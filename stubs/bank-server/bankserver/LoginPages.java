// Stand-in for the bank's servers: what the pages and links around login need. The branding image
// of the configuration (a PNG drawn from the data file's image record), the customer's cross-sell
// messages (request 1044, messages_detail_url) and the third-party (SSO) pages, which open only for
// a request signed with the customer's access token over sso_signature_url; and the adaptive
// conversion pages, where a legacy customer chooses a new password before logging in.
package bankserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class LoginPages {

    private LoginPages() {
    }

    static void register(BankServer server) {
        server.route("GET", "/images/{image}", false, call -> image(server.store, call));
        server.route("GET", "/fis/{fiid}/fiCustomers/{guid}/messages", true, LoginPages::messages);
        server.route("GET", "/sso/pages/{page}", false, call -> ssoPage(server, call));
        server.route("POST", "/conversion", false, call -> conversion(server.store, call));
        server.route("POST", "/conversion/complete", false, call -> convert(server.store, call));
    }

    /** An image record of the data file as a PNG of its size, in its colour. */
    private static BankServer.Reply image(Store store, BankServer.Call call) throws IOException {
        Store.Item image = store.bank.find("image", "name", call.vars.get("image"));
        if (image == null) {
            throw BankServer.notFound();
        }
        BufferedImage png = new BufferedImage(Integer.parseInt(image.get("width")), Integer.parseInt(image.get("height")),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = png.createGraphics();
        graphics.setColor(Color.decode(image.get("color")));
        graphics.fillRect(0, 0, png.getWidth(), png.getHeight());
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(png, "png", out);
        BankServer.Reply reply = new BankServer.Reply(200, "image/png", "");
        reply.bytes = out.toByteArray();
        return reply;
    }

    /** 1044: the customer's messages (MessagesDataContainer), each an HTML page. */
    private static BankServer.Reply messages(BankServer.Call call) {
        Xml.Out reply = new Xml.Out("Messages");
        for (Store.Item message : call.customer.all("message")) {
            reply.open("message").leaf("value", message.text).close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /**
     * A third-party page (an ssoPage record): the Authorization header must be the access token's
     * signature of GET sso_signature_url for the token's customer, whom the guid header names; else
     * 401 and no page.
     */
    private static BankServer.Reply ssoPage(BankServer server, BankServer.Call call) {
        Store store = server.store;
        Map<String, String> oauth = OAuth.params(call.header("Authorization"));
        Store.Token token = oauth.get("oauth_token") == null ? null : store.tokens.get(oauth.get("oauth_token"));
        String guid = call.header("guid");
        Store.Item page = store.bank.find("ssoPage", "name", call.vars.get("page"));
        Store.Item customer = token == null ? null : store.customer(token.guid);
        if (customer == null || !token.isValid(System.currentTimeMillis()) || guid == null
                || !(guid.equals(token.guid) || guid.equalsIgnoreCase(customer.get("username")))
                || !OAuth.isTimely(oauth, System.currentTimeMillis() / 1000)
                || !OAuth.verify("GET", "localhost:" + server.port(), "/sso/fis/" + store.fiid() + "/fiCustomers/" + OAuth.encode(guid),
                        null, oauth, store.consumers.get(token.consumerKey).secret, token.secret)) {
            return new BankServer.Reply(401, "text/html", "<html><body><h1>Sign-on refused</h1></body></html>")
                    .header("WWW-Authenticate", "OAuth realm=\"sso\"");
        }
        if (page == null) {
            throw BankServer.notFound();
        }
        return new BankServer.Reply(200, "text/html", page.text);
    }

    /** The conversion page for the legacy user the app posts (userid=...&password=...&appId=...). */
    private static BankServer.Reply conversion(Store store, BankServer.Call call) {
        String userId = form(new String(call.body, StandardCharsets.UTF_8)).get("userid");
        Store.Item customer = legacy(store, userId);
        return new BankServer.Reply(200, "text/html", "<html><body><h1>Update your sign-in</h1>"
                + "<form method=\"post\" action=\"/conversion/complete\"><input type=\"hidden\" name=\"userid\" value=\""
                + Xml.escape(customer.get("username")) + "\"><p>New password <input name=\"newPassword\" type=\"password\"></p>"
                + "<p><button>Update</button></p></form><p><a href=\"intuitapp://showLogin\">Cancel</a></p></body></html>");
    }

    /**
     * Converts the legacy user: the new password (8 to 32 characters, a letter and a number, as the
     * configuration's rules say) replaces the old one, and the page hands both back to the app.
     */
    private static BankServer.Reply convert(Store store, BankServer.Call call) {
        Map<String, String> form = form(new String(call.body, StandardCharsets.UTF_8));
        Store.Item customer = legacy(store, form.get("userid"));
        String password = form.getOrDefault("newPassword", "");
        if (!password.matches("^(?=.*[A-Za-z])(?=.*[0-9]).{8,32}$")) {
            return new BankServer.Reply(400, "text/html", "<html><body><h1>Update your sign-in</h1>"
                    + "<p>The password needs 8 to 32 characters, with a letter and a number.</p></body></html>");
        }
        customer.put("password", password);
        customer.put("legacyUser", "false");
        String link = "intuitapp://showMFA/" + OAuth.encode(customer.get("username")) + "/" + URLEncoder.encode(password, StandardCharsets.UTF_8);
        return new BankServer.Reply(200, "text/html", "<html><body><h1>Your sign-in is updated</h1><p><a href=\"" + link
                + "\">Continue</a></p><script>location.href = '" + link + "';</script></body></html>");
    }

    private static Store.Item legacy(Store store, String userId) {
        for (Store.Item customer : store.bank.all("customer")) {
            if (customer.get("username").equalsIgnoreCase(userId == null ? "" : userId) && customer.is("legacyUser")) {
                return customer;
            }
        }
        throw new BankServer.Failure(404, BankServer.USER_ERROR, BankServer.CODE_NOT_FOUND, "There is no sign-in to update for this user.");
    }

    /** The fields of a query string or form body (application/x-www-form-urlencoded), decoded; empty for null. */
    static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return fields;
    }
}
