/*
 * Gives each thread its own ConcurrentLinkedQueue, created on that thread's first get().
 */
package com.velmetia.core;

import java.util.concurrent.ConcurrentLinkedQueue;

final class EventQueueThreadLocal extends ThreadLocal {
   final EventBus eventBus;

   EventQueueThreadLocal(EventBus eventBus) {
      this.eventBus = eventBus;
   }

   @Override
   protected final Object initialValue() {
      return new ConcurrentLinkedQueue();
   }
}
