/*
 * Makes a fixed-size list from an array; an empty array gives the shared empty list.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ListHelper {
    private ListHelper() {
    }

    public static List listOf(Object[] array) {
        return array.length > 0 ? Arrays.asList(array) : Collections.emptyList();
    }
}
