package cn.belvivo.taxi.util;

/**
 * The taxi home keeps the order it waits for as a number; 0 when the order number is none.
 */
public final class OrderIdParser {

    private OrderIdParser() {
    }

    public static long parse(String orderNo) {
        if (orderNo == null) return 0;
        try {
            return Long.parseLong(orderNo.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
