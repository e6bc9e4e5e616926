/*
 * Rounds a money amount to two decimal places, away from zero.
 */
package cn.belvivo.vip.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MoneyUtil {
    public static double roundUpTwoDecimals(double val) {
        BigDecimal bigDecimal = BigDecimal.valueOf(val);
        // valueOf uses the double's decimal string, so 1.23 stays 1.23, while 1.231 becomes 1.24
        // and -1.231 becomes -1.24.
        bigDecimal = bigDecimal.setScale(2, RoundingMode.UP);
        return bigDecimal.doubleValue();
    }
}
