/*
 * A cancellable continuation that a DispatchingContinuation can cache and hand out again. state
 * is ActiveMarker.INSTANCE until it completes, then the value, a FailedCompletion or a
 * CompletedResumeState; decision holds the suspend/resume decision bits.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ReusableContinuation {
    public static final long STATE_OFFSET = UnsafeAccess.offset(ReusableContinuation.class, "state");
    public static final long DECISION_OFFSET = UnsafeAccess.offset(ReusableContinuation.class, "decision");

    public final int resumeMode;
    public final Continuation delegate;
    volatile Object state = ActiveMarker.INSTANCE;
    volatile int decision = 536870911;
    volatile boolean detached;

    public ReusableContinuation(int resumeMode, Continuation delegate) {
        this.resumeMode = resumeMode;
        this.delegate = delegate;
    }

    public Object takeState() {
        return state;
    }

    public Throwable getExceptionalResult(Object state) {
        return state instanceof FailedCompletion ? ((FailedCompletion) state).cause : null;
    }

    public Object getSuccessfulResult(Object state) {
        return state instanceof CompletedResumeState ? ((CompletedResumeState) state).result : state;
    }

    /**
     * Cuts this continuation off from its parent job, so it is never reused.
     */
    public void detachChild() {
        detached = true;
    }
}
