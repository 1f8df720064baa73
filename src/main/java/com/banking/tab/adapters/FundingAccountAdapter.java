package com.banking.tab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.banking.adapters.DropDownAdapter;
import com.banking.model.datacontainer.fundingaccount.FundingAccount;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * The Funding Account Adapter
 */
public final class FundingAccountAdapter extends DropDownAdapter
{
    /** The accounts. */
    private List<FundingAccount> accounts;
    
    /**
     * Account id to preselect until the user picks one. It is matched against getFundingAccId().
     * When it is null and nothing is selected, the closed spinner shows the 'select an account'
     * prompt.
     */
    public String selectedAccountId;

    /**
     * Instantiates a new funding account adapter.
     * 
     * @param context
     *            the context
     * @param accounts
     *            the accounts
     */
    public FundingAccountAdapter(final Context context, final List<FundingAccount> accounts)
    {
        super(context);
        // The list is held by reference, so later changes made by the caller show on the next
        // redraw.
        this.accounts = accounts;
    }

    /**
     * Return the number of items in the spinner
     */
    @Override
    public int getCount()
    {
        // The accounts list must not be null.
        return accounts.size();
    }

    /**
     * Create the drop down view for the spinner.
     * 
     * @param position
     *            the position
     * @return the view
     */
    @Override
    public View createDropDownView(final int position, View convertView)
    {
        StringBuffer sb = new StringBuffer();
        TextView accountName = null;
        TextView accountNumber = null;
        // A recycled row is reused as is. Every field below is therefore set again on each call so
        // nothing from the previous position remains.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.funding_spinner_row_tab,
                    null);
        }

        // Get the funding account at the specified position in the list
        FundingAccount data = accounts.get(position);

        // Build the account label from the member number, masked account number and nickname
        String memberNumber = data.getDisplayPrimaryMemberNumber();
        // Without a member number the label starts with the masked account number and no colon is
        // added. For example, member "12" gives "12:", then the masked number, a space and the
        // nickname.
        if (memberNumber != null)
        {
            sb.append(memberNumber);
            sb.append(':');
        }
        sb.append(AppUtils.maskAccountNumber(data.getProviderAccountNumber()));
        sb.append(" ");
        String nick = "";
        String nickName = data.getNickName();
        if (null != nickName)
        {
            sb.append(nickName);
        }
        else
        {
            sb.append(nick);
        }

        // Set the account text into the view
        accountName = (TextView) convertView.findViewById(R.id.spinner_account);
        // Until the user selects, each drawn row compares its id with selectedAccountId, ignoring
        // case, and a match sets selectedPosition. getFundingAccId() must not be null while
        // hasUserSelection is false.
        accountNumber = (TextView) convertView.findViewById(R.id.spinner_accountNumber);
        accountName.setText(sb);
        // Hidden because the label above already carries the masked number.
        accountNumber.setVisibility(View.GONE);
        // If no user selection is made...
        if (!hasUserSelection)
        {
            // ... and the accountId matches ...
            if ((data.getFundingAccId()).equalsIgnoreCase(selectedAccountId))
            {
                // ... set the selected position to the index of the
                // row
                selectedPosition = position;
            }
        }
        // Radio state is set on every call because a recycled row may still be checked from
        // another position.
        RadioButton radio = (RadioButton) convertView.findViewById(R.id.listRadio);
        // The radio button does not receive mouse events
        radio.setClickable(false);
        // If the saved selected position is initialised, i.e. not -1 ...
        if ((selectedPosition != -1))
        {
            // ... and the current row is the same, then select the
            // radio
            if (position == selectedPosition)
            {
                radio.setChecked(true);
            }
            else
            {
                // Otherwise deselect it
                radio.setChecked(false);
            }
        }
        else
        {
            // Deselect all buttons
            radio.setChecked(false);
        }

        // tag the row view with the position
        convertView.setTag(Integer.valueOf(position));

        return convertView;
    }

    /**
     * Create the closed spinner view.
     * 
     * @param view
     *            the convert view
     * @return the view
     */
    @Override
    public View createView(View view)
    {
        TextView accountNumberText = null;
        TextView accountTextView = null;

        if (view == null)
        {
            view = LayoutInflater.from(context).inflate(R.layout.spinner_layout_tab, null);
        }
        // Stays null when there is no selection and no id matches. Then the header texts are left
        // as they were unless selectedAccountId is null. With a user selection, selectedPosition
        // must be a valid index into accounts.
        FundingAccount account = null;
        accountTextView = (TextView) view.findViewById(R.id.spinner_account_header);
        accountNumberText = (TextView) view.findViewById(R.id.spinner_accountNumber_header);

        // If a user selection has occurred
        if (hasUserSelection)
        {
            // Get the account from the selected position
            account = ((FundingAccount) accounts.get(selectedPosition));
        }
        else
        {
            // There is no user selection yet, get the account number using
            // the selected account Id if it is not null
            if (selectedAccountId != null)
            {
                for (FundingAccount fAccount : accounts)
                {
                    // This match is case-sensitive, unlike the drop-down rows, and the first match
                    // wins.
                    if (fAccount.getFundingAccId().equals(selectedAccountId))
                    {
                        account = fAccount;
                        break;
                    }
                }
            }
        }

        // If we have a funding account from either one of the above, use it
        if (account != null)
        {
            StringBuffer sb = new StringBuffer();
            // The account number must not be null. An empty number leaves the number field blank
            // rather than showing empty brackets.
            String accNumber = account.getProviderAccountNumber();

            // Get the masked account number
            if (!accNumber.equals(""))
            {
                sb.append(AppUtils
                        .getFormattedString(R.string.bracket_account_number_txt,
                                AppUtils.maskAccountNumber(accNumber)));
            }

            // ... and put in account details
            accountTextView.setText(account.getNickName());
            accountNumberText.setText(sb);
        }
        else
        {
            // ... otherwise we have no user selection, and no selected account,
            // so put up the 'select an account' message
            if (selectedAccountId == null)
            {
                accountTextView.setText(context.getResources().getString(R.string.selectAccount));
            }
        }

        return view;
    }
}
