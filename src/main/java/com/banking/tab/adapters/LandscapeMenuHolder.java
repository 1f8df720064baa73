package com.banking.tab.adapters;

import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Cached views of one menu tile.
 */
final class LandscapeMenuHolder {
    ImageButton imageButton;
    TextView titleView;
}
