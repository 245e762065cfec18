/*
 * A thread's event loop. useCount counts the runs on this thread's stack; an unconfined run adds
 * 1 << 32, so a count at or above that means one is already running and new work is queued on
 * unconfinedQueue instead of nesting.
 */
package unnamed;

public final class TaskEventLoop {
    static final long UNCONFINED = 1L << 32;

    public long useCount;
    public TaskDeque unconfinedQueue;

    public void incrementUseCount(boolean unconfined) {
        useCount += unconfined ? UNCONFINED : 1;
    }

    /**
     * Undoes incrementUseCount(true).
     */
    public void decrementUseCount() {
        useCount -= UNCONFINED;
    }

    /**
     * Runs the first queued continuation; false when the queue is empty.
     */
    public boolean processUnconfinedEvent() {
        Runnable task = unconfinedQueue == null ? null : unconfinedQueue.tasks.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
