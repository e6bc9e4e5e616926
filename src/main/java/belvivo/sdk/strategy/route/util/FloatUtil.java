/*
 * Rounds a float half-up to two decimals through its decimal string form.
 */
package belvivo.sdk.strategy.route.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 保留方式
 */
public class FloatUtil {
    public static float roundToTwoDecimals(float value) {
        // 将浮点数转换为字符串，确保精度
        String str = String.valueOf(value);

        // 使用BigDecimal处理
        BigDecimal decimal = new BigDecimal(str);

        // 保留两位小数，四舍五入
        decimal = decimal.setScale(2, RoundingMode.HALF_UP);

        // 转换回float类型
        return decimal.floatValue();
    }
}
