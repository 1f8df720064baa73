/*
 * Shows the detail screen for one person-to-person payment, or a to-do summary, inside the host
 * P2PActivity, and runs the follow-up actions on a held payment. onActivityCreated reads the id
 * from the arguments. It either builds the to-do text or calls showPayment, which finds the
 * payment, fills the views for a received or sent payment, and wires the cancel, resolve and call
 * buttons. Those buttons and handleP2PIntent send numbered requests through the activity: 1041
 * cancel, 1053 continue a held payment, 1054 fail it. onResultWithExtras and onResultWithCode then
 * reload data or open confirmation, pending or error tabs. The payment field is shared with the
 * click listeners.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.P2PActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.P2PBaseController;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.model.datacontainer.p2p.P2PMitigationChannelEnum;
import com.banking.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentStatusEnum;
import com.banking.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.model.datacontainer.p2p.P2PToken;
import com.banking.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.p2p.ContactConverter;
import com.banking.p2p.OobErrorType;
import com.banking.p2p.OobResult;
import com.banking.p2p.TodoFragment;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.CurrencyFormatter;
import com.ifs.banking.fiid1140.R;

import java.io.Serializable;
import java.math.BigDecimal;

public class P2PPaymentDetailFragment extends P2PBaseController {
    /**
     * Cast from getActivity() in onActivityCreated before showPayment wires any button, because
     * the listeners in this package call makeRequest and startOob on it.
     */
    P2PActivity activity;
    private String paymentId;
    /**
     * Set by canHandleIntent and consumed once in onResume. onResume opens the error tab and then
     * clears the field, so the same tab is not added again on a later resume.
     */
    private Bundle pendingErrorArgs;
    /**
     * Read from the arguments only in to-do mode. A value of zero or less picks the single generic
     * to-do line instead of the plural on-hold text.
     */
    private int onHoldCount;
    private Typeface typefaceRegular;
    private Typeface typefaceBold;
    /**
     * True while a reload requested after a cancel or a continued payment is pending. While it is
     * set, showPayment skips the missing-payment alert. It is saved with the instance state and
     * cleared in onCreateView and onReset.
     */
    private boolean isReloading;

    /**
     * Set by showPayment. It stays null in to-do mode or when no payment matches. The cancel and
     * resolve listeners, handleP2PIntent and the 1041 reply all dereference it.
     */
    P2PPaymentDataContainer payment = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.isReloading = false;
        // Inflated without a parent view through the factory-cloned inflater; the result is kept
        // in the inherited contentView and returned.
        contentView = this.cloneInflaterWithFactory(inflater).inflate(R.layout.p2p_activities_detail_layout, null);
        return contentView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        if (savedInstanceState != null)
        {
            // onCreateView has already reset the flag to false, so this restore after recreation
            // takes precedence.
            this.isReloading = savedInstanceState.getBoolean("p2p_is_reloading_key");
        }
        
        this.notifyHostEvent(View.VISIBLE);
        this.activity = (P2PActivity) getActivity();
        Bundle args = getArguments();
        if (args != null) {
            paymentId = args.getString("P2P_PAYMENT_ID");
            if (paymentId.equalsIgnoreCase(TodoFragment.class.getName())) {
                onHoldCount = args.getInt("P2P_WEB_ON_HOLD_COUNT");
            }
        }

        // Tabs and the navigation drawer are turned off while the detail screen is shown.
        activity.hideTabs();
        activity.setDrawerEnabled(false);
        
        if (!TextUtils.isEmpty(paymentId)) {
            // the to-do fragment's class name in place of a payment id selects the to-do summary
            if (paymentId.equalsIgnoreCase(TodoFragment.class.getName())) {
                LinearLayout todoList = (LinearLayout) this.findViewSafe(R.id.todoDetails);
                todoList.setVisibility(View.VISIBLE);
                Resources resources = getResources();
                final int listItemSpace = resources.getDimensionPixelSize(R.dimen.p2p_activity_details_todo_space);
                int todoCount = this.getUserDataContainer().getTodoCountWithoutOnHold();
                // The count is both the plural selector and the format argument; for example, 1
                // picks the singular form and fills in 1.
                String title = AppUtils.getQuantityString(R.plurals.p2p_todo_detail_subheader, todoCount, todoCount);
                
                TextView tvTitle = (TextView) findViewSafe(R.id.p2p_payment_subheader);
                tvTitle.setText(title);
                
                TextView text = new TextView(this.getActivity());
                // For onHoldCount 2, the plural on-hold body is filled with 2. For 0, or a missing
                // key (Bundle.getInt then gives 0), the fixed first to-do line is used.
                String todoOnHold = onHoldCount <= 0 ? AppUtils.getStringResource(R.string.p2p_todo_detail_1) : 
                    AppUtils.getQuantityString(R.plurals.p2p_todo_onhold_detail_body, onHoldCount, onHoldCount);
                    
                text.setText(todoOnHold);
                text.setTypeface(typefaceRegular);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setTextColor(getResources().getColor(R.color.ts_details_text_color));
                // The bottom padding separates this line from the second to-do line added below
                // it.
                text.setPadding(0, 0, 0, listItemSpace);
                todoList.addView(text);

                text = new TextView(this.getActivity());
                text.setText(AppUtils.getStringResource(R.string.p2p_todo_detail_2));
                text.setTypeface(typefaceRegular);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                text.setTextColor(getResources().getColor(R.color.ts_details_text_color));
                todoList.addView(text);
            } else {
                showPayment(paymentId);
            }
        }
        
        // The regular and bold typefaces are applied to every fixed text view of the layout below,
        // in both to-do and payment mode.
        typefaceRegular = FontProvider.getTypeface(13);
        typefaceBold = FontProvider.getTypeface(11);
        
        ((TextView)findViewSafe(R.id.p2p_detailText)).setTypeface(typefaceBold);
        ((TextView)findViewSafe(R.id.p2p_payment_subheader)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.p2p_payment_contact_token)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.p2p_payment_status)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.p2p_payment_from)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.p2p_payment_deliverIn)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.p2p_payment_message)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.deposit_subheader)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.deposit_instructions)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.resolve_subheader)).setTypeface(typefaceBold);
        ((TextView)findViewSafe(R.id.p2p_pending)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.contact_us_text)).setTypeface(typefaceRegular);
        ((TextView)findViewSafe(R.id.contact_us_number)).setTypeface(typefaceRegular);
        
    }

    @Override
    public void onSaveInstanceState(Bundle outState) 
    {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated fragment still skips the missing-payment alert while a reload
        // is pending.
        outState.putBoolean("p2p_is_reloading_key", isReloading);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The error tab is opened here, once the fragment is resumed, rather than inside
        // canHandleIntent, which only records its arguments.
        if (pendingErrorArgs!=null) {
            activity.addTab(AppUtils.getStringResource(R.string.p2p_activities_tab_tag), P2PErrorFragment.class, pendingErrorArgs);
            pendingErrorArgs = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Handles the outcome of an out-of-band step for the shown payment; payment must be non-null
     * here. It rebuilds the payment's send parameters, adds the transaction id, state handle and
     * out-of-band payment id from data, and sends them as request 1053 to continue or 1054 to
     * fail. It returns true only for those two results; any other result sends nothing and returns
     * false.
     */
    @Override
    public final boolean handleP2PIntent(OobResult result, Intent data)
    {
        boolean rc = false;
        String trnxId = data.getStringExtra("trnxid_key");
        String oobPaymentId = data.getStringExtra("oob_payment_id_key");
        String stateHandle = data.getStringExtra("state_handle_key");
        
        AppUtils.checkLoggingEnabled();
        result.toString();
        AppUtils.checkLoggingEnabled();

        P2PContactTokenTypeEnum type = null;
        
        // The first non-empty token of phone, email and account decides the type, in the same
        // order as getSentToToken, so the type and the token id below refer to the same token.
        // With no token set, the type stays null.
        if (!TextUtils.isEmpty(payment.getSentToPhoneToken()))
        {
            type = P2PContactTokenTypeEnum.PHONE_TOKEN;
        }
        else if (!TextUtils.isEmpty(payment.getSentToEmailToken()))
        {
            type = P2PContactTokenTypeEnum.EMAIL_TOKEN;
        }
        else if (!TextUtils.isEmpty(payment.getSentToAccountToken()))
        {
            type = P2PContactTokenTypeEnum.ACCOUNT_TOKEN;
        }
        
        Bundle resend = new Bundle();
        resend.putString("p2p_key_payment_fromaccountid", payment.getFromAccount().getId());
        // The amount is sent as the BigDecimal's text, for example 25.00 stays "25.00".
        resend.putString("p2p_key_payment_amount", payment.getAmount().getAmount().toString());
        resend.putString("p2p_key_payment_message", payment.getMessageText());
        resend.putSerializable("p2p_key_payment_tokentype", type);
        // Null when no saved contact owns the sent-to token.
        resend.putString("p2p_key_payment_tokenid", getContactTokenId(payment));
        resend.putSerializable("p2p_key_payment_transferspeed", payment.getTransferSpeed());
        resend.putString("p2p_key_payment_secondfactortoken", payment.getSecondFactorToken());
        
        resend.putString("p2p_key_oob_trnx_id", trnxId);
        resend.putString("p2p_key_oob_handle_id", stateHandle);
        resend.putString("p2p_key_oob_payment_id", oobPaymentId);
        
        if (OobResult.CONTINUE_PAYMENT == result)
        {
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_RESEND_PAYMENT_INIT);
            activity.makeRequest(1053, resend);
            rc = true;
        }
        else if (OobResult.FAIL_PAYMENT == result)
        {
            activity.makeRequest(1054, resend);
            rc = true;
        }

        return rc;
    }
    
    /**
     * Always returns true and only stores the error type for onResume to show. The extra is not
     * checked, so a missing one stores null under the error key.
     */
    @Override
    public final boolean canHandleIntent(Intent data)
    {
        boolean rc = true;
        
        AppUtils.checkLoggingEnabled();
        
        pendingErrorArgs = new Bundle();
        
        Serializable oobErrorType = data.getSerializableExtra("oob_error_type_key");
        pendingErrorArgs.putSerializable("p2p_error_type_key", oobErrorType);
     
        return rc;
    }
    
    @Override
    public final void onReset()
    {
        // Clearing the flag means a later showPayment that finds no payment will raise the alert
        // again.
        isReloading = false;
        activity.findFragment().showErrorAlert();
    }

    /**
     * Finds the payment by exact, case-sensitive id, taking the first match, and fills the views.
     * With no match, it shows the error alert unless isReloading is set. Payment types other than
     * RECEIVER and SENDER return early and leave the status, confirmation, message and token views
     * untouched.
     */
    private void showPayment(String paymentId)
    {
        P2PPaymentsDataContainer paymentsDataContainer = getPaymentsDataContainer();
        
        if (null != paymentsDataContainer)
        {
            for (P2PPaymentDataContainer p2pPaymentDataContainer : paymentsDataContainer.getPayments()) 
            {
                if (p2pPaymentDataContainer.getId().equals(paymentId)) 
                {
                    payment = p2pPaymentDataContainer;
                    break;
                }
            }
        }
        
        if (payment == null)
        {
            if (!this.isReloading) {
                activity.findFragment().showErrorAlert();            
            }
            return;
        }

        switch (payment.getPaymentType()) 
        {
            case RECEIVER:
            {
                // The subheader is set only when a sender name exists. COMPLETED uses one string
                // and every other status another, both filled with the name and the formatted
                // amount.
                String fromContact = payment.getSenderName();
                if (!TextUtils.isEmpty(fromContact))
                {
                    String amount = payment.getAmount().getAmount().toString();
                    TextView subHeader = (TextView) findViewSafe(R.id.p2p_payment_subheader);
                    switch (payment.getStatus())
                    {
                        case COMPLETED:
                            String title = String.format(getString(R.string.p2p_payment_detail_subheader_someone_paid), fromContact, CurrencyFormatter.formatCurrency(amount));
                            subHeader.setText(title);
                            break;
                        default:
                            String status = String.format(getString(R.string.p2p_payment_detail_subheader_payment_from), fromContact, CurrencyFormatter.formatCurrency(amount));
                            subHeader.setText(status);
                            break;
                    }
                }
                break;
            }
            case SENDER:
            {
                final TextView fromAccount = (TextView) findViewSafe(R.id.p2p_payment_from);
                String accountNickName = payment.getFromAccount().getNickname();
                String accountNumber = payment.getFromAccount().getDisplayAccountNumber();
                // Without a nickname, the whole from-account line is hidden, including the account
                // number.
                if (TextUtils.isEmpty(accountNickName))
                {
                    fromAccount.setVisibility(View.GONE);
                }
                else
                {
                    fromAccount.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_from, accountNickName) + " " + accountNumber);
                }
                
                TextView deliverIn = ((TextView) findViewSafe(R.id.p2p_payment_deliverIn));
                
                String speed = payment.getTransferSpeed().transferSpeed;
                BigDecimal paymentFee = payment.getPaymentFee().getAmount();
                // A fee above zero is appended to the speed text; for a fee of 1.50 the speed
                // gains " ($1.50)". A zero fee adds nothing.
                if(paymentFee.compareTo(BigDecimal.ZERO)>0){ 
                   speed += " ($" + payment.getPaymentFee().getAmount().toString() + ")";
                }
                
                deliverIn.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_deliver_in, speed));
                
                findViewSafe(R.id.sentPaymentDetails).setVisibility(View.VISIBLE);
                
                // The cancel button appears only for cancelable payments, and its listener reads
                // this.payment at tap time.
                if(payment.isCancelable()) {
                	final Button cancel = (Button) findViewSafe(R.id.Btn_CancelPayment);
                    cancel.setVisibility(View.VISIBLE);
                	cancel.setOnClickListener(new CancelPaymentClickListener(this));
                }
                
                String toContact = payment.getSentToContact();

                if (!TextUtils.isEmpty(toContact))
                {
                    String amount = payment.getAmount().getAmount().toString();
                    TextView subHeader = (TextView) findViewSafe(R.id.p2p_payment_subheader);
                    switch (payment.getStatus())
                    {
                        case COMPLETED:
                            String title = String.format(getString(R.string.p2p_payment_detail_subheader_you_paid), toContact, CurrencyFormatter.formatCurrency(amount));
                            subHeader.setText(title);
                            break;
                        default:
                            String status = String.format(getString(R.string.p2p_payment_detail_subheader_payment_to), toContact, CurrencyFormatter.formatCurrency(amount));
                            subHeader.setText(status);
                            break;
                    }
                }
    
                // A held payment always gets the resolve button. It starts the out-of-band resolve
                // flow only when P2P is available, the mitigation channel is MOBILE and the user's
                // mobile is on hold. In that case the institution's phone number, if any, is also
                // shown as a tappable contact line. Otherwise the same button is relabelled and
                // only dials the institution.
                if (payment.getStatus().equals(P2PPaymentStatusEnum.ON_HOLD))
                {
                    P2PMitigationChannelEnum mitigationChannel = payment.getMitigationChannel();
                    
                    findViewSafe(R.id.resolve_subheader).setVisibility(View.VISIBLE);
                    
                    boolean bP2PAvailable = AppUtils.isP2PAvailable();
                    P2PUserDataContainer userDataContainer = (P2PUserDataContainer) AppState.getInstance().getDataContainer(P2PUserDataContainer.class.getName());
                    if (bP2PAvailable && P2PMitigationChannelEnum.MOBILE == mitigationChannel &&
                        ContactConverter.isMobileOnHold(userDataContainer))
                    {
                        findViewSafe(R.id.Btn_resolve).setVisibility(View.VISIBLE);
                        findViewSafe(R.id.Btn_resolve).setOnClickListener(new ResolvePaymentClickListener(this));
                        
                        P2PFIDataContainer p2pFIDataContainer = getFIDataContainer();
                        
                        if (p2pFIDataContainer != null)
                        {
                            String phoneNumber = p2pFIDataContainer.getPhoneNumber();
                            
                            if (!TextUtils.isEmpty(phoneNumber))
                            {
                                findViewSafe(R.id.contact_us_layout).setVisibility(View.VISIBLE);
                                final TextView contact = (TextView) findViewSafe(R.id.contact_us_number);
                                contact.setText(phoneNumber);
                                // Tapping the number dials through CallClickListener, which reads
                                // the number from the container again.
                                contact.setOnClickListener(this.resetErrorButtons()); 
                            }
                        }
                    }
                    else
                    {
                        final TextView contact = (TextView) findViewSafe(R.id.Btn_resolve);
                        contact.setVisibility(View.VISIBLE);
                        contact.setText(R.string.p2p_payment_detail_button_call);
                        contact.setOnClickListener(this.resetErrorButtons());
                    }
                }
                break;
            }
            default:
            {
                return;
            }
        }

        // Reached only for RECEIVER and SENDER payments, since the default case has already
        // returned.
        String paymentStatus = AppUtils.getFormattedString(R.string.p2p_payment_detail_status, payment.getStatus().description);
        TextView status = (TextView) findViewSafe(R.id.p2p_payment_status);
        status.setVisibility(View.VISIBLE);        
        status.setText(paymentStatus);
        
        String conf = payment.getProviderId();
        // The confirmation line is shown only when the provider id is non-empty.
        if (!TextUtils.isEmpty(conf))
        {
            TextView confirmation = (TextView) findViewSafe(R.id.p2p_payment_confirmation);
            confirmation.setText(AppUtils.getFormattedString(R.string.p2p_payment_detail_conf, conf));
            confirmation.setVisibility(View.VISIBLE);
        }
        
        String messageText = payment.getMessageText();
        if (!TextUtils.isEmpty(messageText))
        {
            TextView message = (TextView) findViewSafe(R.id.p2p_payment_message);
            message.setText(messageText);
            message.setVisibility(View.VISIBLE);
        }

        // The display checks for null rather than emptiness and tries email first, then phone
        // (formatted as a phone token), then account. This order differs from getSentToToken's
        // phone-first order.
        String contactToken = "";
        if (payment.getSentToEmailToken() != null)
        {
            contactToken = payment.getSentToEmailToken();
        }
        else if (payment.getSentToPhoneToken() != null)
        {
            contactToken = ContactConverter.formatContactInfo(payment.getSentToPhoneToken(), P2PContactTokenTypeEnum.PHONE_TOKEN);
        }
        else if(payment.getSentToAccountToken() != null)
        {
            contactToken = payment.getSentToAccountToken();
        }
        
        TextView token = (TextView) findViewSafe(R.id.p2p_payment_contact_token);
        token.setText(contactToken);
        token.setVisibility(View.VISIBLE);
}
    
    /**
     * Builds a new CallClickListener bound to this fragment for each call button.
     */
    private View.OnClickListener resetErrorButtons()
    {
        return new CallClickListener(this);
    }

    /**
     * Handles success replies. For 1041, a payment no longer ON_HOLD is removed locally and the
     * alert is shown; one still ON_HOLD triggers a reload. For 1053, it reads the updated payment
     * from AppState, looks up the recipient's name, reloads data and opens the pending or
     * confirmation tab. For 1054, it opens the error tab with OOB_ERROR_NONE.
     */
    @Override
    public final void onResultWithExtras(int reqId, Bundle extras, boolean codeRequested)
    {
        super.onResultWithExtras(reqId, extras, codeRequested);
     
        if (1041 == reqId)
        {
            // For every request id handled here and in onResultWithCode, notifyFragment is called
            // first.
            activity.notifyFragment(reqId);
            
            if (P2PPaymentStatusEnum.ON_HOLD != payment.getStatus())
            {
                // just cancelled payment and removing it from the list of payments
                getPaymentsDataContainer().removePayment(payment.getId());    
                activity.findFragment().showErrorAlert();  
            }
            else
            {
                // Setting the flag before reloadData makes showPayment skip the missing-payment
                // alert while the reload is pending.
                this.isReloading = true;
                activity.reloadData();
            }
        }
        else if (1053 == reqId)
        {
            activity.notifyFragment(reqId);
            
            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_PAYMENT_CONTINUED_SUCCEEDED);
            
            // Reads the payment container that AppState holds under its class name. When it is
            // null, this reply opens no tab and requests no reload.
            P2PPaymentDataContainer doneOnHold = (P2PPaymentDataContainer) AppState.getInstance().getDataContainer(P2PPaymentDataContainer.class.getName());
            
            if (doneOnHold != null)
            {
                String paymentId = doneOnHold.getId();
                P2PPaymentStatusEnum paymentStatus = doneOnHold.getStatus();
                String confirmation = doneOnHold.getProviderId();
                P2PContactDataContainer contactFound = null;
                P2PContactsDataContainer contacts = (P2PContactsDataContainer) AppState.getInstance().getDataContainer(P2PContactsDataContainer.class.getName());
                if (contacts != null)
                {
                    // Stops at the first contact that owns the token. With no contacts container
                    // or no match, both names stay empty strings.
                    String token = getSentToToken(doneOnHold);
                    
                    for (P2PContactDataContainer contact : contacts.getContacts())
                    {
                        if (contactFound != null)
                        {
                            break;
                        }

                        if (contact.getContactTokenFromContactInfo(token) != null)
                        {
                            contactFound = contact;
                        }
                    }
                }
                String toLastName = "";
                String toFirstName = "";
                if (contactFound != null)
                {
                    toFirstName = contactFound.getFirstName();
                    toLastName = contactFound.getLastName();
                }
                String fromAccount = doneOnHold.getFromAccount().getNickname();
                String deliverySpeed = doneOnHold.getTransferSpeed().transferSpeed;
                String amount = doneOnHold.getAmount().getAmount().toString();
                String displayAccountNumber = doneOnHold.getFromAccount().getDisplayAccountNumber();
                String sentToToken = getSentToToken(doneOnHold);
                
                this.isReloading = true;
                activity.reloadData();
                // request reloading the payments list

                Bundle doneOnHoldExtras = new Bundle();
                // These extras feed P2PPendingFragment or P2PSendMoneyConfirmationFragment. The
                // amount is the BigDecimal text and the status is the enum itself.
                doneOnHoldExtras.putString("P2P_PAYMENT_ID", paymentId);
                doneOnHoldExtras.putString("P2P_TO_LASTNAME", toLastName);
                doneOnHoldExtras.putString("P2P_TO_FIRSTNAME", toFirstName);
                doneOnHoldExtras.putString("P2P_CONFIRMATION", confirmation);
                doneOnHoldExtras.putSerializable("P2P_PAYMENT_STATUS", paymentStatus);
                doneOnHoldExtras.putString("P2P_FROM_ACCOUNT", fromAccount);
                doneOnHoldExtras.putString("P2P_DELIVERY_SPEED", deliverySpeed);
                doneOnHoldExtras.putString("P2P_SENDMONEY_AMOUNT", amount);
                doneOnHoldExtras.putString("P2P_DISPLAY_ACCOUNT_NUMBER", displayAccountNumber);
                doneOnHoldExtras.putString("P2P_SENT_TO_TOKEN", sentToToken);
                
                // A payment still ON_HOLD after continuing opens the pending tab. Any other status
                // opens the confirmation tab, flagged as shared-secret when the payment carries a
                // second-factor token.
                if (paymentStatus == P2PPaymentStatusEnum.ON_HOLD)
                {
                    paymentStatus.value();
                    AppUtils.checkLoggingEnabled();
                    activity.addTab(AppUtils.getStringResource(R.string.p2p_pay_tab_tag), P2PPendingFragment.class, doneOnHoldExtras);
                }
                else
                {
                    if (doneOnHold.getSecondFactorToken() != null)
                    {
                        doneOnHoldExtras.putBoolean("P2P_PAYMENT_IS_SHARED_SECRET", true);
                    }

                    activity.addTab(AppUtils.getStringResource(R.string.p2p_activities_tab_tag), P2PSendMoneyConfirmationFragment.class, doneOnHoldExtras);
                }
            }
        }
        else if (1054 == reqId)
        {
            activity.notifyFragment(reqId);
            
            activity.markDataReady();

            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_PAYMENT_FAILED);
            
            Bundle failOnHoldExtras = new Bundle();
            failOnHoldExtras.putSerializable("p2p_error_type_key", OobErrorType.OOB_ERROR_NONE);
            activity.addTab(AppUtils.getStringResource(R.string.p2p_activities_tab_tag), P2PErrorFragment.class, failOnHoldExtras);
        }
    }
    
    /**
     * Handles error replies. For 1041, it shows the stored error for that request if AppState has
     * one. For 1053 and 1054, it marks the data ready and opens the error tab with
     * OOB_SERVICE_ERROR; the two differ only in the analytics event. Other ids get only the
     * superclass handling.
     */
    @Override
    public final void onResultWithCode(int reqId, Bundle extras, int resultCode)
    {
        super.onResultWithCode(reqId, extras, resultCode);
        
        if (1041 == reqId)
        {
            activity.notifyFragment(reqId);
            
            // handle error reported by payment cancel
            ErrorDataContainer edc = AppState.getInstance().getErrorContainer(reqId);
            if (edc != null)
            {
                activity.showError(edc);
            }
        }
        else if (1053 == reqId)
        {
            activity.notifyFragment(reqId);
        
            activity.markDataReady();

            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_CONTINUE);
            
            Bundle serviceError = new Bundle();
            serviceError.putSerializable("p2p_error_type_key", OobErrorType.OOB_SERVICE_ERROR);
            activity.addTab(AppUtils.getStringResource(R.string.p2p_activities_tab_tag), P2PErrorFragment.class, serviceError);
        }
        else if (1054 == reqId)
        {
            activity.notifyFragment(reqId);
            
            activity.markDataReady();

            AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_OOB_PAYMENT_ERROR_AFTER_FAIL);
            
            Bundle serviceError = new Bundle();
            serviceError.putSerializable("p2p_error_type_key", OobErrorType.OOB_SERVICE_ERROR);
            activity.addTab(AppUtils.getStringResource(R.string.p2p_activities_tab_tag), P2PErrorFragment.class, serviceError);
        }
    }

    /**
     * Returns the id of the saved contact token that matches the payment's sent-to token, or null
     * when there is no contacts container or no contact yields a token.
     */
    private String getContactTokenId(P2PPaymentDataContainer paymentId)
    {

        String contactTokenId = null;
        
        P2PContactsDataContainer contacts = (P2PContactsDataContainer) AppState.getInstance().getDataContainer(P2PContactsDataContainer.class.getName());
        if (contacts != null)
        {
            String token = getSentToToken(paymentId);
            
            for (P2PContactDataContainer contact : contacts.getContacts())
            {
                // The break runs at the top of the next pass, so the loop stops right after the
                // first contact that yields a token.
                if (contactTokenId != null)
                {
                    break;
                }
                
                P2PToken contactToken = contact.getContactTokenFromContactInfo(token);
                if (contactToken != null)
                {
                    contactTokenId = contactToken.getId();
                }
            }
        }        
        
        return contactTokenId;
    }

    /**
     * Returns the first non-empty token in the order phone, email, account, or null when all three
     * are null or empty.
     */
    private String getSentToToken(P2PPaymentDataContainer paymentId)
    {
        String sentToToken = null;
        if (!TextUtils.isEmpty(paymentId.getSentToPhoneToken()))
        {
            sentToToken = paymentId.getSentToPhoneToken();
        }
        else if (!TextUtils.isEmpty(paymentId.getSentToEmailToken()))
        {
            sentToToken = paymentId.getSentToEmailToken();
        }
        else if (!TextUtils.isEmpty(paymentId.getSentToAccountToken()))
        {
            sentToToken = paymentId.getSentToAccountToken();
        }
            
        return sentToToken;
    }
}
