/*
 * The key of a context element.
 */
package unnamed;

public interface ContextKey {
}
