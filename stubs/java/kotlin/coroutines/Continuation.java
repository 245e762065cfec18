/*
 * Stand-in for the Kotlin standard library's Continuation, whose context here is the project's
 * ExecutionContext: resumeWith takes a value or a Result.Failure.
 */
package kotlin.coroutines;

import unnamed.ExecutionContext;

public interface Continuation {
    ExecutionContext getContext();

    void resumeWith(Object result);
}
