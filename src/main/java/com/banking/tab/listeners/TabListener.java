package com.banking.tab.listeners;

import com.banking.listeners.MessageListener2;

/**
 * A tab registered with AppState for the funding account reply.
 */
public interface TabListener extends MessageListener2 {
}
