/*
 * The shared empty list that MarketWidgetConfig starts its catalog and selection from.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class Lists {
    public static final List EMPTY = Collections.emptyList();

    private Lists() {
    }
}
