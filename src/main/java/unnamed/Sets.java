/*
 * The shared empty set that populateList uses when no selected slug was shown.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class Sets {
    public static final Set EMPTY = Collections.emptySet();

    private Sets() {
    }
}
