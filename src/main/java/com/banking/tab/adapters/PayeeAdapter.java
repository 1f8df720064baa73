package com.banking.tab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.model.datacontainer.payee.Payee;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * The Bill Pay Payee Adapter
 */
public final class PayeeAdapter extends ArrayAdapter
{
    /** The list of payees */
    private List<Payee> payees;

    /** The context */
    private Context context;

    /**
     * When true, the payee column gets the sort background and the last payment column the default
     * one; when false they swap. The list must be redrawn after a change.
     */
    public boolean highlightSorted;

    /**
     * Instantiates a new payee adapter.
     * 
     * @param context
     *            the context
     * @param payees
     *            the payees
     */
    public PayeeAdapter(final Context context, List<Payee> payees)
    {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, payees);
        this.context = context;
        this.payees = payees;
    }

    /**
     * Gets the count.
     * 
     * @return the count
     */
    @Override
    public int getCount()
    {
        // The count comes from this list, which must not be null.
        return payees.size();
    }

    /**
     * Returns the payee at the specified location in the array.
     * 
     * @param position
     *            the position
     * @return the payee
     */
    private Payee getPayee(int position)
    {
        return payees.get(position);
    }

    @Override
    public Object getItem(int index)
    {
        return getPayee(index);
    }

    /**
     * Gets the view.
     * 
     * @param position
     *            the position
     * @param convertView
     *            the convert view
     * @param parent
     *            the parent
     * @return the view
     */
    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view = convertView;
        TextView accountNamemView = null;
        TextView accountNumberView = null;
        TextView lastPaymentView = null;
        TextView lastPaymentDateView = null;
        ImageView scheduledPaymentImg = null;
        PayeeHolder holder = null;
        View seprator = null;
        LinearLayout payeeLayout = null;
        LinearLayout lastPaymentLayout = null;
        // The position must be a valid index into payees.
        Payee payee = getPayee(position);
        LayoutInflater inflater = LayoutInflater.from(context);

        // If NULL then inflate a new one
        if (view == null)
        {
            holder = new PayeeHolder();

            // Inflate from XML
            view = inflater.inflate(R.layout.billpay_list_item, null);

            // Account name (payee name)
            accountNamemView = (TextView) view.findViewById(R.id.txt_accountName);
            holder.accountName = accountNamemView;

            // Account number
            accountNumberView = (TextView) view.findViewById(R.id.txt_accountNo);
            holder.accountNumber = accountNumberView;

            // Date of the last payment
            lastPaymentDateView = (TextView) view.findViewById(R.id.txt_lastpaymentDate);

            holder.lastPaymentDateView = lastPaymentDateView;

            // Amount of the last payment
            lastPaymentView = (TextView) view.findViewById(R.id.txt_lastPayment);
            holder.lastPaymentView = lastPaymentView;

            // 'Scheduled payment' icon
            scheduledPaymentImg = (ImageView) view.findViewById(R.id.img_schduledPayment);
            holder.scheduledImage = scheduledPaymentImg;

            // Separator between last payment date and amount
            seprator = (View) view.findViewById(R.id.bill_pay_seprator);
            holder.separator = seprator;

            payeeLayout = (LinearLayout) view.findViewById(R.id.payeeLayout);
            holder.payeeLayout = payeeLayout;

            lastPaymentLayout = (LinearLayout) view.findViewById(R.id.lastPaymentLayout);
            holder.lastPaymentLayout = lastPaymentLayout;

            // Set the view's tag to the holder class containing the view
            // references
            view.setTag(holder);
        }
        else
        {
            // Get the view references from the holder
            holder = (PayeeHolder) view.getTag();
            accountNamemView = holder.accountName;
            accountNumberView = holder.accountNumber;
            lastPaymentView = holder.lastPaymentView;
            lastPaymentDateView = holder.lastPaymentDateView;
            scheduledPaymentImg = holder.scheduledImage;
            seprator = holder.separator;
            payeeLayout = holder.payeeLayout;
            lastPaymentLayout = holder.lastPaymentLayout;
        }

        // Display the payee name
        accountNamemView.setText(payee.getPayeeDisplayName());

        // The number is shown only when it is non-null and masks to a non-empty string after
        // trimming. The displayed value is masked from the untrimmed number.
        if (payee.getPayeeAccNumber() != null
                && AppUtils.maskAccountNumber(payee.getPayeeAccNumber().trim()) != null
                && AppUtils.maskAccountNumber(payee.getPayeeAccNumber().trim()).length() > 0)
        {
            accountNumberView.setText(context.getResources().getString(
                    R.string.bracket_account_number_txt,
                    AppUtils.maskAccountNumber(payee.getPayeeAccNumber())));
        }
        else
        {
            // Cleared explicitly so a recycled row does not keep the previous payee's number.
            accountNumberView.setText("");
        }

        // Get the date of the last payment
        if (payee.getLastPaymentDate() != null)
        {
            lastPaymentDateView.setText(DateFormatter.formatDateString(payee.getLastPaymentDate()));
        }
        else
        {
            // Cleared for the same reason when the payee has no last payment date.
            lastPaymentDateView.setText("");
        }

        // Without a last payment amount and date show 'no recent', otherwise
        // put the payment date and amount on the screen
        if (AppUtils.isBlank(payee.getLastPaymentAmount()) || AppUtils.isBlank(payee.getLastPaymentDate()))
        {
            // A blank amount or date shows 'no recent' and hides both the date and the separator.
            // Any date text set above stays hidden.
            lastPaymentView.setText(context.getResources().getString(R.string.no_recent));
            lastPaymentDateView.setVisibility(View.GONE);
            seprator.setVisibility(View.GONE);
        }
        else
        {
            // Format the last payment amount
            lastPaymentView.setText(AppUtils.formatCurrency(payee.getLastPaymentAmount()));

            // Made visible again because a recycled row may have hidden them in the branch above.
            lastPaymentDateView.setVisibility(View.VISIBLE);
            seprator.setVisibility(View.VISIBLE);
        }

        // Display the scheduled payment image provided a payment has been
        // scheduled
        if (!payee.isSchedulePayment())
        {
            // Set in both branches so a recycled row never keeps another payee's icon state.
            scheduledPaymentImg.setVisibility(View.GONE);
        }
        else
        {
            scheduledPaymentImg.setVisibility(View.VISIBLE);
        }

        if (highlightSorted)
        {
            // Both backgrounds are set in each branch so recycled rows always match the current
            // highlightSorted value.
            payeeLayout.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.listitemsortbackground));
            lastPaymentLayout.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.listitemdefaultbackground));
        }
        else
        {
            payeeLayout.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.listitemdefaultbackground));
            lastPaymentLayout.setBackgroundDrawable(context.getResources().getDrawable(
                    R.drawable.listitemsortbackground));
        }
        return view;
    }
}
