/*
 * Cancel action view for bill pay, giving CancelActionView the two header string ids it picks
 * between by orientation.
 */
package com.banking.tab.components.actionview;

import android.content.Context;
import android.util.AttributeSet;

import com.ifs.banking.fiid1140.R;

/**
 * Cancel Action View
 * 
 * 
 */
public class BillPayCancelActionView extends CancelActionView {

    public BillPayCancelActionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BillPayCancelActionView(final Context context) {
        super(context);
    }

    @Override
    protected int getLandscapTextID() {
        // Landscape gets a bill-pay-specific label, while portrait shares the generic cancel
        // string with TransferCancelActionView.
        return R.string.billpay_CancelPayment;
    }

    @Override
    protected int getPortraitTextID() {
        return R.string.ActionSheetButton_Cancel;
    }

}
