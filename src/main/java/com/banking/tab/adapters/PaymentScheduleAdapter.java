/*
 * Adapts the payment history list for scheduled payments. The base getView builds each row from
 * newRowView's tablet layout, then this subclass sets the date label and chooses between showing
 * the status or the date. Payments with a status of IN_PROCESS or PENDING show the status view and
 * hide both date views; any other status shows the formatted payment date under its label.
 */
package com.banking.tab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.banking.adapters.PaymentHistoryAdapter;
import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.utils.BusinessDateUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * The Scheduled Payment Adapter
 */
public final class PaymentScheduleAdapter extends PaymentHistoryAdapter
{

    /**
     * Evaluated once when the adapter is created, so a later change of bill pay model is not
     * reflected in existing rows.
     */
    private boolean useDeliverLabel = BusinessDateUtils.isBillPayModelTwo();

    public PaymentScheduleAdapter(Context _context, List<Payment> _payments)
    {
        super(_context, _payments);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);

        TextView dateLabelTxtView = (TextView) view.findViewById(R.id.Txt_Date2);

        if (useDeliverLabel)
        {
            dateLabelTxtView.setText(R.string.Deliver_On);
        }
        else
        {
            dateLabelTxtView.setText(R.string.tab_Send_on);
        }

        TextView txtStatus = (TextView) view.findViewById(R.id.txt_status);
        Payment payment = getItem(position);
        String displayStatus = payment.getPaymentStatus();
        TextView dateTxtView = (TextView) view.findViewById(R.id.Txt_Date);

        dateTxtView.setText(DateFormatter.formatDateString(payment.getPaymentDate()));
        // The comparison ignores case; getPaymentStatus must not return null, or this line fails.
        if (displayStatus.equalsIgnoreCase("IN_PROCESS") || displayStatus.equalsIgnoreCase("PENDING"))
        {
            // The status view may be absent from the layout, hence the null check; both date views
            // are assumed present.
            if (txtStatus != null)
            {
                txtStatus.setVisibility(View.VISIBLE);
            }
            dateTxtView.setVisibility(View.GONE);
            dateLabelTxtView.setVisibility(View.GONE);
        }
        else
        {
            if (txtStatus != null)
            {
                txtStatus.setVisibility(View.GONE);
            }
            dateTxtView.setVisibility(View.VISIBLE);
            dateLabelTxtView.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public View newRowView()
    {
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflating with a null parent means the root's layout_ attributes are ignored.
        View view = inflater.inflate(R.layout.payschedule_list_cell_layout_tab, null);
        return view;
    }
}
