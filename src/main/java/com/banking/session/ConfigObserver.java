/*
 * Empty type; SessionConfig keeps one instance in its observer field.
 */
package com.banking.session;

public interface ConfigObserver {
}
