/*
 * Reads a sequence once, element by element; populateList collects its slug set through it.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceIterator implements Iterator {
    private final Iterator elements;

    public SequenceIterator(Iterable sequence) {
        this.elements = sequence.iterator();
    }

    @Override
    public boolean hasNext() {
        return elements.hasNext();
    }

    @Override
    public Object next() {
        return elements.next();
    }
}
