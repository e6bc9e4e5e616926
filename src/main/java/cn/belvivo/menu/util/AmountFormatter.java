/*
 * Converts a fen amount into a yuan string with at most one decimal, cut down rather than rounded.
 */
package cn.belvivo.menu.util;

import java.math.BigDecimal;

public class AmountFormatter {
    /**
     * 将以分为单位的整数转换为 元 的形式
     * @param i 以分为单位的整数
     * @return 最多保留一位小数（向下截取），为整数时不显示小数点
     */
    public static String formatFen(long i){
        //显示的时候，分转元，最多一位小数
        double out = i / 100.;
        int tmp = (int) out;
        if(tmp == out){
            return tmp + "";
        }else{
            // For example, 1299 gives 12.99, cut to 12.9, while 1205 gives 12.0 and is shown as
            // "12".
            BigDecimal b = new BigDecimal(out+"");
            double d = b.setScale(1, BigDecimal.ROUND_DOWN).doubleValue();
            tmp = (int) d;
            if(tmp == d)
                return tmp+"";
            else
                return d+"";
        }
    }

}
