/*
 * Fills the cached text views of an account list row from an Account: name, account number with an
 * optional member-number prefix, balances, owner, due date, payoff amount and linked-account
 * marker. Callers take the shared instance and call bindAccount for the main list or
 * bindLinkedAccount for the linked list. Both run one routine that looks the views up once into
 * the holder, sets their text, then adjusts visibility in several passes whose order matters
 * because later passes override earlier ones. setBalanceLabels is static and fills a label, an
 * optional amount label and the payoff label by category and by whether the row is a transfer
 * target (101) or a source (100).
 */
package com.banking.tab.components;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.banking.config.UserConfigLookup;
import com.banking.model.JSON.userConfiguration.AccountsConfiguration;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.common.Account.AccountCategoryEnum;
import com.banking.model.datacontainer.common.Account.AccountOwnershipEnum;
import com.banking.model.datacontainer.common.Account.AccountTypeEnum;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

/**
 * Util class to consolidate the view bindings for account lists.
 */
public class AccountViewBinder {
    /**
     * Lazily created shared instance; the only other field is the separator, so the binder keeps
     * nothing specific to a row between calls.
     */
    private static AccountViewBinder instance = null;
    /**
     * Joins the member number and the account number, e.g. member "1234" and account "x5678" give
     * "1234:x5678".
     */
    private String separator = ":";

    /**
     * Creation and return both happen under the class lock, so concurrent first calls get the same
     * instance.
     */
    public static AccountViewBinder getInstance() {
        synchronized (AccountViewBinder.class) {
            if (instance == null) {
                instance = new AccountViewBinder();
            }
            return instance;
        }
    }

    /**
     * Main list: the linked-account view is not looked up, the Reg DD marker is allowed, and the
     * available balance of investment accounts is left as bound.
     */
    public final void bindAccount(View view, Account mAccount, AccountViewHolder holder) {
        this.bindAccountViews(view, mAccount, holder, 0, false);
    }

    /**
     * Linked list: also looks up and toggles the linked-account label, omits the Reg DD marker and
     * hides the available balance of investment accounts.
     */
    public final void bindLinkedAccount(View view, Account mAccount, AccountViewHolder holder) {
        this.bindAccountViews(view, mAccount, holder, 1, true);
    }

    /**
     * whichList 1 selects the linked-list behavior (extra view lookup, no Reg DD marker), and
     * setInvisible hides the available balance for investment accounts. The account must be
     * non-null, and the view must contain the name, number, balance and due date ids, since those
     * views are used below without null checks.
     */
    private void bindAccountViews(View view, Account account, AccountViewHolder holder, int whichList, boolean setInvisible) {
        // A holder created here lives only for this call, so the view lookups below run again on
        // the next call.
        if (holder == null) {
            holder = new AccountViewHolder();
        }

        // The first cached view being null means the holder has not been initialized yet

        if (holder.txtAccountName == null) {
            holder.txtAccountName = (TextView) view.findViewById(R.id.txt_accountName);
            holder.txtAccountNumber = (TextView) view.findViewById(R.id.txt_accountNumber);
            holder.txtDueDate = (TextView) view.findViewById(R.id.txt_dueDate);
            holder.txtAccountBalance = (TextView) view.findViewById(R.id.txt_accountbalance);
            holder.txtAvailableBalance = (TextView) view.findViewById(R.id.txt_availableBlance);
            holder.txtPayOffAmount = (TextView) view.findViewById(R.id.txt_payOffAmount);

            holder.txtOwner = (TextView) view.findViewById(R.id.ownertextViewId);

            // Outside list 1 the linked-account label stays null, and every later step that
            // touches it is skipped.
            if (whichList == 1)
                holder.txtLinkedAccount = (TextView) view.findViewById(R.id.txt_linkedaccount);


        }

        // The nickname wins unless it is null or only whitespace; e.g. a nickname of "  " shows
        // the description instead.
        String name = account.getNickName();
        if (name != null && name.trim().length() > 0) {

            holder.txtAccountName.setText(name);
        } else {
            holder.txtAccountName.setText(account.getDescription());
        }

        // Visibility is set on both branches because a cached view may still carry the state from
        // the account it showed before.
        if (null != account.getDisplayAccNumber()) {
            holder.txtAccountNumber.setVisibility(View.VISIBLE);
            holder.txtAccountNumber.setText(account.getDisplayAccNumber());
        } else {
            holder.txtAccountNumber.setVisibility(View.INVISIBLE);
        }

        // The current balance goes in first; for loans other than credit cards it is replaced by
        // the next payment further down.
        String accBal = account.getCurrentBalance();
        holder.txtAccountBalance.setText(AppUtils.formatCurrency(accBal));
        String availBal = account.getAvailableBalance();
        String accountNumber = account.getDisplayAccNumber();
        // Show the primary member number in front of the account number
        if (account.getDisplayPrimaryMemberNumber() != null) {
            StringBuffer displayAccounts = new StringBuffer();
            // Without an account number only the member number is shown, e.g. member "100" and
            // account "**42" give "100:**42". Either way this overrides the text and visibility
            // set above.
            if (accountNumber == null)
                displayAccounts.append(account.getDisplayPrimaryMemberNumber());
            else {
                displayAccounts.append(account.getDisplayPrimaryMemberNumber());
                displayAccounts.append(separator);
                displayAccounts.append(accountNumber);
            }
            holder.txtAccountNumber.setVisibility(View.VISIBLE);
            holder.txtAccountNumber.setText(displayAccounts.toString());
        }

        //Add the Bracket for  ACCOUNT_NUMBER when needed
        if (holder.txtOwner != null) {
            holder.txtOwner.setVisibility(View.VISIBLE);
            // Owner text is non-empty only for cross-user accounts whose member number and primary
            // holder name are both non-empty. Every other case clears it, so text left from a
            // previous account does not remain.
            if (account.getDisplayPrimaryMemberNumber() != null && account.getDisplayPrimaryMemberNumber().length() > 0 && account.getPrimaryHolderName() != null && account.getPrimaryHolderName().length() > 0) {
                //Add Prefix Bracket for transfer account only
                if (account.getAccountCategoryEnum().equals(AccountCategoryEnum.CROSS_USER_ACCOUNT)) {
                    holder.txtOwner.setText(AppUtils.getFormattedString(R.string.bracket_account_number_txt, account.getPrimaryHolderName()));
                } else {
                    holder.txtOwner.setText("");
                }
            } else {
                holder.txtOwner.setText("");
            }
        }

        // For cross-user accounts the linked label replaces both balances, but only when that
        // label was looked up (list 1); in the main list the balances keep their current
        // visibility. Other categories show the current balance and hide the linked label.
        if (account.getAccountCategoryEnum().equals(AccountCategoryEnum.CROSS_USER_ACCOUNT)) {
            if (holder.txtLinkedAccount != null) {
                holder.txtLinkedAccount.setVisibility(View.VISIBLE);
                holder.txtAvailableBalance.setVisibility(View.GONE);
                holder.txtAccountBalance.setVisibility(View.GONE);
            }
        } else if (!account.getAccountCategoryEnum().equals(AccountCategoryEnum.CROSS_USER_ACCOUNT)) {
            if (holder.txtLinkedAccount != null) {
                holder.txtLinkedAccount.setVisibility(View.GONE);
            }
            holder.txtAccountBalance.setVisibility(View.VISIBLE);
        }
        // Payoff and due date text are cleared before setBalanceLabels so that only values it
        // writes for this account remain. The available-balance step below reads the payoff text
        // to decide what to show.
        if (holder.txtPayOffAmount != null) {
            holder.txtPayOffAmount.setText("");
        }
        if (holder.txtDueDate != null) {
            holder.txtDueDate.setText("");
        }
        // 101 binds as a transfer target: the due date view acts as label1, there is no amount
        // label, and the payoff view may be filled for loans. label1 is used inside without a null
        // check, so the due date view must exist.
        setBalanceLabels(account, 101, holder.txtDueDate, null, holder.txtPayOffAmount);
        // setBalanceLabels makes label1 visible again, so the cross-user hiding is repeated here
        // and extended to the due date view.
        if (account.getAccountCategoryEnum().equals(AccountCategoryEnum.CROSS_USER_ACCOUNT)) {
            if (holder.txtLinkedAccount != null) {
                holder.txtLinkedAccount.setVisibility(View.VISIBLE);
                holder.txtAvailableBalance.setVisibility(View.GONE);
                holder.txtAccountBalance.setVisibility(View.GONE);
                holder.txtDueDate.setVisibility(View.GONE);
            }
        }

        // Due date for tiered loans
        if (account.getAccountCategoryEnum().equals(AccountCategoryEnum.TIERED_LOAN)) {
            // Tiered loans fill the due date view themselves, as the due prefix resource followed
            // by the date in the "MMM d" pattern. An empty due date leaves whatever
            // setBalanceLabels wrote.
            if (holder.txtDueDate != null && !TextUtils.isEmpty(account.getDueDate())) {
                holder.txtDueDate.setText(AppUtils.getStringResource(R.string.due_prefix) + DateFormatter.convertDate(account.getDueDate(), "MMM d"));
            }
        }

        // Loans other than credit cards show the next payment as the balance
        if (account.getAccountCategoryEnum()
                .equals(AccountCategoryEnum.LOAN)
                && !account.getAccountTypeEnum().equals(AccountTypeEnum.CREDIT_CARD_LOAN)
                ) {
            // A missing next payment keeps the current balance text set above.
            if (!TextUtils.isEmpty(account.getNextPayment())) {
                holder.txtAccountBalance.setText(AppUtils.formatCurrency(account.getNextPayment()));
            }
        }

        // Handle labels specific to account category
        if (!account.getAccountCategoryEnum()
                .equals(AccountCategoryEnum.CROSS_USER_ACCOUNT)) {
            // Non-empty payoff text means setBalanceLabels showed a payoff amount, so the
            // available balance is hidden but keeps its space. Otherwise the available balance is
            // formatted into the tab_Available_bal resource, and the payoff view is removed from
            // the layout.
            if (holder.txtPayOffAmount != null && holder.txtPayOffAmount.getText() != null
                    && holder.txtPayOffAmount.getText().length() != 0) {
                holder.txtAvailableBalance.setVisibility(View.INVISIBLE);
            } else {
                availBal = AppUtils.getFormattedString(R.string.tab_Available_bal,
                        AppUtils.formatCurrency(availBal));
                String available = availBal;
                // Reg DD marker, not shown in the linked account list
                AppState.getInstance();
                // With Reg DD display on, the main list puts "**" in front of the formatted
                // available text; list 1 never gets the marker.
                if (AppState.isDisplayRegDDEnabled() && (whichList != 1)) {
                    available = "**" + availBal;
                }

                holder.txtAvailableBalance.setText(available);

                holder.txtAvailableBalance.setVisibility(View.VISIBLE);
                if (holder.txtPayOffAmount != null) {
                    holder.txtPayOffAmount.setVisibility(View.GONE);
                }
            }
        }
        // Don't show $0.00 as the available balance
        if (holder.txtAvailableBalance != null && holder.txtAvailableBalance.getText() != null
                && holder.txtAvailableBalance.getText().toString().contains("$0.00")) {
            // The test is a substring match on the final text, so the resource-wrapped and
            // "**"-prefixed forms are caught too; INVISIBLE keeps the view's space in the layout.
            holder.txtAvailableBalance.setVisibility(View.INVISIBLE);
        }
        // Hide the available balance of investment accounts in the linked list
        if (setInvisible
                && "INVESTMENT".equalsIgnoreCase(account
                .getCategory())) {
            // The category is compared here as a string, ignoring case, not through the category
            // enum.
            holder.txtAvailableBalance.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills label1 (due date, owner name or statement message), the optional label2 (amount) and
     * the optional payoff label by category string. accountViewID 101 is a transfer target and 100
     * a source; any other value returns without changes. label1 must be non-null for 100 and 101,
     * while label2 and the payoff label may be null and are then skipped. A category matched by
     * none of the branches leaves label1 visible with whatever text it had.
     */
    public static void setBalanceLabels(Account account, int accountViewID, TextView label1, TextView label2, TextView lb_payoffamount) {
        // For a target the payoff label starts hidden and is shown again only by the loan branches
        // below.
        if (accountViewID == 101) { // To Account
            if (lb_payoffamount != null)
                lb_payoffamount.setVisibility(View.INVISIBLE);
        } else if (accountViewID != 100) {
            return;
        }
        label1.setVisibility(View.VISIBLE);
        if ("DEPOSIT"
                .equalsIgnoreCase(account.getCategory())) {
            // Joint deposit accounts name the primary holder in label1; other ownership types hide
            // it.
            if (AccountOwnershipEnum.JOINT.toString().equals(
                    account.getOwnershipType())) {
                label1.setText(account.getPrimaryHolderName());
            } else {
                label1.setVisibility(View.GONE);
            }

            if (label2 != null) // Currency 2
            {
                // An empty value or the exact string "0.00" falls back to the current balance,
                // e.g. available "0.00" and current "250.10" shows the formatted 250.10. A value
                // of "0" does not match and is formatted and shown.
                if (TextUtils.isEmpty(account.getAvailableBalance())
                        || account.getAvailableBalance().equals("0.00")) {
                    label2.setText(CurrencyFormatter
                            .formatCurrency(account.getCurrentBalance()));
                } else {
                    label2.setText(CurrencyFormatter
                            .formatCurrency(account.getAvailableBalance()));
                }
            }
        } else if ("LOAN".equalsIgnoreCase(account
                .getCategory())
                && !account.getAccountTypeEnum().equals(
                AccountTypeEnum.CREDIT_CARD_LOAN)) {
            // A loan other than a credit card, as a target: label1 shows the due date, and label2
            // shows the next payment or, when that is empty, the current balance.
            if (accountViewID == 101) // To Account
            {
                if (!TextUtils.isEmpty(account.getDueDate())) {
                    label1.setText(AppUtils.getStringResource(R.string.due_prefix) + DateFormatter.convertDate(account.getDueDate(), "MMM d"));
                } else {
                    label1.setVisibility(View.GONE);
                }

                if (label2 != null) {
                    if (!TextUtils.isEmpty(account.getNextPayment())) {
                        label2.setText(CurrencyFormatter
                                .formatCurrency(account.getNextPayment()));
                    } else {
                        label2.setText(CurrencyFormatter
                                .formatCurrency(account.getCurrentBalance()));
                    }
                }

                //Variable Payment
                boolean isHideNextPayAmtPayOffAmt = UserConfigLookup.getUserConfiguration(AccountsConfiguration.class).getSuppressedFields().contains("payOffAmount");
                // The payoff is shown only when it is present, the label exists, its formatted
                // text differs from that of "0.00", and the user configuration does not suppress
                // "payOffAmount". Otherwise it stays hidden from the step at the top.
                if ((!TextUtils.isEmpty(account.getPayOffAmount())) && (lb_payoffamount != null) && (!(AppUtils.formatCurrency(account.getPayOffAmount())).equals(AppUtils.formatCurrency("0.00"))) && (!isHideNextPayAmtPayOffAmt)) {
                    lb_payoffamount.setVisibility(View.VISIBLE);
                    lb_payoffamount.setText(AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text, AppUtils.formatCurrency(account.getPayOffAmount())));
                }

            } else // From Account
            {
                // As a source the loan shows no label1, and label2 prefers the available balance
                // when the account reports one.
                label1.setVisibility(View.GONE);

                if (label2 != null) {
                    if (account.hasAvailableBalance()) {
                        label2.setText(CurrencyFormatter
                                .formatCurrency(account.getAvailableBalance()));
                    } else {
                        label2.setText(CurrencyFormatter
                                .formatCurrency(account.getCurrentBalance()));
                    }
                }
            }

        } else if ("LOAN".equalsIgnoreCase(account
                .getCategory())
                && account.getAccountTypeEnum().equals(
                AccountTypeEnum.CREDIT_CARD_LOAN)) {
            // A credit card as a target picks label1 by which of next payment and last statement
            // balance are non-empty. Both give the min-due-of message with both amounts, only the
            // statement balance gives the statement message, only the next payment gives the
            // min-due message, and neither hides label1.
            if (accountViewID == 101) { // To Account
                if (!TextUtils.isEmpty(account.getNextPayment())
                        && !TextUtils.isEmpty(account.getLastStateMentBal())) {
                    label1.setText(String.format(AppUtils
                                    .getStringResource(R.string.Tranfer_min_due_of_message),
                            CurrencyFormatter.formatCurrency(account
                                    .getNextPayment()), CurrencyFormatter
                                    .formatCurrency(account.getLastStateMentBal())
                    ));
                } else if (TextUtils.isEmpty(account.getNextPayment())
                        && !TextUtils.isEmpty(account.getLastStateMentBal())) {
                    label1.setText(String.format(AppUtils
                                    .getStringResource(R.string.Tranfer_stmt_bal_message),
                            CurrencyFormatter.formatCurrency(account
                                    .getLastStateMentBal())
                    ));
                } else if (TextUtils.isEmpty(account.getLastStateMentBal())
                        && !TextUtils.isEmpty(account.getNextPayment())) {
                    label1.setText(String.format(AppUtils
                                    .getStringResource(R.string.Tranfer_min_due_message),
                            CurrencyFormatter.formatCurrency(account
                                    .getNextPayment())
                    ));
                } else {
                    label1.setVisibility(View.GONE);
                }

                if (label2 != null) {
                    label2.setText(CurrencyFormatter.formatCurrency(account
                            .getCurrentBalance()));
                }

                //Variable Payment
                boolean isHideNextPayAmtPayOffAmt = UserConfigLookup.getUserConfiguration(AccountsConfiguration.class).getSuppressedFields().contains("payOffAmount");
                // Same payoff rule as for other loans as a target.
                if ((!TextUtils.isEmpty(account.getPayOffAmount())) && (lb_payoffamount != null) && (!(AppUtils.formatCurrency(account.getPayOffAmount())).equals(AppUtils.formatCurrency("0.00"))) && (!isHideNextPayAmtPayOffAmt)) {
                    lb_payoffamount.setVisibility(View.VISIBLE);
                    lb_payoffamount.setText(AppUtils.getFormattedString(R.string.transfer_to_account_payoff_text, AppUtils.formatCurrency(account.getPayOffAmount())));
                }
            } else {
                // A credit card as a source is handled the same way as other loans as a source.
                label1.setVisibility(View.GONE);

                if (label2 != null) {
                    if (account.hasAvailableBalance()) {
                        label2.setText(CurrencyFormatter
                                .formatCurrency(account.getAvailableBalance()));
                    } else {
                        label2.setText(CurrencyFormatter
                                .formatCurrency(account.getCurrentBalance()));
                    }
                }
            }

        } else if ("INVESTMENT"
                .equalsIgnoreCase(account.getCategory())) {
            // Investment accounts use the deposit ownership rule for label1, and label2 shows the
            // current balance.
            if (AccountOwnershipEnum.JOINT.toString().equals(
                    account.getOwnershipType())) {
                label1.setText(account.getPrimaryHolderName());
            } else {
                label1.setVisibility(View.GONE);
            }
            if (label2 != null) // Currency 2
            {
                label2.setText(CurrencyFormatter.formatCurrency(account
                        .getCurrentBalance()));
            }
        }
        //Inter-institution transfer
        else if ("CROSS_USER_ACCOUNT"
                .equalsIgnoreCase(account.getCategory())) {

            // Cross-user accounts show the primary holder name when present and a fixed linked
            // text in label2. label1 visibility is set on both paths.
            if (TextUtils.isEmpty(account.getPrimaryHolderName())) {
                label1.setVisibility(View.GONE);
            } else {
                label1.setText(account.getPrimaryHolderName());
                label1.setVisibility(View.VISIBLE);
            }
            if (label2 != null) {
                label2.setText(AppUtils.getStringResource(R.string.Transfer_linked));
            }
        }

    }

}
