/*
 * Accepts an edit only when the text it would produce, with everything but digits and dots
 * removed, is one to eight digits, optionally followed by a dot and up to two decimals.
 */
package com.banking.activities.fragment;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An input filter for number.
 */
final class PushNotificationAmountFilter implements InputFilter {
    final PushNotificationConditionEditorFragment editorFragment;
    Pattern amountPattern;

    public PushNotificationAmountFilter(PushNotificationConditionEditorFragment editorFragment) {
        this.editorFragment = editorFragment;
        this.amountPattern = Pattern.compile("^\\d{1,8}(\\.\\d{0,2})?$");
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        // The would-be text is the kept prefix, the inserted characters and the kept suffix.
        // Example: with "12.3" in the field, typing "4" at the end gives "12.34", which matches; a
        // further "5" gives "12.345" and is refused, as is a ninth integer digit.
        CharSequence startString = dest.subSequence(0, dstart);
        CharSequence inputString = source.subSequence(start, end);
        CharSequence postString = dest.subSequence(dend, dest.length());
        String concatString = TextUtils.concat(startString, inputString, postString).toString();
        concatString = concatString.replaceAll("[^0-9.]","");

        Matcher matcher = this.amountPattern.matcher(concatString);
        if (!matcher.matches()) {
            // Returning "" replaces the inserted characters with nothing, so the keystroke is
            // dropped; a pure deletion already has an empty source, so it still takes effect.
            return "";
        }
        // null tells the framework to keep the edit as typed.
        return null;
    }
}
