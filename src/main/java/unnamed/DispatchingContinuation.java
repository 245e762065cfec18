/*
 * Wraps a continuation with the dispatcher that runs it. When dispatched it is the Runnable the
 * dispatcher runs: it then resumes the delegate with the state stored in pendingState. reusable
 * is the slot claimCancellable caches a ReusableContinuation in.
 */
package unnamed;

import kotlin.Result;
import kotlin.coroutines.Continuation;

public final class DispatchingContinuation implements Continuation, Runnable {
    public static final long REUSABLE_OFFSET = UnsafeAccess.offset(DispatchingContinuation.class, "reusable");

    public final TaskDispatcher dispatcher;
    public final Continuation delegate;
    public Object countOrElement;
    public Object pendingState;
    public int resumeMode;
    volatile Object reusable;

    public DispatchingContinuation(TaskDispatcher dispatcher, Continuation delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    @Override
    public ExecutionContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }

    @Override
    public void run() {
        Object state = pendingState;
        pendingState = null;
        resumeWith(state instanceof FailedCompletion
                ? Result.constructor_impl(new Result.Failure(((FailedCompletion) state).cause)) : state);
    }

    /**
     * An exception that escaped a resume goes to the thread's uncaught-exception handler.
     */
    public void handleFatalException(Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
