/*
 * Cancel action view for transfers, giving CancelActionView the landscape and portrait header
 * string ids.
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
public class TransferCancelActionView extends CancelActionView {

    public TransferCancelActionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TransferCancelActionView(final Context context) {
        super(context);
    }

    @Override
    protected int getLandscapTextID() {
        // Landscape shows a transfer-specific label, while portrait uses the generic cancel string
        // also used by BillPayCancelActionView.
        return R.string.CancelTransfer;
    }

    @Override
    protected int getPortraitTextID() {
        return R.string.ActionSheetButton_Cancel;
    }

}
