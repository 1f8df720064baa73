/*
 * Represents one account transaction parsed from an accountTransaction XML element, with every
 * field optional and unknown elements ignored. The amount is a nested Money object, while the
 * running balance is read as a plain string from ledgerBalance. Callers set the check-image flag
 * themselves after parsing. The compareTo ordering puts pending items before posted ones and
 * orders posted items by their ISO transaction dates.
 */
package com.banking.model.datacontainer.history;

import com.banking.model.datacontainer.common.Money;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "accountTransaction", strict = false)
public class HistoryItem implements Comparable<HistoryItem> {
    @Element(name = "accountId", required = false)
    private String mAccountId;

    @Element(name = "description", required = false)
    private String mDescription;

    /**
     * Binds the direct amount child as a Money object; the getter and setter of the amount both go
     * through this object.
     */
    @Element(name = "amount", required = false)
    private Money mAmount;

    /**
     * Shares the element name amount with mAmount but is read from ledgerBalance/amount, giving
     * the balance after this transaction.
     */
    @Element(name = "amount", required = false)
    @Path("ledgerBalance")
    private String mRunningBalance;

    @Element(name = "memo", required = false)
    private String mMemo;

    @Element(name = "transactionDate", required = false)
    private String mTransactionDate;

    @Element(name = "pending", required = false)
    private boolean mIsPending;

    @Element(name = "creditTransaction", required = false)
    private boolean mIsCreditTransaction;
    
    @Element(name = "checkNumberStr", required = false)
	private String mCheckNumber;
    
    
    @Element(name = "checkImageIdentifier", required = false)
	private String mStrCheckImageIdentifier;
    
    /**
     * Not bound to XML, so it stays false until setHasCheckImage is called.
     */
    private boolean mHasCheckImage;

    public final String getAccountId() {
        return mAccountId;
    }
    
    public String getAccountRunningBalance()
    {
        // Returns an empty string rather than null when no ledger balance was parsed, so callers
        // can display it directly.
        return (mRunningBalance != null ? mRunningBalance : "");
    }

    public final String getTransactionDate() {
        return mTransactionDate;
    }

    public final String getMemo() {
        return mMemo;
    }

    public final String getDescription() {
        return mDescription;
    }

    public final String getAmount() {
        return mAmount.getAmount();
    }
    
    public boolean getCreditTransaction(){
        return mIsCreditTransaction;
    }
    

	public final void setAccountId(String mAccountId) {
		this.mAccountId = mAccountId;
	}
	

	public final void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}
		

	public final void setAmount(String amount) {
		this.mAmount.setAmount(amount);	
	}
	
	

	public final boolean isPending() {
		return mIsPending;
	}	
	
	public String getCheckNumber(){
        return mCheckNumber;
    }
    
    public String getCheckImageIdentifier(){
        return mStrCheckImageIdentifier;
    }
    
    public boolean hasCheckImage(){
        return mHasCheckImage;
    }
    
    public void setHasCheckImage(boolean value){
        mHasCheckImage = value;
    }
    
    @Override
    public int compareTo(final HistoryItem another) {

        if (another.isPending() && !this.isPending()) {
            return 1; // we are after another in the list
        }
        
        // Mirror of the case above: this pending item goes before a posted one.
        if (this.isPending() && !another.isPending()) {
            return -1;
        }
        
        // Pending items keep no date order among themselves.
        if (another.isPending() && this.isPending()) {
            return 0;
        }
        
        return AppUtils.compareDates(DateFormatter.parseIsoDate(getTransactionDate()), DateFormatter.parseIsoDate(another.getTransactionDate()), 1);
    }

}
