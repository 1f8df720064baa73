/*
 * Drives the bill-pay screen where the user schedules one payment to a single payee. It reads the
 * payee from the host intent, fetches funding accounts and a year of business dates, shows the
 * from-account, amount and date rows, and walks the user through validation, a confirmation dialog
 * and the schedule request. initViews runs restoreState first, which either resets the static
 * state on a fresh start or restores the selection from the bundle, then queues the data requests.
 * loadFundingAccount and updateDateField then fill the rows from data containers held in AppState.
 * Much of the state is static, so it is shared by every instance and survives re-creation.
 * validateAmount ends in requestHostAction(104), createDialog builds dialog 104 as the
 * confirmation, and the exits to BillPayActivity, PaymentDetailActivity and MakeNewPaymentActivity
 * each remove the cached business dates before leaving.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.activities.BillPayActivity;
import com.banking.activities.MakeNewPaymentActivity;
import com.banking.activities.PaymentDetailActivity;
import com.banking.adapters.DropDownAdapter;
import com.banking.adapters.FundingAccountAdapter;
import com.banking.adapters.FundingAccountSpinnerAdapter;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.MoneyControl;
import com.banking.config.UserConfigLookup;
import com.banking.controller.BaseFragment;
import com.banking.controller.IFSApplication;
import com.banking.controller.SessionFragment;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.model.datacontainer.BusinessDateDataContainer;
import com.banking.model.datacontainer.FundingAccountDataContainer;
import com.banking.model.datacontainer.ScheduledBillDataContainer;
import com.banking.model.datacontainer.ScheduledPaymentDataContainer;
import com.banking.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.model.request.beans.BillPayBaseInfoObj;
import com.banking.model.request.beans.BusinessDateInfoObj;
import com.banking.model.request.beans.FundingAccountsInfoObj;
import com.banking.model.request.beans.SchedulePaymentInfoObj;
import com.banking.services.BillPayService;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.BusinessDateUtils;
import com.banking.utils.CurrencyFormatter;
import com.banking.utils.DateFormatter;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * Fragment behind the schedule-payment layout. It is also a touch listener that hands events to
 * the gesture detector built in initViews.
 */
public class SchedulePaymentFragment extends BaseFragment implements View.OnTouchListener {
    /**
     * Amount shown in the confirmation dialog and passed to PaymentDetailActivity. validateAmount
     * sets it to null so dialog 104 reads the current field text, and the value then stays fixed
     * while that dialog is re-created.
     */
    private static String billAmount = null;

    /**
     * Static so the confirmation dialog and the PaymentDetailActivity intent can read the chosen
     * account and payee. loadFundingAccount fills the account fields, and restoreState fills the
     * payee fields from the intent extras.
     */
    public static String fromAccountNickName;
    public static String payeeName;
    public static String payeeAccountNumber;
    /**
     * Holds the value returned by AppUtils.maskAccountNumber, so the masked form is what the
     * dialog and the detail screen show.
     */
    public static String fromAccountNumber;

    /**
     * payment detail info for Latest Bill Transaction Info.
     */
    protected static String lastTransactionAmount;
    /**
     * The last-payment message is used only when both this and the amount are non-empty. It is
     * parsed as yyyy-MM-dd, and the raw string is shown if parsing fails.
     */
    protected static String lastTransactionDate;

    /**
     * Earliest pending payment to this payee found in ScheduledBillDataContainer, or null. When
     * set, it takes priority over the last-transaction message.
     */
    protected static Payment scheduledPayment;
    /**
     * Id sent in the schedule request. validateAmount refuses to continue while it is null.
     */
    public static String fundingAccountId;
    public static String payeeId;
    /**
     * Taken again from the funding account data container each time the popup or the account row
     * is loaded.
     */
    public static List<FundingAccount> fundingAccounts;
    /**
     * Last date error. It is static, so it survives re-creation and initViews puts it back on the
     * date field. validateAmount blocks the payment while it is set.
     */
    public static String errorMessage = null;

    private TextView fundingAccountView;
    private TextView paymentMessage;
    TextView editDate;
    TextView deliverByDateMessage;
    /**
     * Key of the chosen entry in the business date map, or -1 until one is chosen.
     * getSelectedBusinessDate replaces -1 with the smallest key.
     */
    public long selectedDate;
    private TextView dateLabel;

    protected LinearLayout payeeAccountRow;
    protected LinearLayout payeeMessageRow;
    protected LinearLayout fromRow;
    protected LinearLayout amountRow;
    protected LinearLayout dateRow;
    protected MoneyControl amountControl;

    /**
     * Static, and reset only by restoreState on a fresh start.
     */
    private static boolean paymentConfirmed;

    protected Typeface smallTypeface;
    protected Typeface largeTypeface;
    protected Typeface mediumTypeface;
    /**
     * Becomes true once loadFundingAccount picks the default account. It is saved in the bundle,
     * so a restored screen keeps the earlier choice instead of picking the default again.
     */
    public boolean fundingAccountSelected = false;
    /**
     * Saved across re-creation. When true, initViews re-applies the field's text to the amount
     * control.
     */
    protected boolean amountEntered = false;

    private GestureDetector gestureDetector;

    /**
     * Index into fundingAccounts, or -1 until a default or a user choice is made.
     */
    public int selectedAccountPosition = -1;

    /**
     * Each listener below is constructed with this fragment.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = new SchedulePaymentDateSetListener(this);

    private final GestureDetector.OnGestureListener gestureListener = new SchedulePaymentGestureListener(this);

    /**
     * Shows the nick name of the given funding account in the "from" row.
     */
    void selectFundingAccount(FundingAccount account) {
        ((TextView) findViewSafe(R.id.sp_funding_account)).setText(account.getNickName());
    }

    /**
     * Clears the error shown on the date field.
     */
    void clearDateError() {
        // Both the field error and the static copy must be cleared, otherwise validateAmount would
        // keep showing the old error.
        editDate.setError(null);
        errorMessage = null;
    }

    /**
     * Shows a popup listing the funding accounts to pick from.
     */
    void showFundingAccountDialog() {
        FundingAccountDataContainer fundingAccountDataContainer = (FundingAccountDataContainer)
                AppState.getInstance().getDataContainer(FundingAccountDataContainer.class.getName());
        // Nothing is shown when the container is missing or its list is empty.
        if (fundingAccountDataContainer != null && !fundingAccountDataContainer.getList().isEmpty()) {
            new StringBuilder("container size ").append(fundingAccountDataContainer.getList().size());
            AppUtils.checkLoggingEnabled();
            fundingAccounts = fundingAccountDataContainer.getList();
            String title = getString(R.string.billpay_popup_title_from);
            Dialog dialog = new Dialog(getActivity(), R.style.transfer_popup);
            dialog.setContentView(R.layout.transfer_popup_layout);
            ListView accountList = (ListView) dialog.findViewById(R.id.list);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            View separator = dialog.findViewById(R.id.seperator);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
            cancelButton.setTypeface(largeTypeface);
            // The host context is cast to IFSApplication, whose resources supply the header
            // background and the accent color.
            IFSApplication application = (IFSApplication) getHostContext();
            titleView.setText(title);
            titleView.setBackgroundDrawable(application.getResources()
                    .getDrawable(R.drawable.dialog_header_gradient_background));
            separator.setBackgroundColor(application.getResources().getColor(R.color.action_bar_accent_color));
            titleView.setTypeface(largeTypeface);
            // The adapter lists fundingAccounts. Item taps and Cancel are handled by listener
            // classes that receive this fragment and the dialog.
            accountList.setAdapter(new FundingAccountAdapter(getActivity(), fundingAccounts));
            accountList.setOnItemClickListener(new SchedulePaymentAccountClickListener(this, dialog));
            cancelButton.setOnClickListener(new SchedulePaymentDismissListener(this, dialog));
            // Copies the window's current attributes and changes only width and height, so the
            // popup spans the screen width and keeps its other settings.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.copyFrom(dialog.getWindow().getAttributes());
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);

    }

    /**
     * Views are set up here, after onCreateView has inflated contentView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews(savedInstanceState);
    }

    /**
     * Initialize the fragment layout.
     *
     * @param savedInstanceState Saved instance state from any previous stored state.
     */
    public void initViews(Bundle savedInstanceState) {
        // Must run first, because it fills payeeName, scheduledPayment and the last-transaction
        // fields that the rows below read.
        restoreState(savedInstanceState);

        getActivity().getWindow().setSoftInputMode(241);

        payeeAccountRow = (LinearLayout) findViewSafe(R.id.sp_payeeaccount_row);
        payeeMessageRow = (LinearLayout) findViewSafe(R.id.sp_payeemessage_row);

        fromRow = (LinearLayout) findViewSafe(R.id.sp_from_row);
        fromRow.setOnClickListener(new SchedulePaymentFromClickListener(this));

        amountRow = (LinearLayout) findViewSafe(R.id.sp_amount_row);
        amountRow.setOnClickListener(new SchedulePaymentFocusListener(this));

        dateRow = (LinearLayout) findViewSafe(R.id.sp_date_row);
        dateRow.setOnClickListener(new SchedulePaymentUpdateListener(this));

        paymentMessage = (TextView) findViewSafe(R.id.sp_payment_message);
        deliverByDateMessage = (TextView) findViewSafe(R.id.deliverByDate_message);

        amountControl = (MoneyControl) findViewSafe(R.id.Edt_Amount);
        // The configured maximum caps what the amount control accepts. validateAmount checks both
        // bounds again when the user submits.
        BillPayConfiguration billPayConfiguration = UserConfigLookup.getUserConfiguration(BillPayConfiguration.class);
        String maxAmount = billPayConfiguration.getRules().getMaximum();

        amountControl.setMinMaxFilter(
                "0",
                maxAmount
        );

        // A fresh screen starts at 0.00. A restored screen re-applies the text only when an amount
        // was entered; otherwise the control keeps its current state.
        if (savedInstanceState == null) {
            amountControl.setAmount("0.00");
        } else if (amountEntered) {
            amountControl.setVisibility(View.VISIBLE);
            amountControl.setAmount(getAmountText());
        }

        largeTypeface = FontProvider.getTypeface(13);
        mediumTypeface = FontProvider.getTypeface(11);
        smallTypeface = FontProvider.getTypeface(9);

        ((TextView) findViewSafe(R.id.Txt_PayeeAccName)).setTypeface(mediumTypeface);
        ((TextView) findViewSafe(R.id.sp_payment_message)).setTypeface(smallTypeface);

        ((TextView) findViewSafe(R.id.sp_from_label)).setTypeface(smallTypeface);
        ((TextView) findViewSafe(R.id.sp_funding_account)).setTypeface(mediumTypeface);

        ((TextView) findViewSafe(R.id.labelAmount)).setTypeface(smallTypeface);
        ((TextView) findViewSafe(R.id.labelDate)).setTypeface(smallTypeface);
        ((TextView) findViewSafe(R.id.Edt_Date)).setTypeface(mediumTypeface);
        ((TextView) findViewSafe(R.id.deliverByDate_message)).setTypeface(largeTypeface);

        // Assigned before updateDateField and the error restore below, because both write to it.
        editDate = (TextView) findViewSafe(R.id.Edt_Date);
        notifyHostEvent(0);
        ((TextView) findViewSafe(R.id.Txt_PayeeAccName)).setText(payeeName);

        // Message priority is a pending scheduled payment first, then the last transaction when
        // both its amount and date are present, and otherwise the no-recent-payment text.
        if (paymentMessage != null) {
            if (scheduledPayment != null) {

                String paymentDate = scheduledPayment.getPaymentDate();
                String paymentDateFormatted = null;
                try {
                    // Dates are parsed as yyyy-MM-dd. If parsing fails, the catch below shows the
                    // raw string instead of the short month-day form.
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(paymentDate);
                    paymentDateFormatted = DateFormatter.formatMonthDayShort(date);
                    paymentMessage.setText(AppUtils.getFormattedString(R.string.payment_on, new Object[]{
                            CurrencyFormatter.formatCurrency(scheduledPayment.getAmount()),
                            paymentDateFormatted}));
                    // The accessibility text puts a scheduled-payment label in front of the same
                    // sentence.
                    paymentMessage.setContentDescription(
                            AppUtils.getStringResource(R.string.scheduled_payment_accessibility) +
                                    AppUtils.getFormattedString(
                                            R.string.payment_on, new Object[]{CurrencyFormatter.formatCurrency(scheduledPayment
                                            .getAmount()),
                                            paymentDateFormatted}));
                } catch (ParseException e) {
                    paymentMessage.setText(AppUtils.getFormattedString(R.string.payment_on, new Object[]{
                            CurrencyFormatter.formatCurrency(scheduledPayment.getAmount()), paymentDate}));
                    paymentMessage.setContentDescription(
                            AppUtils.getStringResource(R.string.scheduled_payment_accessibility) +
                                    AppUtils.getFormattedString(R.string.payment_on, new Object[]{
                                            CurrencyFormatter.formatCurrency(scheduledPayment.getAmount()), paymentDate}));
                }
                // The scheduled-payment icon is made visible only in this branch.
                findViewSafe(R.id.sp_scheduled_payment_icon).setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(lastTransactionAmount) && !TextUtils.isEmpty(lastTransactionDate)) {
                String lastTransactionDateFormatted = null;
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd").parse(lastTransactionDate);
                    lastTransactionDateFormatted = DateFormatter.formatMonthDayShort(date);
                    paymentMessage.setText(AppUtils.getFormattedString(R.string.lastPayment, new Object[]{
                            CurrencyFormatter.formatCurrency(lastTransactionAmount), lastTransactionDateFormatted}));
                    paymentMessage.setContentDescription(
                            AppUtils.getFormattedString(R.string.lastPayment_accessibility, new Object[]{
                                    CurrencyFormatter.formatCurrency(lastTransactionAmount), lastTransactionDateFormatted}));
                } catch (ParseException e) {
                    paymentMessage.setText(AppUtils.getFormattedString(R.string.lastPayment, new Object[]{
                            CurrencyFormatter.formatCurrency(lastTransactionAmount), lastTransactionDate}));
                    paymentMessage.setContentDescription(
                            AppUtils.getFormattedString(R.string.lastPayment_accessibility, new Object[]{
                                    CurrencyFormatter.formatCurrency(lastTransactionAmount), lastTransactionDate}));
                }
            } else {
                paymentMessage.setText(R.string.billpay_nopaymentlastxdays);
            }
        }

        dateLabel = (TextView) findViewSafe(R.id.labelDate);
        // Model 1 labels the date as a send date and model 2 as a deliver-by date. Any other value
        // leaves the label from the layout.
        switch (BusinessDateUtils.getBillPayModel()) {
        case 1:
            dateLabel.setText(R.string.billpay_sendon);
            break;
        case 2:
            dateLabel.setText(R.string.billpay_deliverby);
            break;
        }

        Button confirmButton = (Button) findViewSafe(R.id.Btn_SchedulePay);
        confirmButton.setOnClickListener(new SchedulePaymentClickListener(this));
        // The detector is created here, so onTouch needs initViews to have run first.
        gestureDetector = new GestureDetector(context, gestureListener);

        // Puts a date error from before re-creation back on the field.
        if (errorMessage != null) {
            editDate.setError(errorMessage);
        }
        // Runs last, so the date text and the delivery label reflect the selectedDate restored
        // above.
        updateDateField();
    }

    /**
     * A helper to restore this fragment state back to a certain point
     *
     * @param savedInstanceState Saved instance state from any previous store state.
     */
    public final void restoreState(Bundle savedInstanceState) {

        // A fresh start clears the static selection and confirmation state left by any earlier
        // instance. A restore reads the selection back from the keys written in
        // onSaveInstanceState.
        if (savedInstanceState == null) {
            fundingAccounts = null;
            fundingAccountSelected = false;
            selectedAccountPosition = -1;
            selectedDate = -1;
            paymentConfirmed = false;
            scheduledPayment = null;
        } else {
            fundingAccountSelected = savedInstanceState.getBoolean("ITEM_SELECTED_BOOL");
            selectedAccountPosition = savedInstanceState.getInt("ITEM_SELECTED");
            selectedDate = savedInstanceState.getLong("CURRENT_SELECTED_DATE");
            amountEntered = savedInstanceState.getBoolean("IS_AMOUNT_ENTERED");
        }
        // Only a fresh start reads the payee from the host intent and queues the data requests. A
        // restored screen relies on the static fields and on the containers already in AppState.
        if (savedInstanceState == null) {
            // Expects the host intent to carry extras with payeeName, payeeAcc and payeeId.
            payeeName = getHostIntent().getExtras().getString("payeeName");
            payeeAccountNumber = getHostIntent().getExtras().getString("payeeAcc");
            payeeId = getHostIntent().getExtras().getString("payeeId");

            lastTransactionAmount = getHostIntent().getExtras().getString("payeeLastTransactionAmount");
            lastTransactionDate = getHostIntent().getExtras().getString("payeeLastTransactionDate");

            ScheduledBillDataContainer scheduledBillDataContainer = (ScheduledBillDataContainer)
                    AppState.getInstance().getDataContainer(ScheduledBillDataContainer.class.getName());

            if (scheduledBillDataContainer != null && !scheduledBillDataContainer.getPaymentList().isEmpty()) {
                List<Payment> paymentList = scheduledBillDataContainer.getPaymentList();

                // Keeps one payment per payee id: the earliest-dated one, and for equal dates the
                // one with the larger amount. For example, payments of 50 and 80 on the same day
                // keep 80, and a later payment of 200 is skipped.
                Hashtable<String, Payment> paymentHashTable = new Hashtable<String, Payment>();

                for (Payment entry : paymentList) {
                    String key = entry.getPayeeId();
                    if (paymentHashTable.get(key) == null) {
                        paymentHashTable.put(key, entry);
                    } else {
                        String dateString = paymentHashTable.get(key).getPaymentDate();
                        try {
                            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateString);
                            Date secondDate = new SimpleDateFormat("yyyy-MM-dd").parse(entry.getPaymentDate());
                            // Date.compareTo yields only -1, 0 or 1, so the three cases cover
                            // every result.
                            switch (secondDate.compareTo(date)) {
                            // An earlier date replaces the kept payment. The fall-through amount
                            // check then compares the entry with the one just stored, which is
                            // itself, so the date alone decides.
                            case -1:
                                paymentHashTable.put(key, entry);
                                // falls through to the amount comparison

                            case 0:

                                // Amounts are parsed as floats for this comparison.
                                if (Float.parseFloat(entry.getAmount()) >
                                    Float.parseFloat(paymentHashTable.get(key).getAmount())) {
                                    paymentHashTable.put(key, entry);
                                }
                                break;
                            case 1:
                                break;
                            }
                        } catch (ParseException e) {
                            // If either date fails to parse, the kept payment stays unchanged.
                            e.getMessage();
                            AppUtils.checkLoggingEnabled();
                        }
                    }
                }
                // Only the entry for this screen's payee is used. It stays null when that payee
                // has no scheduled payment.
                scheduledPayment = paymentHashTable.get(payeeId);
            }
            new StringBuilder("mStrLastTransactionAmount").append(lastTransactionAmount)
                    .append(" mStrLastTransactionDate").append(lastTransactionDate);
            AppUtils.checkLoggingEnabled();

            // Requests are grouped as a list of sets. Here a single set carries the funding
            // account fetch, added only when no list is cached, and the business date fetch.
            errorMessage = null;
            List<List<BillPayBaseInfoObj>> requests = new ArrayList<List<BillPayBaseInfoObj>>();
            List<BillPayBaseInfoObj> requestSet = new ArrayList<BillPayBaseInfoObj>();
            AppState hashtable = AppState.getInstance();

            /* check if we already have funding account list */
            FundingAccountDataContainer fundingAccountDataContainer = (FundingAccountDataContainer)
                    hashtable.getDataContainer(FundingAccountDataContainer.class.getName());
            if (fundingAccountDataContainer == null) {
                AppUtils.checkLoggingEnabled();
                requestSet.add(new FundingAccountsInfoObj());
            }
            // Previously cached business dates are removed before new ones are requested for this
            // payee.
            if (hashtable.getDataContainer(BusinessDateDataContainer.class.getName()) != null) {
                AppState.getInstance().removeDataContainer(BusinessDateDataContainer.class.getName());

            }
            // request business days from today until one year ahead
            Calendar calendar = new GregorianCalendar();
            String earliestDate = DateFormatter.formatIsoDate(calendar.getTime());
            calendar.add(Calendar.YEAR, 1);
            String latestDate = DateFormatter.formatIsoDate(calendar.getTime());
            requestSet.add(new BusinessDateInfoObj(payeeId, earliestDate, latestDate));
            requests.add(requestSet);
            loadingMessageId = R.string.Please_wait;
            loadBillPayData(requests);
        }

        // always refresh the funding account list
        loadFundingAccount();

    }

    @Override
    public final void mapErrorMessage(Message message) {

        super.mapErrorMessage(message);
        // Either of these statuses marks the payment as confirmed. The next onDialogResult (the
        // error dialog closing) then returns to BillPayActivity.
        if (message.arg2 == 1031 || message.arg2 == 1007) {
            paymentConfirmed = true;
        }
    }

    @Override
    public final void onDialogResult(int status) {

        super.onDialogResult(status);
        // On the confirmed path the fragment opens BillPayActivity and finishes its host.
        // Otherwise the dialog just closes and the user stays on this screen.
        if (paymentConfirmed) {
            Intent intent = new Intent(context, BillPayActivity.class);
            // Removes the cached business dates before leaving, as openPaymentDetail and
            // openMakeNewPayment also do.
            clearBusinessDateCache();
            startActivity(intent);
            finishHost();
        }
    }

    /**
     * The funding accounts and business dates have all arrived. Their rows were refreshed as each
     * one came in, so only the loading dialog is left to close.
     */
    @Override
    public void onQueueEmpty() {
        clearPendingDialog();
    }

    @Override
    public void onResume() {

        // Stores the bill-pay icon id as the current menu entry before the base class resumes.
        PreferenceStore.putInt("currentSelectedMenuId", R.drawable.icon_billpay);
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {


        // Inflated without a parent and kept in the base class field contentView.
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.schedule_payment_layout, null);
        return contentView;
    }

    @Override
    public void onBackgroundRefresh() {

        // A background refresh stops BillPayService here instead of reloading data.
        stopBackgroundService(new Intent(getActivity(), BillPayService.class));
    }

    /**
     * Load billpay data.
     *
     * @param requests The requests we should post to the server
     */
    public void loadBillPayData(List<List<BillPayBaseInfoObj>> requests) {

        startBillPay(requests, false);
    }

    @Override
    public void onUnhandledMessage(int status) {

        // These are the same two statuses that mapErrorMessage treats as confirming the payment.
        // Here 1007 reloads the account row and 1031 the date field, and other statuses are
        // ignored.
        switch (status) {
        case 1007:
            loadFundingAccount();
            break;
        case 1031:
            updateDateField();
            break;
        }

    }

    /**
     * Update date field and style.
     */
    public void updateDateField() {
        // getPaymentDate falls back to today when no business date is known, so the field shows
        // today until business dates arrive.
        Date paymentDate = getPaymentDate();
        DateFormatter.formatUsShort(paymentDate);
        AppUtils.checkLoggingEnabled();
        String paymentText = DateFormatter.formatMonthDayShort(paymentDate);

        editDate.setText(paymentText);

        // The delivery label depends on the same selected date, so it is refreshed along with it.
        updateDeliverByLabel();
    }

    /**
     * Helper to get the selected business date container, or null if it doesn't exist.
     *
     * @return The selected business date container or null
     */
    public final BusinessDate getSelectedBusinessDate() {

        BusinessDate date = null;
        TreeMap<Long, BusinessDate> businessdates = BusinessDateUtils.getBusinessDateMap();
        if (businessdates != null) {
            // -1 means no date was chosen yet. The smallest key becomes the selection and is
            // stored, so later calls and onSaveInstanceState keep it.
            if (selectedDate == -1) {

                // A TreeMap iterates keys in ascending order, so the first key is the smallest.
                Set<Long> set = businessdates.keySet();
                Iterator iterator = set.iterator();

                selectedDate = (Long) iterator.next();
            }
            // Returns null if the stored key is not in the map.
            date = businessdates.get(selectedDate);
        }

        return date;
    }

    /**
     * Helper to get the payment date from the business date container or null if it is not known.
     *
     * @return The payment date or null
     */
    public final Date getPaymentDate() {
        Date date = null;

        BusinessDate businessDate = getSelectedBusinessDate();

        // With no business date the payment date is today. Model 1 uses the payment date, model 2
        // the expected delivery date, and any other model value leaves null.
        if (businessDate == null) {
            date = new Date();
        } else {
            switch (BusinessDateUtils.getBillPayModel()) {
            case 1:
                date = businessDate.getPaymentDate();
                break;
            case 2:
                date = businessDate.getExpectedDeliveryDate();
                break;
            }
        }
        return date;
    }

    @Override
    public void onSaveInstanceState(Bundle outstate) {

        // put the selected position in the outstate
        outstate.putBoolean("ITEM_SELECTED_BOOL", fundingAccountSelected);
        // These keys must match the ones restoreState reads.
        outstate.putInt("ITEM_SELECTED", selectedAccountPosition);
        outstate.putLong("CURRENT_SELECTED_DATE", selectedDate);
        outstate.putBoolean("IS_AMOUNT_ENTERED", amountEntered);
        super.onSaveInstanceState(outstate);
    }

    @Override
    public void onPendingRefresh() {

        // Opens PaymentDetailActivity with the static account, payee and billAmount values set
        // earlier.
        openPaymentDetail();
    }

    /**
     * loads the funding account spinner.
     */
    public void loadFundingAccount() {

        fundingAccountView = (TextView) findViewSafe(R.id.sp_funding_account);
        FundingAccountDataContainer fundingAccountDataContainer = (FundingAccountDataContainer)
                AppState.getInstance().getDataContainer(FundingAccountDataContainer.class.getName());
        // With no accounts cached, the row is shown empty rather than hidden.
        if (fundingAccountDataContainer == null || fundingAccountDataContainer.getList().isEmpty()) {
            fundingAccountView.setText("");
            fundingAccountView.setVisibility(View.VISIBLE);
        } else {
            new StringBuilder("container size ").append(fundingAccountDataContainer.getList().size());
            AppUtils.checkLoggingEnabled();

            fundingAccounts = fundingAccountDataContainer.getList();

            DropDownAdapter fundingAccountSpinnerAdapter = new FundingAccountSpinnerAdapter(context,
                    fundingAccounts);

            // if the user did not select an account lets set the default
            if (!fundingAccountSelected) {
                // The container's default position indexes into the list. The chosen account's id,
                // masked number and nickname go into the static fields that the confirmation
                // dialog and the detail screen read.
                selectedAccountPosition = fundingAccountDataContainer.getDefaultAccountPosition();
                fundingAccountSelected = true;
                fundingAccountId = fundingAccounts.get(selectedAccountPosition).getFundingAccId();
                fromAccountNumber = AppUtils.maskAccountNumber(fundingAccounts.get(selectedAccountPosition)
                        .getProviderAccountNumber());
                fromAccountNickName = fundingAccounts.get(selectedAccountPosition).getNickName();
            }

            fundingAccountSpinnerAdapter.selectedPosition = selectedAccountPosition;
            fundingAccountSpinnerAdapter.hasUserSelection = fundingAccountSelected;
            // Shows the nickname from the static field, which holds either the default set above
            // or a choice made earlier.
            fundingAccountView.setText(fromAccountNickName);
            fundingAccountView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * start payment details activity.
     */
    private void openPaymentDetail() {

        // The extras carry display strings only: the nickname, the payee name, both account
        // numbers and the amount shown in dialog 104.
        Intent intent = new Intent(context, PaymentDetailActivity.class);
        intent.putExtra("from Account", fromAccountNickName);
        intent.putExtra("to Account", payeeName);
        intent.putExtra("displayToAccNumber", payeeAccountNumber);
        intent.putExtra("displayFromAccNumber", fromAccountNumber);
        intent.putExtra("bill amount", billAmount);
        // Removes the cached business dates before leaving, as onDialogResult and
        // openMakeNewPayment also do.
        clearBusinessDateCache();
        startActivity(intent);
        finishHost();
    }

    /**
     * parse amount editText and return parsed amount as string.
     *
     * @return parsed amount as string
     */
    public String getAmountText() {

        // For example, if the currency symbol is $, "$1,234.50" becomes "1234.50". The result is
        // not checked for being a number.
        String enteredAmount = ((EditText) findViewSafe(R.id.Edt_Amount)).getText().toString();
        return enteredAmount.replace(AppUtils.getCurrencySymbol(), "").replace(",", "")
                .trim();
    }

    /**
     * Validate user entered amount based on maximum money & minimum money values.
     */
    public final void validateAmount() {
        // A text that does not parse leaves value at 0, so it fails the minimum check whenever the
        // minimum is above 0. For example, with a minimum of 1.00, "abc" shows the minimum error.
        String amountText = getAmountText();
        float value = 0;
        try {
            value = Float.parseFloat(amountText);
        } catch (Exception e) {

        }
        boolean isValid = true;

        // The account check comes first; amounts are checked only once an account id and a
        // selection exist.
        if (fundingAccountId != null && fundingAccountSelected) {
            BillPayConfiguration billPayConfiguration = UserConfigLookup.getUserConfiguration(BillPayConfiguration.class);
            String min = billPayConfiguration.getRules().getMinimum();
            // An empty text fails even when the minimum is 0.
            if (amountText == null || amountText.equals("") || value < Float.parseFloat(min)) {
                showErrorDialog(AppUtils.getFormattedString(R.string.Invalid_ammount_filled,
                        new Object[]{AppUtils.formatCurrency(min)}),
                        R.string.Dialog_Information_Title);
                isValid = false;
            }
            // Runs only after the minimum passes: first the maximum, then any pending date error,
            // and only when all pass is the confirmation requested. With a maximum of 5000, for
            // example, 6000 shows the maximum error and 250 goes on.
            if (isValid) {
                String max = billPayConfiguration.getRules().getMaximum();
                if (value > Float.parseFloat(max)) {
                    showErrorDialog(AppUtils.getFormattedString(R.string.Invalid_max_ammount_filled,
                            new Object[]{AppUtils.formatCurrency(max)}), R.string.Dialog_Information_Title);
                } else if (errorMessage != null) {
                    showErrorDialog(errorMessage, R.string.Dialog_Information_Title);
                } else {
                    // Clearing billAmount makes dialog 104 read the amount field again.
                    billAmount = null;
                    showScheduleConfirmation();
                }
            }
        } else {
            showErrorDialog(AppUtils.getStringResource(R.string.AlertMessage_SelectFundingAccount),
                    R.string.Dialog_Information_Title);
        }
    }

    /**
     * this method will schedule the payment.
     */
    public final void submitSchedule() {
        // Send analytics:Schedule Bill Pays
        AnalyticsTracker.trackEvent(AnalyticsEvent.SCHEDULE_BILL_PAY);

        // The ISO date sent comes from getPaymentDate, so under model 2 it is the expected
        // delivery date, not the send date.
        startRequest(new SchedulePaymentInfoObj(fundingAccountId, payeeId, getAmountText(),
                DateFormatter.formatIsoDate(getPaymentDate())));
    }

    /**
     * Show text error & Toast error.
     *
     * @param message
     *            - the error message to be shown.
     */
    public void showError(String message) {

        // The message is kept in the static field, so validateAmount blocks submission and
        // initViews can restore it. clearDateError undoes both.
        errorMessage = message;
        editDate.setError(message);
        showErrorDialog(errorMessage, R.string.Dialog_Information_Title);
    }
    
    public void showScheduleConfirmation() {
    	// createDialog builds id 104 as the confirmation dialog.
    	requestHostAction(104);
    }

    /**
     * Updates the delivery date label.
     */
    void updateDeliverByLabel() {
        // Only model 1 shows a separate deliver-by line, because there the date field holds the
        // send date. Model 2 already shows the delivery date in the date field and hides this
        // line.
        if (deliverByDateMessage != null) {
            switch (BusinessDateUtils.getBillPayModel()) {
            case 1:
                String deliveryDate = getDeliveryDateText();
                // getDeliveryDateText returns an empty string when no business date is selected,
                // and then the unavailable message is shown instead.
                if (!TextUtils.isEmpty(deliveryDate)) {
                    deliverByDateMessage.setText(AppUtils.getStringResource(R.string.billpay_deliverby) + getDeliveryDateText());
                } else {
                    deliverByDateMessage.setText(R.string.billpay_dateUnavailable);
                }
                deliverByDateMessage.setVisibility(View.VISIBLE);
                break;
            default:
                deliverByDateMessage.setText("");
                deliverByDateMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return The text for the delivery date label
     */
    private String getDeliveryDateText() {
        String deliveryDate = "";
        BusinessDate businessDate = getSelectedBusinessDate();
        if (businessDate != null) {
            // Always uses the expected delivery date. Within this fragment it is called only from
            // the model 1 branch of updateDeliverByLabel.
            deliveryDate = DateFormatter.formatMonthDayShort(businessDate.getExpectedDeliveryDate());
        }
        return deliveryDate;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    /**
     * Inflated without a parent. Dialog 105 fills in its message and confirmation number.
     */
    public View createSuccessView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        return inflater.inflate(R.layout.transfer_success_dialog, null);
    }

    @Override
    protected Dialog createDialog(int id) {
        Dialog dialog;

        // Records the id before building, including ids handed on to the base class.
        SessionFragment.pendingDialogId = id;

        switch (id) {
        case 100:
            // The picker opens on the current payment date. Calendar.MONTH is zero-based, which is
            // what DatePickerDialog expects.
            Date paymentDate = getPaymentDate();
            GregorianCalendar paymentDateGregorian = new GregorianCalendar();
            paymentDateGregorian.setTime(paymentDate);
            // On Kindle Fire the picker gets a device-default themed context; elsewhere it uses
            // the activity directly.
            if (DeviceUtils.isKindleFire()) {
                Context dialogContext = new ContextThemeWrapper(getActivity(),
                        android.R.style.Theme_DeviceDefault);
                dialog = new DatePickerDialog(dialogContext, dateSetListener,
                        paymentDateGregorian.get(Calendar.YEAR), paymentDateGregorian.get(Calendar.MONTH),
                        paymentDateGregorian.get(Calendar.DATE));
            } else {
                dialog = new DatePickerDialog(getActivity(), dateSetListener,
                        paymentDateGregorian.get(Calendar.YEAR), paymentDateGregorian.get(Calendar.MONTH),
                        paymentDateGregorian.get(Calendar.DATE));
            }
            break;
        case 104:
            int alertIconResId = DeviceUtils.getAlertIconRes();
            Context confirmationDialogContext = DeviceUtils.wrapForLegacyDialog(getActivity());
            AlertDialog.Builder detailsDialogBldr =
                    new AlertDialog.Builder(confirmationDialogContext);
            // Get the layout inflater
            LayoutInflater inflater = LayoutInflater.from(confirmationDialogContext);
            View linearLayout = inflater.inflate(R.layout.bill_confirmation_dialog, null);
            // Fill the texts
            ((TextView) linearLayout.findViewById(R.id.Txt_DialogFrom)).setText(fromAccountNickName);
            ((TextView) linearLayout.findViewById(R.id.Txt_AccNumber)).setText(payeeAccountNumber);
            ((TextView) linearLayout.findViewById(R.id.Txt_DialogTo)).setText(payeeName);
            ((TextView) linearLayout.findViewById(R.id.txt_fromAccNumber)).setText(fromAccountNumber);
            TextView amountTxt = ((TextView) linearLayout.findViewById(R.id.Txt_DialogAmount));
            // Keeps an amount that was already read, so a re-created dialog shows the same figure.
            // validateAmount clears it before each new confirmation.
            if (billAmount == null) {
                billAmount = getAmountText();
            }
            amountTxt.setText(AppUtils.formatCurrency(billAmount));
            TextView paymentDateTxt = (TextView) linearLayout.findViewById(R.id.Txt_DialogDate);
            TextView deliverByDateTxt = ((TextView) linearLayout.findViewById(R.id.Txt_DialogDeliverby));
            BusinessDate businessDate = getSelectedBusinessDate();
            // Without a business date, both dates show today.
            if (businessDate == null) {
                businessDate = new BusinessDate();
                businessDate.setExpectedDeliveryDate(new Date());
                businessDate.setPaymentDate(new Date());
            }
            // Model 1 shows both the send and the delivery dates. Model 2 hides the send row and
            // shows only the delivery date, and other models leave both texts unset.
            switch (BusinessDateUtils.getBillPayModel()) {
            case 1:
                paymentDateTxt.setText(DateFormatter.formatUsShort(businessDate.getPaymentDate())
                        );
                deliverByDateTxt.setText(DateFormatter.formatUsShort(businessDate.getExpectedDeliveryDate()));
                break;

            case 2:
                linearLayout.findViewById(R.id.sendDateParent).setVisibility(View.GONE);
                deliverByDateTxt.setText(DateFormatter.formatUsShort(businessDate.getExpectedDeliveryDate()));
                break;
            default:
                break;
            }
            detailsDialogBldr.setView(linearLayout);
            // Not cancelable, so the dialog closes only through Yes or No, which are handled by
            // the two listener classes.
            detailsDialogBldr.setCancelable(false)
                    .setPositiveButton(AppUtils.getStringResource(R.string.AlertButton_Yes), new SchedulePaymentConfirmListener((this)))
                    .setNegativeButton(AppUtils.getStringResource(R.string.AlertButton_No), new SchedulePaymentCancelListener(this));
            detailsDialogBldr.setTitle(AppUtils
                    .getStringResource(R.string.AlertTitle_EverythingCorrect));
            detailsDialogBldr.setIcon(AppUtils.mapDrawableForTablet(alertIconResId));
            dialog = detailsDialogBldr.create();
            break;
        // Success dialog: shows the confirmation number of the first scheduled payment in the
        // container, and OK is handled by SchedulePaymentSubmitListener.
        case 105:
            Context successDialogContext = DeviceUtils.wrapForLegacyDialog(getActivity());
            AlertDialog.Builder successDialogBldr = new AlertDialog.Builder(successDialogContext);
            /* Get the layout inflater */
            linearLayout = createSuccessView(successDialogContext);
            ((TextView) linearLayout.findViewById(R.id.Txt_DialogMessage)).setText(R.string.Txt_payment_scheduled);
            ((TextView) linearLayout.findViewById(R.id.Txt_DialogConfId)).setText(getConfirmationNumber());
            successDialogBldr.setView(linearLayout);
            successDialogBldr.setCancelable(false)
                    .setPositiveButton(AppUtils.getStringResource(R.string.AlertButton_OK), new SchedulePaymentSubmitListener(this));
            successDialogBldr.setTitle(context.getResources().getString(R.string.AlertTitle_SuccessTitle));
            successDialogBldr.setIcon(getResources().getDrawable(R.drawable.icon_dialog_check));

            dialog = successDialogBldr.create();
            break;
        default:
            dialog = super.createDialog(id);
            break;
        }
        return dialog;
    }

    /**
     * Helper to get the confirmation number.
     *
     * @return The confirmation number of the first scheduled payment or empty string
     */
    public static String getConfirmationNumber() {
        ScheduledPaymentDataContainer container = (ScheduledPaymentDataContainer)
                AppState.getInstance().getDataContainer(ScheduledPaymentDataContainer.class.getName());
        final List<Payment> paymentList = container.getPaymentList();

        // A null or empty payment list gives an empty string; otherwise the first payment's
        // confirmation number is returned.
        return (paymentList != null && paymentList.size() > 0)
                ? container.getPaymentList().get(0).getConfirmationNumber()
                : "";
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed and leads to MakeNewPaymentActivity instead of the default back
        // handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return openMakeNewPayment();
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * open MakeNewPaymentActivity.
     *
     * @return always true
     */
    public boolean openMakeNewPayment() {

        Intent intent = new Intent(context, MakeNewPaymentActivity.class);
        // Removes the business dates requested for this payee from AppState before leaving.
        clearBusinessDateCache();
        startActivity(intent);
        finishHost();
        return true;
    }

    @Override
    public boolean onTouch(View listener, MotionEvent event) {

        // Relies on gestureDetector, which is created in initViews.
        return gestureDetector.onTouchEvent(event);
    }



    /**
     * Called by onDialogResult, openPaymentDetail and openMakeNewPayment before each of them
     * leaves the screen.
     */
    public final void clearBusinessDateCache() {

        AppState.getInstance().removeDataContainer(BusinessDateDataContainer.class.getName());
    }
}
