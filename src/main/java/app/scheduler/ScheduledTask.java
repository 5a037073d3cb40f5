/*
 * Wraps a scheduled future so callers can cancel it, interrupting the task if it is running.
 */
package app.scheduler;

import java.util.concurrent.ScheduledFuture;

public final class ScheduledTask {
    private ScheduledFuture<?> future;

    public final boolean cancel() {
        return this.future.cancel(true);
    }
}
