package com.banking.components;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * Lets only digits into the amount field; MoneyControl places the decimal point itself.
 */
final class MoneyControlKeyListener extends NumberKeyListener {

    private static final char[] ACCEPTED = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

    final MoneyControl control;

    MoneyControlKeyListener(MoneyControl control) {
        super();
        this.control = control;
    }

    @Override
    protected char[] getAcceptedChars() {
        return ACCEPTED;
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }
}
