/*
 * One element of an execution context, and itself a context holding only that element.
 */
package unnamed;

public interface ContextElement extends ExecutionContext {
    ContextKey getKey();

    @Override
    default ContextElement get(ContextKey key) {
        return MarketWidgetUtils.matchKey(this, key);
    }
}
