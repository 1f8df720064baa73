/*
 * Drives a money-transfer form where the user picks a source account, a destination account, an
 * amount and, for some destinations, an overpayment type, then confirms and sends a
 * TransferMoneyInfoObj request. setupViews and readSavedState rebuild the form from a saved Bundle
 * or a fresh state, and showSelectedAccount writes the chosen account into both the views and the
 * shared static fields. validateTransfer runs its checks in a fixed order and, when they pass, the
 * confirmation dialog (id 104) leads to submitTransfer. onPendingRefresh reacts to finished
 * requests, either opening TransferDetailActivity or comparing a returned payoff amount before the
 * real transfer is sent. On non-tablet devices the fragment is registered on the event bus between
 * onResume and onPause, so it can receive the payoff confirmation event.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.activities.TransferDetailActivity;
import com.banking.activities.fragment.dialog.AlertDialogFragment;
import com.banking.adapters.TransferAccountAdapter;
import com.banking.components.MoneyControl;
import com.banking.controller.IFSApplication;
import com.banking.controller.SessionFragment;
import com.banking.events.TransferPayoffConfirmationEvent;
import com.banking.model.datacontainer.AccountDetailsDataContainer;
import com.banking.model.datacontainer.AppSettingsDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.TransferDetailDataContainer;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.request.beans.AccountDetailsInfoObj;
import com.banking.model.request.beans.TransferMoneyInfoObj;
import com.banking.session2.AppState;
import com.banking.tab.components.AccountViewBinder;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AccountFilter;
import com.banking.utils.AppConfigStore;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.ExtraPaymentOption;
import com.banking.utils.LoanOverpaymentTypes;
import com.banking.utils.PreferenceStore;
import com.banking.utils.TransferAction;
import com.banking.utils.TransferType;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * Selection state lives in two places: the instance fields below, which onSaveInstanceState writes
 * to the Bundle, and the static account fields, which showSelectedAccount fills and createDialog,
 * submitTransfer, isSameAccount and onPendingRefresh read.
 */
public class TransferFragment extends SessionFragment implements View.OnClickListener {

    /**
     * The static fields are shared by every instance and outlive this one. They only describe the
     * current selection once showSelectedAccount has run for the matching side.
     */
    public static String fromAccountId;
    public static String fromAccountNumber;
    public static String toAccountId;
    public static String toAccountNumber;
    public static String fromAccountName;
    public static String toAccountName;
    /**
     * Balances are kept as strings from the source account and are parsed by checkAmountLimit only
     * when verifySourceFunds is true.
     */
    public static String fromAvailableBalance;
    public static String fromCurrentBalance;
    private Typeface mediumTypeface;
    private AccountDetailsDataContainer accountDetails;
    /**
     * When true, checkAmountLimit tests the amount against the source balance instead of the
     * configured maximum. It is also passed to AccountFilter, so it changes which accounts each
     * picker lists.
     */
    public boolean verifySourceFunds;
    /**
     * Passed to LoanOverpaymentTypes to build the overpayment type list, and kept across
     * recreation through the Bundle.
     */
    public String selectedToAccountType;
    private Button transferButton;
    MoneyControl amountControl;
    private LinearLayout fromRow, toRow, amountRow, transferTypeRow;
    /**
     * Each flag is paired with an index into the list that AccountFilter returns for that side. An
     * index of -1 means nothing is chosen.
     */
    public boolean toSelected = false;
    public boolean fromSelected = false;
    protected boolean amountEntered = false;
    public int toItemIndex = -1;
    public int fromItemIndex = -1;
    /**
     * Holds the amount as text, possibly with the currency symbol and commas still in it. It
     * starts as "0.00" in setupViews and readSavedState, and the strip step in createDialog runs
     * only if it is null.
     */
    public String amount = null;
    /**
     * Chooses the branch in submitTransfer. Any value other than REGULAR also makes the type row
     * show in the confirmation dialog.
     */
    public TransferType overpaymentType = TransferType.REGULAR;
    /**
     * Written only through setOverpaymentRowVisible, so it always matches the visibility of the
     * transfer type row.
     */
    public boolean showOverpaymentRow = false;
    private Typeface smallTypeface;
    /**
     * Package-private so the static popup helpers can use it. It is assigned at the end of
     * setupViews.
     */
    Typeface largeTypeface;

    /**
     * Shows the popup for picking the from (100) or to (101) account.
     */
    static void showAccountPopup(TransferFragment fragment, int side) {
        // Accounts are read again from AppState and filtered with the same side and
        // verifySourceFunds values that setupViews uses. This keeps a list position picked here
        // valid as fromItemIndex or toItemIndex when the state is restored.
        List<Account> accounts = AccountFilter.filterAccounts(fragment.getAccountList((AccountDetailsDataContainer) AppState
                .getInstance().getDataContainer(AccountDetailsDataContainer.class.getName())), side, fragment.verifySourceFunds);
        String title = side == 100 ? fragment.getString(R.string.transfer_popup_title_from)
                : fragment.getString(R.string.transfer_popup_title_to);
        Dialog dialog = new Dialog(fragment.getActivity(), R.style.transfer_popup);
        dialog.setContentView(R.layout.transfer_popup_layout);
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        View separator = dialog.findViewById(R.id.seperator);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        cancelButton.setTypeface(fragment.largeTypeface);
        IFSApplication application = (IFSApplication) fragment.getHostContext();
        titleView.setText(title);
        titleView.setBackgroundDrawable(application.getResources().getDrawable(R.drawable.dialog_header_gradient_background));
        separator.setBackgroundColor(application.getResources().getColor(R.color.action_bar_accent_color));
        titleView.setTypeface(fragment.largeTypeface);
        // The last argument is true only for the from side (100), so the adapter can tell which
        // list it is showing.
        listView.setAdapter(new TransferAccountAdapter(fragment.getActivity(), accounts, side == 100));
        // The item listener gets the side and the dialog, so one listener class serves both
        // pickers.
        listView.setOnItemClickListener(new TransferAccountItemListener(fragment, side, dialog));
        cancelButton.setOnClickListener(fragment.createDismissListener(dialog));
        // Existing window attributes are copied first so that only the size changes. A width of -1
        // (MATCH_PARENT) and a height of -2 (WRAP_CONTENT) make the popup full width and as tall
        // as its list.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = -1;
        params.height = -2;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    /**
     * Static wrapper that lets other classes in this package reach the private
     * setOverpaymentRowVisible, which also updates showOverpaymentRow.
     */
    static void updateOverpaymentRow(TransferFragment fragment, boolean isVisible) {
        fragment.setOverpaymentRowVisible(isVisible);
    }

    /**
     * Shows the popup for picking the overpayment type of the selected to account.
     */
    static void showOverpaymentTypePopup(TransferFragment fragment) {
        String title = AppUtils.getStringResource(R.string.overpayment_selection_popup_title);
        Dialog dialog = new Dialog(fragment.getActivity(), R.style.transfer_popup);
        dialog.setContentView(R.layout.transfer_popup_layout);
        // Size 13 is the same typeface that setupViews stores in largeTypeface. Here it is fetched
        // directly, so it does not depend on setupViews having run.
        Typeface typeface = FontProvider.getTypeface(13);
        ListView listView = (ListView) dialog.findViewById(R.id.list);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        View separator = dialog.findViewById(R.id.seperator);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
        cancelButton.setTypeface(typeface);
        IFSApplication application = (IFSApplication) fragment.getHostContext();
        titleView.setText(title);
        titleView.setTextColor(application.getResources().getColor(R.color.action_bar_text_color));
        titleView.setBackgroundDrawable(application.getResources().getDrawable(R.drawable.dialog_header_gradient_background));
        separator.setBackgroundColor(application.getResources().getColor(R.color.action_bar_accent_color));
        titleView.setTypeface(typeface);
        // The items are whatever LoanOverpaymentTypes returns for selectedToAccountType, shown
        // with the platform's one-line list item layout.
        listView.setAdapter(new ArrayAdapter(fragment.getActivity(), android.R.layout.simple_list_item_1,
                LoanOverpaymentTypes.getOverpaymentTypes(fragment.selectedToAccountType)));
        listView.setOnItemClickListener(new TransferItemClickListener(fragment, dialog));
        cancelButton.setOnClickListener(fragment.createDismissListener(dialog));
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = -1;
        params.height = -2;
        dialog.getWindow().setAttributes(params);
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in the inherited contentView and returned. It is inflated
        // with a null parent, so it is not attached by this call.
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.transfer_amount_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The form is built before any account request starts, so the rows and listeners exist
        // whatever the request does.
        setupViews(savedInstanceState);

        // Account details are fetched again only on non-tablet devices when the host intent
        // carries the MAKE_ANOTHER_TRANSFER_KEY flag. requestAccountDetails removes that flag, so
        // a later onActivityCreated with the same intent skips the fetch.
        if(!DeviceUtils.isDrsTablet() && getHostIntent().getBooleanExtra("MAKE_ANOTHER_TRANSFER_KEY",false)){
            requestAccountDetails();
        }

    }

    public void setupViews(Bundle savedInstanceState) {
        // get the previous selection if any
        readSavedState(savedInstanceState);
        if (savedInstanceState != null) {
            // These three keys are not handled by readSavedState. They are restored here from the
            // values onSaveInstanceState wrote.
            overpaymentType = (TransferType) savedInstanceState.getSerializable("TRANSFER_OVERPAYMENT_TYPE");
            selectedToAccountType = savedInstanceState.getString("SELECTED_TO_ACCOUNT_TYPE");
            showOverpaymentRow = savedInstanceState.getBoolean("SHOW_OVERPAYMENT_ROW");
        }
        // setup the layout
        fromRow = (LinearLayout) findViewSafe(R.id.tr_from_row);
        toRow = (LinearLayout) findViewSafe(R.id.tr_to_row);
        amountRow = (LinearLayout) findViewSafe(R.id.tr_amount_row);
        transferTypeRow = (LinearLayout) findViewSafe(R.id.tr_transfer_type);

        amountControl = (MoneyControl) findViewSafe(R.id.tfrAmntEditTxt);
        transferButton = (Button) findViewSafe(R.id.Btn_TransferAmt);

        // Each row and the submit button gets its own listener object that holds this fragment.
        // validateTransfer later calls performClick on these rows to reopen the step that is still
        // missing.
        fromRow.setOnClickListener(new TransferToClickListener(this));
        toRow.setOnClickListener(new TransferFromClickListener(this));
        amountRow.setOnClickListener(new TransferAmountClickListener(this));
        transferTypeRow.setOnClickListener(new TransferOpenListener(this));
        transferButton.setOnClickListener(new TransferSubmitListener(this));
        getActivity().getWindow().setSoftInputMode(241);
        // The amount control accepts values from "0" up to the maximum-amount string resource, the
        // same limit checkAmountLimit uses when source funds are not checked.
        amountControl.setMinMaxFilter("0", AppUtils.getStringResource(R.string.tranfer_max_amount));
        // show the selection || no-selection if any
        accountDetails = (AccountDetailsDataContainer)AppState.getInstance().getDataContainer(AccountDetailsDataContainer.class.getName());
        List<Account>  filterList = getAccountList(accountDetails);
        // With no account container, the no-account message is shown only on a fresh start,
        // because onResume shows it again anyway on phones. In every null case the amount entry is
        // disabled and the submit button is hidden.
        if (filterList == null) {
            if (savedInstanceState == null) {
                showNoAccountMessage();
            }
            amountControl.setClickable(false);
            amountControl.setOnEditorActionListener(null);
            amountControl.setEnabled(false);
            amountControl.setKeyListener(null);
            transferButton.setVisibility(View.INVISIBLE);

        } else {
            if (fromSelected) {
                // The filtered list is rebuilt with the same arguments as the picker, so the saved
                // index should point to the same account. The index must still fall inside the
                // rebuilt list.
                Account accountStruct = AccountFilter.filterAccounts(filterList, 100, verifySourceFunds)
                        .get(fromItemIndex);
                showSelectedAccount(accountStruct, 100, fromItemIndex);
            }
            if (toSelected) {
                Account accountStruct = AccountFilter.filterAccounts(filterList, 101, verifySourceFunds)
                        .get(toItemIndex);
                showSelectedAccount(accountStruct, 101, toItemIndex);
            }
        }
        // setup if the amount has been set
        if (amountEntered) {
            amountControl.setVisibility(View.VISIBLE);
            amountControl.setAmount(amount);
        } else {
            amount = "0.00";
            amountControl.setAmount(amount);
        }

        // restore the visibility of the transfer type row
        setOverpaymentRowVisible(showOverpaymentRow);
        // Sizes 13, 11 and 9 are used as follows: large for the account top and middle lines,
        // medium for bottom lines and the type value, and small for the row labels.
        largeTypeface = FontProvider.getTypeface(13);
        mediumTypeface = FontProvider.getTypeface(11);
        smallTypeface = FontProvider.getTypeface(9);
        TextView from_label = (TextView) findViewSafe(R.id.tr_from_label);
        TextView to_label = (TextView) findViewSafe(R.id.tr_to_label);
        TextView amount_label = (TextView) findViewSafe(R.id.tr_amount_label);
        TextView transfer_type_label = (TextView) findViewSafe(R.id.tr_transfer_type_label);
        from_label.setTypeface(smallTypeface);
        to_label.setTypeface(smallTypeface);
        amount_label.setTypeface(smallTypeface);
        transfer_type_label.setTypeface(smallTypeface);

        TextView to_top_line = (TextView) findViewSafe(R.id.tr_to_top_line);
        TextView to_midlle_line = (TextView) findViewSafe(R.id.tr_to_middle_line);
        TextView to_bottom_line = (TextView) findViewSafe(R.id.tr_to_bottom_line);
        TextView to_add_line = (TextView) findViewSafe(R.id.tr_to_line_4);
        TextView transfer_type_value = (TextView) findViewSafe(R.id.tr_transfer_type_input);
        transfer_type_value.setTypeface(mediumTypeface);

        to_top_line.setTypeface(largeTypeface);
        to_midlle_line.setTypeface(largeTypeface);
        to_bottom_line.setTypeface(mediumTypeface);
        to_add_line.setTypeface(largeTypeface);

        TextView from_top_line = (TextView) findViewSafe(R.id.tr_from_top_line);
        TextView from_midlle_line = (TextView) findViewSafe(R.id.tr_from_middle_line);
        TextView from_bottom_line = (TextView) findViewSafe(R.id.tr_from_bottom_line);

        from_top_line.setTypeface(largeTypeface);
        from_midlle_line.setTypeface(largeTypeface);
        from_bottom_line.setTypeface(mediumTypeface);

    }

    public final void readSavedState(Bundle savedInstanceState) {
        // The host is notified with event 0 before any state is read.
        notifyHostEvent(0);
        // Previous state restore?
        if (savedInstanceState == null) {
            toItemIndex = -1;
            fromItemIndex = -1;
            toSelected = false;
            fromSelected = false;
            amount = "0.00";
            // The preference is parsed with Boolean.parseBoolean, so "true" in any letter case
            // gives true and any other text, such as "yes", gives false. When there are no app
            // settings or the value is null, it falls back to false.
            if (AppSettingsDataContainer.getInstance() != null
                    && AppConfigStore.getPreferenceOrDefault(R.bool.default_verify_source_funds,
                            "transferVerifySourceFunds") != null) {
                verifySourceFunds = Boolean.parseBoolean(AppConfigStore.getPreferenceOrDefault(
                        R.bool.default_verify_source_funds, "transferVerifySourceFunds"));
            } else {
                verifySourceFunds = false;
            }
        } else {
            // Restoring reads the same keys that onSaveInstanceState writes. TRANSFER_AMOUNT holds
            // the control's displayed text, not the amount field.
            toItemIndex = savedInstanceState.getInt("TO_ITEM_SELECTED");
            fromItemIndex = savedInstanceState.getInt("FROM_ITEM_SELECTED");
            verifySourceFunds = savedInstanceState.getBoolean("VERIFY_SOURCE_FUND_BOOL");
            toSelected = savedInstanceState.getBoolean("TO_ITEM_SELECTED_BOOL");
            fromSelected = savedInstanceState.getBoolean("FROM_ITEM_SELECTED_BOOL");
            amountEntered = savedInstanceState.getBoolean("AMOUNT_ENTERED");
            amount = savedInstanceState.getString("TRANSFER_AMOUNT");
        }

    }

    /**
     * Show the selected account in the FROM section or the TO section depending on the side
     * 
     * @param accountDetails
     *            the selected account
     * @param side
     *            100 for the from side, 101 for the to side
     * @param indexItem
     *            index of the account in the selection list
     */
    final void showSelectedAccount(Account accountDetails, int side, int indexItem) {

        TextView top_line, middle_line, bottom_line, extra_line;

        // The fourth line always belongs to the to section, but it is passed to the binder for
        // both sides.
        extra_line = (TextView) findViewSafe(R.id.tr_to_line_4);

        if (side == 101) {
            top_line = (TextView) findViewSafe(R.id.tr_to_top_line);
            middle_line = (TextView) findViewSafe(R.id.tr_to_middle_line);
            bottom_line = (TextView) findViewSafe(R.id.tr_to_bottom_line);
        } else if (side != 100) {
            return;
        } else {
            top_line = (TextView) findViewSafe(R.id.tr_from_top_line);
            middle_line = (TextView) findViewSafe(R.id.tr_from_middle_line);
            bottom_line = (TextView) findViewSafe(R.id.tr_from_bottom_line);

        }

        String description;
        // The nickname is shown when it is non-empty. Otherwise the account description is shown,
        // and the same fallback fills fromAccountName and toAccountName below.
        if(TextUtils.isEmpty(accountDetails.getNickName())){
            description = accountDetails.getDescription();
        }
        else{
            description = accountDetails.getNickName();
        }
        top_line.setText(description);
        // The balance text for the middle, bottom and extra lines is left to AccountViewBinder,
        // which is given the side.
        AccountViewBinder.getInstance().setBalanceLabels(accountDetails, side, middle_line, bottom_line, extra_line);

        // Only the from side stores balances, because checkAmountLimit tests only the source. Both
        // sides set their flag and index so that onSaveInstanceState can save the choice.
        if (side == 100) {
            View from_layout = findViewSafe(R.id.tr_from_layout);
            from_layout.setVisibility(View.VISIBLE);
            fromAccountId = accountDetails.getAcctIdentifier();
            fromAccountNumber = accountDetails.getDisplayAccNumber();
            fromAccountName = accountDetails.getNickName();

            if(TextUtils.isEmpty(fromAccountName)){
                fromAccountName = accountDetails.getDescription();
            }
            fromAvailableBalance = accountDetails.getAvailableBalance();
            fromCurrentBalance = accountDetails.getCurrentBalance();
            fromSelected = true;
            fromItemIndex = indexItem;

        } else if (side == 101) {
            View to_layout = findViewSafe(R.id.tr_to_layout);
            to_layout.setVisibility(View.VISIBLE);
            toAccountId = accountDetails.getAcctIdentifier();
            toAccountNumber = accountDetails.getDisplayAccNumber();
            toAccountName = accountDetails.getNickName();

            if(TextUtils.isEmpty(toAccountName)){
                toAccountName = accountDetails.getDescription();
            }
            toSelected = true;
            toItemIndex = indexItem;

        }

    }
    
    /**
     * Both popups use this for their cancel button. The listener gets the fragment and the dialog
     * it should close.
     */
    private View.OnClickListener createDismissListener(final Dialog which){
        return  new TransferDismissListener(TransferFragment.this,which);
    }

    /**
     * Uses the accountDetails field that setupViews read earlier. Nothing changes when that
     * container has a list.
     */
    private void showNoAccountMessage() {
        List<Account>  totalList = getAccountList(accountDetails);

        if (totalList == null) {
            // Only the second empty-state line is filled and the first is hidden. The whole
            // transfer container is hidden before the empty layout is shown.
            View noAccountLayout = findViewSafe(R.id.no_account_layout);
            TextView emptyArtLine1 = (TextView) noAccountLayout.findViewById(R.id.no_data_line_1);
            TextView emptyArtLine2 = (TextView) noAccountLayout.findViewById(R.id.no_data_line_2);
            emptyArtLine2.setText(AppUtils.getStringResource(R.string.no_account_found));
            emptyArtLine1.setVisibility(View.GONE);
            findViewSafe(R.id.transfer_container).setVisibility(View.GONE);
            noAccountLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the account list of the given container, or null if there is no container
     */
    public List<Account> getAccountList(final AccountDetailsDataContainer container) {
        List<Account> totalAccList = null;
        if (container != null) {
            totalAccList = container.getList();
        }
        return totalAccList;
    }

    // raw text of the amount field
    public String getAmountText() {
        // The text is returned as displayed. Callers strip the currency symbol and commas
        // themselves.
        return amountControl.getText().toString();
    }

    // VERIFY from and to accounts are selected
    // VERIFY actual input
    // VERIFY the amount limits
    // VERIFY to <> from
    /**
     * Validates transferring of amount
     * 
     * @return boolean value that indicates if the amount is validated successfully ,true if successfull
     */
    public boolean validateTransfer() {
        boolean validDataEntered = false;
        String sAmount = this.getAmountText();
        boolean isParseOk = false;
        float amountValue = 0.0f;
        // With a symbol of "$", the text "$1,250.50" becomes "1250.50" and parses to 1250.5f.
        sAmount = sAmount.replace(AppUtils.getCurrencySymbol(), "").replace(",", "").trim();
        // When parsing fails, amountValue stays 0 and isParseOk stays false, so the method can
        // only return false.
        try {
            amountValue = Float.parseFloat(sAmount);
            isParseOk = true;
        } catch (Exception ignore) {
        }
        // verify from account
        if (!fromSelected) {
            fromRow.performClick();
        }
        // verify to account
        else if (!toSelected) {
            toRow.performClick();
        }
        // verify amount filled
        else if (!amountEntered) {
            amountRow.performClick();
        }
        // verify valid amount filled
        else if ((TextUtils.isEmpty(sAmount)) || (amountValue < Float.parseFloat(AppUtils.getStringResource(R.string.transfer_min_amount)))) {
        	showErrorDialog(AppUtils.getFormattedString(R.string.Invalid_ammount_filled,
        			AppUtils.formatCurrency(AppUtils.getStringResource(R.string.transfer_min_amount))),
        			R.string.Dialog_Information_Title);
        }
        // check exceeds maximum limit
        else {
            // verify from and to accounts are different
            if (!checkAmountLimit(amountValue)) {
                if (isSameAccount()) {
                    showErrorById(R.string.Select_dif_account, R.string.Dialog_Information_Title);
                } else {
                    validDataEntered = isParseOk;
                }

            }
        }
        return validDataEntered;
    }

    /**
     * @return true if the from and to accounts are the same
     */
    public boolean isSameAccount() {
        // Compares the static ids without regard to case, so "A1" and "a1" count as the same
        // account. fromAccountId is non-null once a source has been chosen.
        return fromAccountId.equalsIgnoreCase(toAccountId);
    }

    // Returns true and shows an error if the amount exceeds the source funds or the maximum value
    public final boolean checkAmountLimit(float amountValue) {
        boolean isError = true;
        float availableBalance = 0f;
        // For the source balance, the available balance is used unless it is null or exactly
        // "0.00". After that the current balance is tried, and otherwise the balance stays 0. For
        // example, available "0.00", current "150.00" and an amount of 200 show the
        // insufficient-funds error and return true.
        if (verifySourceFunds) {
            if (fromAvailableBalance != null && !fromAvailableBalance.equalsIgnoreCase("0.00")) {
                availableBalance = Float.parseFloat(fromAvailableBalance);
            } else if (fromCurrentBalance != null && !fromCurrentBalance.equalsIgnoreCase("0.00")) {
                availableBalance = Float.parseFloat(fromCurrentBalance);
            }
            if (amountValue > availableBalance) {
                String balance = AppUtils.formatCurrency(String.valueOf(availableBalance));
                showErrorDialog(AppUtils.getStringResource(R.string.dialog_insufficient_amount),
                        R.string.Dialog_Information_Title);
                return isError;
            }else{
                return false;
            }
            
        } else {
            // Without source checking, only the maximum-amount resource limits the value. An
            // amount above it shows an error with the formatted maximum.
            if (amountValue > Float.parseFloat(AppUtils.getStringResource(R.string.tranfer_max_amount))) {
                showErrorDialog(AppUtils.getFormattedString(R.string.Invalid_max_ammount_filled,
                		AppUtils.formatCurrency(AppUtils.getStringResource(R.string.tranfer_max_amount))),
                		R.string.Dialog_Information_Title);
                return isError;
            }
            else{
                return false;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle saveState) {
        saveState.putBoolean("FROM_ITEM_SELECTED_BOOL", fromSelected);
        saveState.putBoolean("TO_ITEM_SELECTED_BOOL", toSelected);
        saveState.putInt("FROM_ITEM_SELECTED", fromItemIndex);
        saveState.putInt("TO_ITEM_SELECTED", toItemIndex);
        saveState.putBoolean("VERIFY_SOURCE_FUND_BOOL", verifySourceFunds);
        saveState.putSerializable("TRANSFER_OVERPAYMENT_TYPE", overpaymentType);
        saveState.putString("SELECTED_TO_ACCOUNT_TYPE", selectedToAccountType);
        saveState.putBoolean("SHOW_OVERPAYMENT_ROW", showOverpaymentRow);
        if (amountControl != null) {
            saveState.putString("TRANSFER_AMOUNT", amountControl.getText().toString());
        } else {
            saveState.putString("TRANSFER_AMOUNT", "0.00");
        }
        saveState.putBoolean("AMOUNT_ENTERED", amountEntered);
        super.onSaveInstanceState(saveState);
    }

    @Override
    protected Dialog createDialog(int id) {
        // The id is stored in the inherited pendingDialogId before the dialog is built, including
        // ids handed to the superclass.
        pendingDialogId = id;
        Dialog dialog;
        switch (id) {
        // final confirmation before the real transfer is allowed
        case 104:
            // The builder uses a context wrapped for the legacy dialog look, and the layout is
            // inflated from that same context.
            Context context = DeviceUtils.wrapForLegacyDialog(getActivity());
            int iconRes = DeviceUtils.getAlertIconRes();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View dialogLayoutView = LayoutInflater.from(context).inflate(R.layout.transfer_dialog, null);

            ((TextView) dialogLayoutView.findViewById(R.id.Txt_DialogFrom)).setText(fromAccountName);
            ((TextView) dialogLayoutView.findViewById(R.id.txt_toAccNumber)).setText(toAccountNumber);
            ((TextView) dialogLayoutView.findViewById(R.id.txt_fromAccNumber)).setText(fromAccountNumber);
            ((TextView) dialogLayoutView.findViewById(R.id.Txt_DialogTo)).setText(toAccountName);
            String CURRENCY_SYMBOL = AppUtils.getCurrencySymbol();

            // When amount is null, it is taken from the field with the symbol and commas removed
            // before it is formatted for display.
            if (amount == null) {
                amount = getAmountText().replace(CURRENCY_SYMBOL, "").replace(",", "").trim();
            }
            ((TextView) dialogLayoutView.findViewById(R.id.Txt_DialogAmount)).setText(AppUtils.formatCurrency(amount));

            // this is for the overpayment case. DO NOT show the type if this is a
            // regular transfer
            if (overpaymentType != TransferType.REGULAR) {
                ((TextView) dialogLayoutView.findViewById(R.id.transfer_type_value)).setText(overpaymentType.toString());
                dialogLayoutView.findViewById(R.id.transfer_confirmation_type_row).setVisibility(View.VISIBLE);
            }

            builder.setView(dialogLayoutView);
            // The dialog cannot be cancelled, so it closes only through the Yes or No listener,
            // both of which hold this fragment.
            builder.setCancelable(false)
                    .setPositiveButton(AppUtils.getStringResource(R.string.AlertButton_Yes), new TransferConfirmListener(this))
                    .setNegativeButton(AppUtils.getStringResource(R.string.AlertButton_No), new TransferCancelListener(this));

            builder.setTitle(AppUtils.getStringResource(R.string.AlertTitle_EverythingCorrect));
            builder.setIcon(AppUtils.mapDrawableForTablet(iconRes));

            dialog = builder.create();
            break;

    
        default:
            dialog = super.createDialog(id);
        }
        return dialog;
    }

    public final void submitTransfer(boolean isTestTransfer) {
        // The test flag goes into the request constructor and also chooses the test transfer types
        // below.
        TransferMoneyInfoObj transferRequestObject = new TransferMoneyInfoObj(isTestTransfer);
        // The amount is sent without the currency symbol or commas. A null amount is sent as an
        // empty string.
        transferRequestObject.setAmount(amount != null ? amount.replace(AppUtils.getCurrencySymbol(), "").replace(",", "")
                .trim() : "");
        transferRequestObject.setFromAccount(fromAccountId);
        transferRequestObject.setToAccount(toAccountId);
        transferRequestObject.setUserId(AppState.getInstance().username);
        transferRequestObject.setTransferType(TransferAction.TRANSFER.name());

        // Only the six overpayment types set a payment option. LOC_PAYDOWN and PAYOFF change the
        // transfer type instead, and a test run sends TEST_LOC_PAYDOWN or TEST_PAYOFF. REGULAR keeps
        // TRANSFER with no payment option.
        switch (overpaymentType) {
        case EXCESS_TO_PRINCIPAL:
            transferRequestObject.setPaymentOptionType(ExtraPaymentOption.EXCESS_TO_PRINCIPAL.name());
            break;
        case EXCESS_TO_INTEREST:
            transferRequestObject.setPaymentOptionType(ExtraPaymentOption.EXCESS_TO_INTEREST.name());
            break;
        case PRINCIPAL_ONLY:
            transferRequestObject.setPaymentOptionType(ExtraPaymentOption.PRINCIPAL_ONLY.name());
            break;
        case INTEREST_ONLY:
            transferRequestObject.setPaymentOptionType(ExtraPaymentOption.INTEREST_ONLY.name());
            break;
        case ESCROW_ONLY:
            transferRequestObject.setPaymentOptionType(ExtraPaymentOption.ESCROW_ONLY.name());
            break;
        case FEES_ONLY:
            transferRequestObject.setPaymentOptionType(ExtraPaymentOption.FEES_ONLY.name());
            break;
        case LOC_PAYDOWN:
            if (isTestTransfer) {
                transferRequestObject.setTransferType(TransferAction.TEST_LOC_PAYDOWN.name());
            } else {
                transferRequestObject.setTransferType(TransferAction.LOC_PAYDOWN.name());
            }
            break;
        case PAYOFF:
            if (isTestTransfer) {
                transferRequestObject.setTransferType(TransferAction.TEST_PAYOFF.name());
            } else {
                transferRequestObject.setTransferType(TransferAction.PAYOFF.name());
            }
            break;
        // REGULAR and any other value fall through here and keep the TRANSFER type set above.
        default:
            break;
        }

        // The request is started through the inherited startRequest. Its result comes back through
        // onPendingRefresh or mapErrorMessage.
        startRequest(transferRequestObject);
    }

    @Override
    public void onPendingRefresh() {
        // Each branch matches the id of the request that just finished.
        if (AppState.getInstance().pendingRequest == 1005) {
            // The updateAcc preference is set before the detail screen opens. The screen gets the
            // names, the amount as stored and the display numbers, and then the host is finished.
            PreferenceStore.putBoolean("updateAcc", true);
            Intent intent = new Intent(context, TransferDetailActivity.class);
            intent.putExtra("from Account", fromAccountName);
            intent.putExtra("to Account", toAccountName);
            intent.putExtra("Transfer Account", amount);
            intent.putExtra("displayFromAccNumber",fromAccountNumber);
            intent.putExtra("displayToAccNumber",toAccountNumber);
            startActivity(intent);
            finishHost();
        } else if (AppState.getInstance().pendingRequest == 1045) {
            TransferDetailDataContainer tddc = (TransferDetailDataContainer) AppState.getInstance().getDataContainer(
                    TransferDetailDataContainer.class.getName());
            // The payoff amount returned in TransferDetailDataContainer is compared with the
            // entered amount after both are formatted. For example, "500" and "512.34" give
            // "$500.00" and "$512.34", which differ. The field is then updated to the returned
            // value, and a confirmation posting TransferPayoffConfirmationEvent is shown. Equal
            // values send the real transfer straight away.
            if ((tddc != null) && (!TextUtils.isEmpty(tddc.getToAcctPayOffAmount()))) {
                String originalAmount = AppUtils.formatCurrency(amount);
                String newAmount = AppUtils.formatCurrency(tddc.getToAcctPayOffAmount());
                if (!originalAmount.equalsIgnoreCase(newAmount)) {
                    amountControl.setAmount(tddc.getToAcctPayOffAmount());
                    amount = tddc.getToAcctPayOffAmount();
                    // show confirmation dialog when the payoff/paydown amount differs
                    String confirmationText = (overpaymentType == TransferType.PAYOFF) ? AppUtils.getFormattedString(
                            R.string.payoff_confirmation_message, originalAmount, newAmount) : AppUtils.getFormattedString(
                            R.string.paydown_confirmation_message, originalAmount, newAmount);
                    AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(AppUtils.getStringResource(R.string.payoff_confirmation_title),
                    		confirmationText, AppUtils.getStringResource(R.string.payoff_confirmation_button),new TransferPayoffConfirmationEvent());
                    alertDialogFragment.show(this.getFragmentManager(), this.getClass().getName());

                } else {
                    // perform actual transfer here...
                    submitTransfer(false);
                }
            } else {
                // A missing container or an empty payoff amount is shown as a backend server
                // error.
                showErrorById(R.string.AlertMessage_BackendServerError, R.string.AlertTitle_BackendServerError);
            }
        } else if (AppState.getInstance().pendingRequest == 1002) {
            // The flag is removed again here so a later onActivityCreated does not fetch the
            // account details a second time.
            getHostIntent().removeExtra("MAKE_ANOTHER_TRANSFER_KEY");
        }
    }

    @Override
    public final void mapErrorMessage(Message msg) {
        boolean mapped = false;
        // Only code 2008 with a SYSTEM_ERROR container is mapped here. The string resource name is
        // the type followed by the code, such as "SYSTEM_ERROR101". getIdentifier returns 0 when
        // no such resource exists, and in that case, or with an empty string, the message goes to
        // the superclass.
        if (msg.arg1 == 2008) {
            ErrorDataContainer error = AppState.getInstance().getErrorContainer(msg.arg2);
            if (error != null && error.getErrorType().equals("SYSTEM_ERROR")) {
                String errorType = error.getErrorType();
                String errorCode = error.getErrorCode();
                int errorMessageId = getResources().getIdentifier(errorType + errorCode, "string", getActivity().getPackageName());
                String message = errorMessageId != 0 ? getString(errorMessageId) : "";
                if (!TextUtils.isEmpty(message)) {
                    mapped = true;
                    showErrorMessage(message, R.string.overpayment_error_amount_incorrect_dialog_title);
                }
            }
        }

        if (!mapped) {
            super.mapErrorMessage(msg);
        }
    }

    @Override
    public void onResume() {
        // Registration and unregistration in onPause use the same tablet test, so the two stay
        // paired. On phones the empty-account check also runs again on every resume.
        if (!DeviceUtils.isDrsTablet()) {
            AppUtils.getClient().register(this);
            showNoAccountMessage();

        }
        // The transfers icon id is saved as the current menu selection.
        PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_transfers);
        super.onResume();
        
    }

    /**
     * Unregister from event bus
     */
    @Override
    public void onPause() {
        if (!DeviceUtils.isDrsTablet()) {
            AppUtils.getClient().unregister(this);
        }
        super.onPause();        
    }
    
    final void updateTransferTypeLabel() {
        // The label shows overpaymentType.toString(), the same text used in the confirmation
        // dialog.
        View transferTypeValue = findViewSafe(R.id.tr_transfer_type_input);
        ((TextView) transferTypeValue).setText(overpaymentType.toString());
    }

    /**
     * Every change to the row's visibility goes through here, so showOverpaymentRow always matches
     * what onSaveInstanceState saves.
     */
    private void setOverpaymentRowVisible(boolean isVisible) {
        if (isVisible) {
            transferTypeRow.setVisibility(View.VISIBLE);
            updateTransferTypeLabel();
            showOverpaymentRow = true;
        } else {
            transferTypeRow.setVisibility(View.GONE);
            showOverpaymentRow = false;
        }
    }

    /**
     * This event is posted when the payoff confirmation is accepted
     * 
     * @param event
     */
    @com.squareup.otto.Subscribe
    public void onTransferConfirmationClick(TransferPayoffConfirmationEvent event) {
        // The form is validated again because onPendingRefresh may have replaced the amount.
        // validateTransfer reads the updated field text before the real transfer is sent.
        if (validateTransfer()) {
            submitTransfer(false);
        }
    }

    public void requestAccountDetails() {
        // The request carries the FIID resource and the session username as the customer id.
        AccountDetailsInfoObj requestObject = new AccountDetailsInfoObj();
        requestObject.setFIID(AppUtils.getStringResource(R.string.fiid));
        requestObject.setFICustomerId(AppState.getInstance().username);
        startRequest(requestObject);
        // The flag is removed right after the request starts, so it is made once per host intent.
        getHostIntent().removeExtra("MAKE_ANOTHER_TRANSFER_KEY");
    }
  
}
