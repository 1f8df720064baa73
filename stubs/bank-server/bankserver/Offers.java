// Stand-in for the bank's servers: the purchase rewards (cash back offers) service. Per customer it
// keeps the rewards accounts (offerAccount: the customer's account id, its rewards account id and
// status) with their offers (merchant, message, dates, status 0 available / 1 on the card /
// 2 redeemed, whether served) and the cash back paid for them (redemption: amount, and the month
// it is paid in, "paid" months from now). It lists them (1020), adds an offer to the card (1021),
// marks offers served (1055) and serves the offers' images: a small PNG of the image's colour.
package bankserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class Offers {

    /** The zone of the paid dates, which the app reads as xs:date with an offset ("2026-01-31-05:00"). */
    private static final String BANK_TIME = "-05:00";

    private final BankServer server;

    private Offers(BankServer server) {
        this.server = server;
    }

    static void register(BankServer server) {
        Offers offers = new Offers(server);
        String customer = "/fis/{fiid}/fiCustomers/{guid}";
        server.route("GET", customer + "/offers", true, offers::userOffers); // 1020
        server.route("PUT", customer + "/offerAccounts/{account}/offers/served", true, offers::served); // 1055
        server.route("PUT", customer + "/offerAccounts/{prAccount}/offers/{offer}/activate", true, offers::activate); // 1021
        server.route("GET", "/offers/{offer}/images/{image}", true, offers::image);
    }

    /** 1020: the customer's rewards accounts with their offers (PRUserOffersDataContainer). */
    private BankServer.Reply userOffers(BankServer.Call call) {
        LocalDate today = LocalDate.now();
        Xml.Out reply = new Xml.Out("userOffers");
        for (Store.Item account : call.customer.all("offerAccount")) {
            reply.open("accountOfferRedemption").leaf("id", account.get("accountId")).leaf("prAccountId", account.get("id"))
                    .leaf("accountStatus", account.get("status"));
            for (Store.Item offer : account.all("offer")) {
                reply.open("offerRedemption").leaf("id", offer.get("id")).leaf("imageId", offer.get("imageId"))
                        .leaf("merchantName", offer.get("merchantName")).leaf("preMessage", offer.get("preMessage"))
                        .leaf("expiryDate", offer.get("expiryDate")).leaf("receivedDate", offer.get("receivedDate"))
                        .leaf("daysLeft", Math.max(0, ChronoUnit.DAYS.between(today, LocalDate.parse(offer.get("expiryDate")))))
                        .leaf("offerStatus", offer.get("status")).leaf("checksum", offer.get("checksum"));
                for (Store.Item redemption : offer.all("redemption")) {
                    reply.open("redemptionInfo").leaf("redeemedAmount", redemption.get("amount"))
                            .leaf("paidDate", today.plusMonths(Long.parseLong(redemption.get("paid"))) + BANK_TIME).close();
                }
                reply.close();
            }
            reply.close();
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** 1021: adds an available offer of the rewards account to the customer's card. */
    private BankServer.Reply activate(BankServer.Call call) {
        Store.Item account = call.customer.find("offerAccount", "id", call.vars.get("prAccount"));
        Store.Item offer = account == null ? null : account.find("offer", "id", call.vars.get("offer"));
        if (offer == null) {
            throw BankServer.notFound();
        }
        if (!offer.get("status").equals("0")) {
            throw new BankServer.Failure(400, BankServer.USER_ERROR, BankServer.CODE_BAD_REQUEST, "This offer is already on your card.");
        }
        offer.put("status", "1");
        return ok();
    }

    /** 1055: marks the offers of the body (an Offers document of offer ids) of the customer's account as shown to the customer. */
    private BankServer.Reply served(BankServer.Call call) {
        Store.Item account = call.customer.find("offerAccount", "accountId", call.vars.get("account"));
        if (account == null) {
            throw BankServer.notFound();
        }
        NodeList ids = Xml.parse(call.body).getElementsByTagNameNS("*", "offer");
        for (int i = 0; i < ids.getLength(); i++) {
            Store.Item offer = account.find("offer", "id", Xml.text((Element) ids.item(i), "id"));
            if (offer != null) {
                offer.put("served", "true");
            }
        }
        return ok();
    }

    /** An offer's image (ImageInfoDataContainer): a PNG in the image's colour, Base64. */
    private BankServer.Reply image(BankServer.Call call) throws IOException {
        Store.Item image = server.store.bank.find("offerImage", "id", call.vars.get("image"));
        if (image == null) {
            throw BankServer.notFound();
        }
        BufferedImage png = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = png.createGraphics();
        graphics.setColor(Color.decode(image.get("color")));
        graphics.fillRect(0, 0, png.getWidth(), png.getHeight());
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);
        return BankServer.Reply.xml(200, new Xml.Out("imageInfo").leaf("imageData", Base64.getEncoder().encodeToString(bytes.toByteArray())).toString());
    }

    private static BankServer.Reply ok() {
        return BankServer.Reply.xml(200, new Xml.Out("Status").leaf("statusMessage", "OK").toString());
    }
}
