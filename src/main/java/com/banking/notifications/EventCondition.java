/*
 * Pairs a notification event type with its subscription condition in final fields; the alert-list
 * builders return lists of these.
 */
package com.banking.notifications;

import com.banking.notifications.model.NotificationType;

public final class EventCondition
{
  public final NotificationType eventType;
  public final SubscriptionCondition condition;

  public EventCondition(NotificationType eventType, SubscriptionCondition condition)
  {
    this.eventType = eventType;
    this.condition = condition;
  }
}
