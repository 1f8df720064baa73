package com.banking.p2p;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.activities.fragment.P2PPaymentDetailFragment;
import com.banking.interfaces.ActivityListItem;
import com.banking.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.model.datacontainer.p2p.P2PPaymentTypeEnum;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

/**
 * One payment in the activities list. On-hold payments group under "to do", pending and in
 * progress ones under "pending", all others under "completed".
 */
public final class PaymentItem implements ActivityListItem {
    /**
     * Section ids: getHeaderId returns them and buildHeaderView maps them to titles.
     */
    static final long HEADER_TODO = 0;
    static final long HEADER_PENDING = 1;
    static final long HEADER_COMPLETED = 2;

    private final P2PPaymentDataContainer payment;

    public PaymentItem(P2PPaymentDataContainer payment) {
        this.payment = payment;
    }

    @Override
    public long getHeaderId() {
        // A null status, or any status not named below, falls through both checks and lands under
        // completed.
        P2PPaymentStatusEnum status = payment.getStatus();
        if (P2PPaymentStatusEnum.ON_HOLD == status) {
            return HEADER_TODO;
        }
        if (P2PPaymentStatusEnum.PENDING == status || P2PPaymentStatusEnum.IN_PROGRESS == status) {
            return HEADER_PENDING;
        }
        return HEADER_COMPLETED;
    }

    @Override
    public View getHeaderView(View convertView, Context context) {
        return buildHeaderView(convertView, context, getHeaderId());
    }

    @Override
    public View getView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.p2p_activity_details_todo_space);
        // Horizontal padding is twice the vertical: for an 8 px dimension, the row gets 16 px left
        // and right and 8 px top and bottom.
        row.setPadding(padding * 2, padding, padding * 2, padding);

        // A received payment shows the sender. Every other payment type, including null, shows the
        // contact it was sent to.
        String name = P2PPaymentTypeEnum.RECEIVER == payment.getPaymentType() ? payment.getSenderName()
                : payment.getSentToContact();
        // The amount text is empty when either the amount holder or its inner value is null, so
        // the formatter never gets a null.
        String amount = (payment.getAmount() != null && payment.getAmount().getAmount() != null)
                ? CurrencyFormatter.formatCurrency(payment.getAmount().getAmount().toString()) : "";
        // The first line, name and amount, is at 16 sp; the second line, date and status, is at 13
        // sp.
        row.addView(line(context, name, amount, 16));

        String date = payment.getSendDate() != null ? DateFormatter.formatUsShort(payment.getSendDate()) : "";
        // A null status shows as empty text instead of failing on description.
        String status = payment.getStatus() != null ? payment.getStatus().description : "";
        row.addView(line(context, date, status, 13));
        return row;
    }

    @Override
    public void open(P2PActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("P2P_PAYMENT_ID", payment.getId());
        activity.showTab(AppUtils.getStringResource(R.string.p2p_activities_tab_tag), P2PPaymentDetailFragment.class, bundle);
    }

    /**
     * The section title for a header id; the convert view is reused when it is a header already.
     */
    static View buildHeaderView(View convertView, Context context, long headerId) {
        // A recycled view is reused only when it is already a TextView; any other view is
        // replaced.
        TextView header = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Any id other than 0 or 1 gets the completed title.
        int titleId = HEADER_TODO == headerId ? R.string.p2p_activities_todo_header
                : HEADER_PENDING == headerId ? R.string.p2p_activities_pending_header
                : R.string.p2p_activities_completed_header;
        header.setText(titleId);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.p2p_activity_details_todo_space);
        // Vertical padding uses integer halves: 8 px gives 4 top and bottom, and 5 px gives 2.
        header.setPadding(padding * 2, padding / 2, padding * 2, padding / 2);
        header.setTextColor(context.getResources().getColor(R.color.white));
        AppUtils.setViewBackground(header, context.getResources().getDrawable(R.drawable.section_header_gradient_background));
        return header;
    }

    /**
     * The left text has zero width and weight 1, so it takes the space that the right text, sized
     * to its content, leaves over. This keeps the right text flush at the end of the line.
     */
    private static View line(Context context, String left, String right, int textSizeSp) {
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        TextView leftView = new TextView(context);
        leftView.setText(left);
        leftView.setTextSize(textSizeSp);
        line.addView(leftView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        TextView rightView = new TextView(context);
        rightView.setText(right);
        rightView.setTextSize(textSizeSp);
        line.addView(rightView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return line;
    }
}
