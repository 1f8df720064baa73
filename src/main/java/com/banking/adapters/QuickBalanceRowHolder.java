/*
 * Caches the child views of one quick-balance row, so that QuickBalanceAdapter can rebind a
 * recycled row without repeated view lookups.
 */
package com.banking.adapters;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class QuickBalanceRowHolder {
    public TextView titleText;
    public TextView accountNumberText;
    public TextView outstandingText;
    public TextView availableCreditText;
    public TextView minimumDueText;
    public TextView dueDateText;
    public RelativeLayout showTransactionsLayout;
    public RelativeLayout transactionsLayout;
    public TextView transactionErrorText;
    public ProgressBar transactionProgress;
    /**
     * Rows one to four hold the current balance, available balance, minimum due and due date; the
     * adapter hides each one independently.
     */
    public RelativeLayout rowOneLayout;
    public RelativeLayout rowTwoLayout;
    public RelativeLayout rowThreeLayout;
    public RelativeLayout rowFourLayout;

    QuickBalanceRowHolder() {}
}
