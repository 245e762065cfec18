/*
 * Decides whether a continuation must run elsewhere, and sends it there.
 */
package unnamed;

public interface TaskDispatcher {
    boolean isDispatchNeeded(ExecutionContext context);

    void dispatch(ExecutionContext context, Runnable block);
}
