/*
 * Caches one deposit history row's amount, date, status, image and warning views.
 */
package com.banking.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class DepositHistoryViewHolder
{
	TextView dateView;
	TextView amountView;
	TextView statusView;
	ImageView checkImageView;
	ImageView warningIconView;
}
