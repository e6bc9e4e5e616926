package cn.belvivo.rideshare.service.user;

import cn.belvivo.rideshare.utils.RideshareUtils;

/**
 * The ride-share user the home works for: who is logged in (read again on refresh, after a login),
 * which side the home shows (passenger or driver) and whether the passenger side has been chosen
 * in this session. clear() forgets the user when the token expires. Nothing reads the state back yet.
 */
public class UserStateManager {
    private static String userId = "";
    private static boolean passengerMode = true;
    private static boolean passengerSelected;

    public static void init() {
        refresh();
    }

    public static void refresh() {
        userId = RideshareUtils.getUserId();
    }

    public static void clear() {
        userId = "";
        passengerSelected = false;
    }

    public static void onPassengerSelected() {
        passengerSelected = true;
    }

    public static void setPassengerMode(boolean passenger) {
        passengerMode = passenger;
    }
}
