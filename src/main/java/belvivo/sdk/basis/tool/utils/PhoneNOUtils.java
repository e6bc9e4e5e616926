/*
 * Checks that a string is an 11-digit mainland mobile number; null gives false.
 */
package belvivo.sdk.basis.tool.utils;

import java.util.regex.Pattern;

/**
 * Phone number checks.
 */
public class PhoneNOUtils {
    /**
     * Example: "13800138000" matches, but "+8613800138000" does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为 11 位大陆手机号（1 开头，第二位 3-9）
     */
    public static boolean isMobileNO(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }
}
