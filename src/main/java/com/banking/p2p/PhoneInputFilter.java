package com.banking.p2p;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a phone number to at most 10 digits (11 with a leading 1). Text that holds anything other
 * than phone characters, such as a name or an e-mail address, is not limited.
 */
public final class PhoneInputFilter implements InputFilter {
    private static final String PHONE_CHARS = "0123456789()-+. ";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString()).toString();
        int digits = 0;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (PHONE_CHARS.indexOf(c) < 0) {
                return null;
            }
            if (Character.isDigit(c)) {
                digits++;
            }
        }
        String normalized = ContactConverter.normalizePhoneNumber(result);
        // Accept a deletion, or a change while the number still fits; otherwise keep the old text.
        return (start == end || digits <= 10 || (digits == 11 && normalized.length() == 10)) ? null : dest.subSequence(dstart, dend);
    }
}
