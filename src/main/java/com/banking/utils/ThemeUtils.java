/*
 * Reads the gradient_theme string resource through the given context.
 */
package com.banking.utils;

import android.content.Context;

import com.ifs.banking.fiid1140.R;

public final class ThemeUtils {

    public static String getGradientTheme(Context ctx) {
        return ctx.getResources().getString(R.string.gradient_theme);
    }
}
