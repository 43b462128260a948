/*
 * Treats a null collection the same as an empty one, so callers need no separate null check.
 */
package cm.scene2.utils;

import java.util.Collection;

public class UtilsCollection {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
