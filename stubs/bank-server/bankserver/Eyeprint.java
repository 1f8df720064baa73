// Stand-in for the bank's servers: eyeprint alternate credentials (requests 1058, 1059, 1060). A
// signed-in customer enrols (1058): the bank issues a secret credential that the app keeps in its
// eyeprint vault, locked by the eyeprint. At an eyeprint login (1059) the app sends that secret
// from a device (consumer key) of the same customer; the answer starts a sign-in as a password login
// does. Deleting it (1060) ends it on the server: it logs in no more.
package bankserver;

import java.util.UUID;

import org.w3c.dom.Element;

final class Eyeprint {

    static final String TYPE = "EYEPRINT_ID";
    static final String CODE_UNKNOWN_CREDENTIAL = "25141";

    private Eyeprint() {
    }

    static void register(BankServer server) {
        server.route("POST", "/fis/{fiid}/fiCustomers/{guid}/alternateCredentials", true, Eyeprint::enrol); // 1058
        server.route("DELETE", "/fis/{fiid}/fiCustomers/{guid}/alternateCredentials/{id}", true, Eyeprint::delete); // 1060
    }

    /** 1058: a new eyeprint credential of the signed-in customer, replacing any earlier one. */
    private static BankServer.Reply enrol(BankServer.Call call) {
        String type = Xml.text(Xml.parse(call.body), "type");
        if (!TYPE.equals(type)) {
            throw new BankServer.Failure(400, BankServer.APP_ERROR, "25105", "This kind of credential is not supported.");
        }
        call.customer.children.removeIf(child -> child.name.equals("alternateCredential"));
        Store.Item credential = new Store.Item("alternateCredential");
        credential.put("id", UUID.randomUUID().toString());
        credential.put("type", TYPE);
        credential.put("value", UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""));
        call.customer.children.add(credential);
        return BankServer.Reply.xml(200, new Xml.Out("AlternateCredentials").open("alternateCredential")
                .leaf("id", credential.get("id")).leaf("type", TYPE).leaf("value", credential.get("value")).toString());
    }

    /** 1060: the customer's credential of that id is gone. */
    private static BankServer.Reply delete(BankServer.Call call) {
        Store.Item credential = call.customer.find("alternateCredential", "id", call.vars.get("id"));
        if (credential == null) {
            throw new BankServer.Failure(404, BankServer.USER_ERROR, CODE_UNKNOWN_CREDENTIAL, "This eyeprint is not enrolled.");
        }
        call.customer.children.remove(credential);
        return BankServer.Reply.xml(200, new Xml.Out("Status").leaf("statusMessage", "OK").toString());
    }

    /**
     * 1059 (the sign-in path of 1025, told by its alternate credential): the customer whose credential
     * it is, when the device that sends it (di_consumerkey) is theirs.
     */
    static Store.Item login(Store store, BankServer.Call call, Element request) {
        String value = Xml.text(request, "value");
        Store.Consumer device = store.consumers.get(call.header("di_consumerkey") == null ? "" : call.header("di_consumerkey"));
        Store.Item customer = device == null ? null : store.customer(device.guid);
        Store.Item credential = customer == null ? null : customer.find("alternateCredential", "value", value);
        if (credential == null || !TYPE.equals(credential.get("type"))) {
            throw new BankServer.Failure(401, BankServer.USER_ERROR, CODE_UNKNOWN_CREDENTIAL, "This eyeprint is not enrolled.");
        }
        return customer;
    }
}
