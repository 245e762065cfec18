/*
 * The layout manager an orientation helper works over; it also owns the NO_SEGMENT sentinel that
 * castSegment and isNoSegment compare against by identity.
 */
package unnamed;

public class ListLayoutManager {
    public static final NamedSymbol NO_SEGMENT = new NamedSymbol("NO_SEGMENT", 3);
}
