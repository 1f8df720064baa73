package com.banking.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of a slide menu button, stored as the row's tag.
 */
final class MenuHolder {
    LinearLayout container;
    ImageView icon;
    TextView text;
}
