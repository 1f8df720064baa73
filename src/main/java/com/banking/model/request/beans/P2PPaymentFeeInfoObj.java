/*
 * Reuses the payment post XML shape and Bundle parsing unchanged. Only request type 1038 and the
 * load_calculating_fee loading message differ.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "P2PPayment", strict = false)
@Namespace(reference = "http://www.intuit.com/p2p/cdm/v1")
public class P2PPaymentFeeInfoObj extends P2PPaymentPostInfoObj {

    public P2PPaymentFeeInfoObj() {
        setRequestType(1038);
        setLoadingStatusMessageId(R.string.load_calculating_fee);
    }
}
