package com.banking.notifications;

import android.content.Context;

import com.banking.utils.AppUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the pending notification tasks.
 *
 */
public final class TaskManager {

    Context context;
    public final Map<Integer, SubscriptionTask> runningTasks;

    TaskManager(final Context context) {
        this.context = context;
        // The wrapper makes single calls thread-safe, but iterating still needs a lock on the map.
        // cancelAll and every request callback take that lock.
        this.runningTasks = Collections.synchronizedMap(new HashMap<Integer, SubscriptionTask>());
    }

    /**
     * This method must be called when {@link NotificationService} is stopped.
     * This will cancel all background tasks and clear the list of running tasks.
     */
    final void cancelAll() {
        synchronized(runningTasks) {

            new StringBuilder("Stopping MAIS background tasks:").append(runningTasks.size());
            AppUtils.checkLoggingEnabled();

            for (final Integer taskId : runningTasks.keySet()) {

                new StringBuilder("Canceling task:").append(taskId);
                AppUtils.checkLoggingEnabled();

                // cancel(true) may interrupt a running doInBackground. The clear below happens
                // under the same lock, so callbacks removing entries wait until this loop ends.
                runningTasks.get(taskId).cancel(true);
            }

            // clear the running list
            runningTasks.clear();
        }
    }
}
