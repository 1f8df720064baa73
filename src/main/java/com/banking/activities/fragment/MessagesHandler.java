package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that dispatches message requests to the messages fragment.
 */
final class MessagesHandler extends Handler {
    private final MessagesFragment fragment;

    public MessagesHandler(final MessagesFragment instance) {
        fragment = instance;
    }

    @Override
    public final void handleMessage(final Message msg) {

        // A null fragment drops every message. Codes other than 101 and 102 are ignored.
        if (fragment != null) {

            final int message = msg.what;

            if (101 == message) {

                fragment.refreshMessages();

            } else if (102 == message) {

                // While editing, the reload is remembered instead of run.
                if (!fragment.isEditing) {

                    fragment.loadMessages();
                } else {

                    fragment.markReloadPending();
                }
            }
        }
    }
}
