/*
 * The context a continuation runs in: a set of elements looked up by key.
 */
package unnamed;

public interface ExecutionContext {
    /**
     * The element under key, or null.
     */
    ContextElement get(ContextKey key);
}
