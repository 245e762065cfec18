/*
 * Collection helpers shared by the widget path and the config screen (CollectionUtils extends
 * this class). joinToString takes a mask whose set bits leave an argument at its default:
 * bit 1 the prefix, bit 2 the postfix, bit 5 the transform (bits 3 and 4 are the limit and its
 * truncation text, which stay unlimited here).
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.function.Function;

public class CollectionHelpers {
    protected CollectionHelpers() {
    }

    public static Object first(List list) {
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.get(0);
    }

    /**
     * The first count elements, or all of them when there are fewer.
     */
    public static List take(int count, Iterable iterable) {
        if (count < 0) {
            throw new IllegalArgumentException("Requested element count " + count + " is less than zero.");
        }
        List taken = new ArrayList();
        for (Object element : iterable) {
            if (taken.size() >= count) {
                break;
            }
            taken.add(element);
        }
        return taken;
    }

    /**
     * The elements without repeats, in the order they first appear.
     */
    public static List distinct(Iterable iterable) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object element : iterable) {
            set.add(element);
        }
        return new ArrayList(set);
    }

    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function transform, int mask) {
        if ((mask & 2) != 0) prefix = "";
        if ((mask & 4) != 0) postfix = "";
        if ((mask & 32) != 0) transform = null;
        StringBuilder builder = new StringBuilder(prefix);
        int count = 0;
        for (Object element : iterable) {
            if (count++ > 0) {
                builder.append(separator);
            }
            builder.append(String.valueOf(transform != null ? transform.apply(element) : element));
        }
        return builder.append(postfix).toString();
    }
}
