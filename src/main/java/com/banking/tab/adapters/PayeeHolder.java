/*
 * Plain package-private holder with no behaviour. Code in the same package sets and reads its
 * eight view references directly.
 */
package com.banking.tab.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one payee row.
 */
final class PayeeHolder {
    TextView accountName;
    TextView accountNumber;
    TextView lastPaymentView;
    TextView lastPaymentDateView;
    ImageView scheduledImage;
    View separator;
    LinearLayout payeeLayout;
    LinearLayout lastPaymentLayout;
}
