package di.com.commonmodule.model;

/**
 * One transaction of an account as read from the transactions reply. Every value is the reply's
 * text; credit holds "true" for money in.
 */
public class TransactionItem {
    public String id;
    public String accountNumber;
    public String description;
    public String transactionDate;
    public String effectiveDate;
    public String amount;
    public String type;
    public String pending;
    public String credit;
}
