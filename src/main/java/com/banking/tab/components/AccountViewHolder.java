package com.banking.tab.components;

import android.widget.TextView;

/**
 * Cached text views of one account row, filled by AccountViewBinder.
 */
public class AccountViewHolder {
    public TextView txtAccountName;
    public TextView txtAccountNumber;
    public TextView txtDueDate;
    public TextView txtAccountBalance;
    public TextView txtAvailableBalance;
    public TextView txtPayOffAmount;
    public TextView txtOwner;
    public TextView txtLinkedAccount;
}
