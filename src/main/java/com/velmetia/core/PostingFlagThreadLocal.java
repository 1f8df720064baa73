/*
 * A per-thread flag that starts as false until that thread sets it.
 */
package com.velmetia.core;

final class PostingFlagThreadLocal extends ThreadLocal {
   final EventBus eventBus;

   PostingFlagThreadLocal(EventBus eventBus) {
      this.eventBus = eventBus;
   }

   @Override
   protected final Object initialValue() {
      return false;
   }
}
