/*
 * One entry in a ListenableTask's stack of waiters: the waiting thread and the waiter below it.
 */
package unnamed;

public final class TaskWaiter {
    public volatile Thread thread;
    public volatile TaskWaiter next;
}
