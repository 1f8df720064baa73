/*
 * Binds remote deposit check transactions to rows of a sticky-header list, using a
 * DepositHistoryViewHolder stored in each row's tag. Each row shows an amount, status text and
 * color, a date only for submitted checks, and an image icon only when the check has one. A
 * warning icon marks checks whose current amount differs from the submitted amount. Submitted
 * checks share one "Pending" header; every other check is grouped under a header id equal to the
 * first-second timestamp of its transaction day in the default time zone.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.controller.IFSApplication;
import com.banking.model.datacontainer.RDC.RemoteDepositStatus;
import com.banking.model.datacontainer.RDC.RemoteDepositTransaction;
import com.banking.utils.AmountFormatter;
import com.banking.utils.AppUtils;
import com.banking.utils.DateFormatter;
import com.banking.utils.RemoteDepositFormatter;
import com.banking.tab.components.FontProvider;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import org.joda.time.LocalDate;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public final class RemoteDepositHistoryAdapter extends ArrayAdapter<RemoteDepositTransaction> implements StickyListHeadersAdapter 
{
	private final Context context;
	private LayoutInflater inflater;
	
	public RemoteDepositHistoryAdapter(Context context, List<RemoteDepositTransaction> checksList)
	{
		super(context, 0, checksList);
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public final View getView(int i, View convertView, ViewGroup parent)
	{
		RemoteDepositTransaction check = getItem(i);

		DepositHistoryViewHolder holder;
		// The holder is created, its child views are found and their typeface is set only when a
		// row is first inflated; recycled rows reuse the holder from the tag.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.rdc_check_history_item_cell, null);

			holder = new DepositHistoryViewHolder();
			holder.amountView = (TextView) convertView.findViewById(R.id.check_amount);
			holder.dateView   = (TextView) convertView.findViewById(R.id.check_date);
			holder.statusView = (TextView) convertView.findViewById(R.id.check_status);
			holder.checkImageView = (ImageView) convertView.findViewById(R.id.check_image);
			holder.warningIconView = (ImageView) convertView.findViewById(R.id.check_warning);
			
			Typeface typeface = FontProvider.getTypeface(13);
			holder.amountView.setTypeface(typeface);
			holder.dateView.setTypeface(typeface);
			holder.statusView.setTypeface(typeface);

			convertView.setTag(holder);
		}
		else
		{
			holder = (DepositHistoryViewHolder) convertView.getTag();
		}

		// Amounts are compared after currency formatting, so a current amount that formats the
		// same as the submitted amount shows no warning. For example, submitted 100.00 and current
		// 95.00 shows the warning and displays 95.00.
		String submittedAmount = AppUtils.formatCurrency(check.getSubmittedAmount().getAmount());
		String amount = null;
		
		if (check.getCurrentAmount() != null)
		{
			amount = AppUtils.formatCurrency(check.getCurrentAmount().getAmount());
		}
		
		// show a warning icon when the current amount differs from the submitted amount
		if (amount != null && amount.equalsIgnoreCase(submittedAmount)==false)
		{
			holder.warningIconView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.warningIconView.setVisibility(View.GONE);
			// With no current amount, or one equal to the submitted amount, the submitted amount
			// is displayed.
			amount = submittedAmount;
		}
		
		holder.amountView.setText(amount);
		holder.amountView.setContentDescription(AppUtils.getStringResource(R.string.amount_accessibility) + AmountFormatter.format(amount));

		holder.statusView.setText(RemoteDepositFormatter.getStatusText(check.getStatus()));
		holder.statusView.setTextColor(RemoteDepositFormatter.getStatusColor(context, check.getStatus()));
		
		// Show the date only for 'Submitted' checks
		if (check.getStatus() == RemoteDepositStatus.SUBMITTED)
		{
			// The transaction date is first rendered as year-month-day and then converted to
			// two-digit month/day/year.
			String date = DateFormatter.convertDate(DateFormatter.formatWithPattern(check.getTransactionDate(), "yyyy-MM-dd"),"MM/dd/yy");
			holder.dateView.setText(date);
			holder.dateView.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.dateView.setVisibility(View.GONE);
		}

		// show check image icon only for checks having an image.
		if (check.isHasImage()==false)
		{
			holder.checkImageView.setVisibility(View.GONE);
		}
		else
		{
			holder.checkImageView.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Provides a different header based on check transaction status
	 */
	@Override
	public final long getHeaderId(int i)
	{		
		// Every submitted check returns the same small ordinal, so all of them fall under one
		// Pending header. Any other check returns an epoch millisecond value for its day, so
		// checks from the same day share a header.
		RemoteDepositTransaction rdt = getItem(i);

		if (rdt.getStatus()==RemoteDepositStatus.SUBMITTED)
		{
			return (long)RemoteDepositStatus.SUBMITTED.ordinal();
		}

		// The calendar date is rebuilt as a Date at midnight in the default zone. If that midnight
		// does not land on the same day, dt differs from rDate, and the branches below correct for
		// it.
		LocalDate rDate = LocalDate.fromDateFields(rdt.getTransactionDate());
		int dom = rDate.getDayOfMonth();
		Date ddate = new Date(rDate.getYear() - 1900, rDate.getMonthOfYear() - 1, dom);
		LocalDate dt = LocalDate.fromDateFields(ddate);

		long timestamp = 0;

		boolean before = false;
		if (dt.compareTo(rDate) < 0)
		{
			before = true;
		}

		// check for a DST problem
		if (before)
		{
			// dt is before rDate, move ddate forward one hour at a time until both match
			while (!dt.equals(rDate))
			{
				ddate.setTime(ddate.getTime() + 3600 * 1000);
				dt = LocalDate.fromDateFields(ddate);
			}

			// move back 1000ms at a time until we leave the day of rDate
			while (ddate.getDate() == dom)
				ddate.setTime(ddate.getTime() - 1000);

			// one more 1000ms to return to the first second of that day
			ddate.setTime(ddate.getTime() + 1000);

			timestamp = ddate.getTime();
		}
		else if (dt.equals(rDate))
		{
			// getDSTSavings is 0 in zones without daylight saving, so hourLess then equals ddate
			// and ddate is used.
			TimeZone timeZone = TimeZone.getDefault();
			// check if ddate less the DST offset still has the same date
			Date hourLess = new Date(ddate.getTime() - timeZone.getDSTSavings());
			// If ddate is 01:00 with one hour of savings, hourLess is 00:00 on the same day and
			// becomes the id. If ddate is 00:00, hourLess falls on the previous day, so ddate is
			// kept.
			if (hourLess.getDate() == dom)
			{
				timestamp = hourLess.getTime();
			}
			else
			{
				timestamp = ddate.getTime();
			}
		}
		else
		{
			timestamp = ddate.getTime();
		}

		return timestamp;
	}

	/**
	 * Display transaction month and day for processed checks OR show 'Pending' header for submitted checks 
	 */
	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent)
	{
		
		RemoteDepositTransaction check= getItem(position);

		if (convertView == null)
		{
			// Reuses the account list header layout and its account_info_header text view.
			convertView = inflater.inflate(R.layout.account_list_header, null);
		}

		TextView listHeader = (TextView) convertView.findViewById(R.id.account_info_header);

		if (check.getStatus()==RemoteDepositStatus.SUBMITTED)
		{
			listHeader.setText(R.string.Pending);
			// Clearing the description makes accessibility services read the visible Pending text.
			listHeader.setContentDescription(null);
		}
		else
		{
			listHeader.setText(DateFormatter.formatWithPattern(check.getTransactionDate(),"MMM d - E"));
			// The visible label uses short month and weekday names, while the spoken description
			// uses the full names.
			listHeader.setContentDescription(DateFormatter.formatWithPattern(check.getTransactionDate(),"MMMM d - EEEE"));

		}
		// The header background comes from the application's resources.
		AppUtils.setViewBackground(listHeader, ((IFSApplication) context.getApplicationContext()).getResources().getDrawable(R.drawable.section_header_gradient_background));
		return convertView;
	}
	
}
