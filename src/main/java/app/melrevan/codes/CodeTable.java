/*
 * Singleton holding one static, shared map from string keys to integer codes.
 */
package app.melrevan.codes;

import java.util.Map;

public final class CodeTable {
    public static Map<String, Integer> codes;

    public static final CodeTable INSTANCE = new CodeTable();
}
