/*
 * Turns amounts counted in hundredths of a yuan into yuan strings and drops the ".0" on whole
 * amounts. The two one-decimal variants differ only in rounding half-up or cutting toward zero.
 */
package cn.belvivo.common.travel.util;

import java.math.BigDecimal;

/**
 * 钱的相关格式化
 *
 */
public class MoneyFormatUtils {

    /**
     * 格式化为金额字符窜，1.0-->1,1.2-->1.2
     *
     * @param money 金额
     * @return 格式化的金额
     */
    public static String formatYuan(long money) {
        double fare = money / 100.0;
        int fareInt = (int) fare;
        // A whole amount prints without decimals, so 100 gives "1". Otherwise the raw double
        // prints, so 120 gives "1.2" and 125 gives "1.25".
        if (fareInt == fare) {
            return fareInt + "";
        } else {
            return fare + "";
        }
    }

    /**
     * 格式化元,出现小数位四舍五入
     *
     * @param money   金额
     * @return 格式化后的金额
     */
    public static String formatYuanOneDecimalRounded(long money) {
        double fare = money / 100.0;
        int fareInt = (int) fare;
        if (fareInt == fare) {
            return fareInt + "";
        } else {
            // Building the BigDecimal from the double's string form rounds its printed decimal, so
            // 1.15 becomes 1.2. For example, 125 gives 1.3, and 199 gives 2.0, which prints as
            // "2".
            fare = new BigDecimal(fare + "").setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            fareInt = (int) fare;
            if (fareInt == fare) {
                return fareInt + "";
            } else {
                return fare + "";
            }
        }
    }

    /**
     * 格式化元,出现小数位直接舍去
     *
     * @param money   金额
     * @return 格式化后的金额
     */
    public static String formatYuanOneDecimalTruncated(long money) {
        double fare = money / 100.0;
        int fareInt = (int) fare;
        if (fareInt == fare) {
            return fareInt + "";
        } else {
            // Cutting the extra digits instead, 199 gives "1.9" and 125 gives "1.2".
            fare = new BigDecimal(fare + "").setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
            fareInt = (int) fare;
            if (fareInt == fare) {
                return fareInt + "";
            } else {
                return fare + "";
            }
        }
    }

}
