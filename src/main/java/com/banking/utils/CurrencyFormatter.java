package com.banking.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * This class formats currency and handles validation
 */
public final class CurrencyFormatter {

    private static String defaultDecimalPattern = "0.00";

  public static String formatCurrency(String amount) {
    // A null or empty amount is returned unchanged. Non-numeric text becomes "".
    if (!TextUtils.isEmpty(amount)) {
        Locale usd = Locale.US;

        amount = toDisplayCurrency(amount);
    }
    return amount;
  }

  private static String toDisplayCurrency(String amount) {
    String displayAmount = amount;
    if (!TextUtils.isEmpty(amount)) {
      try {
        Double value = Double.parseDouble(amount);
          DecimalFormat usSymbol = (DecimalFormat) NumberFormat
              .getCurrencyInstance(Locale.US);

        String currencySymbol = usSymbol.getCurrency()
            .getSymbol(Locale.US);
        // put negative sign before currency symbol
        String negPrefix = "-" + currencySymbol;

        // replace the default negative prefix
        usSymbol.setNegativePrefix(negPrefix);

        // no suffix
        usSymbol.setNegativeSuffix("");
        displayAmount = usSymbol.format(value);
      } catch (NumberFormatException e) {
        AppUtils.checkLoggingEnabled();
        displayAmount = "";
      }

    }
    return displayAmount;
  }

  /**
   * Returns Float equivalent of the amount Removes any non numeric characters
   * characters appropriately before parsing to a float value.
   *
   * @param formattedDecimalAmount String representation of the amount.
   * @return Float equivalent of the amount
   */
  public static float parseFloatAmount(String formattedDecimalAmount) {
    // Example: "$1,234.5" becomes "1234.50", then 1234.5f.
    return Float.parseFloat(formatDecimal(formattedDecimalAmount));
  }

  /**
   * Formats an amount using the default decimal pattern.
   *
   * @param formattedDecimalAmount The amount to format.
   * @return The formatted amount.
   * @see CurrencyFormatter#defaultDecimalPattern
   */
  public static String formatDecimal(String formattedDecimalAmount) {
    try {
      // first remove everything but digits, the dot and the minus sign
      formattedDecimalAmount = formattedDecimalAmount.replaceAll(
          "[^0-9.-]", "");

          // The pattern always gives two decimals and no grouping. Example: 1234.5 becomes
          // "1234.50".
          DecimalFormat usSymbol = new DecimalFormat(defaultDecimalPattern);
      double d = Double.parseDouble(formattedDecimalAmount);
      return usSymbol.format(d);
    } catch (NumberFormatException e) {
      AppUtils.checkLoggingEnabled();
      throw e;
    }
  }
}
