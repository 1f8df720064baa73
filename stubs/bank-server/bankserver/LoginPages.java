// Stand-in for the bank's servers: what the pages and links around login need. The branding image
// of the configuration (a PNG drawn from the data file's image record), the customer's cross-sell
// messages (request 1044, messages_detail_url) and the third-party (SSO) pages, which open only for
// a request signed with the customer's access token over sso_signature_url.
package bankserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

final class LoginPages {

    private LoginPages() {
    }

    static void register(BankServer server) {
        server.route("GET", "/images/{image}", false, call -> image(server.store, call));
        server.route("GET", "/fis/{fiid}/fiCustomers/{guid}/messages", true, LoginPages::messages);
        server.route("GET", "/sso/pages/{page}", false, call -> ssoPage(server, call));
    }

    /** An image record of the data file as a PNG of its size, in its colour. */
    private static BankServer.Reply image(Store store, BankServer.Call call) throws IOException {
        Store.Item image = store.bank.find("image", "name", call.vars.get("image"));
        if (image == null) {
            throw BankServer.notFound();
        }
        BufferedImage png = new BufferedImage(Integer.parseInt(image.get("width")), Integer.parseInt(image.get("height")),
                BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = png.createGraphics();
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
}
