/*
 * The repeat schedules a subscription condition can name, parsed by exact constant name.
 */
package com.banking.notifications;

public enum Frequency
{
  ONETIME, WEEKLY, MONTHLY, QUARTERLY, SEMIANNUALLY, ANNUALLY, DAILY, BIWEEKLY, EVERY4WEEKS, EVERY8WEEKS;
}
