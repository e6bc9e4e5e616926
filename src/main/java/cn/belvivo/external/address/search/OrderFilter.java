package cn.belvivo.external.address.search;

import java.util.ArrayList;

public class OrderFilter {
    public static ArrayList<Integer> codes = new ArrayList<>();

    /**
     * Statuses 5 and 6 are never available; otherwise source 1 or the service switch makes the order available.
     */
    public static boolean isAvailable(int orderStatus, int source, boolean serviceSwitch) {
        if (orderStatus == 6 || orderStatus == 5) {
            return false;
        }

        if (source == 1 || serviceSwitch) {
            return true;
        }

        return false;
    }
}
