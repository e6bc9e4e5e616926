/*
 * Null-tolerant collection helpers: a null collection counts as size 0 and therefore as empty.
 */
package belvivo.sdk.soundrecord.util;

import java.util.Collection;

public class CollectionUtil {

    public static int size(Collection c) {
        return c == null ? 0 : c.size();
    }

    public static boolean isEmpty(Collection c) {
        return size(c) == 0;
    }


}
