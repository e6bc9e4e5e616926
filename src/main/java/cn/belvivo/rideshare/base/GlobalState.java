package cn.belvivo.rideshare.base;

/**
 * Process-wide state of the ride-share module: sessionValid is cleared when the user's token
 * expires (MainFragment).
 */
public class GlobalState {
    public static boolean sessionValid = true;
}
