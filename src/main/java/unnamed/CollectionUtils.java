/*
 * Collection helpers of the config screen. take and joinToString are CollectionHelpers' own
 * (inherited); this class adds the copy to a list and the membership test.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils extends CollectionHelpers {
    private CollectionUtils() {
    }

    /**
     * A new list holding the elements in iteration order, so later changes to the source don't
     * reach it.
     */
    public static List toList(Collection collection) {
        return new ArrayList(collection);
    }

    public static boolean contains(Collection collection, Object element) {
        return collection.contains(element);
    }
}
