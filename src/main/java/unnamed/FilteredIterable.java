/*
 * A lazy filter over a sequence: an element passes when the predicate's Boolean answer equals
 * sendWhen (true keeps the matches, false drops them).
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.function.Function;

public final class FilteredIterable implements Iterable {
    private final Iterable source;
    private final boolean sendWhen;
    private final Function predicate;

    public FilteredIterable(Iterable source, boolean sendWhen, Function predicate) {
        this.source = source;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public Iterator iterator() {
        Iterator elements = source.iterator();
        return new Iterator() {
            private Object next;
            private boolean ready;

            @Override
            public boolean hasNext() {
                // look ahead to the next element that passes
                while (!ready && elements.hasNext()) {
                    Object element = elements.next();
                    if ((Boolean) predicate.apply(element) == sendWhen) {
                        next = element;
                        ready = true;
                    }
                }
                return ready;
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                ready = false;
                return next;
            }
        };
    }
}
