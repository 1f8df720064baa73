/*
 * A thread check that accepts calls from any thread.
 */
package com.velmetia.core;

final class NoThreadEnforcer implements ThreadEnforcer {
   @Override
   public final void checkThread(EventBus bus) {
   }
}
