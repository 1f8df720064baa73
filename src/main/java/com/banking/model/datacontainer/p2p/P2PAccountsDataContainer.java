/*
 * Wraps a Success XML response that lists P2P accounts under ResponseCollection. It answers two
 * aggregate questions over that list: how many accounts are active and whether all of them have a
 * low balance.
 */
package com.banking.model.datacontainer.p2p;

import com.banking.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Success", strict = false)
public class P2PAccountsDataContainer extends BaseDataContainer {
    /**
     * Gathers every P2PAccount element directly inside ResponseCollection, and starts empty so the
     * loops below also work when no accounts are returned.
     */
    @ElementList(name = "P2PAccount", inline = true, required = false)
    @Path("ResponseCollection")
    private List<P2PAccountDataContainer> mAccounts = new ArrayList<P2PAccountDataContainer>();

    /**
     * @return the accounts
     */
    public List<P2PAccountDataContainer> getAccounts()
    {
        return mAccounts;
    }

    public boolean hasValidData()
    {
        return true;
    }

    /**
     * Counts accounts that pass meetsActiveStatusRequirements. An empty list gives 0.
     */
    public int activeAccountCount() {
        int activeAccountCount = 0;
        for (P2PAccountDataContainer account : mAccounts) {
            activeAccountCount += account.meetsActiveStatusRequirements() ? 1 : 0;
        }
        return activeAccountCount;
    }
    
    /**
     * True only when every account has a low balance; the loop stops at the first account that
     * does not. An empty list returns true, because the starting value is never changed.
     */
    public boolean hasLowBalance() {
    	boolean hasLowBalanceAccount = true;
    	
    	Iterator<P2PAccountDataContainer> iterator = mAccounts.iterator();
    	while (hasLowBalanceAccount && iterator.hasNext()) {
    		hasLowBalanceAccount = iterator.next().hasLowBalance();
    	}

        return hasLowBalanceAccount;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.banking.model.datacontainer.BaseDataContainer#toString()
     */
    @Override
    public String toString()
    {
        return "P2PAccountsDataContainer [accounts=" + mAccounts + "]";
    }

}
