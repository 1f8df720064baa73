package com.banking.model.datacontainer;

import com.banking.model.datacontainer.fundingaccount.FundingAccount;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Data class for the list of bill pay funding accounts
 */
@Root(name = "Success", strict = false)
public class FundingAccountDataContainer extends BaseDataContainer {

    @ElementList(required = false, name = "Accounts")
    private List<FundingAccount> mFundingAccounts = new ArrayList<FundingAccount>();

    /**
     * Retrieves list of funding accounts
     */
    public final List<FundingAccount> getList() {
        return mFundingAccounts;
    }

    /**
     * Position of the default funding account; the first account when none is marked default.
     */
    public final int getDefaultAccountPosition() {
        for (int i = 0; i < mFundingAccounts.size(); i++) {
            if (mFundingAccounts.get(i).isDefault()) {
                return i;
            }
        }
        return 0;
    }
}
