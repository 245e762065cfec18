/*
 * A list read as a lazy sequence, the start of populateList's selected-slug chain.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class IndexedSource implements Iterable {
    private final List source;

    /**
     * variant 0, the only one used: the list's elements in order.
     */
    public IndexedSource(int variant, List source) {
        this.source = source;
    }

    @Override
    public Iterator iterator() {
        return source.iterator();
    }
}
