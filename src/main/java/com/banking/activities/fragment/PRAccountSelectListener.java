/*
 * Handles a choice in the offer account spinner. It records the chosen account as current, both in
 * static fields and in per-user preferences, then reloads the offers, refreshes the spinner and
 * reapplies the saved sort.
 */
package com.banking.activities.fragment;

import com.banking.adapters.OfferSpinnerAdapter;
import com.banking.listeners.ItemSelectCallback;
import com.banking.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.utils.PreferenceStore;
import com.banking.utils.PrefsStore;
import com.banking.utils.SecureLoginManager;

final class PRAccountSelectListener implements ItemSelectCallback {
    final PRListFragment fragment;
    final OfferSpinnerAdapter selectionState;

    PRAccountSelectListener(PRListFragment fragment, OfferSpinnerAdapter selectionState) {
        this.fragment = fragment;
        this.selectionState = selectionState;
    }

    @Override
    public final void onItemSelected(int position) {
        PRListFragment.selectedAccountIndex = position;
        // Preferences are keyed by the hashed user id, so findSelectedAccountIndex can restore
        // this choice for the same user later.
        PrefsStore prefs = new PrefsStore(SecureLoginManager.getHashedUserId());
        prefs.putString("KEY_PR_SELECTED_ACC_ID", ((AccountOfferRedemption) this.fragment.accountList.get(position)).getAccountId());
        PROfferBaseFragment.selectedPrAccountId = ((AccountOfferRedemption) this.fragment.accountList.get(position)).getPRAccountId();
        this.fragment.showOffers();
        // The adapter's position and items are set after showOffers, and then refreshSpinner
        // redraws the spinner.
        this.selectionState.selectedPosition = PRListFragment.selectedAccountIndex;
        this.selectionState.redemptions = this.fragment.spinnerItems;
        this.fragment.refreshSpinner();
        // A null adapter with the stored LIST_SELECTED_INDEX reapplies the last sort choice to the
        // newly shown offers.
        this.fragment.applySort(null, PreferenceStore.getInt("LIST_SELECTED_INDEX"));
    }
}
