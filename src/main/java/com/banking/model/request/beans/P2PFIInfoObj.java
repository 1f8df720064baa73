/*
 * Request bean preset to request type 1033 with the Please_wait loading message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class P2PFIInfoObj extends P2PBaseInfoObj {

    public P2PFIInfoObj() {
        setRequestType(1033);
        setLoadingStatusMessageId(R.string.Please_wait);
    }
}
