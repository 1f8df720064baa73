/*
 * Runs the screen for sending money to one contact. On creation it picks a starting account (the
 * default eligible one, otherwise the first) and a delivery speed, then restores any snapshot from
 * the host activity's fragmentState or the saved instance state. The amount, account and speed
 * feed fee requests (id 1038) that are sent once per transfer speed, and the quotes that come back
 * fill nextDayFee and standardFee. validateBeforeSend gates the confirmation dialog, which adds
 * the fee to the amount; payment results (1037) and out-of-band continue or fail results (1053,
 * 1054) then open the pending, confirmation or error tab. saveState must run before this fragment
 * is left or paused so that onActivityCreated can rebuild the same selections.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.adapters.P2PAccountAdapter;
import com.banking.adapters.P2PTransferSpeedAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.IFSButton;
import com.banking.components.MoneyControl;
import com.banking.components.MultiLineEditText;
import com.banking.controller.IFSApplication;
import com.banking.controller.P2PBaseController;
import com.banking.listeners.P2PLifecycleListener;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.p2p.P2PAccountDataContainer;
import com.banking.model.datacontainer.p2p.P2PAccountsDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.model.datacontainer.p2p.P2PMoney;
import com.banking.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentFeeDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.model.datacontainer.p2p.P2PTransferSpeed;
import com.banking.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.banking.p2p.ContactErrorCode;
import com.banking.p2p.OobErrorType;
import com.banking.p2p.OobResult;
import com.banking.p2p.P2PContactHelper;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SendMoneyFragment extends P2PBaseController implements P2PLifecycleListener {
   // Bundle key under which the shared-secret flag is stored
   private static final String SHARED_SECRET_KEY = null;
   /**
    * Lowest amount that may be sent, read from the FI data container; amounts below it are flagged
    * and rejected by isAmountValid.
    */
   private BigDecimal minTransferAmount;
   /**
    * Amounts strictly above this value, sent to an email contact, need a second factor token
    * before sending.
    */
   BigDecimal sharedSecretThreshold;
   /**
    * Message length limit for the current contact: 20 for a phone token and 250 otherwise. It sets
    * both the input filter and the starting character count.
    */
   int maxMessageLength;
   int remainingCharacters;
   private P2PMoney nextDayFee;
   private P2PMoney standardFee;
   /**
    * Amount string (BigDecimal.toString) used for the most recent fee request. It is compared as
    * text to decide whether fees must be quoted again.
    */
   private String previousAmount;
   /**
    * Set once the confirmation dialog is shown and cleared by clearDialogShowing; it is saved so
    * the dialog reopens after the fragment is recreated.
    */
   boolean dialogShowing;
   private P2PFIDataContainer fiDataContainer;
   /**
    * Error-tab arguments stored by canHandleIntent and turned into an error tab on the next
    * onResume, then cleared.
    */
   private Bundle pendingErrorBundle;
   LinearLayout fromRow;
   LinearLayout contactRow;
   LinearLayout messageRow;
   LinearLayout deliverRow;
   LinearLayout rightContainer;
   TextView minimumAmountMessage;
   TextView secondFactorTokenView;
   IFSButton sendButton;
   /**
    * Set when the shared secret screen was opened for this payment; it re-triggers fee quotes on
    * return and is passed to the confirmation screen.
    */
   boolean sharedSecretRequired;
   String secondFactorToken;
   String messageText;
   /**
    * Amount that fee requests and payments use; onActivityCreated sets it to zero USD when it is
    * missing or incomplete.
    */
   P2PMoney selectedAmount;
   P2PAccountDataContainer selectedAccount;
   P2PContactEntry contactEntry;
   /**
    * Chosen transfer speed. getFeeText and showErrorAlert need it non-null, and validateBeforeSend
    * opens the deliver row while it is null.
    */
   P2PTransferSpeedEnum selectedDelivery;
   protected Typeface labelTypeface;
   protected Typeface valueTypeface;
   protected Typeface headerTypeface;
   P2PActivity p2pActivity;
   MoneyControl amountControl;
   LinearLayout amountRow;
   MultiLineEditText messageBox;
   /**
    * Speed and fee-text pairs built by loadTransferSpeeds; list positions match the rows of the
    * delivery popup.
    */
   List<P2PTransferSpeed> transferSpeeds;
   private P2PAccountsDataContainer accountsDataContainer;
   /**
    * True once an amount has been entered; only then does onActivityCreated recolor the restored
    * amount against the limits.
    */
   boolean amountEntered;

   /**
    * Builds and shows a full-width list dialog for the given fragment. The popup type is mapped
    * through the switch table: 1 lists eligible accounts and 2 lists transfer speeds with their
    * fees. Any other value leaves the title empty and the list without an adapter. The cancel
    * button and both kinds of item click get the dialog so they can close it.
    */
   static void showSelectionPopup(SendMoneyFragment fragment, int popupType) {
      String title = "";
      Dialog dialog = new Dialog(fragment.getActivity(), R.style.p2p_sendMoney_popup);
      dialog.setContentView(R.layout.p2p_sendmoney_popup_layout);
      ListView listView = (ListView) dialog.findViewById(R.id.list);
      TextView titleView = (TextView) dialog.findViewById(R.id.title);
      View separator = dialog.findViewById(R.id.seperator);
      Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
      cancelButton.setTypeface(fragment.valueTypeface);
      IFSApplication application = (IFSApplication) fragment.getHostContext();
      switch (SendMoneyPopupSwitchMap.popupTypes[popupType - 1]) {
      case 1: {
         List<P2PAccountDataContainer> accounts = fragment.getEligibleAccounts();
         title = fragment.getString(R.string.p2p_send_money_from_popup_title);
         listView.setAdapter(new P2PAccountAdapter(fragment.getActivity(), accounts));
         listView.setOnItemClickListener(new AccountItemClickListener(fragment, dialog));
         break;
      }
      case 2:
         title = fragment.getString(R.string.p2p_send_money_deliver_popup_title);
         // Rebuilds transferSpeeds before the adapter reads it, so the fee text shown matches the
         // current fee fields.
         fragment.loadTransferSpeeds();
         listView.setAdapter(new P2PTransferSpeedAdapter(fragment.getActivity(), fragment.transferSpeeds));
         listView.setOnItemClickListener(new DeliveryItemClickListener(fragment, dialog));
         break;
      default:
         break;
      }
      titleView.setText(title);
      titleView.setTextColor(application.getResources().getColor(R.color.action_bar_text_color));
      titleView.setBackgroundDrawable(application.getResources()
            .getDrawable(R.drawable.dialog_header_gradient_background));
      separator.setBackgroundColor(application.getResources().getColor(R.color.action_bar_accent_color));
      titleView.setTypeface(fragment.valueTypeface);
      cancelButton.setOnClickListener(new PopupCancelClickListener(fragment, dialog));
      WindowManager.LayoutParams params = new WindowManager.LayoutParams();
      params.copyFrom(dialog.getWindow().getAttributes());
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the dialog fills the width and wraps its
      // content in height.
      params.width = -1;
      params.height = -2;
      dialog.getWindow().setAttributes(params);
      dialog.show();
   }

   /**
    * Static access to showSelectedAccount, which shows the account and makes it the selected one.
    */
   static void selectAccount(SendMoneyFragment fragment, P2PAccountDataContainer account) {
      fragment.showSelectedAccount(account);
   }

   static void refreshAmountColor(SendMoneyFragment fragment, BigDecimal amount) {
      fragment.updateAmountColor(amount);
   }

   /**
    * The position indexes transferSpeeds, which has the same order as the popup list built from it
    * in showSelectionPopup.
    */
   static void selectDeliverySpeed(SendMoneyFragment fragment, int position) {
      fragment.selectedDelivery = fragment.transferSpeeds.get(position).getDeliverySpeed();
      fragment.updateDeliverySpeed();
   }

   /**
    * Switches to message editing. Hiding ScrollView01 is the signal handleKeyboardDismiss uses to
    * return through showMessageEntry.
    */
   static void showMessageBox(SendMoneyFragment fragment) {
      ((LinearLayout) fragment.findViewSafe(R.id.tmp_msg_box_layout)).setVisibility(View.VISIBLE);
      fragment.findViewSafe(R.id.ScrollView01).setVisibility(View.GONE);
      fragment.p2pActivity.hideTabs();
   }

   /**
    * Opens the contact in the edit-contact screen with editable mode false, passing both the entry
    * and its id.
    */
   static void openContactDetails(SendMoneyFragment fragment) {
      Bundle bundle = new Bundle();
      bundle.putParcelable("p2p_key_contact_entry", fragment.contactEntry);
      bundle.putString("p2p_key_contact_id", fragment.contactEntry.getId());
      bundle.putBoolean("p2p_key_editable_mode", false);
      fragment.p2pActivity.showTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag),
            P2PEditContactFragment.class, bundle);
   }

   // Opens the first field that still needs input; returns true once everything is ready to send
   static boolean validateBeforeSend(SendMoneyFragment fragment) {
      // Checks run in order and only the first failing one acts. For example, a valid amount with
      // no account opens the from-row popup and returns false without looking at speed or fees.
      boolean ready = false;
      if (!fragment.isAmountValid()) {
         fragment.amountRow.performClick();
      } else if (fragment.selectedAccount == null) {
         fragment.fromRow.performClick();
      } else if (fragment.selectedDelivery == null) {
         fragment.deliverRow.performClick();
      } else if (fragment.selectedAmount.getAmount().compareTo(fragment.sharedSecretThreshold) > 0
            && fragment.contactEntry.getType() == P2PContactTokenTypeEnum.EMAIL_TOKEN
            && TextUtils.isEmpty(fragment.secondFactorToken)) {
         // Reached only when the amount is strictly above the threshold. With a threshold of 500,
         // 500.00 does not trigger it but 500.01 to an email contact with no token does.
         fragment.openSharedSecretScreen();
         fragment.sharedSecretRequired = true;
      } else if (TextUtils.isEmpty(fragment.getFeeText(fragment.selectedDelivery))) {
         // No fee is quoted for the chosen speed yet, so fees are requested again and sending
         // waits; this keeps showErrorAlert from parsing an empty fee.
         fragment.resetErrorButtons();
      } else {
         ready = true;
      }
      return ready;
   }

   /**
    * Always returns false, whatever the dialog state was.
    */
   static boolean clearDialogShowing(SendMoneyFragment fragment) {
      fragment.dialogShowing = false;
      return false;
   }

   /**
    * Always returns true after recording that an amount was entered.
    */
   static boolean markAmountEntered(SendMoneyFragment fragment) {
      fragment.amountEntered = true;
      return true;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Records the entry event each time the view is created.
      AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_ENTRY);
      // The inflated view is kept in contentView, which findViewSafe searches in the later
      // lifecycle steps.
      contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.p2p_send_money_layout, null);
      return contentView;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      // Sets typefaces on the fixed labels first; everything after that depends on having a
      // contact to send to.
      super.onActivityCreated(savedInstanceState);
      this.p2pActivity = (P2PActivity) getActivity();
      notifyHostEvent(0);
      valueTypeface = FontProvider.getTypeface(13);
      headerTypeface = FontProvider.getTypeface(11);
      labelTypeface = FontProvider.getTypeface(9);
      TextView fromLabel = (TextView) findViewSafe(R.id.p2p_from_label);
      TextView deliverLabel = (TextView) findViewSafe(R.id.p2p_deliver_label);
      TextView messageLabel = (TextView) findViewSafe(R.id.p2p_message_label);
      TextView contactName = (TextView) findViewSafe(R.id.contact_name);
      TextView contactToken = (TextView) findViewSafe(R.id.contact_token);
      TextView amountLabel = (TextView) findViewSafe(R.id.p2p_amount_label);
      TextView minimumAmountLabel = (TextView) findViewSafe(R.id.p2p_sendMoney_minimum_amount_msg);
      TextView dollarSymbol = (TextView) findViewSafe(R.id.p2p_dollar_symbol);
      contactName.setTypeface(headerTypeface);
      contactToken.setTypeface(valueTypeface);
      fromLabel.setTypeface(labelTypeface);
      deliverLabel.setTypeface(labelTypeface);
      messageLabel.setTypeface(labelTypeface);
      amountLabel.setTypeface(valueTypeface);
      minimumAmountLabel.setTypeface(valueTypeface);
      dollarSymbol.setTypeface(labelTypeface);
      TextView fromTopLine = (TextView) findViewSafe(R.id.p2p_from_top_line);
      TextView fromBottomLine = (TextView) findViewSafe(R.id.p2p_from_bottom_line);
      fromTopLine.setTypeface(valueTypeface);
      fromBottomLine.setTypeface(headerTypeface);
      TextView deliverTopLine = (TextView) findViewSafe(R.id.p2p_deliver_top_line);
      TextView deliverBottomLine = (TextView) findViewSafe(R.id.p2p_deliver_bottom_line);
      deliverTopLine.setTypeface(valueTypeface);
      deliverBottomLine.setTypeface(headerTypeface);
      // 18 combines SOFT_INPUT_ADJUST_RESIZE with SOFT_INPUT_STATE_HIDDEN: the keyboard starts
      // hidden and the layout resizes around it. onDestroyView switches to pan mode.
      getActivity().getWindow().setSoftInputMode(18);
      // Wiring happens only when there are arguments, an activity snapshot or saved state. The
      // contact entry is still read from the arguments below.
      if (getArguments() != null || ((P2PActivity) getActivity()).fragmentState != null || savedInstanceState != null) {
         amountControl = (MoneyControl) findViewSafe(R.id.p2p_amount_control);
         amountRow = (LinearLayout) findViewSafe(R.id.p2p_amount_row);
         fromRow = (LinearLayout) findViewSafe(R.id.p2p_from_row);
         deliverRow = (LinearLayout) findViewSafe(R.id.p2p_deliver_row);
         messageRow = (LinearLayout) findViewSafe(R.id.p2p_message_row);
         contactRow = (LinearLayout) findViewSafe(R.id.contact_row);
         minimumAmountMessage = (TextView) findViewSafe(R.id.p2p_sendMoney_minimum_amount_msg);
         secondFactorTokenView = (TextView) findViewSafe(R.id.p2p_second_factor_token);
         messageBox = (MultiLineEditText) findViewSafe(R.id.tmp_message_box);
         sendButton = (IFSButton) findViewSafe(R.id.Btn_SendMoney);
         // Orientation 2 is landscape, where the right-hand container exists; in portrait
         // rightContainer stays null.
         if (getResources().getConfiguration().orientation == 2) {
            rightContainer = (LinearLayout) findViewSafe(R.id.sendMoney_container_right);
         }

         contactEntry = (P2PContactEntry) getArguments().getParcelable("p2p_key_send_contact_entry");
         fiDataContainer = getFIDataContainer();
         // Amount limits, defaults and restore run only with both FI data and a contact. Otherwise
         // minTransferAmount and sharedSecretThreshold stay null.
         if (fiDataContainer != null && contactEntry != null) {
            this.p2pActivity = (P2PActivity) getActivity();
            minTransferAmount = fiDataContainer.getMinTransferAmount().getAmount();
            sharedSecretThreshold = fiDataContainer.getSharedSecretThresholdAmount().getAmount();
            minimumAmountMessage.setText(AppUtils.getFormattedString(R.string.p2p_sendMoney_minimum_amount_msg,
                  new Object[]{CurrencyFormatter.formatCurrency(minTransferAmount.toString())}));
            accountsDataContainer = (P2PAccountsDataContainer) AppState.getInstance()
                  .getDataContainer(P2PAccountsDataContainer.class.getName());
            selectedAccount = null;
            amountEntered = false;
            messageText = "";
            nextDayFee = null;
            standardFee = null;

            // Prefer the default account, otherwise the first eligible one
            for (P2PAccountDataContainer account : getEligibleAccounts()) {
               if (account.isDefault()) {
                  selectedAccount = account;
                  break;
               }

               // Keeps the first eligible account as a fallback. For accounts [A, B(default)], A
               // is taken first and then replaced by B; for [A, B] with no default, A stays.
               if (selectedAccount == null) {
                  selectedAccount = account;
               }
            }

            showSelectedAccount(selectedAccount);
            // Prefers STANDARD when the account offers it, then NEXT_DAY. With no account or
            // neither speed it falls back to STANDARD.
            if (selectedDelivery == null) {
               if (selectedAccount != null) {
                  List<P2PTransferSpeedEnum> transferSpeedList = selectedAccount.getTransferSpeedList();
                  if (transferSpeedList.contains(P2PTransferSpeedEnum.STANDARD)) {
                     selectedDelivery = P2PTransferSpeedEnum.STANDARD;
                  } else if (transferSpeedList.contains(P2PTransferSpeedEnum.NEXT_DAY)) {
                     selectedDelivery = P2PTransferSpeedEnum.NEXT_DAY;
                  }
               }

               if (selectedDelivery == null) {
                  selectedDelivery = P2PTransferSpeedEnum.STANDARD;
               }
            }

            Bundle fragmentState = this.p2pActivity.fragmentState;
            // The activity's snapshot wins over savedInstanceState; it is copied into a new Bundle
            // and read with the same keys saveState writes.
            if (fragmentState != null || savedInstanceState != null) {
               if (fragmentState != null) {
                  savedInstanceState = new Bundle(fragmentState);
               }

               amountEntered = savedInstanceState.getBoolean("AmountEntered");
               messageText = savedInstanceState.getString("TextMessage");
               previousAmount = savedInstanceState.getString("PreviousAmount");
               secondFactorToken = savedInstanceState.getString("SecondFactorToken");
               sharedSecretRequired = savedInstanceState.getBoolean(SHARED_SECRET_KEY);
               nextDayFee = (P2PMoney) savedInstanceState.getSerializable("NextDayFee");
               standardFee = (P2PMoney) savedInstanceState.getSerializable("StandardFee");
               selectedAmount = (P2PMoney) savedInstanceState.getSerializable("SelectedAmount");
               selectedAccount = (P2PAccountDataContainer) savedInstanceState.getSerializable("SelectedAccount");
               contactEntry = (P2PContactEntry) savedInstanceState.getParcelable("p2p_key_send_contact_entry");
               selectedDelivery = (P2PTransferSpeedEnum) savedInstanceState.getSerializable("SelectedDelivery");
               dialogShowing = savedInstanceState.getBoolean("IsDialogShowing");
               TextView messageView = (TextView) findViewSafe(R.id.p2p_message);
               if (messageText != null && messageText.length() > 0) {
                  findViewSafe(R.id.p2p_message_label).setVisibility(View.GONE);
                  messageView.setVisibility(View.VISIBLE);
                  messageView.setText(messageText);
               }
            }

            // A missing amount, amount value or currency becomes zero USD, so the amount control
            // and later compareTo calls have a value to work with.
            if (selectedAmount == null || selectedAmount.getAmount() == null || selectedAmount.getCurrencyCode() == null) {
               selectedAmount = new P2PMoney();
               selectedAmount.setCurrencyCode(P2PCurrencyCodeEnum.USD);
               selectedAmount.setAmount(BigDecimal.ZERO);
            }

            amountControl.setAmount(selectedAmount.getAmount().toPlainString());
            if (amountEntered) {
               updateAmountColor(selectedAmount.getAmount());
            }

            // Phone contacts allow 20 message characters and all other token types 250.
            if (contactEntry.getType() == P2PContactTokenTypeEnum.PHONE_TOKEN) {
               maxMessageLength = 20;
            } else {
               maxMessageLength = 250;
            }

            remainingCharacters = maxMessageLength;
            showSelectedAccount(selectedAccount);
            updateDeliverySpeed();
            // Reopens the confirmation dialog when it was open at the time of the last snapshot.
            if (dialogShowing) {
               showErrorAlert();
            }
         }

         // A token from the shared secret screen is shown, and tapping it dismisses the keyboard.
         if (!TextUtils.isEmpty(secondFactorToken)) {
            secondFactorTokenView.setText(secondFactorToken);
            secondFactorTokenView.setOnClickListener(new HideKeyboardClickListener(this));
         }

         // Listeners are attached on every creation, since the views are new each time the view is
         // inflated.
         amountRow.setOnClickListener(new AmountRowClickListener(this));
         fromRow.setOnClickListener(new FromRowClickListener(this));
         deliverRow.setOnClickListener(new DeliverRowClickListener(this));
         messageRow.setOnClickListener(new MessageRowClickListener(this));
         contactRow.setOnClickListener(new ContactRowClickListener(this));
         sendButton.setOnClickListener(new SendButtonClickListener(this));
         amountControl.addTextChangedListener(new AmountTextWatcher(this));
         ((TextView) findViewSafe(R.id.character_count)).setText(Integer.toString(remainingCharacters));
         amountControl.setOnEditorActionListener(new AmountEditorActionListener(this));
         amountControl.setKeyBoardDismissListener(this);
         messageBox.setOnEditorActionListener(new MessageEditorActionListener(this));
         messageBox.addTextChangedListener(new MessageTextWatcher(this));
         // The length filter uses the same limit as the character counter, so typing cannot go
         // past maxMessageLength.
         messageBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxMessageLength)});
         messageBox.setKeyBoardDismissListener(this);
         ImageView contactImage = (ImageView) findViewSafe(R.id.p2p_contact_image);
         String imageUri = contactEntry.getImageUri();
         // If the URI cannot be loaded, the image frame is left as the layout set it.
         if (imageUri != null) {
            try {
               contactImage.setImageURI(Uri.parse(imageUri));
               findViewSafe(R.id.p2p_contact_image_frame).setVisibility(View.VISIBLE);
            } catch (Exception e) {
               // the contact image could not be loaded; the frame stays hidden
            }
         }

         TextView nameView = (TextView) findViewSafe(R.id.contact_name);
         TextView tokenView = (TextView) findViewSafe(R.id.contact_token);
         String contactTokenInfo = contactEntry.getContactTokenInfo();
         if (contactTokenInfo != null) {
            tokenView.setText(contactTokenInfo);
         }

         // Joins first and last names with a space and trims. For example, null and "Doe" give "
         // Doe", which trims to "Doe"; both null give "".
         String fullName;
         if (contactEntry == null) {
            fullName = "";
         } else {
            String firstName = contactEntry.getFirstName();
            String lastName = contactEntry.getLastName();
            String name = "";
            if (firstName != null) {
               name = "" + firstName;
            }

            if (lastName != null) {
               name = name + " " + lastName;
            }

            fullName = name.trim();
         }

         nameView.setText(fullName);
         // After returning from the shared secret screen with a changed amount, fees are quoted
         // again for the new amount and the amount is remembered.
         if (sharedSecretRequired && (previousAmount == null
               || !previousAmount.equalsIgnoreCase(selectedAmount.getAmount().toString()))) {
            resetErrorButtons();
            previousAmount = selectedAmount.getAmount().toString();
         }

         this.p2pActivity.showTabs();
         // Registers for lifecycle callbacks from the activity; onDestroyView removes it.
         this.p2pActivity.listeners.add(this);
      }
   }

   @Override
   public void onResume() {
      // Restores the normal layout if the message or amount editor was left open, then shows any
      // error stored by canHandleIntent.
      super.onResume();
      handleKeyboardDismiss();
      if (pendingErrorBundle != null) {
         AppUtils.checkLoggingEnabled();
         p2pActivity.addTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), P2PErrorFragment.class,
               pendingErrorBundle);
         // Cleared after use so the same error tab is added only once.
         pendingErrorBundle = null;
      }
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Uses the same keys as the onPause snapshot so either source restores the same fields.
      saveState(outState);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // 32 is SOFT_INPUT_ADJUST_PAN, replacing the resize mode set in onActivityCreated.
      getActivity().getWindow().setSoftInputMode(32);
      p2pActivity.listeners.remove(this);
   }

   @Override
   public void onPause() {
      super.onPause();
      // Unregisters this fragment from the client while it is paused.
      AppUtils.getClient().unregister(this);
      AppUtils.checkLoggingEnabled();
      // The snapshot is kept on the activity so a recreated fragment can restore it even without
      // savedInstanceState.
      Bundle state = new Bundle();
      saveState(state);
      p2pActivity.fragmentState = state;
   }

   /**
    * Writes every field onActivityCreated reads back; a key added here must also be read there. A
    * null bundle is ignored.
    */
   private void saveState(Bundle state) {
      if (state != null) {
         state.putBoolean("AmountEntered", amountEntered);
         state.putString("TextMessage", messageText);
         state.putString("PreviousAmount", previousAmount);
         state.putSerializable("SelectedAccount", selectedAccount);
         state.putParcelable("p2p_key_send_contact_entry", contactEntry);
         state.putSerializable("NextDayFee", nextDayFee);
         state.putSerializable("StandardFee", standardFee);
         state.putSerializable("SelectedAmount", selectedAmount);
         state.putSerializable("SelectedDelivery", selectedDelivery);
         state.putString("SecondFactorToken", secondFactorToken);
         state.putBoolean(SHARED_SECRET_KEY, sharedSecretRequired);
         state.putBoolean("IsDialogShowing", dialogShowing);
      }
   }

   /**
    * Returns the quoted fee as a plain number string, or "" while no quote exists for that speed.
    */
   private String getFeeText(P2PTransferSpeedEnum speed) {
      switch (speed) {
      case NEXT_DAY:
         // A next-day fee of zero or below is shown as "0"; for example, -1.00 becomes "0" and
         // 2.50 stays "2.50".
         if (nextDayFee != null) {
            return nextDayFee.getAmount().compareTo(BigDecimal.ZERO) <= 0 ? BigDecimal.ZERO.toString()
                  : nextDayFee.getAmount().toString();
         }
         break;
      case STANDARD:
         // The standard fee is returned as quoted, with no clamping.
         if (standardFee != null) {
            return standardFee.getAmount().toString();
         }
         break;
      default:
         return "";
      }

      return "";
   }

   /**
    * Shows the account's nickname and formatted available balance, and also makes it the selected
    * account. A null account changes nothing.
    */
   private void showSelectedAccount(P2PAccountDataContainer account) {
      if (account != null) {
         TextView topLine = (TextView) findViewSafe(R.id.p2p_from_top_line);
         TextView bottomLine = (TextView) findViewSafe(R.id.p2p_from_bottom_line);
         topLine.setText(new StringBuffer().append(account.getNickname()).toString());
         bottomLine.setText(AppUtils.formatCurrency(account.getAvailableBalance().getAmount().toString()));
         selectedAccount = account;
      }
   }

   /**
    * Sets the speed label and shows the formatted fee for the selected speed, logging an analytics
    * event per speed.
    */
   final void updateDeliverySpeed() {
      if (selectedDelivery != null) {
         TextView topLine = (TextView) findViewSafe(R.id.p2p_deliver_top_line);
         TextView bottomLine = (TextView) findViewSafe(R.id.p2p_deliver_bottom_line);
         new StringBuilder("CS DEBUG: ON FROM LIST b ").append(selectedDelivery);
         AppUtils.checkLoggingEnabled();
         if (selectedDelivery == P2PTransferSpeedEnum.STANDARD) {
            AnalyticsTracker.startTracking(getActivity());
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_DELIVER_FIELD_UPDATED_STANDARD);
            topLine.setText(P2PTransferSpeedEnum.STANDARD.transferSpeed);
         } else if (selectedDelivery == P2PTransferSpeedEnum.NEXT_DAY) {
            AnalyticsTracker.startTracking(getActivity());
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_DELIVER_FIELD_UPDATED_EXPEDITED);
            topLine.setText(P2PTransferSpeedEnum.NEXT_DAY.transferSpeed);
         }

         bottomLine.setText(formatAmount(getFeeText(selectedDelivery)));
      }
   }

   /**
    * Builds the confirmation dialog showing the total (amount plus fee) and the fee, with cancel
    * and confirm actions.
    */
   protected final void showErrorAlert() {
      int theme = DeviceUtils.isPreHoneycomb() ? R.style.p2p_sendMoney_confirm_popup_v10
            : R.style.p2p_sendMoney_confirm_popup;
      Dialog dialog = new Dialog(getActivity(), theme);
      // Not cancelable, so only its cancel and confirm buttons close it.
      dialog.setCancelable(false);
      dialog.setTitle(AppUtils.getStringResource(R.string.p2p_send_money_confirm_title));
      dialog.setContentView(R.layout.p2p_send_money_confirm_dialog);
      // Both the amount text, with the currency symbol and commas stripped, and the fee must parse
      // as numbers. An empty fee makes new BigDecimal throw NumberFormatException, which
      // validateBeforeSend avoids by waiting for the fee. Total is amount plus fee; for example,
      // 25.00 and 0.50 give 25.50 before formatting.
      String fee = getFeeText(selectedDelivery);
      String amountText = amountControl.getText().toString().replace(AppUtils.getCurrencySymbol(), "")
            .replace(",", "").trim();
      String total = new BigDecimal(amountText).add(new BigDecimal(fee)).toPlainString();
      TextView amountView = (TextView) dialog.findViewById(R.id.p2p_confirm_amount);
      amountView.setText(CurrencyFormatter.formatCurrency(total));
      amountView.setTypeface(valueTypeface);
      TextView feeView = (TextView) dialog.findViewById(R.id.p2p_confirm_fee);
      feeView.setText(formatAmount(fee));
      feeView.setTypeface(valueTypeface);
      TextView cancelButton = (TextView) dialog.findViewById(R.id.p2p_confirm_popup_cancel_btn);
      cancelButton.setTypeface(valueTypeface);
      cancelButton.setOnClickListener(new SendMoneyCancelClickListener(this, dialog));
      TextView confirmButton = (TextView) dialog.findViewById(R.id.p2p_confirm_popup_confirm_btn);
      confirmButton.setTypeface(valueTypeface);
      confirmButton.setOnClickListener(new SendMoneyConfirmClickListener(this, dialog));
      ((TextView) dialog.findViewById(R.id.p2p_confirm_amount_label)).setTypeface(valueTypeface);
      ((TextView) dialog.findViewById(R.id.p2p_confirm_fee_label)).setTypeface(valueTypeface);
      dialog.show();
      // Marks the dialog open so saveState records it and a recreated fragment reopens it.
      dialogShowing = true;
   }

   /**
    * Uses the selected account's transfer speeds, or every enum value when there is no account or
    * no list. Each speed is paired with its formatted fee, or the formatted empty string when it
    * has no quote.
    */
   final void loadTransferSpeeds() {
      List<P2PTransferSpeed> speeds = new ArrayList<>();
      for (P2PTransferSpeedEnum speed : selectedAccount != null && selectedAccount.getTransferSpeedList() != null
            ? selectedAccount.getTransferSpeedList()
            : Arrays.asList(P2PTransferSpeedEnum.values())) {
         String feeText = formatAmount(getFeeText(speed));
         speeds.add(new P2PTransferSpeed(speed, feeText));
      }

      transferSpeeds = speeds;
   }

   @Override
   public final void onResultWithExtras(int requestId, Bundle extras, boolean flag) {
      super.onResultWithExtras(requestId, extras, flag);
      // 1038 is the fee request sent by resetErrorButtons.
      if (1038 == requestId) {
         p2pActivity.notifyFragment(requestId);
         P2PPaymentFeeDataContainer feeContainer = (P2PPaymentFeeDataContainer) AppState.getInstance()
               .getDataContainer(P2PPaymentFeeDataContainer.class.getName());
         // The quote container is removed right after being read, so a later result cannot reuse
         // it.
         AppState.getInstance().removeDataContainer(P2PPaymentFeeDataContainer.class.getName());
         if (feeContainer != null) {
            AppUtils.checkLoggingEnabled();
            // compareTo ignores scale, so a quote for 25.0 matches a selected amount of 25.00;
            // account ids are compared ignoring case.
            P2PPaymentDataContainer standardPayment = feeContainer.getStandardPayment();
            P2PPaymentDataContainer expeditedPayment = feeContainer.getExpeditedPayment();
            // Only accept fees quoted for the current amount and account
            if (standardPayment != null
                  && standardPayment.getAmount().getAmount().compareTo(selectedAmount.getAmount()) == 0
                  && standardPayment.getFromAccount().getId().equalsIgnoreCase(selectedAccount.getId())) {
               standardFee = standardPayment.getPaymentFee();
               new StringBuilder("CS DEBUG : STANDARD FEE").append(standardFee.getAmount().toString());
               AppUtils.checkLoggingEnabled();
            }

            if (expeditedPayment != null
                  && expeditedPayment.getAmount().getAmount().compareTo(selectedAmount.getAmount()) == 0
                  && expeditedPayment.getFromAccount().getId().equalsIgnoreCase(selectedAccount.getId())) {
               nextDayFee = expeditedPayment.getPaymentFee();
               new StringBuilder("CS DEBUG : NEXTDAY FEE ").append(nextDayFee.getAmount().toString());
               AppUtils.checkLoggingEnabled();
            }

            // Refreshes the delivery row so it shows any fee just accepted.
            updateDeliverySpeed();
         }
      } else if (1037 == requestId) {
         // 1037 is the payment itself; a success moves on to handlePaymentResult.
         p2pActivity.notifyFragment(requestId);
         handlePaymentResult();
      } else if (1053 == requestId) {
         p2pActivity.notifyFragment(requestId);
         // 1053 is the continue request sent by handleP2PIntent; once it succeeds, the payment
         // result is handled the same way as 1037.
         AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_PAYMENT_CONTINUED_SUCCEEDED);
         handlePaymentResult();
      } else if (1054 == requestId) {
         p2pActivity.notifyFragment(requestId);
         // 1054 is the fail request from handleP2PIntent; even on success the user goes to the
         // error tab with OOB_ERROR_NONE.
         p2pActivity.markDataReady();
         AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_PAYMENT_FAILED);
         Bundle errorBundle = new Bundle();
         errorBundle.putSerializable("p2p_error_type_key", OobErrorType.OOB_ERROR_NONE);
         p2pActivity.addTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), P2PErrorFragment.class, errorBundle);
      }
   }

   @Override
   public final void onResultWithCode(int requestId, Bundle extras, int code) {
      super.onResultWithCode(requestId, extras, code);
      // The error container is looked up by request id and may be null; showError is given it even
      // then.
      ErrorDataContainer errorContainer = AppState.getInstance().getErrorContainer(requestId);
      if (1037 == requestId) {
         p2pActivity.notifyFragment(requestId);
         if (errorContainer != null) {
            if (errorContainer.getErrorType().equalsIgnoreCase("SYSTEM_ERROR")
                  && errorContainer.getErrorCode().equalsIgnoreCase("p2p-COM008")) {
               // A system error with code p2p-COM008 shows the pending screen with the payment
               // details and the timeout flag set, instead of a plain error.
               String firstName = contactEntry.getFirstName();
               String lastName = contactEntry.getLastName();
               Bundle pendingBundle = new Bundle();
               pendingBundle.putString("P2P_TO_LASTNAME", lastName);
               pendingBundle.putString("P2P_TO_FIRSTNAME", firstName);
               pendingBundle.putString("P2P_FROM_ACCOUNT", selectedAccount.getNickname());
               pendingBundle.putString("P2P_DELIVERY_SPEED", selectedDelivery.transferSpeed);
               pendingBundle.putString("P2P_SENDMONEY_AMOUNT", selectedAmount.getAmount().toString());
               pendingBundle.putString("P2P_DISPLAY_ACCOUNT_NUMBER", selectedAccount.getDisplayAccountNumber());
               pendingBundle.putString("P2P_SENT_TO_TOKEN", contactEntry.getContactTokenInfo());
               pendingBundle.putBoolean("P2P_PAYMENT_TIMEOUT_ERROR", true);
               p2pActivity.addTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), P2PPendingFragment.class,
                     pendingBundle);
            } else {
               // Any other error on the payment request goes to the activity's error display.
               p2pActivity.showError(errorContainer);
            }
         } else {
            p2pActivity.showError(errorContainer);
         }
      } else if (1053 == requestId) {
         p2pActivity.notifyFragment(requestId);
         // A failed continue or fail request both lead to the error tab with OOB_SERVICE_ERROR,
         // each logged under its own analytics event.
         p2pActivity.markDataReady();
         AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_CONTINUE);
         Bundle errorBundle = new Bundle();
         errorBundle.putSerializable("p2p_error_type_key", OobErrorType.OOB_SERVICE_ERROR);
         p2pActivity.addTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), P2PErrorFragment.class, errorBundle);
      } else if (1054 == requestId) {
         p2pActivity.notifyFragment(requestId);
         p2pActivity.markDataReady();
         AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_FAIL);
         Bundle errorBundle = new Bundle();
         errorBundle.putSerializable("p2p_error_type_key", OobErrorType.OOB_SERVICE_ERROR);
         p2pActivity.addTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), P2PErrorFragment.class, errorBundle);
      } else if (1038 == requestId) {
         p2pActivity.notifyFragment(requestId);
         if (errorContainer != null) {
            new StringBuilder("Code = ").append(errorContainer.getErrorCode());
            AppUtils.checkLoggingEnabled();
            // Fee request errors are mapped to ContactErrorCode from the server's code string.
            ContactErrorCode errorCode = ContactErrorCode.fromCode(errorContainer.getErrorCode());
            if (ContactErrorCode.UNSUPPORTED_FEE_TYPE == errorCode) {
               // An unsupported fee type is only reported for the standard speed
               Bundle requestBundle = extras.getBundle("p2p_key_request_bundle");
               if (requestBundle != null) {
                  P2PTransferSpeedEnum speed = (P2PTransferSpeedEnum) requestBundle
                        .getSerializable("p2p_key_payment_transferspeed");
                  // An unsupported fee type for another speed is not shown.
                  if (P2PTransferSpeedEnum.STANDARD == speed) {
                     p2pActivity.showError(errorContainer);
                  }
               }
            } else {
               p2pActivity.showError(errorContainer);
            }
         } else {
            p2pActivity.showError(errorContainer);
         }
      }
   }

   @Override
   public final boolean handleP2PIntent(OobResult result, Intent intent) {
      // Builds the same payment fields as the fee requests, plus the out-of-band transaction,
      // state handle and payment ids from the intent.
      boolean handled = true;
      String transactionId = intent.getStringExtra("trnxid_key");
      String paymentId = intent.getStringExtra("oob_payment_id_key");
      String stateHandle = intent.getStringExtra("state_handle_key");
      result.toString();
      AppUtils.checkLoggingEnabled();
      Bundle requestBundle = new Bundle();
      requestBundle.putString("p2p_key_payment_fromaccountid", selectedAccount.getId());
      requestBundle.putString("p2p_key_payment_amount", selectedAmount.getAmount().toString());
      requestBundle.putString("p2p_key_payment_message", messageText);
      requestBundle.putSerializable("p2p_key_payment_tokentype", contactEntry.getType());
      requestBundle.putString("p2p_key_payment_tokenid", contactEntry.getContactTokenId());
      requestBundle.putSerializable("p2p_key_payment_transferspeed", selectedDelivery);
      requestBundle.putString("p2p_key_payment_secondfactortoken", secondFactorToken);
      requestBundle.putString("p2p_key_oob_trnx_id", transactionId);
      requestBundle.putString("p2p_key_oob_handle_id", stateHandle);
      requestBundle.putString("p2p_key_oob_payment_id", paymentId);
      // CONTINUE_PAYMENT sends request 1053 and FAIL_PAYMENT sends 1054; both answers come back
      // through onResultWithExtras or onResultWithCode.
      if (OobResult.CONTINUE_PAYMENT == result) {
         AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_RESEND_PAYMENT_INIT);
         this.p2pActivity.makeRequest(1053, requestBundle);
      } else if (OobResult.FAIL_PAYMENT == result) {
         this.p2pActivity.makeRequest(1054, requestBundle);
      } else {
         // Any other result sends nothing and reports the intent as not handled.
         handled = false;
      }

      return handled;
   }

   @Override
   public final boolean canHandleIntent(Intent intent) {
      // Always accepts the intent and stores its error type; the error tab is added in onResume.
      pendingErrorBundle = new Bundle();
      pendingErrorBundle.putSerializable("p2p_error_type_key", intent.getSerializableExtra("oob_error_type_key"));
      return true;
   }

   /**
    * Turns the payment container into the next tab. ON_HOLD payments either go to the pending
    * screen or start out-of-band resolution; any other status goes to the confirmation screen.
    */
   private void handlePaymentResult() {
      P2PPaymentDataContainer payment = (P2PPaymentDataContainer) AppState.getInstance()
            .getDataContainer(P2PPaymentDataContainer.class.getName());
      // With no payment container nothing happens and the user stays on this screen.
      if (payment != null) {
         AppUtils.checkLoggingEnabled();
         String providerId = payment.getProviderId();
         // Records the contact once a payment result exists.
         P2PContactHelper.recordContact(this.contactEntry);
         P2PPaymentStatusEnum status = payment.getStatus();
         String paymentId = payment.getId();
         // The stored payments list container is dropped, while the single-payment container read
         // above is left in place.
         AppState.getInstance().removeDataContainer(P2PPaymentsDataContainer.class.getName());
         String firstName = this.contactEntry.getFirstName();
         String lastName = this.contactEntry.getLastName();
         Bundle resultBundle = new Bundle();
         resultBundle.putString("P2P_PAYMENT_ID", paymentId);
         resultBundle.putString("P2P_TO_LASTNAME", lastName);
         resultBundle.putString("P2P_TO_FIRSTNAME", firstName);
         resultBundle.putString("P2P_CONFIRMATION", providerId);
         resultBundle.putSerializable("P2P_PAYMENT_STATUS", status);
         resultBundle.putString("P2P_FROM_ACCOUNT", selectedAccount.getNickname());
         resultBundle.putString("P2P_DELIVERY_SPEED", selectedDelivery.transferSpeed);
         resultBundle.putString("P2P_SENDMONEY_AMOUNT", this.selectedAmount.getAmount().toString());
         resultBundle.putString("P2P_DISPLAY_ACCOUNT_NUMBER", selectedAccount.getDisplayAccountNumber());
         resultBundle.putString("P2P_SENT_TO_TOKEN", this.contactEntry.getContactTokenInfo());
         // Logs the analytics event for the three tracked statuses; other statuses only skip
         // logging.
         switch (status) {
         case ON_HOLD:
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_ON_HOLD);
            break;
         case COMPLETED:
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_COMPLETED);
            break;
         case FAILED:
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_ADD_PAYMENT_ERROR);
            break;
         default:
            break;
         }

         if (status == P2PPaymentStatusEnum.ON_HOLD) {
            // When isP2PAvailable is false, an on-hold payment shows the pending screen instead of
            // starting out-of-band resolution.
            if (!AppUtils.isP2PAvailable()) {
               this.p2pActivity.addTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), P2PPendingFragment.class,
                     resultBundle);
            } else {
               AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_RESOLVE_PAYMENT_INIT);
               P2PActivity activity = this.p2pActivity;
               P2PContactEntry contact = this.contactEntry;
               P2PMoney amount = this.selectedAmount;
               // The payment id is passed for both of the last two arguments.
               activity.startOob(contact.getFullName(), contact.getContactTokenInfo(), contact.getType(), amount,
                     paymentId, paymentId);
            }
         } else {
            // Tells the confirmation screen that a shared secret was used for this payment.
            if (sharedSecretRequired) {
               resultBundle.putBoolean("P2P_PAYMENT_IS_SHARED_SECRET", true);
            }

            this.p2pActivity.addTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag),
                  P2PSendMoneyConfirmationFragment.class, resultBundle);
         }
      }
   }

   /**
    * Re-quotes fees. It clears both fees, so getFeeText returns "" until answers arrive, then
    * sends one request per transfer speed. Nothing happens unless canRequestFees holds.
    */
   protected final void resetErrorButtons() {
      if (canRequestFees()) {
         nextDayFee = null;
         standardFee = null;
         List<P2PTransferSpeedEnum> transferSpeedList;
         // An account offering STANDARD and NEXT_DAY gives two requests. With no account or an
         // empty list, every enum value gets a request.
         if (selectedAccount != null && selectedAccount.getTransferSpeedCount() > 0) {
            transferSpeedList = selectedAccount.getTransferSpeedList();
         } else {
            transferSpeedList = Arrays.asList(P2PTransferSpeedEnum.values());
         }

         // One fee request per available transfer speed
         int[] requestIds = new int[transferSpeedList.size()];
         Bundle[] requestBundles = new Bundle[transferSpeedList.size()];
         for (int index = 0; index < transferSpeedList.size(); index++) {
            P2PTransferSpeedEnum speed = transferSpeedList.get(index);
            Bundle requestBundle = new Bundle();
            requestBundle.putString("p2p_key_payment_fromaccountid", selectedAccount.getId());
            requestBundle.putString("p2p_key_payment_amount", selectedAmount.getAmount().toString());
            requestBundle.putString("p2p_key_payment_message", messageText);
            requestBundle.putSerializable("p2p_key_payment_tokentype", contactEntry.getType());
            requestBundle.putString("p2p_key_payment_tokenid", contactEntry.getContactTokenId());
            requestBundle.putSerializable("p2p_key_payment_transferspeed", speed);
            requestBundle.putString("p2p_key_payment_secondfactortoken", secondFactorToken);
            // All requests share id 1038; onResultWithExtras tells the two speeds apart by the
            // standard and expedited payments in the returned container.
            requestIds[index] = 1038;
            requestBundles[index] = requestBundle;
            new StringBuilder("CS DEBUG: Calling get Fee ").append(speed.transferSpeed);
            AppUtils.checkLoggingEnabled();
         }

         // The request ids and bundles are sent together in one call.
         p2pActivity.makeRequests(requestIds, requestBundles);
      }
   }

   /**
    * Colors the amount and the hint line. With a minimum of 5.00, an amount of 3.00 shows the
    * minimum warning; with a balance of 100, an amount of 150 shows the balance warning; 20 shows
    * the normal hint.
    */
   private void updateAmountColor(BigDecimal amount) {
      int messageId;
      // The minimum check comes first, so an amount that is both too small and over the balance
      // only shows the minimum warning.
      if (amount.compareTo(minTransferAmount) < 0) {
         amountControl.setTextColor(getResources().getColor(R.color.red_flag_color));
         minimumAmountMessage.setTextColor(getResources().getColor(R.color.red_flag_color));
         messageId = R.string.p2p_sendMoney_minimum_amount_msg_flagged;
      } else if (selectedAccount != null && !isWithinAvailableBalance(amount)) {
         amountControl.setTextColor(getResources().getColor(R.color.red_flag_color));
         minimumAmountMessage.setTextColor(getResources().getColor(R.color.red_flag_color));
         messageId = R.string.p2p_sendMoney_avail_bal_msg_flagged;
      } else {
         amountControl.setTextColor(getResources().getColor(R.color.send_money_moneyControl));
         minimumAmountMessage.setTextColor(getResources().getColor(R.color.send_money_moneyControl));
         messageId = R.string.p2p_sendMoney_minimum_amount_msg;
      }

      // Every message variant is formatted with the minimum amount.
      String message = AppUtils.getFormattedString(messageId,
            new Object[]{CurrencyFormatter.formatCurrency(minTransferAmount.toString())});
      minimumAmountMessage.setText(message);
   }

   /**
    * Only active accounts with an available balance strictly above zero qualify, so zero-balance
    * accounts never show in the list or become the default.
    */
   final List<P2PAccountDataContainer> getEligibleAccounts() {
      List<P2PAccountDataContainer> accounts = accountsDataContainer.getAccounts();
      List<P2PAccountDataContainer> eligible = new ArrayList<>();
      for (P2PAccountDataContainer account : accounts) {
         // Input order is kept, which sets which account the defaulting loop in onActivityCreated
         // tries first.
         if (account.meetsActiveStatusRequirements()
               && account.getAvailableBalance().getAmount().compareTo(BigDecimal.ZERO) > 0) {
            eligible.add(account);
         }
      }

      return eligible;
   }

   /**
    * Reads the amount straight from the control's text, with the currency symbol and commas
    * removed, rather than from selectedAmount.
    */
   final boolean isAmountValid() {
      boolean valid = false;
      new BigDecimal(0);
      String amountText = amountControl.getText().toString().replace(AppUtils.getCurrencySymbol(), "")
            .replace(",", "").trim();
      BigDecimal amount;
      try {
         // Text that does not parse, including an empty field, makes the amount invalid.
         amount = new BigDecimal(amountText);
      } catch (Exception e) {
         return valid;
      }

      // Valid when at least the minimum and not above the balance; with a minimum of 5 and a
      // balance of 100, 12.50 passes and 4.99 or 100.01 fail.
      if (amount.compareTo(minTransferAmount) >= 0 && isWithinAvailableBalance(amount)) {
         valid = true;
      }

      return valid;
   }

   private boolean isWithinAvailableBalance(BigDecimal amount) {
      // With no selected account, any amount counts as within the balance.
      return selectedAccount == null || amount.compareTo(selectedAccount.getAvailableBalance().getAmount()) <= 0;
   }

   final boolean canRequestFees() {
      // Fees are quoted only for a positive amount from a selected account.
      return selectedAmount != null && selectedAmount.getAmount().compareTo(BigDecimal.ZERO) > 0
            && selectedAccount != null;
   }

   /**
    * Leaves message editing: it restores the scroll view and tabs, shows either the message text
    * or the empty-message label, and hides the keyboard.
    */
   public final void showMessageEntry() {
      TextView messageView = (TextView) findViewSafe(R.id.p2p_message);
      findViewSafe(R.id.tmp_msg_box_layout).setVisibility(View.GONE);
      findViewSafe(R.id.ScrollView01).setVisibility(View.VISIBLE);
      p2pActivity.showTabs();
      // An empty or null message shows the label again in place of the text.
      if (messageText != null && messageText.length() > 0) {
         findViewSafe(R.id.p2p_message_label).setVisibility(View.GONE);
         messageView.setVisibility(View.VISIBLE);
         messageView.setText(messageText);
      } else {
         findViewSafe(R.id.p2p_message_label).setVisibility(View.VISIBLE);
         messageView.setVisibility(View.GONE);
      }

      ((InputMethodManager) getHostSystemService("input_method")).hideSoftInputFromWindow(messageBox.getWindowToken(), 0);
   }

   /**
    * Leaves amount editing and re-enables the rows. The contact row is made visible again, since
    * handleKeyboardDismiss treats it being GONE as amount-editing mode.
    */
   public final void showAmountEntry() {
      // In landscape the right-hand panel and send button come back and the layouts are centered
      // (gravity 17 is CENTER); in portrait the amount label and greyout are hidden.
      if (AppUtils.isLandscape()) {
         if (rightContainer != null) {
            rightContainer.setVisibility(View.VISIBLE);
         }

         sendButton.setVisibility(View.VISIBLE);
         ((RelativeLayout) findViewSafe(R.id.p2p_money_layout)).setGravity(17);
         minimumAmountMessage.setGravity(17);
      } else {
         findViewSafe(R.id.p2p_amount_label).setVisibility(View.GONE);
         View greyout = findViewSafe(R.id.p2p_send_money_greyout);
         if (greyout != null) {
            greyout.setVisibility(View.GONE);
         }
      }

      // The rows are enabled again and the contact row is shown, which ends amount-editing mode
      // for handleKeyboardDismiss.
      amountRow.setEnabled(true);
      fromRow.setEnabled(true);
      deliverRow.setEnabled(true);
      messageRow.setEnabled(true);
      contactRow.setVisibility(View.VISIBLE);
      minimumAmountMessage.setVisibility(View.GONE);
      secondFactorTokenView.setVisibility(View.GONE);
      p2pActivity.showTabs();
      // A pending shared secret takes priority over fee quotes.
      if (sharedSecretRequired && TextUtils.isEmpty(secondFactorToken)) {
         openSharedSecretScreen();
      } else if (previousAmount == null || !previousAmount.equalsIgnoreCase(selectedAmount.getAmount().toString())) {
         // The amount is compared as text, so a previous "25.00" against a current "30.00"
         // re-requests fees and stores "30.00"; an unchanged amount sends nothing.
         resetErrorButtons();
         previousAmount = selectedAmount.getAmount().toString();
      }

      ((InputMethodManager) getHostSystemService("input_method")).hideSoftInputFromWindow(amountControl.getWindowToken(), 0);
   }

   /**
    * Opens the shared secret screen for the contact and snapshots this fragment into
    * fragmentState, so its selections come back when the user returns.
    */
   final void openSharedSecretScreen() {
      AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_SEND_MONEY_SHARED_SECRET_ENTRY);
      Bundle bundle = new Bundle();
      bundle.putParcelable("p2p_key_send_contact_entry", contactEntry);
      p2pActivity.showTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), SharedSecretFragment.class, bundle);
      Bundle state = new Bundle();
      saveState(state);
      p2pActivity.fragmentState = state;
   }

   /**
    * Leaves whichever editing mode is open and returns whether there was one to leave.
    */
   @Override
   public final boolean handleKeyboardDismiss() {
      boolean handled = true;
      // A hidden scroll view means message editing (set by showMessageBox); a hidden contact row
      // means amount editing.
      if (findViewSafe(R.id.ScrollView01).getVisibility() == View.GONE) {
         showMessageEntry();
      } else if (contactRow.getVisibility() == View.GONE) {
         showAmountEntry();
      } else {
         handled = false;
      }

      return handled;
   }

   /**
    * Formats a fee string as currency for display, including the empty string used for missing
    * quotes.
    */
   private static String formatAmount(String amount) {
      BigDecimal.ZERO.toString().equals(amount);
      return CurrencyFormatter.formatCurrency(amount);
   }
}
