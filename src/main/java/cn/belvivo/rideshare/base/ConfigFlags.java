package cn.belvivo.rideshare.base;

/**
 * Process-wide flags of the ride-share pages. flagSecond starts set and HomeFragment2 clears it;
 * the passenger home sends "2" while it is set and "1" after. flagFirst is read by the invitation
 * and match lists; nothing in the program sets it, so it stays off.
 */
public class ConfigFlags {
    public static boolean flagFirst = false;
    public static boolean flagSecond = true;
}
