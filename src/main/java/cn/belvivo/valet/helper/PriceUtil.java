/*
 * Converts between prices stored as whole cents and display text.
 */
package cn.belvivo.valet.helper;

public class PriceUtil {

    public static String format(long cents) {
        double yuan = 1.0 * cents / 100;
        int i = (int) yuan;

        String format;
        // Whole-yuan amounts drop the decimals: 1500 gives 15.0, which equals 15, so "15". 1550
        // gives "15.5" and 1505 gives "15.05".
        if (i == yuan)
            format = i + "";
        else
            format = yuan + "";

        return format;
    }

    /**
     * Null, empty or non-numeric input gives 0 instead of an exception.
     */
    public static long parseCents(String cents) {
        try {
            long l = Long.parseLong(cents);
            return l;
        } catch (Exception e) {
        }
        return 0;
    }

}
