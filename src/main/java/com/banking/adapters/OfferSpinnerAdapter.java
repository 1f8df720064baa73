/*
 * Binds account offer redemptions to a spinner. The collapsed view shows the entry at
 * selectedPosition, which the DropDownAdapter parent holds: its account name and its offer count.
 * Each drop-down row shows the member number, the masked account number, the name, the offer count
 * and a radio button marking the selected entry. Both views use offerCountText for the singular or
 * plural label. Both choose the account name the same way: a non-blank nickname, otherwise the
 * account description.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.banking.controller.IFSActivityController;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public final class OfferSpinnerAdapter extends DropDownAdapter {
   /**
    * The constructor stores the caller's list reference as given. The count and both views read
    * this field directly.
    */
   public List<AccountOfferRedemption> redemptions;

   public OfferSpinnerAdapter(Context context, List<AccountOfferRedemption> accountOffers) {
      super(context);
      this.redemptions = accountOffers;
   }

   public final int getCount() {
      return this.redemptions.size();
   }

   @Override
   public final View createView(View convertView) {
      // A recycled convertView is reused as is, so the mobile-or-tablet layout choice only happens
      // on first inflation.
      if(convertView == null) {
         LayoutInflater inflater = LayoutInflater.from(this.context);
         if(IFSActivityController.isMobileLayout()) {
            convertView = inflater.inflate(R.layout.pr_spinner_layout_tab, (ViewGroup)null);
         } else {
            convertView = inflater.inflate(R.layout.pr_spinner_layout, (ViewGroup)null);
         }
      }

      TextView spinnerAccountName = (TextView)convertView.findViewById(R.id.Txt_AccountName);
      // The collapsed view always renders selectedPosition rather than a position argument, so
      // selectedPosition must be a valid index into the list when this runs.
      String nickName = ((AccountOfferRedemption)this.redemptions.get(this.selectedPosition)).getAccount().getNickName();
      // A whitespace-only nickname counts as blank. For example, a nickname of "  " falls back to
      // the description.
      if(nickName != null && nickName.trim().length() > 0) {
         spinnerAccountName.setText(nickName);
      } else {
         spinnerAccountName.setText(((AccountOfferRedemption)this.redemptions.get(this.selectedPosition)).getAccount().getDescription());
      }

      TextView offerCountTxt = (TextView)convertView.findViewById(R.id.txt_pr_offer_count);
      offerCountTxt.setText(offerCountText((AccountOfferRedemption)this.redemptions.get(this.selectedPosition)));
      return convertView;
   }

   private static String offerCountText(AccountOfferRedemption redemption) {
      String offerCountText = "";
      // The singular string is used only for exactly one offer. Zero, two or more use the plural,
      // and a null offer list is shown as 0 offers.
      if(redemption.getOfferList() != null) {
         int offerCount = redemption.getOfferList().size();
         if(offerCount == 1) {
            offerCountText = AppUtils.getFormattedString(R.string.no_of_offer, new Object[]{Integer.valueOf(offerCount)});
         } else {
            offerCountText = AppUtils.getFormattedString(R.string.no_of_offers, new Object[]{Integer.valueOf(offerCount)});
         }
      } else {
         offerCountText = AppUtils.getFormattedString(R.string.no_of_offers, new Object[]{Integer.valueOf(0)});
      }

      return offerCountText;
   }

   @Override
   public final View createDropDownView(int position, View convertView) {
      AccountOfferRedemption item = (AccountOfferRedemption)this.redemptions.get(position);
      Account account = item.getAccount();
      if(convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.pr_spinner_dialog_row, (ViewGroup)null);
      }

      // The label is built as an optional "memberNo:" prefix, then the masked number, a space and
      // the name. With member number "12" and nickname "Savings" the result is "12:" + masked
      // number + " Savings". Without a member number the prefix is dropped.
      String displayNumber = "";
      String desc = "";
      String memberNo = account.getDisplayPrimaryMemberNumber();
      if(memberNo != null) {
         desc = desc + memberNo + ":";
      }

      desc = desc + AppUtils.maskAccountNumber(account.getDisplayAccNumber()) + " ";
      String description = account.getDescription();
      String nickName = account.getNickName();
      if(nickName != null && nickName.trim().length() > 0) {
         displayNumber = desc + nickName;
      } else {
         displayNumber = desc + description;
      }

      TextView txtAccountNameSpinner = (TextView)convertView.findViewById(R.id.spinner_account);
      TextView txtAccountNumberSpinner = (TextView)convertView.findViewById(R.id.spinner_accountNumber);
      TextView txtOfferCount = (TextView)convertView.findViewById(R.id.spinner_offers);
      // The number already appears in the name line, so the separate number view is hidden.
      txtAccountNumberSpinner.setVisibility(View.GONE);
      txtAccountNameSpinner.setText(displayNumber);
      txtOfferCount.setText(offerCountText(item));
      RadioButton radioButton = (RadioButton)convertView.findViewById(R.id.listRadio);
      // The radio button only displays state, so taps fall through to the row.
      radioButton.setClickable(false);
      // A selectedPosition of -1 means nothing is selected, so every row is unchecked.
      if(this.selectedPosition == -1 || position != this.selectedPosition) {
         radioButton.setChecked(false);
      } else {
         radioButton.setChecked(true);
      }

      // The position is stored in the tag so code holding only the view can recover which item it
      // shows.
      convertView.setTag(Integer.valueOf(position));
      return convertView;
   }
}
