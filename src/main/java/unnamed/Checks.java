/*
 * Null-safe equality for the config screen's provider and slug checks.
 */
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static boolean equal(Object first, Object second) {
        return CommonHelpers.areEqual(first, second);
    }
}
