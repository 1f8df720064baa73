/*
 * Sends location messages on to the fragment. What 0 calls changeView with arg1, other codes do
 * nothing, and every message is then passed to the base Handler.
 */
package com.banking.tab.fragment;

import android.os.Handler;
import android.os.Message;

final class LocationTabHandler extends Handler {
    final LocationTabFragment fragment;

    LocationTabHandler(LocationTabFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {
        case 0:
            fragment.changeView(msg.arg1);

            break;

        default:
            break;
        }

        super.handleMessage(msg);
    }

}
