/*
 * Handler bound to the looper of the thread that creates it; it passes every message to the
 * transfer tab's handleDragMessage.
 */
package com.banking.tab.fragment;

import android.os.Handler;
import android.os.Message;

final class TransferMessageHandler extends Handler {
	final TransferFragmentTab tab;
	
    TransferMessageHandler( TransferFragmentTab transferfragmenttab ) {
        super();
        tab = transferfragmenttab;
    }

    public final void handleMessage( Message message ) {
    	tab.handleDragMessage(message);
    }
}
