package cn.belvivo.business.module.home;

/**
 * The order types a situation's rule lists ("1,2,3,4,5"): 1 now, 2 booked, 3 airport pick-up,
 * 4 airport drop-off, 5 a day's rental, 6 half a day's (reached through the rental tab); each
 * with the name of its tab on the home.
 */
final class OrderTypeHelper {

    private static final String[] NAMES = {"", "现在", "预约", "接机", "送机", "包车", "包车"};

    private OrderTypeHelper() {
    }

    static int getType(String orderType) {
        try {
            return Integer.parseInt(orderType.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String getName(String orderType) {
        int type = getType(orderType);
        return type > 0 && type < NAMES.length ? NAMES[type] : "";
    }
}
