/*
 * A context key told apart by its number; JOB_KEY finds the job of a context.
 */
package unnamed;

public final class VariantKey implements ContextKey {
    public static final VariantKey JOB_KEY = new VariantKey(0);

    public final int variant;

    public VariantKey(int variant) {
        this.variant = variant;
    }
}
