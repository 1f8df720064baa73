// Stand-in for the crash report collector the app's crash reporter (ACRA's HttpSender) posts to: it
// keeps each report (the JSON document as posted) in the Store and lists the reports it holds. The
// app names its own collector (CRApplication's formUri); a run points the reporter here instead
// (README).
package bankserver;

import java.nio.charset.StandardCharsets;

final class CrashReports {

    private CrashReports() {
    }

    static void register(BankServer server) {
        server.route("POST", "/crashreports", false, call -> keep(server, call));
        server.route("GET", "/crashreports", false, call -> list(server));
    }

    private static BankServer.Reply keep(BankServer server, BankServer.Call call) {
        String report = new String(call.body, StandardCharsets.UTF_8).trim();
        if (!report.startsWith("{")) {
            throw new BankServer.Failure(400, BankServer.SYSTEM_ERROR, BankServer.CODE_BAD_REQUEST, "A crash report is a JSON document.");
        }
        Store.Item kept = new Store.Item("crashReport");
        kept.text = report;
        server.store.bank.children.add(kept);
        return BankServer.Reply.text(200, "OK");
    }

    /** The reports kept, oldest first, as a JSON array. */
    private static BankServer.Reply list(BankServer server) {
        StringBuilder reports = new StringBuilder("[");
        for (Store.Item report : server.store.bank.all("crashReport")) {
            reports.append(reports.length() > 1 ? "," : "").append(report.text);
        }
        return BankServer.Reply.json(200, reports.append(']').toString());
    }
}
