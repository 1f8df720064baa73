package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Removes every marker from the map on the thread that created the handler.
 */
final class ClearMapTask extends Handler {
    final LocationFragment fragment;

    ClearMapTask(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (fragment.googleMap != null) {
            fragment.googleMap.clear();
        }
    }
}
