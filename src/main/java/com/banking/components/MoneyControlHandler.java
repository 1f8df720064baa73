/*
 * On any message, whatever its contents, feeds the MoneyControl's current text back through
 * applyInput on the handler's looper thread.
 */
package com.banking.components;

import android.os.Handler;
import android.os.Message;

final class MoneyControlHandler extends Handler {

    final MoneyControl control;

    MoneyControlHandler(MoneyControl control) {
        super();
        this.control = control;
    }

    @Override
    public void handleMessage(Message msg) {
    	control.applyInput(control.getText().toString());
    }
}
