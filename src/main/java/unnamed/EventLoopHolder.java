/*
 * Gives each thread its own event loop.
 */
package unnamed;

public final class EventLoopHolder {
    private static final ThreadLocal<TaskEventLoop> LOOP = ThreadLocal.withInitial(TaskEventLoop::new);

    private EventLoopHolder() {
    }

    public static TaskEventLoop current() {
        return LOOP.get();
    }
}
