package com.banking.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views of one country row.
 */
final class MenuManager {
    ImageView flag;
    TextView name;
    TextView code;
}
