/*
 * Static accessors over the named store "security_user_sp", which holds SOS state: an in-progress
 * flag, biz number, urgent id, order number and a countdown value. Getters return null for missing
 * strings and false for the missing flag. SosManager reads these values on every report and clears
 * them when SOS help stops.
 */
package cn.belvivo.security.prefs;

import cn.belvivo.common.utils.SpStore;

public class SosUserPrefs {

    public static final String SP_NAME = "security_user_sp";

    private static final String SOS_IN_PROCESS = "sos_In_Process";
    private static final String SP_SOS_BIZNO = "sp_sos_biz_no";
    private static final String SP_SOS_URGENTID = "sp_sos_urgentid";
    private static final String SP_SOS_ORDERNO = "sp_sos_orderno";
    private static final String SOS_COUNTDOWN = "sos_countdown";


    /**
     * Calls clearAll on the whole named store, so every SOS value is dropped at once.
     */
    public static void clear() {
        SpStore.getInstance(SP_NAME).clearAll();
    }

    public static String getSosBizNo() {
        return SpStore.getInstance(SP_NAME).getString(SP_SOS_BIZNO, null);
    }

    public static boolean isSosInProcess() {
        return SpStore.getInstance(SP_NAME).getBoolean(SOS_IN_PROCESS, false);
    }

    public static String getSosOrderNo() {
        return SpStore.getInstance(SP_NAME).getString(SP_SOS_ORDERNO, null);
    }

    public static String getSosUrgentId() {
        return SpStore.getInstance(SP_NAME).getString(SP_SOS_URGENTID, null);
    }

    /**
     * Stores the countdown limit; no getter for it is defined here.
     */
    public static void setCountdown(int limit) {
        SpStore.getInstance(SP_NAME).putInt(SOS_COUNTDOWN, limit);
    }

    public static void setSosBizNo(String bizNo) {
        SpStore.getInstance(SP_NAME).putString(SP_SOS_BIZNO, bizNo);
    }

    public static void setSosInProcess(boolean isSosInProcess) {
        SpStore.getInstance(SP_NAME).putBoolean(SOS_IN_PROCESS, isSosInProcess);
    }

    public static void setSosOrderNo(String orderNo) {
        SpStore.getInstance(SP_NAME).putString(SP_SOS_ORDERNO, orderNo);
    }

    public static void setSosUrgentId(String urgentId) {
        SpStore.getInstance(SP_NAME).putString(SP_SOS_URGENTID, urgentId);
    }

}
