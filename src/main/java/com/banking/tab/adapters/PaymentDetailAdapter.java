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
 * Scheduled payment rows of the tablet payment detail screen: payee, send on, deliver by,
 * confirmation number and amount. A tap on a date cell (tagged with the row position) expands the
 * row, which then shows the cancel button for a scheduled payment; the button carries the payment
 * id under the tag key btn_cancelEmptyView.
 */
public class PaymentDetailAdapter extends ArrayAdapter<Payment> {

    /** Column the rows are sorted by, as numbered by the headers. */
    public int sortColumn;

    /** Expanded row, -1 for none. */
    public int expandedPosition = -1;

    /** Receives the taps on the date cells and the cancel button. */
    public View.OnClickListener listener;

    private final LayoutInflater inflater;

    public PaymentDetailAdapter(Context context, List<Payment> payments) {
        super(context, 0, payments);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.payment_detail_list_row_tab, parent, false);
        }
        Payment payment = getItem(position);
        String payeeName = payment.getPayeeNickName() != null ? payment.getPayeeNickName() : payment.getPayeeName();
        ((TextView) convertView.findViewById(R.id.Txt_PayeeAccName)).setText(payeeName);
        ((TextView) convertView.findViewById(R.id.Txt_sendondate)).setText(
                DateFormatter.formatDateString(payment.getPaymentDate()));
        String deliverBy = payment.getExpectedDeliveryDate();
        ((TextView) convertView.findViewById(R.id.Txt_deliverbydate)).setText(
                deliverBy != null ? DateFormatter.formatDateString(deliverBy) : "");
        ((TextView) convertView.findViewById(R.id.Txt_confNumber)).setText(payment.getConfirmationNumber());
        ((TextView) convertView.findViewById(R.id.Txt_Amount)).setText(AppUtils.formatCurrency(payment.getAmount()));

        View sendOn = convertView.findViewById(R.id.sendOnParentLayout);
        View deliverByCell = convertView.findViewById(R.id.deliverByParentLayout);
        sendOn.setTag(Integer.valueOf(position));
        deliverByCell.setTag(Integer.valueOf(position));
        sendOn.setOnClickListener(listener);
        deliverByCell.setOnClickListener(listener);

        View cancel = convertView.findViewById(R.id.btn_cancelEmptyView);
        boolean canCancel = position == expandedPosition
                && Payment.PAYMENT_STATUS_SCHEDULED.equalsIgnoreCase(payment.getPaymentStatus());
        cancel.setVisibility(canCancel ? View.VISIBLE : View.GONE);
        cancel.setTag(R.id.btn_cancelEmptyView, payment.getPaymentId());
        cancel.setOnClickListener(listener);
        return convertView;
    }
}
