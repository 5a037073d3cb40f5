/*
 * Holds one process-wide scheduled executor with two core threads and a list of scheduled tasks,
 * which cancelAll walks to cancel each entry in turn.
 */
package app.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TaskScheduler {
    private static TaskScheduler INSTANCE = new TaskScheduler();

    private ScheduledThreadPoolExecutor executor;

    private final List<ScheduledTask> tasks;

    private TaskScheduler() {
        this.executor = null;
        this.tasks = new ArrayList<>();

        this.executor = new ScheduledThreadPoolExecutor(2);
        // On shutdown, delayed and periodic tasks that have not yet run are dropped rather than
        // left to run.
        this.executor.setExecuteExistingDelayedTasksAfterShutdownPolicy(false);
        this.executor.setContinueExistingPeriodicTasksAfterShutdownPolicy(false);
    }

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public final void cancelAll() {
        for (ScheduledTask task : tasks) {
            task.cancel();
        }
    }
}
