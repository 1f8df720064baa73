/*
 * Receives one account's transaction reply, files it in the fragment's transactionsByAccount under
 * accountId and redraws through showBalances. A success stores the list; an error stores null, or
 * an empty list for NO_TRANSACTIONS.
 */
package com.banking.activities.fragment;

import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.api.TransactionListCallback;

import di.com.commonmodule.model.TransactionItem;

import java.util.ArrayList;

public final class QuickBalanceTransactionListener implements TransactionListCallback {
    final QuickBalanceFragment fragment;
    /**
     * The key under which the result is filed; unless it is set to the account id before the reply
     * arrives, the result lands under "".
     */
    public String accountId;

    public QuickBalanceTransactionListener(QuickBalanceFragment fragment) {
        this.fragment = fragment;
        this.accountId = "";
    }

    /**
     * The byte argument is not read; this constructor behaves like the one-argument one.
     */
    public QuickBalanceTransactionListener(QuickBalanceFragment fragment, byte ignored) {
        this(fragment);
    }

    @Override
    public final void onTransactionsLoaded(ArrayList<TransactionItem> transactions) {
        String accountId = this.accountId;
        this.fragment.transactionsByAccount.put(accountId, transactions);
        this.fragment.showBalances(this.fragment.balanceContainers);
    }

    @Override
    public final void onError(ErrorType error) {
        // null is stored first to mark the load as failed; showBalances then sets the transaction
        // error flag for that account.
        this.fragment.transactionsByAccount.put(this.accountId, null);
        if (!(error == ErrorType.DELAYED_RESPONSE || error == ErrorType.UNAUTHORIZED_ACCESS || error == ErrorType.SERVER_DOWN || error == ErrorType.FORBIDDEN_ACCESS || error == ErrorType.NO_ACCOUNTS || error == ErrorType.GENERIC_ERROR)) {
            if (error == ErrorType.NO_TRANSACTIONS) {
                // NO_TRANSACTIONS is the only code that replaces the null, with an empty list, so
                // that account shows no transaction error.
                this.fragment.transactionsByAccount.put(this.accountId, new ArrayList<>());
            } else if (error != ErrorType.TIMEOUT_ERROR) {
                error = ErrorType.GENERIC_ERROR;
            }
        }
        this.fragment.showBalances(this.fragment.balanceContainers);
    }
}
