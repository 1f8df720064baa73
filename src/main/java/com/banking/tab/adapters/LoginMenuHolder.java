package com.banking.tab.adapters;

import android.widget.Button;

/**
 * Cached button of a login slider row, stored as the row's tag.
 */
final class LoginMenuHolder {
    Button button;
}
