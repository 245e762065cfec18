/*
 * The continuation helpers of MarketWidgetUtils, run on real continuations.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.junit.Test;

/**
 * Each test drives the helpers with hand-built continuations, dispatchers and job elements, so
 * every resume is observed through a Recorder's lists and not through a coroutine runtime.
 */
public class ContinuationHelpersTest {
    /** Records each result and the thread context it was resumed in. */
    static class Recorder implements Continuation {
        /**
         * Returned by getContext; giving a Recorder a job(false) handle makes any resume see an
         * inactive job.
         */
        final ExecutionContext context;
        final List<Object> results = new ArrayList<>();
        /**
         * Kept in step with results: entry n is the value of ThreadContextSupport.CURRENT at the
         * moment the n-th result arrived, which lets a test check which context was installed
         * during the resume.
         */
        final List<Object> contexts = new ArrayList<>();
        /**
         * Optional hook run after recording, used to throw from inside a resume or to start a
         * nested resume.
         */
        Runnable onResume;

        Recorder(ExecutionContext context) {
            this.context = context;
        }

        @Override
        public ExecutionContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
            contexts.add(ThreadContextSupport.CURRENT.get());
            if (onResume != null) onResume.run();
        }
    }

    /** A dispatcher that dispatches when asked to and keeps what it was given. */
    static class Dispatcher implements TaskDispatcher {
        /**
         * Fixed answer for isDispatchNeeded: false lets the helpers run the block in place, true
         * makes them hand it to dispatch.
         */
        final boolean needed;
        final List<Runnable> dispatched = new ArrayList<>();

        Dispatcher(boolean needed) {
            this.needed = needed;
        }

        @Override
        public boolean isDispatchNeeded(ExecutionContext context) {
            return needed;
        }

        @Override
        public void dispatch(ExecutionContext context, Runnable block) {
            // The block is only stored, never run; a test runs it by hand to finish the resume
            // later.
            dispatched.add(block);
        }
    }

    /**
     * A minimal job element under VariantKey.JOB_KEY; active false lets a test see a resume under
     * a cancelled job, and each getCancellationException call builds a new exception.
     */
    static JobHandle job(boolean active) {
        return new JobHandle() {
            public boolean isActive() {
                return active;
            }

            public CancellationException getCancellationException() {
                return new CancellationException("cancelled");
            }

            public ContextKey getKey() {
                return VariantKey.JOB_KEY;
            }
        };
    }

    @Test
    public void resumeCancellableGivesTheValueOrTheFailureWithTheContextPutBack() {
        Recorder recorder = new Recorder(EmptyExecutionContext.INSTANCE);
        ReusableContinuation task = new ReusableContinuation(1, recorder);
        // A plain state is delivered as the value itself; a FailedCompletion state arrives as a
        // failure result whose exception is the same object, as the identity check below shows.
        task.state = "value";
        MarketWidgetUtils.resumeCancellable(task, recorder, false);
        IllegalStateException failure = new IllegalStateException();
        task.state = new FailedCompletion(failure, false);
        MarketWidgetUtils.resumeCancellable(task, recorder, false);
        assertEquals("value", recorder.results.get(0));
        assertSame(failure, Result.exceptionOrNull_impl(recorder.results.get(1)));

        // A dispatcher that declines and a delegate that throws: the exception must reach the
        // caller, the delegate must have seen its own context as current, and afterwards the slot
        // must be null again.
        Recorder delegate = new Recorder(job(true));
        DispatchingContinuation dispatching = new DispatchingContinuation(new Dispatcher(false), delegate);
        dispatching.countOrElement = 1;
        delegate.onResume = () -> {
            throw new IllegalArgumentException();
        };
        assertThrows(IllegalArgumentException.class, () -> MarketWidgetUtils.resumeCancellable(task, dispatching, true));
        assertSame(delegate.context, delegate.contexts.get(0));
        assertNull(ThreadContextSupport.CURRENT.get());
    }

    @Test
    public void resumeDispatchedRunsInPlaceDispatchesOrQueues() {
        // This dispatcher asks to dispatch, so the failure is not delivered at once; it is held as
        // a block and reaches the delegate only when that block is run.
        Dispatcher later = new Dispatcher(true);
        Recorder delegate = new Recorder(EmptyExecutionContext.INSTANCE);
        DispatchingContinuation dispatching = new DispatchingContinuation(later, delegate);
        MarketWidgetUtils.resumeDispatched(Result.constructor_impl(new Result.Failure(new IllegalStateException())), dispatching);
        assertTrue(delegate.results.isEmpty());
        later.dispatched.get(0).run();
        assertTrue(Result.isFailure_impl(delegate.results.get(0)));

        // a resume inside a running one is queued, and runs once the outer one returns
        Recorder inner = new Recorder(EmptyExecutionContext.INSTANCE);
        Recorder outer = new Recorder(EmptyExecutionContext.INSTANCE);
        outer.onResume = () -> {
            MarketWidgetUtils.resumeDispatched("inner", new DispatchingContinuation(new Dispatcher(false), inner));
            assertTrue(inner.results.isEmpty());
        };
        MarketWidgetUtils.resumeDispatched("outer", new DispatchingContinuation(new Dispatcher(false), outer));
        assertEquals("inner", inner.results.get(0));
        // After the outer resume returns, this thread's event loop must report no users left, so
        // the nesting bookkeeping was undone.
        assertEquals(0, EventLoopHolder.current().useCount);

        // With an inactive job in the context, the delegate gets a CancellationException failure
        // in place of the value "value".
        Recorder cancelled = new Recorder(job(false));
        MarketWidgetUtils.resumeDispatched("value", new DispatchingContinuation(new Dispatcher(false), cancelled));
        assertTrue(Result.exceptionOrNull_impl(cancelled.results.get(0)) instanceof CancellationException);
    }

    @Test
    public void claimCancellableReusesTheCachedContinuationOrReportsTheSlot() {
        Recorder delegate = new Recorder(EmptyExecutionContext.INSTANCE);
        // A plain continuation gets a new wrapper in mode 1; a DispatchingContinuation gets mode 2
        // and its reusable slot is set to REUSABLE_CLAIMED.
        assertEquals(1, MarketWidgetUtils.claimCancellable(delegate).resumeMode);
        DispatchingContinuation dispatching = new DispatchingContinuation(new Dispatcher(false), delegate);
        ReusableContinuation fresh = MarketWidgetUtils.claimCancellable(dispatching);
        assertEquals(2, fresh.resumeMode);
        assertSame(MarketWidgetUtils.REUSABLE_CLAIMED, dispatching.reusable);
        // A cached wrapper holding an ordinary state is handed back again, with its state reset to
        // ActiveMarker.INSTANCE.
        fresh.state = "done";
        dispatching.reusable = fresh;
        assertSame(fresh, MarketWidgetUtils.claimCancellable(dispatching));
        assertSame(ActiveMarker.INSTANCE, fresh.state);
        // One holding a CompletedResumeState is not reused: a new wrapper comes back and the old
        // one is marked detached.
        fresh.state = new CompletedResumeState("done", "token");
        dispatching.reusable = fresh;
        assertNotSame(fresh, MarketWidgetUtils.claimCancellable(dispatching));
        assertTrue(fresh.detached);
        // Any other object in the slot is rejected with IllegalStateException.
        dispatching.reusable = "junk";
        assertThrows(IllegalStateException.class, () -> MarketWidgetUtils.claimCancellable(dispatching));
    }

    @Test
    public void keysMatchOnlyTheirOwnElement() {
        JobHandle job = job(true);
        // matchKey gives the element only for its own key and null for another key instance;
        // removeKey on a single element gives the empty context on a match and the element
        // unchanged otherwise.
        assertSame(job, MarketWidgetUtils.matchKey(job, VariantKey.JOB_KEY));
        assertNull(MarketWidgetUtils.matchKey(job, new VariantKey(13)));
        assertSame(EmptyExecutionContext.INSTANCE, MarketWidgetUtils.removeKey(job, VariantKey.JOB_KEY));
        assertSame(job, MarketWidgetUtils.removeKey(job, new VariantKey(13)));
    }
}
