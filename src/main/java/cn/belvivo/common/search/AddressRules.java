package cn.belvivo.common.search;

import java.util.ArrayList;

public class AddressRules {
    public static ArrayList<Integer> statusCodes = new ArrayList<>();

    public static boolean isAllowed(int i, int i2, boolean z) {
        // Returns false whenever the first code is 5 or 6; otherwise the second must equal 1 or
        // the flag must be set.
        return i != 6 && i != 5 && (i2 == 1 || z);
    }
}
