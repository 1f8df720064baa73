/*
 * Shows account transaction history in a sticky-header list. Items for which
 * AppUtils.isCheckImageSupported returns true for this account use the check layout, and only
 * those rows are enabled. Each row shows a signed, coloured amount, an optional running balance,
 * and a line built from check number, description and memo. Headers group all pending items under
 * ID 0 with a "Pending" title. Other items are grouped by transaction date, with two parse
 * fallbacks.
 */
package com.banking.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.controller.IFSApplication;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.session2.AppState;
import com.banking.utils.AmountFormatter;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import java.util.Date;
import java.util.List;

public final class TransactionHistoryAdapter extends ArrayAdapter<HistoryItem> implements StickyListHeadersAdapter {
   public boolean selectable;
   private final int viewTypeRegular = 0;
   private final int viewTypeCheck = 1;
   /**
    * Only mode 0 shows the running balance; any other value blanks the balance text.
    */
   private int runningBalanceMode = 0;
   /**
    * Read by getView. When false, the balance view is hidden and the amount gets a 5dp right
    * padding.
    */
   public boolean showRunningBalance = false;
   private Context context;
   private Account account;
   private LayoutInflater inflater = null;

   public TransactionHistoryAdapter(Context context, List<HistoryItem> items, Account account) {
      super(context, 0, items);
      this.context = context;
      this.account = account;
      this.inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
      AppState.getInstance().refreshCheckImageSupported();
   }

   public final View getView(int position, View row, ViewGroup parent) {
      HistoryItem data = (HistoryItem)this.getItem(position);
      // The list recycles only rows of the same view type, so a recycled row already has the
      // layout that matches this type.
      int type = this.getItemViewType(position);
      AccountHeaderViewHolder viewHolder;
      if(row == null) {
         viewHolder = new AccountHeaderViewHolder();
         LayoutInflater inflater = LayoutInflater.from(this.context);
         // Both layouts expose the same view ids, so the holder fields are filled identically and
         // only the layout differs.
         switch(type) {
         case 0:
            row = inflater.inflate(R.layout.transactionhistory_listcell, (ViewGroup)null);
            viewHolder.amountText = (TextView)row.findViewById(R.id.txt_amount);
            viewHolder.descriptionText = (TextView)row.findViewById(R.id.txt_description);
            viewHolder.balanceText = (TextView)row.findViewById(R.id.txt_balanceView);
            break;
         case 1:
            row = inflater.inflate(R.layout.transactionhistory_cellcheck, (ViewGroup)null);
            viewHolder.amountText = (TextView)row.findViewById(R.id.txt_amount);
            viewHolder.descriptionText = (TextView)row.findViewById(R.id.txt_description);
            viewHolder.balanceText = (TextView)row.findViewById(R.id.txt_balanceView);
         }

         row.setTag(viewHolder);
      } else {
         viewHolder = (AccountHeaderViewHolder)row.getTag();
      }

      viewHolder.amountText.setText(AppUtils.formatCurrency(data.getAmount()));
      viewHolder.amountText.setContentDescription(AppUtils.getStringResource(R.string.amount_accessibility) + AmountFormatter.format(data.getAmount()));
      // Credits keep the plain formatted amount in the credit colour. Debits are shown in black,
      // and the text and spoken description set above are replaced with a "-"-prefixed version.
      if(data.getCreditTransaction()) {
         viewHolder.amountText.setTextColor(this.context.getResources().getColor(R.color.amount_credit_color));
      } else {
         viewHolder.amountText.setTextColor(this.context.getResources().getColor(R.color.black));
         viewHolder.amountText.setText("-" + AppUtils.formatCurrency(data.getAmount()));
         viewHolder.amountText.setContentDescription(AppUtils.getStringResource(R.string.amount_accessibility) + AmountFormatter.format("-" + data.getAmount()));
      }

      if(this.showRunningBalance) {
         if(this.runningBalanceMode == 0) {
            String runningBalance = AppUtils.formatCurrency(data.getAccountRunningBalance());
            // A null formatted balance is shown as empty text.
            if(runningBalance == null) {
               runningBalance = "";
            }

            viewHolder.balanceText.setVisibility(View.VISIBLE);
            viewHolder.balanceText.setText(runningBalance);
            viewHolder.balanceText.setContentDescription(AppUtils.getStringResource(R.string.running_balance_accessibility) + AmountFormatter.format(runningBalance));
         } else {
            viewHolder.balanceText.setText("");
         }
      } else {
         viewHolder.balanceText.setVisibility(View.GONE);
         // Converts 5dp to pixels. For example, at density 2.0 this gives 10 px.
         int rightPaddingPx = (int)(this.context.getResources().getDisplayMetrics().density * 5.0F);
         viewHolder.amountText.setPadding(0, 0, rightPaddingPx, 0);
      }

      // The transaction date is parsed and formatted here, but the result is not displayed
      Date transactionDate;
      try {
         transactionDate = DateFormatter.parseIso8601(data.getTransactionDate(), "yyyy-MM-dd");
         DateFormatter.formatUsShort(transactionDate);
      } catch (Exception e) {
         try {
            transactionDate = new Date(data.getTransactionDate().replace("-", "/"));
            DateFormatter.formatUsShort(transactionDate);
         } catch (Exception e1) {
            String rawDate = data.getTransactionDate();
            if(rawDate != null && rawDate.length() >= 10) {
               rawDate.substring(0, 10);
            }
         }
      }

      String memoText = "";
      // A literal "null" string is treated like an empty value, here and for the description and
      // check number.
      if(!TextUtils.isEmpty(data.getMemo()) && !data.getMemo().equalsIgnoreCase("null")) {
         memoText = " / " + data.getMemo();
      }

      String descriptionText = "";
      if(!TextUtils.isEmpty(data.getDescription()) && !data.getDescription().equalsIgnoreCase("null")) {
         descriptionText = data.getDescription();
      }

      String checkText;
      if(!TextUtils.isEmpty(data.getCheckNumber()) && !data.getCheckNumber().equalsIgnoreCase("null")) {
         checkText = this.context.getResources().getString(R.string.CheckNum_Text, new Object[]{data.getCheckNumber()});
      } else {
         checkText = "";
      }

      // The text is the check label, then the description, then " / memo". For example,
      // description "Grocery" with memo "weekly" gives "Grocery / weekly". The view is hidden when
      // all three are empty.
      if(!TextUtils.isEmpty(descriptionText) || !TextUtils.isEmpty(memoText) || !TextUtils.isEmpty(checkText)) {
         viewHolder.descriptionText.setVisibility(View.VISIBLE);
         viewHolder.descriptionText.setText(checkText + descriptionText + memoText);
      } else {
         viewHolder.descriptionText.setVisibility(View.GONE);
      }

      return row;
   }

   public final int getItemViewType(int position) {
      // Returns 1 for the check layout and 0 for the regular one; the value must stay below
      // getViewTypeCount().
      return this.isCheckItem(position)?1:0;
   }

   public final int getViewTypeCount() {
      return 2;
   }

   /**
    * Only check items are clickable. areAllItemsEnabled returning false makes the list ask
    * isEnabled for each row.
    */
   public final boolean isEnabled(int position) {
      return this.isCheckItem(position);
   }

   public final boolean areAllItemsEnabled() {
      return false;
   }

   private boolean isCheckItem(int position) {
      HistoryItem item = (HistoryItem)this.getItem(position);
      return AppUtils.isCheckImageSupported(item, this.account);
   }

   @Override
   public final long getHeaderId(int i) {
      HistoryItem item = (HistoryItem)this.getItem(i);
      // All pending items return ID 0, so they collapse under a single header.
      if(item.isPending()) {
         return 0L;
      } else {
         Date transactionDate;
         try {
            // Tries ISO parsing first, then the legacy Date(String) constructor with "-" replaced
            // by "/", then the string's hash. String.valueOf turns a null date into "null" rather
            // than throwing.
            transactionDate = DateFormatter.parseIso8601(item.getTransactionDate(), "yyyy-MM-dd");
         } catch (Exception e) {
            try {
               transactionDate = new Date(item.getTransactionDate().replace("-", "/"));
            } catch (Exception e1) {
               return (long)String.valueOf(item.getTransactionDate()).hashCode();
            }
         }

         return transactionDate.getTime();
      }
   }

   @Override
   public final View getHeaderView(int i, View convertView, ViewGroup container) {
      HistoryItem data = (HistoryItem)this.getItem(i);
      if(convertView == null) {
         convertView = this.inflater.inflate(R.layout.account_list_header, (ViewGroup)null);
      }

      TextView headerTitle = (TextView)convertView.findViewById(R.id.account_info_header);
      if(data.isPending()) {
         headerTitle.setText(R.string.Pending);
         // The spoken description is cleared so screen readers read the "Pending" text itself.
         // Dated headers get a spoken form with full month and day names.
         headerTitle.setContentDescription(null);
      } else {
         headerTitle.setText(DateFormatter.convertDate(data.getTransactionDate(), "MMM d - E"));
         headerTitle.setContentDescription(DateFormatter.convertDate(data.getTransactionDate(), "MMMM d - EEEE"));
      }

      // The cast requires the constructor's context to be the IFSApplication instance; any other
      // context throws ClassCastException.
      AppUtils.setViewBackground(headerTitle, ((IFSApplication)this.context).getResources().getDrawable(R.drawable.section_header_gradient_background));
      return convertView;
   }

}
