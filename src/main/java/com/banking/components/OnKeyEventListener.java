/*
 * One-method callback that receives an EditText and a key event and returns a boolean result.
 */
package com.banking.components;

import android.view.KeyEvent;
import android.widget.EditText;

public interface OnKeyEventListener {
    boolean onKeyEvent(EditText editText, KeyEvent event);
}
