/*
 * Models one account parsed from an account XML element, including balance, payment and overdraft
 * amounts pulled from nested sub-elements by path. Balance and amount getters turn missing values
 * into "0.00" or an empty string. The matching has methods report whether a real value arrived,
 * treating the literal text null as absent. The enum getters convert the category, ownership and
 * type strings, and accountsComparator chains them to sort lists of accounts. The hash fields and
 * the overdraft display text are not read from XML; they are filled only through their setters.
 */
package com.banking.model.datacontainer.common;

import android.text.TextUtils;

import com.banking.model.datacontainer.account.AccountNumber;
import com.banking.model.datacontainer.account.DisplayFlag;
import com.banking.utils.AppUtils;

import java.util.Comparator;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Resource class to maintain account related objects and funtionality.
 *
 */

@Root(name = "account", strict = false)
public class Account {
    /**
     * Returned by getCurrentBalance and getAvailableBalance in place of a null balance or the text
     * null.
     */
    public static final String ZERO_BALANCE = "0.00";
    /**
     * These category strings match AccountCategoryEnum constant names exactly, so
     * getAccountCategoryEnum accepts them through valueOf.
     */
    public static final String ACC_CATEGORY_DEPOSIT = "DEPOSIT";

    public static final String ACC_CATEGORY_LOAN = "LOAN";
    public static final String ACC_CATEGORY_TIERED_LOAN = "TIERED_LOAN";
    public static final String ACC_CATEGORY_CREDIT_LOAN = "CREDIT_CARD_LOAN";
    public static final String ACC_CATEGORY_CROSS_USER = "CROSS_USER_ACCOUNT";
    public static final String ACC_CATEGORY_INVESTMENT = "INVESTMENT";


    /**
     * Enumeration class storing all the payment rules involved in account.
     */
    public enum PaymentRule {
        EQUAL_OR_LESS_LPAY,
        EQUAL_LPAY,
        EQUAL_OR_MORE_LPAY,
        /**
         * Returned by getPaymentRule when the XML value is absent or names none of the other
         * constants.
         */
        UNKNOWN_TO_CLIENT
    }

    /**
     * Enumeration class storing the cateogory types.
     */
    public enum AccountCategoryEnum {
        /**
         * Declaration order sets the first sort key of accountsComparator, so deposit accounts
         * sort first and cross-user accounts last.
         */
        DEPOSIT, LOAN, TIERED_LOAN, CREDIT_CARD_LOAN, INVESTMENT, CROSS_USER_ACCOUNT
    }

    /**
     * Enumeration class storing the ownership types.
     */
    public enum AccountOwnershipEnum {
        /**
         * Declaration order sets the second sort key: primary, then joint, then cross.
         */
        PRIMARY, JOINT, CROSS
    }

    /**
     * Enumeration class storing the account types.
     */
    public enum AccountTypeEnum {
        /**
         * Declaration order sets the third sort key among accounts with the same category and
         * ownership.
         */
        CHECKING, SAVINGS, MONEY_MARKET, KEOGH, RETIREMENT_401K, CERT_OF_DEPOSIT, CSI_CERT_OF_DEPOSIT, CREDIT_CARD_LOAN, MORTGAGE_LOAN, RESIDENTIAL_MORTGAGE_LOAN,
        HOME_EQUITY_LOAN, LINE_OF_CREDIT_LOAN, INSTALLMENT_LOAN, CONSUMER_LOAN, COMMERCIAL_LOAN, COMMERCIAL_REFI_LOAN, GENERAL_LEDGER_ACCOUNT, GENERAL_LEDGER_CODE,
        TCL_MASTER, TCL_CREDIT_LINE, TCL_NOTE, RETIREMENT_IRA, UNKNOWN
    }

    /**
     * Sorts by category, then ownership, then account type, each in enum declaration order. Ties
     * then go to nickname through AppUtils.compareStrings, and finally to the display account
     * number. Each key is consulted only when all earlier keys tie; for example, two DEPOSIT
     * PRIMARY CHECKING accounts fall through to their nicknames. The enum getters throw on null or
     * unknown strings, and String.compareTo throws on null. Every compared account therefore needs
     * valid category, ownership and type values, and reaching the last step needs non-null display
     * numbers.
     */
    public static Comparator<Account> accountsComparator = new Comparator<Account>() {
        @Override
        public int compare(Account lhs, Account rhs) {
            int result = lhs.getAccountCategoryEnum().compareTo(rhs.getAccountCategoryEnum());
            if (result == 0) {
                result = lhs.getAccountOwnershipEnum().compareTo(rhs.getAccountOwnershipEnum());
                if (result == 0) {
                    result = lhs.getAccountTypeEnum().compareTo(rhs.getAccountTypeEnum());
                    if (result == 0) {
                        result = AppUtils.compareStrings(lhs.getNickName(), rhs.getNickName());
                        if (result == 0) {
                            result = lhs.getDisplayAccNumber().compareTo(rhs.getDisplayAccNumber());

                        }

                    }

                }
            }


            return result;
        }
    };

    //Fields
    @Element(name = "accountNumber", required = false)
    private AccountNumber mAccountNumber;
    /**
     * Not mapped from XML and set only through setHostValueHash; hasHostValueHash treats empty
     * text or the text null as absent.
     */
    private String mHostValueHash; // hash value
    @Element(name = "displayFlag", required = false)
    private DisplayFlag mDisplayFlag;
    private boolean mIsHeader;

    /**
     * The only required element here, so Simple XML rejects an account element that has no id.
     */
    @Element(name = "id")
    private String mAccountId;
    @Element(name = "description", required = false)
    private String mDescription;
    /**
     * Read from the type child of a fiAccountType element.
     */
    @Element(name = "type", required = false)
    @Path("fiAccountType")
    private String mFiAccountType;
    @Element(name = "displayAccountNumber", required = false)
    private String mDisplayAccNumber;
    @Element(name = "category", required = false)
    private String mCategory;
    @Element(name = "accountType", required = false)
    private String mAccountType;


    // Purpose : Consolidated fields common to all type of accounts
    @Element(name = "amount", required = false)
    @Path("balance/availableBalance")
    private String mAvailableBalance;
    /**
     * Several fields read an element named amount, and the Path on each picks its parent; here it
     * is balance/currentBalance/amount. The paths must stay distinct for each field to receive its
     * own value.
     */
    @Element(name = "amount", required = false)
    @Path("balance/currentBalance")
    private String mCurrentBalance;
    @Element(name = "nextPaymentDate", required = false)
    private String mDueDate;
    @Element(name = "amount", required = false)
    @Path("nextPaymentAmount")
    private String mNextPayment;


    // Purpose : Enables the ability to obtain additional account information.
    @Element(name = "externalBroker", required = false)
    private String mExternalBroker;
    @Element(name = "accountStatus", required = false)
    private String mAccountStatus;
    @Element(name = "routingNumber", required = false)
    private String mRoutingNumber;
    @Element(name = "maturityDate", required = false)
    private String mMaturityDate;
    /**
     * Overdraft hash and display text are filled by their setters, not from XML.
     */
    private String mOverdraftAccountHash; // hash value
    private String mDisplayOverdraftAccount;
    @Element(name = "amount", required = false)
    @Path("balance/lastStatementBalance")
    private String mLastStmtBalance;

    // Loan
    // Purpose : Consolidated other fields of Loan accounts
    @Element(name = "amount", required = false)
    @Path("payOffAmount")
    private String mPayOff;
    /**
     * Kept as raw text; getPaymentRule converts it to the enum on each call.
     */
    @Element(name = "paymentRule", required = false)
    private String mPaymentRule;

    // Overdraft
    @Element(name = "hostValue", required = false)
    @Path("overdraftAccountNum")
    private String mOverDraftAccountNumber;
    /**
     * The overdraft number, available amount and limit come from the hostValue or amount child of
     * their own named elements.
     */
    @Element(name = "amount", required = false)
    @Path("overdraftAvailableAmount")
    private String mOverdraftBalance;
    @Element(name = "amount", required = false)
    @Path("overdraftLimit")
    private String mOverdraftLimit;

    @Element(name = "displayPrimaryMemberNumber", required = false)
    private String mDisplayPrimaryMemberNumber;
    @Element(name = "nickName", required = false)
    private String mNickName;
    @Element(name = "ownershipType", required = false)
    private String mOwnershipType;
    @Element(name = "primaryHolderName", required = false)
    private String mPrimaryHolderName;

    public AccountNumber getAccountNumber() {
        return mAccountNumber;
    }

    public String getOverDraftAccountNumber() {
        return mOverDraftAccountNumber;
    }


    public String getPrimaryHolderName() {
        return mPrimaryHolderName;
    }

    // Methods

    public final String getAcctIdentifier() {
        return mAccountId;
    }

    public String getExternalBroker() {
        return mExternalBroker;
    }

    /* ---------------- Getter methods -------------------------------- */
    public final String getDescription() {
        return mDescription;
    }

    public final String getFiAccountType() {
        return mFiAccountType;
    }

    public final String getDisplayAccNumber() {
        return mDisplayAccNumber;
    }

    public final String getDisplayPrimaryMemberNumber() {
        return mDisplayPrimaryMemberNumber;
    }

    public final String getCategory() {
        return mCategory;
    }

    public final String getAccountType() {
        return mAccountType;
    }


    /* ---------------------------------- Other getter methods -------------------------------- */

    public final String getCurrentBalance() {
        // Replaces a null balance, or the text null in any letter case, with "0.00". An empty
        // string passes through unchanged. Call hasCurrentBalance to tell a reported zero from a
        // missing value.
        return ((null != mCurrentBalance) && !("null".equalsIgnoreCase(this.mCurrentBalance))) ? mCurrentBalance : ZERO_BALANCE;
    }

    public final boolean hasCurrentBalance() {
        return !((null == mCurrentBalance) || ("null".equalsIgnoreCase(this.mCurrentBalance)));
    }

    public final String getAvailableBalance() {
        // Applies the same substitution as getCurrentBalance, to the available balance.
        return ((null != mAvailableBalance) && !("null".equalsIgnoreCase(this.mAvailableBalance))) ? mAvailableBalance : ZERO_BALANCE;
    }

    public final boolean hasAvailableBalance() {
        return !((null == mAvailableBalance) || ("null".equalsIgnoreCase(this.mAvailableBalance)));
    }

    public final String getOverdraftLimit() {
        // Unlike the balance getters, this falls back to an empty string and lets the text null
        // through.
        return (null != mOverdraftLimit) ? mOverdraftLimit : "";
    }

    public final String getOverdraftAccountHash() {
        return mOverdraftAccountHash;
    }

    public final String getDisplayOverdraftAccount() {
        return mDisplayOverdraftAccount;
    }

    public final String getOverdraftBalance() {
        return (null != mOverdraftBalance) ? mOverdraftBalance : "";
    }

    public final PaymentRule getPaymentRule() {
        // Starts from UNKNOWN_TO_CLIENT, so both a null value and a name that valueOf rejects end
        // there. Matching is case-sensitive: EQUAL_LPAY maps to its constant, while equal_lpay
        // stays unknown.
        PaymentRule rule = PaymentRule.UNKNOWN_TO_CLIENT;
        try {
            if (mPaymentRule != null) {
                rule = PaymentRule.valueOf(mPaymentRule);
            }
        } catch (IllegalArgumentException e) {
            AppUtils.checkLoggingEnabled();

        }
        return rule;
    }

    public final boolean hasOverdraftAccountHash() {
        // Uses TextUtils.isEmpty, so an empty string also counts as absent here.
        // hasOverdraftBalance and hasOverdraftLimit, by contrast, accept an empty string.
        return !(TextUtils.isEmpty(mOverdraftAccountHash) || mOverdraftAccountHash.equalsIgnoreCase("null"));
    }

    public final boolean hasDisplayOverdraftAccount() {
        return !(TextUtils.isEmpty(mDisplayOverdraftAccount) || mDisplayOverdraftAccount.equalsIgnoreCase("null"));
    }

    public final boolean hasHostValueHash() {
        return !(TextUtils.isEmpty(mHostValueHash) || mHostValueHash.equalsIgnoreCase("null"));
    }

    public final boolean hasOverdraftBalance() {
        return !((null == mOverdraftBalance) || ("null".equalsIgnoreCase(mOverdraftBalance)));
    }

    public final boolean hasOverdraftLimit() {
        return !((null == mOverdraftLimit) || ("null".equalsIgnoreCase(mOverdraftLimit)));
    }

    public final boolean isSummary() {
        // Each display flag reads false when the displayFlag element was absent.
        return (null != mDisplayFlag) ? mDisplayFlag.isSummary() : false;
    }

    public final boolean isTransferFrom() {
        return (null != mDisplayFlag) ? mDisplayFlag.isTransferFrom() : false;
    }

    public final boolean isTransferTo() {
        return (null != mDisplayFlag) ? mDisplayFlag.isTransferTo() : false;
    }

    public final boolean isHistoryEnabled() {
        return (null != mDisplayFlag) ? mDisplayFlag.isHistoryEnabled() : false;
    }

    public final void setDescription(String description) {
        this.mDescription = description;
    }

    public final void setCategory(String category) {
        this.mCategory = category;
    }

    public final void setAccountType(String accountType) {
        this.mAccountType = accountType;
    }


    public final void setOverdraftAccountHash(String overdraftAccountHash) {
        this.mOverdraftAccountHash = overdraftAccountHash;
    }

    public final void setDisplayOverdraftAccount(String displayOverdraftAccount) {
        this.mDisplayOverdraftAccount = displayOverdraftAccount;
    }

    public final String getHostValueHash() {
        return mHostValueHash;
    }

    public final void setHostValueHash(String hostValueHash) {
        this.mHostValueHash = hostValueHash;
    }

    public boolean getIsHeader() {
        return mIsHeader;
    }

    public final String getNickName() {
        return mNickName;
    }

    public final String getDueDate() {
        return mDueDate;
    }

    public final String getMaturityDate() {
        return mMaturityDate;
    }


    public final String getNextPayment() {
        return (null != mNextPayment) ? mNextPayment : "";
    }

    public final String getLastStateMentBal() {
        return (null != mLastStmtBalance) ? mLastStmtBalance : "";
    }

    public String getPayOffAmount() {
        return (null != mPayOff) ? mPayOff : "";
    }

    public AccountCategoryEnum getAccountCategoryEnum() {
        // Enum.valueOf throws IllegalArgumentException for text that matches no constant and
        // NullPointerException for null. These three getters therefore need the category, type and
        // ownership values present and spelled exactly as constant names.
        return AccountCategoryEnum.valueOf(mCategory);
    }

    public AccountTypeEnum getAccountTypeEnum() {
        return AccountTypeEnum.valueOf(mAccountType);
    }

    public AccountOwnershipEnum getAccountOwnershipEnum() {
        return AccountOwnershipEnum.valueOf(mOwnershipType);
    }

    public String getOwnershipType() {
        return mOwnershipType;
    }

    public String getRDCAccountValue() {
        // Returns an empty string only when there is no account number object; a missing RDC value
        // inside that object still comes back as null.
        return (mAccountNumber != null ? mAccountNumber.getRdcValue() : "");
    }

}
