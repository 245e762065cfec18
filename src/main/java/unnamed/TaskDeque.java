/*
 * The queue of continuations parked on an event loop.
 */
package unnamed;

import java.util.ArrayDeque;

public final class TaskDeque {
    final ArrayDeque<Runnable> tasks = new ArrayDeque<>();

    public void addLast(Runnable task) {
        tasks.addLast(task);
    }
}
