package com.banking.apigeeconnectionmodule.api;

import java.util.ArrayList;

import di.com.commonmodule.model.AccountData;

/**
 * Result of an accounts request made for the quick-balance screen.
 */
public interface BalanceCallback {
    void onBalanceLoaded(ArrayList<AccountData> accounts);

    void onBalanceError(ErrorType error);
}
