/*
 * Handler that ignores the message contents: any message blocks dragging, shows both account
 * prompt texts and hides both account item layouts.
 */
package com.banking.tab.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ListVisibilityHandler extends Handler {

    final TransferFragmentTab tab;
    ListVisibilityHandler(TransferFragmentTab tab) {
        this.tab = tab;
    }
    @Override
    public final void handleMessage(Message msg) {
        tab.disableDragging();
        tab.toAccountText.setVisibility(View.VISIBLE);
        tab.fromAccountText.setVisibility(View.VISIBLE);
        tab.toItemLayout.setVisibility(View.GONE);
        tab.fromItemLayout.setVisibility(View.GONE);
    }

}
