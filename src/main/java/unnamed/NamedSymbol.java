/*
 * A unique marker object compared by identity; its name is only for reading.
 */
package unnamed;

public final class NamedSymbol {
    public final String name;
    public final int flags;

    public NamedSymbol(String name, int flags) {
        this.name = name;
        this.flags = flags;
    }

    @Override
    public String toString() {
        return "<" + name + ">";
    }
}
