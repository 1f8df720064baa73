/*
 * Builds the cash back offers screen from the cached user offers and account details. loadAccounts
 * pairs each rewards account with a customer account. refreshSpinner shows either a chooser or a
 * single account bar. showOffers fills the list and the total for selectedAccountIndex and asks
 * for those offers to be marked served, and applySort orders them by the saved choice. requestData
 * starts a fresh offers request; onPendingRefresh rebuilds the whole screen only for
 * RELOAD_OFFERS. The sort choice is kept in PreferenceStore and the account index in a static
 * field.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.activities.PROfferDetailActivity;
import com.banking.adapters.OfferRedemptionAdapter;
import com.banking.adapters.OfferSpinnerAdapter;
import com.banking.adapters.SortByAdapter;
import com.banking.components.PRSpinner;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.PRUserOffersDataContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.model.datacontainer.useroffers.OfferRedemption;
import com.banking.model.request.beans.PRMarkOfferServedInfoObj;
import com.banking.model.request.beans.PRUserOffersInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Cash back offers of the selected rewards account, with the account chooser, the sort choice
 * and the link to the cash back summary.
 */
public class PRListFragment extends PROfferBaseFragment implements AdapterView.OnItemClickListener {

    /** Request code of a reload of the offers. */
    private static final int RELOAD_OFFERS = 2001;

    /**
     * Static, so the selection is kept when the screen is opened again.
     */
    public static int selectedAccountIndex = 0;

    /** Rewards accounts that have an account of the customer. */
    public List<AccountOfferRedemption> accountList = new ArrayList<AccountOfferRedemption>();

    /** The accounts shown by the account chooser. */
    public List<AccountOfferRedemption> spinnerItems;

    /**
     * Created once by refreshSpinner and then reused; onPendingRefresh sets it to null so the next
     * refresh builds it over the new account list.
     */
    private OfferSpinnerAdapter spinnerAdapter;

    /** Offers of the selected account, in the chosen order. */
    private List<OfferRedemption> offers = new ArrayList<OfferRedemption>();

    /**
     * Code of the request started by requestData, or -1 when none is pending; only RELOAD_OFFERS
     * makes onPendingRefresh rebuild the screen.
     */
    private int pendingRequestCode = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.pr_list_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        notifyHostEvent(0);

        // Sort row clicks reach this fragment's onClick, which opens the sort dialog; any other
        // click goes on to the base class.
        findViewSafe(R.id.sortby_layout).setOnClickListener(this);
        findViewSafe(R.id.cashback_layout).setOnClickListener(new PRCashBackClickListener(this));
        findViewSafe(R.id.no_offer_layout).setOnClickListener(new PRListAddOfferListener(this));
        ((ListView) findViewSafe(R.id.offerlist)).setOnItemClickListener(this);

        showAccounts();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Offers added to the card on the detail screen show as added.
        ListView offerList = (ListView) findViewSafe(R.id.offerlist);
        if (offerList != null && offerList.getAdapter() != null) {
            ((OfferRedemptionAdapter) offerList.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Loads the accounts and shows the chooser, the offers and the sort choice.
     */
    private void showAccounts() {
        // The order matters. loadAccounts sets accountList and selectedAccountIndex, which
        // refreshSpinner and showOffers read. applySort then sorts the offers list that showOffers
        // has just built.
        loadAccounts();
        refreshSpinner();
        showOffers();
        // The saved sort index is read back; applySort turns any out-of-range value into 0, date
        // received.
        applySort(null, PreferenceStore.getInt("LIST_SELECTED_INDEX"));
    }

    /**
     * Links each rewards account to the customer's account with the same id; rewards accounts
     * without one are left out.
     */
    private void loadAccounts() {
        // A new list on each load, so accounts from an earlier load do not pile up after a reload.
        accountList = new ArrayList<AccountOfferRedemption>();
        PRUserOffersDataContainer userOffers = (PRUserOffersDataContainer) AppState.getInstance()
                .getDataContainer(PRUserOffersDataContainer.class.getName());
        AccountDetailsDataContainer accountDetails = AccountDetailFragment.getAccountDetails();
        if (userOffers != null && accountDetails != null) {
            // For each rewards account, the inner loop takes the first customer account whose
            // identifier equals its account id. The break stops at that match, so each rewards
            // account is added at most once.
            for (AccountOfferRedemption accountOffers : userOffers.getList()) {
                for (Account account : accountDetails.getList()) {
                    if (account.getAcctIdentifier() != null
                            && account.getAcctIdentifier().equals(accountOffers.getAccountId())) {
                        // The matched Account is stored on the rewards account; refreshSpinner
                        // reads its nickname, description and number from it.
                        accountOffers.setAccount(account);
                        accountList.add(accountOffers);
                        break;
                    }
                }
            }
        }
        // Sorted by the natural order of AccountOfferRedemption, so that type must be Comparable.
        Collections.sort(accountList);
        // The chooser gets this same list, so a chooser position is an index into accountList.
        spinnerItems = accountList;
        selectedAccountIndex = findSelectedAccountIndex(accountList);
    }

    /**
     * Shows the chooser for several accounts, the account name for one.
     */
    final void refreshSpinner() {
        PRSpinner spinner = (PRSpinner) findViewSafe(R.id.spinner_pr_account);
        View singleAccount = findViewSafe(R.id.accountBarParent);
        // Two or more accounts use the chooser. With one account, the bar shows its name and
        // masked number; with none, both are hidden.
        if (accountList.size() > 1) {
            singleAccount.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
            // The adapter and selection listener are set up only once; later calls only move the
            // highlighted position.
            if (spinnerAdapter == null) {
                spinnerAdapter = new OfferSpinnerAdapter(getActivity(), spinnerItems);
                spinner.setActivity(getActivity());
                spinner.setSpinnerSelectionListener(new PRAccountSelectListener(this, spinnerAdapter));
                spinner.setAdapter(spinnerAdapter);
            }
            spinnerAdapter.selectedPosition = selectedAccountIndex;
            spinnerAdapter.notifyDataSetChanged();
        } else {
            spinner.setVisibility(View.GONE);
            singleAccount.setVisibility(accountList.isEmpty() ? View.GONE : View.VISIBLE);
            if (!accountList.isEmpty()) {
                Account account = accountList.get(0).getAccount();
                String nickName = account.getNickName();
                ((TextView) findViewSafe(R.id.pr_single_account)).setText(
                        nickName != null && nickName.trim().length() > 0 ? nickName : account.getDescription());
                ((TextView) findViewSafe(R.id.pr_single_accountNumber)).setText(
                        AppUtils.maskAccountNumber(account.getDisplayAccNumber()));
            }
        }
    }

    /**
     * Shows the offers and the cash back total of the selected account.
     */
    final void showOffers() {
        offers = new ArrayList<OfferRedemption>();
        float cashBack = 0;
        // An index past the end, such as 0 when there are no accounts, leaves the offers empty and
        // the total at 0.
        if (selectedAccountIndex < accountList.size()) {
            AccountOfferRedemption accountOffers = accountList.get(selectedAccountIndex);
            if (accountOffers.getOfferList() != null) {
                offers.addAll(accountOffers.getOfferList());
            }
            // The total is a float turned into text by String.valueOf before formatting; for
            // example, 12.5f becomes "12.5".
            cashBack = accountOffers.getTotalRedemptionAmount();
        }
        ((TextView) findViewSafe(R.id.txt_pr_amount)).setText(AppUtils.formatCurrency(String.valueOf(cashBack)));

        ListView offerList = (ListView) findViewSafe(R.id.offerlist);
        offerList.setAdapter(OfferRedemptionAdapter.getInstance(getActivity(), offers));
        // The empty-offers panel and the list always take opposite visibilities.
        findViewSafe(R.id.no_offer_layout).setVisibility(offers.isEmpty() ? View.VISIBLE : View.GONE);
        offerList.setVisibility(offers.isEmpty() ? View.GONE : View.VISIBLE);
        // The offers shown are marked served (1055).
        if (!offers.isEmpty()) {
            PRMarkOfferServedInfoObj served = new PRMarkOfferServedInfoObj();
            // Each run of showOffers sends the selected account's id with all of its offers, so
            // showing the offers again marks them again.
            served.setAccountId(accountList.get(selectedAccountIndex).getAccountId());
            served.setOffers(offers);
            startRequest(served);
        }
    }

    /**
     * Orders the offers by the sort choice (0 date received, 1 expiry date, each oldest first,
     * 2 merchant name) and keeps the choice under LIST_SELECTED_INDEX.
     */
    final void applySort(SortByAdapter adapter, int which) {
        String[] options = getSortOptions();
        // An out-of-range choice, such as -1 or 3, becomes 0 before it is saved, so the stored
        // index always names one of the three options.
        if (which < 0 || which >= options.length) {
            which = 0;
        }
        PreferenceStore.putInt("LIST_SELECTED_INDEX", which);
        switch (which) {
        case 1:
            // The boolean picks the date: false sorts by expiry date for choice 1, and true sorts
            // by date received for choice 0 and the fallback.
            Collections.sort(offers, new OfferDateComparator(this, false));
            break;
        case 2:
            Collections.sort(offers, new MerchantNameComparator(this));
            break;
        default:
            Collections.sort(offers, new OfferDateComparator(this, true));
            break;
        }
        ((TextView) findViewSafe(R.id.txt_sort_opt)).setText(options[which]);
        ((OfferRedemptionAdapter) ((ListView) findViewSafe(R.id.offerlist)).getAdapter()).notifyDataSetChanged();
    }

    /**
     * The order of these labels defines the indexes 0, 1 and 2 that applySort switches on.
     */
    private static String[] getSortOptions() {
        return new String[] { AppUtils.getStringResource(R.string.pr_sort_received),
                AppUtils.getStringResource(R.string.pr_sort_expiry),
                AppUtils.getStringResource(R.string.pr_sort_merchant) };
    }

    /**
     * Loads the offers again; the list is rebuilt when they arrive.
     */
    public final void requestData(int requestCode) {
        // Kept so that onPendingRefresh can tell this reload apart from other requests the
        // fragment starts.
        pendingRequestCode = requestCode;
        startRequest(new PRUserOffersInfoObj());
    }

    @Override
    public void onPendingRefresh() {
        if (pendingRequestCode == RELOAD_OFFERS) {
            // Reset first, so a later refresh does not rebuild the screen a second time.
            pendingRequestCode = -1;
            // Dropped so refreshSpinner builds a new adapter and listener over the new account
            // list.
            spinnerAdapter = null;
            showAccounts();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sortby_layout) {
            SortByAdapter adapter = new SortByAdapter(getActivity(), getSortOptions());
            new AlertDialog.Builder(getActivity()).setTitle(R.string.pr_sort_by)
                    .setAdapter(adapter, new PRDialogClickListener(this, adapter)).show();
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PROfferDetailActivity.class);
        // The position indexes offers directly, so offers must stay in the order the list shows.
        // The id is passed under KEY_PR_OFFER_ID, which PROfferDetailFragment reads.
        intent.putExtra("KEY_PR_OFFER_ID", offers.get(position).getId());
        startActivity(intent);
    }
}
