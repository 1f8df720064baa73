/*
 * Holds the title, subtitle and value TextViews of one row.
 */
package com.banking.adapters;

import android.widget.TextView;

final class TextHolder { 
    TextView titleText;
    TextView subtitleText;
    TextView valueText;

    TextHolder() {}
}
