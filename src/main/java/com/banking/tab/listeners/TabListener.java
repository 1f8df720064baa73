package com.banking.tab.listeners;

import com.banking.listeners.ResponseListener;

/**
 * A tab registered with AppState for the funding account reply.
 */
public interface TabListener extends ResponseListener {
}
