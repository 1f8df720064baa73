package com.banking.adapters;

import android.widget.TextView;

/**
 * Views of one payee row, kept as the row's tag.
 */
final class PayeeHolder {
	TextView nameView;
	TextView accountNumberView;
	TextView statusView;
}
