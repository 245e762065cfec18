/*
 * The state of a continuation already resumed; idempotentResume is set when that resume may be
 * repeated, so the continuation can't be reused.
 */
package unnamed;

public final class CompletedResumeState {
    public final Object result;
    public final Object idempotentResume;

    public CompletedResumeState(Object result, Object idempotentResume) {
        this.result = result;
        this.idempotentResume = idempotentResume;
    }
}
