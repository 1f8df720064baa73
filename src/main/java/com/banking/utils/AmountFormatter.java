/*
 * Formats an amount string as currency, moves a leading minus sign to after the symbol, and
 * replaces a zero amount with the zero-dollars string resource.
 */
package com.banking.utils;

import android.annotation.TargetApi;

import com.ifs.banking.fiid1140.R;

public final class AmountFormatter {
    @TargetApi(9)
    public static String format(String amount) {
        String result = AppUtils.formatCurrency(amount);
        String symbol = AppUtils.getCurrencySymbol();
        // A minus at index 0 with the symbol at index 1 is reordered, so "-$5.00" becomes
        // "$-5.00".
        if (result.indexOf(symbol) == 1 && result.indexOf("-") == 0) {
            result = symbol + "-" + result.substring(2);
        }
        if (AppUtils.formatCurrency(result).equals("$0.00")) {
            result = AppUtils.getStringResource(R.string.zero_dollars);
        }
        return result;
    }
}
