/*
 * String building for preference keys such as "symbols.<id>".
 */
package unnamed;

public final class Strings {
    private Strings() {
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }
}
