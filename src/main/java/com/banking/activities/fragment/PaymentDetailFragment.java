/*
 * Shows one scheduled bill payment, either as a details view reached from the bill screen or as
 * the success view after a payment is made. The fromBillScreen flag picks the title, message text,
 * buttons and which AppState data container is read. populateDetails fills the views from the
 * payment at paymentIndex, formats dates and the message according to the bill pay model, and
 * wires the three buttons to onClick. The cancel button opens confirmation dialog 104.
 * cancelPayment sends the request and sets pendingAction to 1001, after which onPendingRefresh
 * returns to BillPayActivity. AppRater is attached so its dialog can be shown as host action 1.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.BillPayActivity;
import com.banking.activities.MakeNewPaymentActivity;
import com.banking.analytics.AnalyticsCategory;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.listeners.ActionButtonListener;
import com.banking.listeners.FragmentCallback;
import com.banking.components.AppRater;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.controller.BaseFragment;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.model.datacontainer.FundingAccountDataContainer;
import com.banking.model.datacontainer.ScheduledBillDataContainer;
import com.banking.model.datacontainer.ScheduledPaymentDataContainer;
import com.banking.model.datacontainer.schedulepayment.Payment;
import com.banking.model.request.beans.CancelPaymentInfoObj;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.BusinessDateUtils;
import com.banking.utils.CurrencyFormatter;
import com.banking.utils.DateFormatter;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.util.Date;

public class PaymentDetailFragment extends BaseFragment implements ActionButtonListener {

    /**
     * These fields are static, so they outlive the fragment and are shared by every instance.
     * After rotation populateDetails takes the values from the saved state instead of reading the
     * intent again, so they survive the process too.
     */
    private static int paymentIndex = 0;
    protected static boolean fromBillScreen = false;
    /**
     * Nickname of the payment last shown by populateDetails; it is static like the fields above.
     */
    private static String accountNickname;
    /**
     * -1 means nothing is pending. cancelPayment sets 1001 and onPendingRefresh resets it to
     * -1.
     */
    protected static int pendingAction = -1;
    /**
     * Set only when the host activity implements FragmentCallback and null otherwise, which is why
     * populateDetails checks it before setting the title.
     */
    public FragmentCallback hostListener;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle ib) {
        final FragmentActivity activity = getActivity();
        if (activity instanceof FragmentCallback) {
            hostListener = (FragmentCallback)activity;
        }

        final LayoutInflater customInflater = cloneInflaterWithFactory(inflater);

        contentView = customInflater.inflate(R.layout.payment_detail_layout, null);
        
        return contentView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Details are filled here, after the activity exists, because populateDetails reads the
        // activity's configuration, the host intent and the saved state.
        this.populateDetails(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that populateDetails can restore the same payment and mode after recreation
        // instead of rereading the intent.
        outState.putInt("index", paymentIndex);
        outState.putBoolean("KEY_FROM_BILLSCREEN", fromBillScreen);
    }

    public void populateDetails(final Bundle ib) {

        notifyHostEvent(0);

        // The intent is read only on first creation. A missing "index" gives 0, and fromBillScreen
        // depends only on whether the extra exists, not on its value. Later creations restore
        // both values from the saved state.
        if (null == ib) {
            paymentIndex = getHostIntent().getIntExtra("index", 0);
            fromBillScreen = getHostIntent().hasExtra("KEY_FROM_BILLSCREEN");
        } else {
            paymentIndex = ib.getInt("index", paymentIndex);
            fromBillScreen = ib.getBoolean("KEY_FROM_BILLSCREEN", fromBillScreen);
        }

        //Inflating buttons
        final Configuration config = getActivity().getResources().getConfiguration();
        // In landscape, the action button row is inflated into the landscape container, with one
        // layout for the bill screen and another for the success view. This happens ahead of the
        // button lookups below.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            final LinearLayout layout = (LinearLayout)findViewSafe(R.id.ts_payments_button_land);
            final LayoutInflater inflater = (LayoutInflater)getHostSystemService(Context.LAYOUT_INFLATER_SERVICE);

            if (fromBillScreen) {
                layout.addView(inflater.inflate(R.layout.payment_detail_include_2, null, false));
            } else {
                layout.addView(inflater.inflate(R.layout.payment_detail_include_1, null, false));
            }
        }

        if (fromBillScreen) {
            if (null != this.hostListener) {
                this.hostListener.setScreenTitle(R.string.terminal_details_screen_title);
            }
            // From the bill screen, the make-another-payment button is relabelled with the plain
            // make payment text.
            final Button btnMkPayment = (Button)findViewSafe(R.id.Btn_MakeAnotherPayment);
            btnMkPayment.setText(this.getString(R.string.Btn_Make_Payment));
        } else {
            if (null != this.hostListener) {
                this.hostListener.setScreenTitle(R.string.terminal_success_screen_title);
            }
        }

        final Typeface boldTypeEx = FontProvider.getTypeface(2);
        final Typeface smallTypeSmallBold = FontProvider.getTypeface(13);
        final TextView successMessage = (TextView)findViewSafe(R.id.successText);
        final TextView sendDate = (TextView)findViewSafe(R.id.Txt_Date);
        final TextView deliverby = (TextView)findViewSafe(R.id.Txt_Deliverby);
        final TextView confirmationid = (TextView)findViewSafe(R.id.Txt_Conf);
        final TextView message = (TextView)findViewSafe(R.id.payments_details);

        successMessage.setTypeface(boldTypeEx);
        sendDate.setTypeface(smallTypeSmallBold);
        deliverby.setTypeface(smallTypeSmallBold);
        confirmationid.setTypeface(smallTypeSmallBold);
        message.setTypeface(smallTypeSmallBold);

        // A null or empty container skips all payment fields, buttons and listeners, but the
        // rating and layout steps after this block still run.
        final ScheduledBillDataContainer dataContainer = getScheduledContainer();

        if (null != dataContainer && !dataContainer.getPaymentList().isEmpty()) {
            // paymentIndex indexes the list of whichever container getScheduledContainer chose for
            // the current mode.
            final Payment payment = (Payment) dataContainer.getPaymentList().get(paymentIndex);
            accountNickname = payment.getAccountNickName();
            final String amount = payment.getAmount();
            String paymentDate = "";
            String deliverByDate = "";
            String confirmNumber = "";

            final int billPayModel = BusinessDateUtils.getBillPayModel();

            // Model 1 shows both the send date and the expected delivery date. Model 2 shows the
            // payment date as the deliver-by date and hides the send date row. Any other value
            // leaves both date views as inflated.
            switch (billPayModel) {
                case 1:
                    paymentDate = payment.getPaymentDate();
                    deliverByDate = payment.getExpectedDeliveryDate();
                    final Date date = DateFormatter.parseIsoDate(paymentDate);
                    deliverby.setText(DateFormatter.formatWithPattern(DateFormatter.parseIsoDate(deliverByDate), "MMM d"));
                    sendDate.setText(DateFormatter.formatWithPattern(date, "MMM d"));
                    break;
                case 2:
                    deliverby.setText(DateFormatter.formatWithPattern(DateFormatter.parseIsoDate(payment.getPaymentDate()), "MMM d"));
                    this.findViewSafe(R.id.sendDateParent).setVisibility(View.GONE);
                    break;
            }

            confirmNumber = payment.getConfirmationNumber();
            confirmationid.setText(confirmNumber);

            final String status = payment.getPaymentStatus();
            final String billPayAmount = payment.getAmount();
            String textMessage, willBe, model;
            // 1 when the status is IN_PROCESS or PENDING in any letter case, else 0.
            final int isInProcess = status.equalsIgnoreCase("IN_PROCESS") || status.equalsIgnoreCase("PENDING") ? 1 : 0;
            final boolean isScheduled = status.equalsIgnoreCase("SCHEDULED");

            // The bill screen message fills four slots: amount, status phrase, model phrase and
            // payee. Example: a SCHEDULED payment under model 1 gets ts_payments_will_be and
            // ts_payments_sent. A status that is neither scheduled nor in process leaves the
            // status phrase empty.
            if (fromBillScreen) {
                final String formattedAmount = CurrencyFormatter.formatCurrency(billPayAmount);
                textMessage = this.getString(R.string.payment_details_message);

                //the Payment Status string followed by the text
                willBe = "";
                if (isScheduled) {
                    willBe = this.getString(R.string.ts_payments_will_be);
                } else if (isInProcess == 1) {
                    willBe = this.getString(R.string.ts_payments_is_being);
                }

                switch (billPayModel) {
                    case 1:
                        model = this.getString(R.string.ts_payments_sent);
                        break;
                    case 2:
                        model = this.getString(R.string.ts_payments_delivered);
                        break;
                    default:
                        model = "";
                        break;
                }
                textMessage = String.format(textMessage, formattedAmount, willBe, model, payment.getPayeeName());
            } else {

                // The success event and category are tracked every time this branch runs, which
                // includes each recreation after rotation.
                AnalyticsTracker.startTracking(getActivity());
                AnalyticsTracker.trackEvent(AnalyticsEvent.BP_SUCCESS);
                AnalyticsTracker.trackCategory(AnalyticsCategory.BILL_PAY);

                // The success message slots are amount, model phrase, date and payee. Model 1
                // pairs sent_on with the payment date, and model 2 pairs delivered_by with the
                // expected delivery date.
                final String formattedAmount = CurrencyFormatter.formatCurrency(amount);
                Date dateTime = null;
                textMessage = this.getString(R.string.payment_success_message);

                //the Payment Status string followed by the text
                switch (billPayModel) {
                    case 1:
                        model = this.getString(R.string.ts_payments_sent_on);
                        dateTime = DateFormatter.parseIsoDate(payment.getPaymentDate());
                        break;
                    case 2:
                        model = this.getString(R.string.ts_payments_delivered_by);
                        dateTime = DateFormatter.parseIsoDate(payment.getExpectedDeliveryDate());
                        break;
                    default:
                        model = "";
                        break;
                }
                final String formattedDate = DateFormatter.formatWithPattern(dateTime, "MMM d");
                textMessage = String.format(textMessage, formattedAmount, model, formattedDate, payment.getPayeeName());
            }

            // Parsed as HTML so that markup in the formatted string resource is rendered as
            // styling.
            final Spanned messageBody = Html.fromHtml(textMessage);
            ((TextView)findViewSafe(R.id.payments_details)).setText(messageBody);

            // A non-empty bill pay success message from the user configuration replaces the cancel
            // message text and may wrap over several lines.
            final String cancelSuccessMessageResponse = UserConfigLookup.getUserConfiguration(BillPayConfiguration.class).getSuccessMessage().getString();
            if (!TextUtils.isEmpty(cancelSuccessMessageResponse)) {
                final TextView cancelSuccess = (TextView)findViewSafe(R.id.txt_cancelPaymentMesssage);
                cancelSuccess.setSingleLine(false);
                cancelSuccess.setText(cancelSuccessMessageResponse);
            }


            //Making click listeners on Buttons
            final Button cancelPayment = (Button)findViewSafe(R.id.Btn_CancelPayment);
            cancelPayment.setOnClickListener(this);
            final Button makeAnotherPayment = (Button)findViewSafe(R.id.Btn_MakeAnotherPayment);
            makeAnotherPayment.setOnClickListener(this);
            final Button gotoSummary = (Button)findViewSafe(R.id.Btn_GotoSummary);
            gotoSummary.setOnClickListener(this);
            final String paymentStatus = payment.getPaymentStatus();
            // Payments that are in process or pending get no cancel button, and their cancel
            // message is hidden too. Any other status shows the button.
            if (paymentStatus.equalsIgnoreCase("IN_PROCESS") || paymentStatus.equalsIgnoreCase("PENDING")) {
                cancelPayment.setVisibility(View.GONE);
                final TextView cancelMsg = (TextView)findViewSafe(R.id.txt_cancelPaymentMesssage);
                cancelMsg.setVisibility(View.GONE);
            } else {
                cancelPayment.setVisibility(View.VISIBLE);
            }
        }
        // If rotating, don't ask to rate the app again.
        if (ib == null && !fromBillScreen && FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
            // The bill pay event is registered and recorded only on first creation of the success
            // view, so a rotation does not count the payment twice.
            AppRater.getInstance(context).listener = this;
            AppRater.getInstance(context).activityContext = this.getActivity();
            AppRater.getInstance(context).registerEvent("EVENT_BILLPAY", -1);
            AppRater.getInstance(context).recordEvent("EVENT_BILLPAY");
        }

        if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
            // Runs on every creation so that, after rotation, the rater holds the current activity
            // and this fragment.
            AppRater.getInstance(context).listener = this;
            AppRater.getInstance(context).activityContext = this.getActivity();
        }

        if (fromBillScreen) {
            // With the summary button hidden, the cancel button's left margin is zeroed.
            this.findViewSafe(R.id.Btn_GotoSummary).setVisibility(View.GONE);
            ((ViewGroup.MarginLayoutParams)((Button)findViewSafe(R.id.Btn_CancelPayment)).getLayoutParams()).leftMargin = 0;
        } else {
            ((ImageView) findViewSafe(R.id.watermark)).setBackgroundResource(R.drawable.icon_success_term);
            this.findViewSafe(R.id.payment_details_container).setVisibility(View.GONE);
            final Typeface typeface = FontProvider.getTypeface(2);
            final TextView successLabel = (TextView) findViewSafe(R.id.successText);
            successLabel.setText(R.string.ts_success_text);
            successLabel.setTextAppearance(getActivity(), R.style.ts_success_word_text);
            successLabel.setTypeface(typeface);
        }
    }

    @Override
    public boolean canShowPendingError() {
        // Returns true only while a cancel is pending. Otherwise it clears the remembered funding
        // account, shows this fragment's own funding account error and returns false.
        if ((1001 == pendingAction)) {
            return true;
        } else {
            // clear remembered selections
            AppState.getInstance().removeDataContainer(FundingAccountDataContainer.class.getName());

            this.showErrorById(R.string.AlertMessage_FundingAcc, R.string.AlertTitle_Error);
            return false;
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.Btn_CancelPayment:
                // Only opens confirmation dialog 104; the cancel request itself is built and sent
                // by cancelPayment.
                requestHostAction(104);
                break;
            case R.id.Btn_MakeAnotherPayment:
                // onNavigateAway runs first, so in the success view the payment container is
                // removed before the next screen starts.
                this.onNavigateAway();
                final Intent makePayment = new Intent(context, MakeNewPaymentActivity.class);
                startActivity(makePayment);
                finishHost();
                break;
            case R.id.Btn_GotoSummary:
                this.onNavigateAway();
                final Intent gotoSummary = new Intent(context, AccountDetailActivity.class);
                this.startActivity(gotoSummary);
                finishHost();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    public void onPendingRefresh() {
        // Acts only after a cancel request. It drops the cached scheduled bill container, opens
        // BillPayActivity, and resets pendingAction to -1 so later refreshes do nothing.
        if (1001 == pendingAction) {
            this.onNavigateAway();
            AppState.getInstance().removeDataContainer(ScheduledBillDataContainer.class.getName());
            startActivity(new Intent(context, BillPayActivity.class));
            finishHost();
            pendingAction = -1;
        }
    }

    /**
     * Cancel Payment API call.
     */
    public void cancelPayment() {

        final CancelPaymentInfoObj paymentObj = new CancelPaymentInfoObj();

        // With no container, nothing is sent and pendingAction is left unchanged. Otherwise
        // pendingAction is set before startRequest, so onPendingRefresh and canShowPendingError
        // see the cancel.
        final ScheduledBillDataContainer container = getScheduledContainer();
        if (container != null) {
            paymentObj.setPayment(((Payment) container.getPaymentList().get(paymentIndex)).getPaymentId());
            pendingAction = 1001;
            startRequest(paymentObj);
        }
    }

    /**
     * Static because it reads only static state. The bill screen uses the container stored under
     * the ScheduledBillDataContainer name and the success view uses the one under the
     * ScheduledPaymentDataContainer name; both are cast to ScheduledBillDataContainer.
     */
    private static ScheduledBillDataContainer getScheduledContainer() {
        return fromBillScreen ? (ScheduledBillDataContainer)AppState.getInstance().getDataContainer(ScheduledBillDataContainer.class.getName())
            : (ScheduledBillDataContainer)AppState.getInstance().getDataContainer(ScheduledPaymentDataContainer.class.getName());
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // The key is read from the event rather than the keyCode argument. Back from the bill
        // screen opens BillPayActivity, finishes the host and returns false; every other key or
        // mode goes to the base handling.
        final int action = event.getKeyCode();
        boolean toReturn;
        if ((action == KeyEvent.KEYCODE_BACK)&&(fromBillScreen)) {
            final Intent gotoSummary = new Intent(context, BillPayActivity.class);
            this.startActivity(gotoSummary);
            finishHost();

            toReturn = false;
        } else {
            toReturn = super.onKeyDown(keyCode, event);
        }

        return toReturn;
    }

    @Override
    protected final Dialog createDialog(final int actionCode) {

        Dialog dialog;
        switch (actionCode) {
            // Dialog 104 asks to confirm the cancel. Dialog 1 is the one prepared by AppRater and
            // shown from onDialogReady.
            case 104:
            {
                final AlertDialog.Builder builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
                builder.setMessage(AppUtils.getFormattedString(R.string.bill_cancel_confirmation, new Object[]{AppUtils.getStringResource(R.string.logout_keyword)}))
                    .setTitle(AppUtils.getStringResource(R.string.AlertTitle_Confirmation))
                    .setCancelable(false)
                    .setPositiveButton(R.string.AlertButton_Yes, new ConfirmCancelPositiveListener(this))
                    .setNegativeButton(R.string.AlertButton_No, new ConfirmCancelNegativeListener(this));

                dialog = builder.create();

                break;
            }
            case 1 :
            {
                // Returns whatever dialog AppRater holds at the moment the host asks for action 1.
                dialog = AppRater.getInstance(context).dialog;

                break;
            }
            default :
                dialog = super.createDialog(actionCode);
        }

        return dialog;
    }

    @Override
    public final void onDialogReady()
    {
        this.requestHostAction(1);
    }

    @Override
    public final void onNavigateAway() {
        super.onNavigateAway();
        // Only the success view clears the ScheduledBillDataContainer entry; the bill screen
        // leaves it in place.
        if (!fromBillScreen) {
            AppState.getInstance().removeDataContainer(ScheduledBillDataContainer.class.getName());
        }
    }

    @Override
    public void onDestroy() {
        // When ratings are enabled, any dialog the rater still has pending is cancelled before the
        // fragment is destroyed, since the rater holds this fragment as its listener.
        if (FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getAppRatings().isEnabled()) {
            AppRater.getInstance(context).cancelPendingDialog();
        }
        super.onDestroy();
    }

}
