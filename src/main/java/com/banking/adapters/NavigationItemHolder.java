/*
 * Caches a drawer row's icon, name and badge views for NavigationDrawerAdapter.
 */
package com.banking.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class NavigationItemHolder {
    ImageView icon;
    TextView name;
    TextView counter;
}
