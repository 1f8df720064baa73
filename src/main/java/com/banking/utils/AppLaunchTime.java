/*
 * Records the wall-clock time in milliseconds when this class is first initialized.
 */
package com.banking.utils;

public final class AppLaunchTime {
  public static final long launchTimeMillis = System.currentTimeMillis();
}
