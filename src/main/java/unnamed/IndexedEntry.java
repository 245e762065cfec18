/*
 * A value together with the index it belongs to.
 */
package unnamed;

public final class IndexedEntry {
    public final Object index;
    public final Object value;

    public IndexedEntry(Object index, Object value) {
        this.index = index;
        this.value = value;
    }
}
