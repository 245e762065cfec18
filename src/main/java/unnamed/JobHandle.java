/*
 * The job of a context, found under VariantKey.JOB_KEY: whether it still runs, and why not.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface JobHandle extends ContextElement {
    boolean isActive();

    CancellationException getCancellationException();
}
