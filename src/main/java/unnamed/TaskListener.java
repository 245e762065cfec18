/*
 * A listener registered for the outcome of one ListenableTask; matchesRequest checks that a task
 * is the one it waits for.
 */
package unnamed;

public final class TaskListener {
    public final ListenableTask task;

    public TaskListener(ListenableTask task) {
        this.task = task;
    }
}
