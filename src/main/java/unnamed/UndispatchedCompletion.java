/*
 * A continuation that restores the thread context itself once it completes; clearThreadContext
 * tells whether the caller still has to restore it.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface UndispatchedCompletion extends Continuation {
    boolean clearThreadContext();
}
