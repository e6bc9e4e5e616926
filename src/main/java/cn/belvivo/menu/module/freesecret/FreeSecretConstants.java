/*
 * Channel-type codes compared against agreement strings, and integer priority-pay flags.
 */
package cn.belvivo.menu.module.freesecret;

public class FreeSecretConstants {
    public static String CHANNEL_ALIPAY = "1";
    public static String CHANNEL_WEIXIN = "2";

    public static int PRIORITY_OFF = 0;
    public static int PRIORITY_ON = 1;
}
