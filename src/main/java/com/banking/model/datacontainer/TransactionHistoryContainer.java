/*
 * Reads one page of an account's transaction history from AccountTransactions XML: the inline
 * history items, the account id and the range start date. After parsing, the commit step picks out
 * check transactions that have a check number, are not pending and have a transaction date inside
 * the imaging window. It flags each of these as having an image and also adds it to a second list
 * that shares the same objects. mergeTransactionList appends another page's items and checks to
 * this one. getDaysDifference reports how many days the loaded range covers up to now.
 */
package com.banking.model.datacontainer;

import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Data class for list of transaction history
 */
@Root(name = "AccountTransactions", strict = false)
public class TransactionHistoryContainer extends BaseDataContainer {

    /**
     * Transaction type for checks
     */
    public static final String TRANSACTION_TYPE_CHECK = "CHECK";

    /**
     * Inline HistoryItem elements sit directly under the root element.
     */
    @ElementList(required = false, inline = true)
    private List<HistoryItem> mHistoryItems = new ArrayList<HistoryItem>();

    /**
     * A subset of mHistoryItems holding the same objects, so a change to an item shows up in both
     * lists.
     */
    private List<HistoryItem> mCheckTransactions = new ArrayList<HistoryItem>();

    @Element(name = "accountId", required = false)
    private String mAccountId;

    /**
     * Read from the startDate element inside range.
     */
    @Element(name = "startDate", required = false)
    @Path(value = "range")
    private String mStartDate;

    /**
     * Retrieves the start date of the transactions
     */
    public final String getStartDate() {
        return mStartDate;
    }

    /**
     * Retrieves the transaction history.
     */
    public final List<HistoryItem> getTransactionList() {
        return mHistoryItems;
    }

    /**
     * Retrieves the account ID of the transactions
     */
    public final String getAccountId() {
        return mAccountId;
    }

    /**
     * Sets the account ID.
     */
    public final void setAccountId(String accountId) {
        mAccountId = accountId;
    }

    public List<HistoryItem> getCheckTransactionList() {
        return mCheckTransactions;
    }

    /**
     * The other page's start date always replaces this one, even when it is null. Items are
     * appended without any check for duplicates.
     */
    public void mergeTransactionList(TransactionHistoryContainer container) {
        if (container != null) {
            mStartDate = container.getStartDate();
            if (container.getTransactionList() != null) {
                // When the history list is null, both lists are recreated, so the old check list
                // is replaced as well.
                if (mHistoryItems == null) {
                    mHistoryItems = new ArrayList<HistoryItem>();
                    mCheckTransactions = new ArrayList<HistoryItem>();
                }
                mHistoryItems.addAll(container.getTransactionList());
                // Checks are appended only when the other page's transaction list is non-null,
                // which keeps the two lists in step.
                mCheckTransactions.addAll(container.getCheckTransactionList());
            }
        }
    }

    /**
     * Retrieves the number of days between the start date and today, plus one.
     * Returns 0 if the start date can't be parsed.
     */
    public int getDaysDifference() {
        int numDays = 0;
        try {
            Date startDate = DateFormatter.parseIso8601(getStartDate(), "yyyy-MM-dd");
            Date now = new Date();
            // Example: if daysBetween reports 29 days from the start date to now, this returns 30.
            numDays = DateFormatter.daysBetween(startDate, now) + 1;
        } catch (ParseException e) {
            // start date is missing or invalid
        }
        return numDays;
    }

	@Commit
	public void buildCheckTransactions() {
		for (HistoryItem historyItem : mHistoryItems) {
			addCheckData(historyItem);
		}
	}

	private void addCheckData(HistoryItem historyItem) {

			try {
				// The conditions short-circuit, so the date is parsed only for items with a
				// non-empty check number.
				if (historyItem.getCheckNumber() != null
						&& historyItem.getCheckNumber().length() > 0
						&& AppUtils.isDateWithinImagingWindow(DateFormatter.parseIso8601(
								historyItem.getTransactionDate(),
								"yyyy-MM-dd")) && !historyItem.isPending()) {
					historyItem.setHasCheckImage(true);
					mCheckTransactions.add(historyItem);
				}
			} catch (ParseException e) {
				new StringBuilder("ParseException: ").append(e.getMessage());
				AppUtils.checkLoggingEnabled();
			}
		
}

}
