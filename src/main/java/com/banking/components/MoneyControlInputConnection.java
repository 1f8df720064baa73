/*
 * Wraps a MoneyControl's input connection so a one-character backspace arrives as a delete key
 * press; other calls pass through unchanged.
 */
package com.banking.components;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

final class MoneyControlInputConnection extends InputConnectionWrapper {

    final MoneyControl control;
	
	public MoneyControlInputConnection(MoneyControl control, InputConnection target) {
		super(target, true);
        this.control = control;
	}

    @Override
    public final boolean deleteSurroundingText (int beforeLength, int afterLength) {
    	
        if (beforeLength == 1 && afterLength == 0) {
            // && skips the up event if the down event fails, and true comes back only when both
            // are sent.
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } 
        
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
	
}
