/*
 * Accepts an edit only when the text it would produce, with everything but digits and dots
 * removed, is one to four digits.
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
final class PushNotificationDigitFilter implements InputFilter {
    final PushNotificationConditionEditorFragment editorFragment;
    Pattern digitsPattern;

    public PushNotificationDigitFilter(PushNotificationConditionEditorFragment editorFragment) {
        this.editorFragment = editorFragment;
        // matches() tests the whole string, so a dot anywhere or a fifth digit is refused: "1234"
        // passes, while "12345" and "1.2" do not.
        this.digitsPattern = Pattern.compile("^\\d{1,4}");
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                     int dstart, int dend) {
        CharSequence startString = dest.subSequence(0, dstart);
        CharSequence inputString = source.subSequence(start, end);
        CharSequence postString = dest.subSequence(dend, dest.length());
        // The would-be text is built from the kept prefix, the inserted characters and the kept
        // suffix, the same way as in the amount filter.
        String concatString = TextUtils.concat(startString, inputString, postString).toString();
        concatString = concatString.replaceAll("[^0-9.]","");

        Matcher matcher = this.digitsPattern.matcher(concatString);
        if (!matcher.matches()) {
            // Returning "" drops the inserted characters; a deletion has an empty source, so it
            // still goes through.
            return "";
        }
        return null;
    }
}
