/*
 * The registry object MarketWidgetUtils.DEFAULT_REGISTRY holds; the code only makes the one shared
 * instance.
 */
package unnamed;

public final class DefaultRegistry {
}
