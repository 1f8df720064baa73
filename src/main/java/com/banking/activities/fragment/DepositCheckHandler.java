/*
 * Handler that, on any message, removes the background drawables of both check image holders; it
 * ignores the message's what and arg values, so every message has the same effect.
 */
package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;

final class DepositCheckHandler extends Handler {
    final DepositCheckFragment fragment;

    private DepositCheckHandler(DepositCheckFragment depositCheckFragment) {
        this.fragment = depositCheckFragment;
    }

    DepositCheckHandler(DepositCheckFragment depositCheckFragment, byte b) {
        this(depositCheckFragment);
    }

    @Override
    public final void handleMessage(Message message) {
        this.fragment.frontImageHolder.setBackgroundDrawable(null);
        this.fragment.backImageHolder.setBackgroundDrawable(null);
    }
}
