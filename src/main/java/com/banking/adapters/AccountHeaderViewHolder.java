package com.banking.adapters;

import android.widget.TextView;

final class AccountHeaderViewHolder
{
	/**
	 * Title, subtitle and detail text views of one account header.
	 */
	TextView titleView;
	TextView subtitleView;
	TextView detailView;
}
