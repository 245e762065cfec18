/*
 * A lazy map over a sequence: each element is handed through transform as it is read.
 */
package unnamed;

import java.util.Iterator;
import java.util.function.Function;

public final class MappedIterable implements Iterable {
    private final Iterable source;
    private final Function transform;

    public MappedIterable(Iterable source, Function transform) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        Iterator elements = source.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return elements.hasNext();
            }

            @Override
            public Object next() {
                return transform.apply(elements.next());
            }
        };
    }
}
