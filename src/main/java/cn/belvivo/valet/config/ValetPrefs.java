/*
 * Stores per-device flags in the "sp_vd" preferences file: whether the pre-pay rules and the user
 * protocol were accepted, whether the warning dialog was shown, and when the coupon dialog was
 * last shown. Most keys get the current user's id appended, so each account on the device keeps
 * its own flags, and with no user the bare key is used. The acceptance flags go through
 * PrivacySpUtils as "true"/"false" strings, while the other two go through PrefsRegistry directly.
 * Setters only ever turn a flag on.
 */
package cn.belvivo.valet.config;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateUtils;

import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.utils.PrefsRegistry;

public class ValetPrefs {
    /**
     * Both the PrivacySpUtils calls and the PrefsRegistry calls use this same file name, so every
     * key here shares one file.
     */
    private static SharedPreferences getPrefs() {
        return PrefsRegistry.getPrefs("sp_vd");
    }
    public static boolean isPrePayRulesAccepted() {
        User user = UserPrefs.getUser();
        // With no logged-in user the key becomes plain "SP_PRE_PAY_RULES", shared by everyone
        // signed out.
        String uid = user != null ? user.getId() : "";
        // Only the exact string "true" counts as accepted, and a missing key reads as "false".
        return PrivacySpUtils.getString(getPrefs(),"SP_PRE_PAY_RULES" + uid, "false").equals("true");
    }

    public static void setPrePayRulesAccepted() {
        User user = UserPrefs.getUser();
        String uid = user != null ? user.getId() : "";
        PrivacySpUtils.putString(getPrefs(),"SP_PRE_PAY_RULES" + uid, "true");
    }

    public static boolean isUserProtocolAccepted() {
        User user = UserPrefs.getUser();
        String uid = user != null ? user.getId() : "";
        return PrivacySpUtils.getString(getPrefs(),"SP_USER_PROTOCOL" + uid, "false").equals("true");
    }

    public static void setUserProtocolAccepted() {
        User user = UserPrefs.getUser();
        String uid = user != null ? user.getId() : "";
        PrivacySpUtils.putString(getPrefs(),"SP_USER_PROTOCOL" + uid, "true");
    }

    public static boolean isWarningDialogShown() {
        // This key has no user id, so one acceptance covers every account on the device.
        return PrefsRegistry.getBoolean("sp_vd", "key_warning_dialog", false);
    }

    public static void setWarningDialogShown() {
        PrefsRegistry.putBoolean("sp_vd", "key_warning_dialog", true);
    }

    public static boolean hasShownCouponDialogToday() {
        User user = UserPrefs.getUser();
        String uid = user != null ? user.getId() : "";
        // The value is a millisecond timestamp written as text by markCouponDialogShown.
        String strTime = PrefsRegistry.getString("sp_vd", "showCouponDialog" + uid, "");
        long t;
        if (!TextUtils.isEmpty(strTime)) {
            try {
                t = Long.parseLong(strTime);
            } catch (Exception e) {
                // A value that cannot be parsed counts as not shown, so the dialog may appear
                // again.
                return false;
            }
            // Compares against the device's current local day, so a dialog shown at 23:59 no
            // longer counts one minute later.
            return DateUtils.isToday(t);
        }
        return false;
    }

    public static void markCouponDialogShown() {
        User user = UserPrefs.getUser();
        String uid = user != null ? user.getId() : "";
        // Overwrites the earlier timestamp, and only the latest showing matters.
        PrefsRegistry.putString("sp_vd", "showCouponDialog" + uid, String.valueOf(System.currentTimeMillis()));
    }
}
