/*
 * Throws IllegalStateException unless called on the main looper's thread, naming the bus and the
 * calling thread's looper.
 */
package com.velmetia.core;

import android.os.Looper;

final class MainThreadEnforcer implements ThreadEnforcer {
   @Override
   public final void checkThread(EventBus bus) {
      if(Looper.myLooper() != Looper.getMainLooper()) {
         throw new IllegalStateException("Event bus " + bus + " accessed from non-main thread " + Looper.myLooper());
      }
   }
}
