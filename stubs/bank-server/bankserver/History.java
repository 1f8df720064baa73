// Stand-in for the bank's servers: an account's transaction history (1003, by startDate/endDate)
// and the front and back images of a posted check in it (1024), answered from the transactions of
// the data file. The check images are small PNGs the server draws (a light check with a band
// whose shade follows the check number; the back plain grey).
package bankserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

final class History {

    private History() {
    }

    static void register(BankServer server) {
        server.route("GET", "/fis/{fiid}/fiCustomers/{guid}/accounts/{account}/transactions", true, History::transactions); // 1003
        server.route("GET", "/fis/{fiid}/fiCustomers/{guid}/accounts/{account}/checkImages", true, History::checkImages); // 1024
    }

    /**
     * 1003: the account's transactions dated from startDate to endDate (both days included; no
     * endDate: up to today), as TransactionHistoryContainer reads them: dates as ISO 8601 date-times
     * with the zone offset, amounts unsigned (the app signs them by creditTransaction).
     */
    private static BankServer.Reply transactions(BankServer.Call call) {
        Store.Item account = account(call);
        Map<String, String> query = query(call.rawQuery);
        LocalDate start = date(query.get("startDate"), LocalDate.MIN);
        LocalDate end = date(query.get("endDate"), LocalDate.now());
        Xml.Out reply = new Xml.Out("AccountTransactions").leaf("accountId", account.get("id"))
                .open("range").leaf("startDate", query.get("startDate")).leaf("endDate", end).close();
        for (Store.Item transaction : account.all("transaction")) {
            LocalDate date = LocalDate.parse(transaction.get("transactionDate"));
            if (!date.isBefore(start) && !date.isAfter(end)) {
                reply.open("accountTransaction").leaf("accountId", account.get("id"))
                        .leaf("description", transaction.get("description")).leaf("memo", transaction.get("memo"))
                        .amount("amount", transaction.get("amount").replaceFirst("^-", ""))
                        .leaf("transactionDate", date.atStartOfDay(ZoneId.systemDefault()).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME))
                        .leaf("pending", transaction.get("pending")).leaf("creditTransaction", transaction.get("creditTransaction"))
                        .leaf("checkNumberStr", transaction.get("checkNumberStr"))
                        .leaf("checkImageIdentifier", transaction.get("checkNumberStr") == null ? null : transaction.get("id"))
                        .close();
            }
        }
        return BankServer.Reply.xml(200, reply.toString());
    }

    /** 1024: the front and back images of the account's check with that number and date (CheckImageDataContainer). */
    private static BankServer.Reply checkImages(BankServer.Call call) throws IOException {
        Store.Item account = account(call);
        Map<String, String> query = query(call.rawQuery);
        Store.Item check = account.find("transaction", "checkNumberStr", query.get("chkNum"));
        if (check == null || !check.get("transactionDate").equals(query.get("transDt"))) {
            throw new BankServer.Failure(404, BankServer.USER_ERROR, BankServer.CODE_NOT_FOUND, "There is no image of this check.");
        }
        int shade = Integer.parseInt(check.get("checkNumberStr")) % 128;
        return BankServer.Reply.xml(200, new Xml.Out("checkImages")
                .open("checkImage").leaf("accountId", account.get("id")).leaf("image", png(0xF0F4E8, 0x404000 + shade)).leaf("imageSide", "FRONT").close()
                .open("checkImage").leaf("accountId", account.get("id")).leaf("image", png(0xE0E0E0, 0xC0C0C0)).leaf("imageSide", "BACK").close()
                .toString());
    }

    private static Store.Item account(BankServer.Call call) {
        Store.Item account = call.customer.find("account", "id", call.vars.get("account"));
        if (account == null) {
            throw new BankServer.Failure(404, BankServer.USER_ERROR, BankServer.CODE_NOT_FOUND, "There is no such account.");
        }
        return account;
    }

    private static LocalDate date(String value, LocalDate absent) {
        try {
            return value == null ? absent : LocalDate.parse(value);
        } catch (DateTimeParseException e) {
            throw new BankServer.Failure(400, BankServer.SYSTEM_ERROR, BankServer.CODE_BAD_REQUEST, "The date " + value + " is not valid.");
        }
    }

    static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(OAuth.decode(pair.substring(0, equals)), OAuth.decode(pair.substring(equals + 1)));
            }
        }
        return query;
    }

    /** A 240x110 PNG, base64: the paper colour with a band across its middle. */
    private static String png(int paper, int band) throws IOException {
        BufferedImage image = new BufferedImage(240, 110, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, y >= 45 && y < 65 ? band : paper);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
