package com.banking.model.datacontainer;

import android.text.TextUtils;

import com.banking.model.datacontainer.account.AccountNumber;
import com.banking.model.datacontainer.common.Account;
import com.banking.utils.SecureLoginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * <code>AccountDetailsDataContainer</code> class handles xml values using simple framework and stores it list.
 */
@Root(name = "Accounts", strict = false)
public class AccountDetailsDataContainer extends BaseDataContainer {

    /**
     * Mandatory default constructor for simple framework parsing.
     */
    public AccountDetailsDataContainer() {
    }

    /**
     * Holds the list of Accounts retrieved through service.
     */
    @ElementList(inline = true, required = false)
    private ArrayList<Account> mAccountList = new ArrayList<Account>();

    /**
     * Holds the rows of Accounts to be displayed on grid view. Each row holds at most two accounts.
     */
    private ArrayList<List<Account>> mListForGrid;

    /**
     * List used for maintaining filtered accounts.
     */
    private ArrayList<Account> mFilteredAccountList;

    /**
     * Whether the account list has already been sorted.
     */
    private boolean mIsListSorted;

    /**
     * Retrieves list of accounts in list format in Grid View.
     * 
     * @return accounts list for Grid view.
     */
    public List<List<Account>> getListForGrid() {
        // Rows are built once and cached. Later changes to the account list show up only after
        // prepareListForGrid runs again.
        if ((mAccountList != null) && (mListForGrid == null)) {
            prepareListForGrid();
        }
        return mListForGrid;
    }

    /**
     * Retrieves simple list of accounts.
     * 
     * @return list of Accounts.
     */
    public final List<Account> getList() {
        return mAccountList;
    }

    /**
     * Retrieves simple list of accounts. If the account list is not sorted sort it before return.
     * 
     * @return list of Accounts.
     */
    public final List<Account> getSortedList() {
        // Sorts mAccountList in place, so getList also returns sorted order afterwards. The flag
        // stops it from sorting again on each call.
        if (mAccountList != null && !mIsListSorted) {
            Collections.sort(mAccountList, Account.accountsComparator);
            mIsListSorted = true;
        }
        return mAccountList;
    }

    /**
     * gets a filtered list of accounts, filtered based on certain rules.
     * 
     * @return list of filtered accounts.
     */
    public List<Account> getFilteredList() {
        // Built lazily. prepareListForGrid also rebuilds this list each time it runs.
        if (mFilteredAccountList == null) {
            createFilteredAccountList();
        }
        return mFilteredAccountList;
    }

    /**
     * Prepares each row with two objects to display it on grid view.
     * 
     * <pre>
     * 
     *      e.g: account objects : a,b,c,d,e,f
     *      grid rows data :
     *      [a,b]
     *      [c,d]
     *      [e,f]
     * 
     * </pre>
     */
    public void prepareListForGrid() {
        // With a null account list, mListForGrid is left as it was.
        if (mAccountList != null) {
            mListForGrid = new ArrayList<List<Account>>();
            // Need to eliminate non-summary account types.
            createFilteredAccountList();
            // intializing first row objects to null.
            List<Account> list2 = null;
            // Counts entries in the current row: 0 starts a new row, 1 means one entry is waiting
            // for its partner.
            int i = 0;
            for (Account entry : mFilteredAccountList) {
                switch (i) {
                    case 0:
                        list2 = new ArrayList<Account>();
                        list2.add(entry);
                        i++;
                        break;

                    case 1:
                        list2.add(entry);
                        mListForGrid.add(list2);
                        i = 0;
                        break;
                    default:
                        break;
                }
            }
            // Requires special handling when list holds odd number of objects.
            if (i == 1) {
                // For example, five summary accounts give [a,b], [c,d], [e]. The last row holds a
                // single entry.
                mListForGrid.add(list2);
            }
        }
    }

    /**
     * Creates the filtered account list. To have another list which doesn't get effected when sorting of this list
     * happens.
     */
    private void createFilteredAccountList() {
        // Only summary accounts are copied into a separate list, so sorting them leaves the order
        // of mAccountList untouched.
        int itemCount = mAccountList.size();
        mFilteredAccountList = new ArrayList<Account>();
        for (int i = 0; i < itemCount; i++) {
            Account currentAccount = mAccountList.get(i);
            if (currentAccount.isSummary()) {
                mFilteredAccountList.add(currentAccount);
            }
        }
        // Uses the same comparator as getSortedList, so both views agree on order.
        Collections.sort(mFilteredAccountList, Account.accountsComparator);
    }

    /**
     * To set the host values of the account number. Holds hash of the accountnumber and overdraftaccountnumber. It will
     * be called once the object is fully deserialized.
     */
    @Commit
    private void setHostValues() {
        // Runs after Simple has filled mAccountList. A null account number, or an empty or null
        // host value or overdraft number, leaves that hash unset.
        for (Account element : mAccountList) {
            AccountNumber accNumber = element.getAccountNumber();
            String overDraftAccNum = element.getOverDraftAccountNumber();
            if (accNumber != null) {
                String hostValue = accNumber.getHostValue();

                if (!TextUtils.isEmpty(hostValue)) {
                    element.setHostValueHash(SecureLoginManager.sha256(hostValue));
                }
            }
            if (!TextUtils.isEmpty(overDraftAccNum)) {
                element.setOverdraftAccountHash(SecureLoginManager.sha256(overDraftAccNum));

            }
        }
    }
}
