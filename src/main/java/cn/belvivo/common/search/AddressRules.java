/*
 * Returns false for order type 5 or 6. Otherwise it returns true only when bizNo is 1 or
 * allowMultiDestModify is set.
 */
package cn.belvivo.common.search;

import java.util.ArrayList;

public class AddressRules {
    public static ArrayList<Integer> statusCodes = new ArrayList<>();

    public static boolean isAllowed(int orderType, int bizNo, boolean allowMultiDestModify) {
        return orderType != 6 && orderType != 5 && (bizNo == 1 || allowMultiDestModify);
    }
}
