/*
 * Receives the accounts reply for QuickBalanceFragment. On success it stores the accounts, wraps
 * each one in a QuickBalanceDataContainer, adds one ApiClient per account and shows the list; on
 * failure it records the error and shows it. Both paths hide the spinner.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.banking.apigeeconnectionmodule.api.ApiClient;
import com.banking.apigeeconnectionmodule.api.BalanceCallback;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.model.datacontainer.QuickBalanceDataContainer;

import di.com.commonmodule.model.AccountData;

import java.util.ArrayList;
import java.util.Iterator;

final class QuickBalanceResponseListener implements BalanceCallback {
    final QuickBalanceFragment fragment;

    QuickBalanceResponseListener(QuickBalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBalanceLoaded(ArrayList<AccountData> subscriptions) {
        // The legal text is set from the incoming list before the fragment stores that list.
        this.fragment.updateLegalText(subscriptions);
        this.fragment.subscriptions = subscriptions;
        Iterator<AccountData> it = this.fragment.subscriptions.iterator();
        while (it.hasNext()) {
            AccountData quickBalanceData = it.next();
            QuickBalanceDataContainer quickBalanceDataContainer = new QuickBalanceDataContainer();
            quickBalanceDataContainer.setmQuickBalanceData(quickBalanceData);
            // Containers are appended rather than replaced, so balanceContainers grows with every
            // success callback.
            this.fragment.balanceContainers.add(quickBalanceDataContainer);
        }
        for (int i = 0; i < this.fragment.subscriptions.size(); i++) {
            this.fragment.subscriptionClients.add(new ApiClient(this.fragment.getActivity()));
        }
        this.fragment.showBalances(this.fragment.balanceContainers);
        this.fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onBalanceError(ErrorType error) {
        // dataLoaded and pendingError let a later configuration change show this same error again.
        this.fragment.dataLoaded = true;
        this.fragment.errorReceived = true;
        this.fragment.pendingError = error;
        this.fragment.progressBar.setVisibility(View.GONE);
        this.fragment.showError(error);
    }
}
