/*
 * Shows the user's accounts in one ListView, either as a plain list or as a grid of two-account
 * rows. The choice is kept in preferences under KEY_CURRENT_SELECTED_LIST_VIEW_INDEX as 0 for list
 * and 1 for grid. restoreState reads that index, adds a spacer header, requests account details
 * and shows the chosen mode. With exactly one account it opens that account's history instead.
 * Header buttons and action-bar items switch modes and write the preference. AppState.retryCount
 * carries a scroll position across screens: clicks store it, and showListView or showGridView
 * apply it once and reset it to -1. The static showLoadingDialog keeps the empty-account message
 * hidden until loading has finished.
 */
package com.banking.tab.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.banking.activities.CheckImageDisplayActivity;
import com.banking.activities.fragment.AccountDetailFragment;
import com.banking.controller.IFSActivityController;
import com.banking.listeners.AccountGridListener;
import com.banking.listeners.FragmentCallback;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.TransactionHistoryContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.session2.AppState;
import com.banking.tab.adapters.AccountGridAdapter;
import com.banking.tab.adapters.AccountListAdapter;
import com.banking.tab.listeners.TabSelectionListener;
import com.banking.tab.components.TextView;
import com.banking.tab.components.TransactionCache;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public class AccountDetailFragmentTab extends AccountDetailFragment implements
    AccountGridListener {

    /**
     * Accounts grouped into grid rows by the details container. It stays null while no account
     * details are loaded, and every grid path checks for that.
     */
    private List<List<Account>> gridAccounts;

    /**
     * 0 means list and 1 means grid; it is -1 only before the first restoreState. Being static, it
     * is shared by all instances and survives fragment recreation within the process.
     */
    protected static int selectedListIndex = -1;

    /** The adapter for List view. */
    private AccountListAdapter listAdapter;

    /**
     * The check view last opened, kept so onResume can clear its highlight when the user comes
     * back.
     */
    private View selectedView;

    /** The adapter for Grid view. */
    private AccountGridAdapter gridAdapter;

    /**
     * Empty, non-clickable spacer header whose height sets the gap above the first row.
     * updateGridLayout resizes it per account count and may remove it, and resetErrorButtons adds
     * it back.
     */
    private LinearLayout headerView;

    /** The list mode for List view type. */
    private final int listViewMode = 1;

    /**
     * Modes are 1-based while the stored index is 0-based, so each comparison and store uses mode
     * minus 1; grid is stored as 1.
     */
    private final int gridViewMode = 2;

    /**
     * Set once loading has finished, so the empty-state message may be shown.
     */
    private static boolean showLoadingDialog = false;

    /**
     * Half of this limit, 2, bounds the smallest grid layout, and the limit itself, 4, bounds the
     * fixed-height two-row layout.
     */
    private final int smallGridLimit = 4;

    /**
     * Account counts above 4 and up to this limit get the top-margin grid layout.
     */
    private final int mediumGridLimit = 6;

    /**
     * Set only when the host activity implements TabSelectionListener, so every use is
     * null-checked.
     */
    private TabSelectionListener listener;

    @Override
    public final ArrayAdapter<Account> createAdapter() {
        // Built once and then reused; extras and listeners are reassigned on each call so they
        // follow the current host intent.
        if (listAdapter == null) {
            AppState.getInstance();
            AppState.isDisplayRegDDEnabled();
            listAdapter =
                new AccountListAdapter(
                    AccountDetailFragmentTab.this.getContext(), accounts);
        }
        listAdapter.extras = getHostIntent().getExtras();
        listAdapter.listener = this;
        listAdapter.checkListener = this;
        // Set up the wrapper, just in case it has been cleared
        resetErrorButtons();
        return listAdapter;
    }

    @Override
    public View onCreateView( final LayoutInflater inflater,
        final ViewGroup container, final Bundle savedInstanceState ) {
        FragmentActivity activity = getActivity();
        if (activity instanceof TabSelectionListener) {
            listener = (TabSelectionListener) activity;
        }
        // Registering with the action bar wrapper routes action item events to this fragment's
        // onActionItem callbacks.
        if (activity instanceof IFSActivityController) {
            ((IFSActivityController) activity).actionBarWrapper
                .addListener(this);
        }
        contentView =
            cloneInflaterWithFactory(inflater).inflate(
                R.layout.account_details_layout_tab, null);

        // Amazon devices get their own background drawable. Other devices keep the layout's own
        // background.
        if (DeviceUtils.isAmazonDeviceCached()) {
            contentView.setBackgroundDrawable(getResources().getDrawable(
                R.drawable.kindle_accounts_background));
        }

        return contentView;
    }

    /**
     * Loads the sorted accounts and shows them either in the list or in the
     * grid.
     */
    @Override
    public final void populateAccountList() {
        // A null result means no account details are loaded yet; that skips the single-account
        // shortcut and goes through the superclass path.
        accounts = getSortedAccounts(getAccountDetails());

        if ((accounts != null) && (accounts.size() == 1)) {
            openHistory();
        } else {
            super.populateAccountList();
            // The list adapter is reused only in list mode and only if it already exists.
            // Otherwise, including while selectedListIndex is still -1, the grid path runs, and it
            // does nothing when no grid rows exist.
            if ((selectedListIndex == 0) && (listAdapter != null)) {
                accountList.setAdapter(listAdapter);
            } else {
                gridAccounts = deferNavigation();
                if (gridAccounts != null) {
                    ensureGridAdapter();
                    accountList.setAdapter(gridAdapter);
                    updateGridLayout();
                }
            }
        }
    }

    @Override
    public void onActivityCreated( final Bundle savedInstanceState ) {
        super.onActivityCreated(savedInstanceState);
        Intent intent = getHostIntent();

        // The host intent's SHOW_LOADING_DIALOG extra means loading is still under way, so the
        // message area is hidden and the flag is cleared. canShowPendingError and onLoginSucceeded
        // remove the extra once loading ends, so a later onActivityCreated does not hide the
        // message again.
        if (intent.hasExtra("SHOW_LOADING_DIALOG")) {
            findViewSafe(R.id.message_layout).setVisibility(View.GONE);
            showLoadingDialog = false;
        }
        showErrorAlert();
    }

    @Override
    public final boolean canShowPendingError() {
        showLoadingDialog = true;
        getHostIntent().removeExtra("SHOW_LOADING_DIALOG");
        clearPendingDialog();
        showErrorAlert();
        return true;
    }

    @Override
    public final void onLoginSucceeded() {
        showLoadingDialog = true;
        getHostIntent().removeExtra("SHOW_LOADING_DIALOG");
        super.onLoginSucceeded();
        showErrorAlert();
    }

    /**
     * Nothing is shown until showLoadingDialog is true. After that, a null or empty account list
     * shows the message area and hides the tab action view. A missing details container gets the
     * general no-account text, and an empty one gets the tablet text. Any other case shows the
     * action view.
     */
    private void showErrorAlert() {

        if (showLoadingDialog) {
            if ((accounts == null)
                || ((accounts != null) && (accounts.size() == 0))) {
                findViewSafe(R.id.message_layout).setVisibility(View.VISIBLE);
                final TextView txt = (TextView) findViewSafe(R.id.textView1);

                if (getAccountDetails() == null) {
                    txt.setText(R.string.no_account_error);
                } else {
                    txt.setText(R.string.no_account_for_tablet);
                }
                if (listener != null) {
                    listener.setActionViewVisible(false);
                }
            } else if (listener != null) {
                listener.setActionViewVisible(true);
            }

        } else if (listener != null) {
            listener.setActionViewVisible(true);
        }
    }

    @Override
    public final void onAccountsReady() {
        if (gridAccounts == null) {
            gridAccounts = deferNavigation();
        }
        // Enables the grid header button once accounts exist. The cast assumes the host activity
        // is an IFSActivityController.
        if (accounts != null) {
            ((IFSActivityController) getActivity()).actionBarWrapper
                .setItemEnabled(R.id.btn_gridHeader, true);
        }
    }

    @Override
    public final List<Account> getSortedAccounts(
        final AccountDetailsDataContainer container ) {
        List<Account> result = null;
        // A null container yields null instead of an empty list, and callers treat null as details
        // not yet loaded.
        if (container != null) {
            result = container.getSortedList();
        }
        return result;
    }

    @Override
    public final boolean isFooterEnabled() {
        return false;
    }

    /*
     * Restores the list layout and its header view.
     */
    private void resetErrorButtons() {
        Resources resources = getResources();

        // Created lazily because this can run before restoreState has built the header.
        if (headerView == null) {
            headerView = new LinearLayout(context);
        }
        // In list mode the header's height is the list top margin, replacing whatever height the
        // grid layout gave it.
        headerView.setLayoutParams(new ListView.LayoutParams(
            ListView.LayoutParams.MATCH_PARENT, resources
                .getDimensionPixelOffset(R.dimen.Account_list_margin_top)));

        // the list uses match_parent for its height
        accountList.getLayoutParams().height =
            ListView.LayoutParams.MATCH_PARENT;
        accountList.setDividerHeight((resources
            .getDimensionPixelOffset(R.dimen.Account_list_gap)));

        // add the header again if it is missing
        if (accountList.getHeaderViewsCount() == 0) {
            // The adapter is detached before addHeaderView and reattached after it, because older
            // ListView versions reject header views once an adapter is set.
            accountList.setAdapter(null);
            accountList.addHeaderView(headerView, null, false);
            accountList.setAdapter(listAdapter);
        }
    }

    /**
     * Restore the state of the fragment if exists else all the attributes are
     * set to their initial default value. Initial default values: selectedIndex
     * : 0 selectedListIndex : 0 (list view is the default view)
     */
    @Override
    public final void restoreState( final Bundle savedInstanceState ) {

        // On a first run with no saved state and no stored choice, list mode (listViewMode - 1 =
        // 0) is stored as the default.
        if ((savedInstanceState == null)
            && !AppState.getInstance().getPreferences().contains(
                "KEY_CURRENT_SELECTED_LIST_VIEW_INDEX")) {
            AppState.getInstance().getPreferences().putInt(
                "KEY_CURRENT_SELECTED_LIST_VIEW_INDEX",
                listViewMode - 1);
        }

        if (AppState.getInstance().getPreferences() != null) {
            selectedListIndex =
                AppState.getInstance().getPreferences().getInt(
                    "KEY_CURRENT_SELECTED_LIST_VIEW_INDEX", 0);
        } else {
            selectedListIndex = 0;
        }
        headerView = new LinearLayout(context);
        accountList = (ListView) findViewSafe(R.id.listAccountList);
        headerView.setClickable(false);
        // Grid rows are read before the details request below, so they may be null here and filled
        // later by onAccountsReady or populateAccountList.
        gridAccounts = deferNavigation();

        // The header is added before any adapter is set, which every ListView version accepts.
        accountList.addHeaderView(headerView, null, false);
        requestAccountDetails();
        // A selectedIndex beyond the loaded accounts is reset; for example, with 3 accounts a
        // stored index of 5 becomes 0.
        if ((accounts == null) || (accounts.size() <= selectedIndex)) {
            selectedIndex = 0;
        }

        showErrorAlert();

        if (accounts != null) {
            if (accounts.size() == 1) {
                openHistory();
            } else {
                if (selectedListIndex == gridViewMode - 1) {
                    showGridView();
                } else {
                    showListView();
                }
            }
        }

    }

    /**
     * Static because it reads only the shared account details; it returns null when none are
     * loaded.
     */
    private static List<List<Account>> deferNavigation() {
        final AccountDetailsDataContainer temp =
            AccountDetailFragment.getAccountDetails();
        return temp != null ? temp.getListForGrid() : null;
    }

    @Override
    public final void putAccountExtras( final Intent intent ) {
        // Marks the launched history screen to load its transaction list, before the superclass
        // adds the account extras.
        intent.putExtra("KEY_LOAD_TRANSACTION_LIST", true);
        super.putAccountExtras(intent);

    }

    @Override
    public final void onAccountSelected( final Account account ) {
        openHistory();

    }

    /**
     * Shows the list view.
     */
    private void showListView() {

        // Does nothing when there are no accounts, so the empty-state message stays in place.
        if ((accounts != null) && (accounts.size() > 0)) {
            resetErrorButtons();
            accountList.setAdapter(createAdapter());
            accountList.requestLayout();
            // -1 means no position is pending. A stored value is applied once and cleared, so
            // later redraws keep the user's own scroll position.
            if (AppState.getInstance().retryCount != -1) {
                accountList.setSelection(AppState.getInstance().retryCount);
                AppState.getInstance().retryCount = -1;
            }

        }
    }

    private void ensureGridAdapter() {
        // Built once from the grid rows present at that moment; later calls keep the existing
        // adapter.
        if (gridAdapter == null) {
            AppState.getInstance();
            AppState.isDisplayRegDDEnabled();
            gridAdapter =
                new AccountGridAdapter(getContext(), gridAccounts);
            gridAdapter.listener = this;
        }
    }

    /**
     * Shows the grid view.
     */
    private void showGridView() {
        // Switching to grid empties the transaction cache before the layout changes.
        TransactionCache.getInstance().clear();
        if ((accounts != null) && (accountList != null)) {

            // Layout is set before the adapter is attached so the list is measured with the right
            // header and height.
            updateGridLayout();
            ensureGridAdapter();

            if ((accounts != null) && (accounts.size() > 0)) {
                accountList.setAdapter(gridAdapter);
            }

            int position = AppState.getInstance().retryCount;

            if (position != -1) {
                // two accounts share a grid row, and list positions count the header view
                // For example, positions 4 and 5 both select row 2, list position 3 below a header.
                int row = position / 2 + accountList.getHeaderViewsCount();

                accountList.setSelection(row);
                AppState.getInstance().retryCount = -1;
            }
            accountList.requestLayout();
        }
    }

    /**
     * Sets the list layout for the grid view depending on the number of
     * accounts: up to 2, up to 4, up to 6 and more than 6 accounts.
     */
    private void updateGridLayout() {
        Resources resources = getResources();

        // For example, 2 accounts fit in one row, so the header shrinks to 1px, the list wraps its
        // content and has no gaps. With 3 or 4 accounts the list gets a fixed height of two item
        // heights plus one gap, such as 2 × 200 + 20 = 420 px, and the header is removed.
        if (accounts.size() <= smallGridLimit / 2) {
            headerView.setLayoutParams(new ListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, 1));
            accountList.getLayoutParams().height =
                ListView.LayoutParams.WRAP_CONTENT;
            accountList.setPadding(0, 0, 0, 0);
            accountList.setDividerHeight(0);
        } else if ((accounts.size() > smallGridLimit / 2)
            && (accounts.size() <= smallGridLimit)) {
            headerView.setLayoutParams(new ListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, 1));
            ViewGroup.LayoutParams lp = accountList.getLayoutParams();
            accountList.setDividerHeight(resources
                .getDimensionPixelOffset(R.dimen.Account_grid_horizontal_gap_4));
            lp.height =
                resources
                    .getDimensionPixelOffset(R.dimen.Account_grid_item_height)
                    * 2
                    + resources
                        .getDimensionPixelOffset(R.dimen.Account_grid_horizontal_gap_4);
            accountList.setPadding(0, 0, 0, 0);
            accountList.removeHeaderView(headerView);
        } else if ((accounts.size() > smallGridLimit)
            && (accounts.size() <= mediumGridLimit)) {
            // The 5–6 account branch and the more-than-6 branch apply the same top-margin header,
            // gap and padding.
            headerView.setLayoutParams(new ListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, resources
                    .getDimensionPixelOffset(R.dimen.Account_grid_top_margin)));
            accountList.setDividerHeight((resources
                .getDimensionPixelOffset(R.dimen.Account_grid_horizontal_gap)));
            accountList.setPadding(0, 0, 0, 0);
        } else {
            headerView.setLayoutParams(new ListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, resources
                    .getDimensionPixelOffset(R.dimen.Account_grid_top_margin)));
            accountList.setDividerHeight(resources
                .getDimensionPixelOffset(R.dimen.Account_grid_horizontal_gap));
            accountList.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void onClick( final View view ) {
        switch (view.getId()) {

            case R.id.btn_listHeader:
                // List mode is stored as 0 and grid mode as 1. Each button acts only when it
                // changes the mode, so a repeated tap does not rebuild the adapter.
                if (selectedListIndex != listViewMode - 1) {
                    selectedListIndex = listViewMode - 1;
                    AppState.getInstance().getPreferences().putInt(
                        "KEY_CURRENT_SELECTED_LIST_VIEW_INDEX",
                            selectedListIndex - 0);
                    showListView();
                }
                break;
            case R.id.btn_gridHeader:
                if (selectedListIndex != gridViewMode - 1) {
                    selectedListIndex = gridViewMode - 1;
                    AppState.getInstance().getPreferences().putInt(
                        "KEY_CURRENT_SELECTED_LIST_VIEW_INDEX",
                            selectedListIndex);
                    showGridView();
                }
                break;

            case R.id.relativeLayoutContent:
            case R.id.viewAccountId:
            case R.id.gridItem01:
            case R.id.gridItem02:
            case R.id.layout_content:
            case R.id.viewListAccountId:
            case R.id.viewListAccountId1:
            case R.id.transactionDescriptionLayout:
            case R.id.img_check: {
                // The tag holds a position. For check views it indexes the account's full
                // transaction list, and for account views it indexes the accounts.
                int pos = (Integer) view.getTag();
                // check items open the check image, others the account history
                if ((view != null)
                    && ((view.getId() == R.id.transactionDescriptionLayout) || (view
                        .getId() == R.id.img_check))) {

                    // The account comes from AppState.selectedAccount, not from the tag. Its index
                    // is stored in retryCount so that returning from the check screen scrolls back
                    // to it.
                    Account account = AppState.getInstance().selectedAccount;
                    Bundle accountArgs = buildAccountArgs(account);
                    int retry = accounts.indexOf(account);
                    AppState.getInstance().retryCount = retry;
                    String accNumber = "";
                    // Absent account identifier or type values are replaced before they go into
                    // the intent.
                    if (accountArgs
                        .getString(
                            "Account identifier") != null) {
                        accNumber =
                            accountArgs
                                .getString("Account identifier");
                    }
                    String accountType = "";
                    if (accountArgs
                        .getString("Acc Type") != null) {
                        accountType =
                            accountArgs
                                .getString("Acc Type");

                    }

                    final Intent checkImageIntent =
                        new Intent(getContext(),
                            CheckImageDisplayActivity.class);
                    checkImageIntent.putExtra(
                        "Account identifier",
                        accNumber);

                    checkImageIntent.putExtra(
                        "Acc Type", accountType);

                    // The transaction history is looked up by account number. KEY_POSITON is the
                    // clicked item's index within the check-only list; for example, the item at
                    // position 5 that is the second check gives 1.
                    TransactionHistoryContainer container =
                        (TransactionHistoryContainer) TransactionCache
                            .getInstance().getTransactionHistory(accNumber);
                    HistoryItem item =
                        (HistoryItem) container.getTransactionList().get(pos);
                    List<HistoryItem> checks =
                        container.getCheckTransactionList();

                    if (checks != null) {
                        checkImageIntent.putExtra(
                            "KEY_POSITON", checks
                                .indexOf(item));
                    }
                    selectedView = view;
                    startActivity(checkImageIntent);
                    // This break leaves the switch, so a check click never reaches the
                    // account-history code below.
                    break;
                }
                // For an account click, the account becomes the selection, the transaction cache
                // is emptied and its history opens. retryCount keeps the position so the list
                // scrolls back to it on return.
                selectedIndex = pos;
                TransactionCache.getInstance().clear();
                accounts.get(selectedIndex);

                openHistory();
                AppState.getInstance().retryCount = pos;

                break;
            }

            default:

                // Any other view id is handled by the superclass's click logic.
                super.onClick(view);
                break;
        }

    }

    @Override
    public final void clearSessionState() {
        // The account selection is reset before the superclass clears the rest of the session.
        selectedIndex = 0;
        super.clearSessionState();

    }

    @Override
    public final void resumeNavigation() {
        // clear the cache and reset the marker.
        TransactionCache.getInstance().clear();
        // The cache is emptied, invalidated and its lastLoaded marker cleared before the
        // superclass resumes navigation.
        TransactionCache.getInstance().invalidate();
        TransactionCache.getInstance().lastLoaded = null;
        super.resumeNavigation();
    }

    @Override
    public final boolean onLogoutRequested() {
        // The account selection is reset before the superclass decides whether logout goes ahead.
        selectedIndex = 0;
        return super.onLogoutRequested();
    }

    @Override
    public final boolean handleIntent( final Intent intent ) {
        // Setting retryCount to 0 makes the next showListView select position 0 and showGridView
        // select row 0 plus the header count.
        AppState.getInstance().retryCount = 0;
        return super.handleIntent(intent);
    }

    @Override
    public void onResume() {
        // The stored updateAcc flag empties and invalidates the transaction cache before the
        // superclass resumes.
        boolean updateAcc =
            PreferenceStore.getBoolean("updateAcc");

        if (updateAcc) {
            TransactionCache.getInstance().clear();
            TransactionCache.getInstance().invalidate();
        }
        super.onResume();
        // Records the accounts tab drawable as the current menu id, the same drawable that
        // SliderTabManager maps to AccountDetailActivity.
        PreferenceStore.putInt("currentSelectedMenuId",
            R.drawable.icons_acc_72_tab);
        // Clears the highlight left on the check view last opened.
        if (selectedView != null) {
            selectedView.setBackgroundColor(getResources().getColor(
                R.color.transparent));
        }
    }

    /**
     * Nothing to do on a page change.
     */
    @Override
    public final void onActionItemChanged( final int position ) {
    }

    @Override
    public final boolean onActionItemSelected( final int orientation ) {
        // The orientation argument is ignored; both action callbacks just reapply the mode stored
        // in preferences.
        return syncViewModeWithPrefs();
    }

    @Override
    public final boolean onActionViewItemSelected( final int orientation ) {
        return syncViewModeWithPrefs();
    }

    /**
     * The stored index defaults to the current selectedListIndex. 0 shows the list and 1 shows the
     * grid, but only when that differs from the current mode; any other value changes nothing. The
     * method always returns true.
     */
    private boolean syncViewModeWithPrefs() {
        int currentIndex =
            AppState.getInstance().getPreferences().getInt(
                "KEY_CURRENT_SELECTED_LIST_VIEW_INDEX", selectedListIndex);
        boolean result = false;
        switch (currentIndex) {
            case 0: {
                if (selectedListIndex != listViewMode - 1) {
                    selectedListIndex = listViewMode - 1;
                    showListView();
                }
                break;
            }
            case 1: {
                if (selectedListIndex != gridViewMode - 1) {
                    selectedListIndex = gridViewMode - 1;
                    showGridView();
                }
                break;
            }
        }
        result = true;
        return result;
    }
}
