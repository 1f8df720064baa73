package di.com.commonmodule.model;

/**
 * One quick-balance account as read from the accounts reply. Every value is the reply's text;
 * a field whose element is absent stays null.
 */
public class AccountData {
    public String id;
    public String displayName;
    public String accountNumber;
    public String currentBalance;
    public String availableBalance;
    public String category;
    public String nextPaymentAmount;
    public String nextPaymentDate;
    public String lastStatementBalance;
    /** Any text here keeps the account out of the quick-balance list. */
    public String hidden;
}
