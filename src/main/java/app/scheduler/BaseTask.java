/*
 * Adapts a subclass's execute step to Runnable so any executor can run it.
 */
package app.scheduler;

public abstract class BaseTask implements Runnable {
    protected abstract void execute();

    @Override
    public void run() {
        execute();
    }
}
