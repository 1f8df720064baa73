package com.banking.model.request.beans;

/**
 * The user request sent once after an OOB flow to read the user's risk status again.
 */
public class P2PUserRiskStatusInfoObj extends P2PUserInfoObj {

    public P2PUserRiskStatusInfoObj() {
        super();
        setRequestType(1056);
    }
}
