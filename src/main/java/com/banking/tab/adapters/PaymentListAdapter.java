/*
 * Feeds an AdapterView one row per payment in the list it is given. A row layout is inflated only
 * when no recycled view is offered, and then the payment date and formatted amount are written
 * into it.
 */
package com.banking.tab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * Scheduled payments of one payee, as date and amount rows.
 */
public class PaymentListAdapter extends ArrayAdapter<Payment> {

    private final LayoutInflater inflater;

    public PaymentListAdapter(Context context, List<Payment> payments) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, payments);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Both texts are overwritten on every call, so no value
        // from an earlier payment remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.schedule_payment_list_row_tab, parent, false);
        }
        Payment payment = getItem(position);
        ((TextView) convertView.findViewById(R.id.Txt_Date)).setText(
                DateFormatter.formatDateString(payment.getPaymentDate()));
        ((TextView) convertView.findViewById(R.id.Txt_Amount)).setText(AppUtils.formatCurrency(payment.getAmount()));
        return convertView;
    }
}
