package com.banking.listeners;

/**
 * Only whether one is set is checked; no method is called on it.
 */
public interface NavigationResult {
}
