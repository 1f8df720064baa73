/*
 * Base for offer screens that share the selected account through a static id. It frees offer
 * images when the user navigates away or memory runs low.
 */
package com.banking.activities.fragment;

import com.banking.adapters.OfferRedemptionAdapter;
import com.banking.components.OfferImageLoader;
import com.banking.controller.SessionFragment;
import com.banking.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.utils.PrefsStore;
import com.banking.utils.SecureLoginManager;

import java.util.List;

public class PROfferBaseFragment extends SessionFragment {
    /**
     * Static, so every offer fragment sees the same value. It is set by findSelectedAccountIndex
     * and by PRAccountSelectListener.
     */
    protected static String selectedPrAccountId = null;

    @Override
    public final void onNavigateAway() {
        // Clears the shared adapter instance, drops cached images and cancels pending image loads.
        OfferRedemptionAdapter.clearInstance();
        OfferImageLoader.getInstance().clearCache();
        OfferImageLoader.getInstance().cancelAll();
    }

    @Override
    public void onLowMemory() {
        OfferImageLoader.getInstance().clearCache();
        super.onLowMemory();
    }

    /**
     * Returns the index of the account whose id matches the id saved for this user, ignoring case,
     * or 0 when none matches or the list is null or empty. For example, ids A, B, C with a saved
     * "b" give 1. selectedPrAccountId is updated only for a non-empty list.
     */
    protected static int findSelectedAccountIndex(List<AccountOfferRedemption> accountAcctlist) {
        int position = 0;
        String hashId = SecureLoginManager.getHashedUserId();
        PrefsStore prefs = new PrefsStore(hashId);
        String preferredAccountId = prefs.getString("KEY_PR_SELECTED_ACC_ID");
        if (accountAcctlist != null && accountAcctlist.size() > 0) {
            while (true) {
                if (position >= accountAcctlist.size()) {
                    position = 0;
                    break;
                }
                String accountId = accountAcctlist.get(position).getAccountId();
                if (accountId.equalsIgnoreCase(preferredAccountId)) {
                    break;
                }
                position++;
            }
            selectedPrAccountId = accountAcctlist.get(position).getPRAccountId();
        }
        return position;
    }
}
