/*
 * Lists payments in a sticky-header list. Each row shows the formatted amount, with a spoken
 * description, and the payee name. getHeaderId and getHeaderView must group the same way. Payments
 * with status IN_PROCESS or PENDING share one "processing" header. Other payments are grouped by
 * their parsed yyyy-MM-dd date, falling back to the raw date string when parsing fails. Header
 * text depends on BusinessDateUtils.getBillPayModel(): model 1 labels by send-on date and model 2
 * by deliver-by date.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.utils.AmountFormatter;
import com.banking.utils.AppUtils;
import com.banking.utils.BusinessDateUtils;
import com.banking.utils.DateFormatter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaymentHistoryAdapter extends ArrayAdapter<Payment> implements StickyListHeadersAdapter {
   public Context context;
   private final LayoutInflater inflater;

   public PaymentHistoryAdapter(Context context, List<Payment> historyItems) {
      super(context, 0, historyItems);
      this.context = context;
      // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
      this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
   }

   public View getView(int index, View row, ViewGroup parent) {
      TextHolder tempViewHolder;
      // View-holder pattern: the view lookups run once per inflated row, are cached in the default
      // tag, and are reused when the row is recycled.
      if(row == null) {
         tempViewHolder = new TextHolder();
         row = this.newRowView();
         tempViewHolder.subtitleText = (TextView)row.findViewById(R.id.Txt_Amount);
         tempViewHolder.titleText = (TextView)row.findViewById(R.id.Txt_Descriptoin);
         row.setTag(tempViewHolder);
      } else {
         tempViewHolder = (TextHolder)row.getTag();
      }

      Payment paymentItem = (Payment)this.getItem(index);
      String amount = AppUtils.formatCurrency(paymentItem.getAmount());
      tempViewHolder.subtitleText.setText(amount);
      // The accessibility label is prefixed to the spoken amount so screen readers announce what
      // the number is.
      tempViewHolder.subtitleText.setContentDescription(AppUtils.getStringResource(R.string.amount_accessibility) + AmountFormatter.format(paymentItem.getAmount()));
      String payeeName = paymentItem.getPayeeName();
      String payeeAccount = AppUtils.maskAccountNumber(paymentItem.getPayeeAccountNumber());
      tempViewHolder.titleText.setText(payeeName);
      if(tempViewHolder.valueText != null) {
         if(payeeAccount != null && payeeAccount.length() > 0) {
            tempViewHolder.valueText.setText(payeeAccount);
         } else {
            tempViewHolder.valueText.setText("");
         }
      }

      // This keyed tag sits alongside the holder in the default tag without replacing it.
      row.setTag(R.id.ITEM_POSITION_IN_LIST, Integer.valueOf(index));
      return row;
   }

   public View newRowView() {
      View row = this.inflater.inflate(R.layout.payschedule_list_cell_layout, (ViewGroup)null);
      return row;
   }

   @Override
   public final long getHeaderId(int i) {
      Payment item = (Payment)this.getItem(i);
      Date date;
      // Both in-progress statuses map to the hash of the processing label. All such payments
      // therefore share one header regardless of their dates.
      if(!item.getPaymentStatus().equals("IN_PROCESS") && !item.getPaymentStatus().equals("PENDING")) {
         try {
            // The date parses to midnight in the default time zone, so payments on the same day
            // get the same millisecond value and share a header.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            date = format.parse(item.getPaymentDate());
         } catch (Exception e) {
            // For an unparseable date, the hash of the raw string still groups identical strings
            // together.
            return (long)item.getPaymentDate().hashCode();
         }
      } else {
         return (long)AppUtils.getStringResource(R.string.billpay_processing).hashCode();
      }

      long time = date.getTime();
      return time;
   }

   @Override
   public final View getHeaderView(int i, View convertView, ViewGroup container) {
      Payment data = (Payment)this.getItem(i);
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.account_list_header, (ViewGroup)null);
      }

      TextView headerTitle = (TextView)convertView.findViewById(R.id.account_info_header);
      if(!data.getPaymentStatus().equals("PENDING") && !data.getPaymentStatus().equals("IN_PROCESS")) {
         try {
            // Bill-pay model values other than 1 and 2 set no text in this branch.
            switch(BusinessDateUtils.getBillPayModel()) {
            case 1:
               Date sendOnDate = (new SimpleDateFormat("yyyy-MM-dd")).parse(data.getPaymentDate());
               headerTitle.setText(AppUtils.getStringResource(R.string.billpay_sendon) + DateFormatter.formatMonthDayShort(sendOnDate));
               break;
            case 2:
               Date deliverByDate = (new SimpleDateFormat("yyyy-MM-dd")).parse(data.getPaymentDate());
               headerTitle.setText(AppUtils.getStringResource(R.string.billpay_deliverby) + DateFormatter.formatMonthDayShort(deliverByDate));
               break;
            default:
               break;
            }
         } catch (Exception e) {
            // If parsing fails, the header shows the raw date string instead.
            headerTitle.setText(data.getPaymentDate());
         }
      } else {
         headerTitle.setText(AppUtils.getStringResource(R.string.billpay_processing));
      }

      AppUtils.setViewBackground(headerTitle, this.context.getResources().getDrawable(R.drawable.section_header_gradient_background));
      return convertView;
   }
}
