package com.banking.p2p;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.activities.fragment.P2PPaymentDetailFragment;
import com.banking.interfaces.ActivityListItem;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

/**
 * The to-do summary row of the activities list (not a Fragment): how many things wait for the
 * user, and how many payments are on hold for confirmation on the web. Opening it shows the to-do
 * summary in P2PPaymentDetailFragment, which recognises it by this class's name.
 */
public final class TodoFragment implements ActivityListItem {
    private final int todoCount;
    public int holdCount;

    public TodoFragment(Integer todoCount) {
        this.todoCount = todoCount != null ? todoCount.intValue() : 0;
    }

    @Override
    public long getHeaderId() {
        return PaymentItem.HEADER_TODO;
    }

    @Override
    public View getHeaderView(View convertView, Context context) {
        return PaymentItem.buildHeaderView(convertView, context, PaymentItem.HEADER_TODO);
    }

    @Override
    public View getView(Context context) {
        TextView row = new TextView(context);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.p2p_activity_details_todo_space);
        row.setPadding(padding * 2, padding, padding * 2, padding);
        row.setTextSize(16);
        row.setText(AppUtils.getQuantityString(R.plurals.p2p_todo_detail_subheader, todoCount, todoCount));
        return row;
    }

    @Override
    public void open(P2PActivity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("P2P_PAYMENT_ID", TodoFragment.class.getName());
        bundle.putInt("P2P_WEB_ON_HOLD_COUNT", holdCount);
        activity.showTab(AppUtils.getStringResource(R.string.p2p_activities_tab_tag), P2PPaymentDetailFragment.class, bundle);
    }
}
