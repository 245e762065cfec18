/*
 * Sets a continuation's context as the thread's current one while it runs, and puts the old one
 * back. A continuation without thread elements (countOrElement null) changes nothing.
 */
package unnamed;

public final class ThreadContextSupport {
    public static final NamedSymbol NO_THREAD_ELEMENTS = new NamedSymbol("NO_THREAD_ELEMENTS", 0);
    static final ThreadLocal<ExecutionContext> CURRENT = new ThreadLocal<>();

    private ThreadContextSupport() {
    }

    /**
     * Installs context and returns the context it replaced, or NO_THREAD_ELEMENTS.
     */
    public static Object updateThreadContext(ExecutionContext context, Object countOrElement) {
        if (countOrElement == null) {
            return NO_THREAD_ELEMENTS;
        }
        ExecutionContext old = CURRENT.get();
        CURRENT.set(context);
        return old;
    }

    public static void restoreThreadContext(ExecutionContext context, Object oldValue) {
        if (oldValue != NO_THREAD_ELEMENTS) {
            CURRENT.set((ExecutionContext) oldValue);
        }
    }
}
