/*
 * The context with no elements.
 */
package unnamed;

public final class EmptyExecutionContext implements ExecutionContext {
    public static final EmptyExecutionContext INSTANCE = new EmptyExecutionContext();

    private EmptyExecutionContext() {
    }

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }
}
