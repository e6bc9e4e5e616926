/*
 * Keeps small per-device flags and counters for travel pages in one SharedPreferences file, mostly
 * whether a dialog, bubble or pop-up has already been shown. Every accessor opens the file lazily
 * through initPrefs on first use, so no setup call is needed. Several keys append a user id, order
 * number or category to a fixed prefix so each gets its own entry. The share tip differs: its
 * current text lives only in a static field and is compared with the last text stored as shown.
 */
package cn.belvivo.common.prefs;

import android.content.SharedPreferences;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.config2.ConfigManager;

/**
 * 1.0 Sp存储
 */
public class TravelPrefs {

    private static SharedPreferences sharePrefs;


    /**
     * 当前分享提示内容
     */
    private static String shareTipText;

    /**
     * 是否需要展示分享提示
     */
    public static boolean shouldShowShareTip() {
        if (sharePrefs == null) {
            initPrefs();
        }
        // Returns true whenever the stored text differs from the current one, so a new tip text
        // shows again after an older one was marked. If setShareTipText was never called the
        // current text is null, which never equals the stored string or the "" default, so the
        // result is true.
        String showedText = sharePrefs.getString("SP_HAS_SHOW_SHARE_TIP_NO", "");
        return !TextUtils.equals(showedText, shareTipText);
    }


    /**
     * 是否展示了空调显示dialog
     */
    public static boolean isRefreshAirDialogShown() {
        if (sharePrefs == null) {
            initPrefs();
        }
        return sharePrefs.getBoolean("SP_REFRESH_AIR_DIALOG", false);
    }

    /**
     * 是否展示了空调显示气泡
     */
    public static boolean isRefreshAirPopShown() {
        if (sharePrefs == null) {
            initPrefs();
        }
        return sharePrefs.getBoolean("SP_REFRESH_AIR_POP", false);
    }

    /**
     * 接力信息配置
     */
    public static String getRelayInfo() {
        // Reads remote config, not the preference file.
        return ConfigManager.getConfig("vip_relay_keep_switch").getString("relayInfo");
    }

    /**
     * 服务菜单弹出提示次数
     */
    public static int getServiceMenuPopTipsCount(int userId) {
        if (sharePrefs == null) {
            initPrefs();
        }
        // The user id is appended directly, e.g. user 42 uses "SP_SERVICE_MENU_POP_TIPS_COUNT42";
        // an unseen user reads 0.
        return sharePrefs.getInt("SP_SERVICE_MENU_POP_TIPS_COUNT" + userId, 0);
    }

    /**
     * 通用弹框是否已展示
     */

    public static boolean isCommonDialogShown(String currentUserId, String mainCategory, int subCategory) {
        if (sharePrefs == null) {
            initPrefs();
        }
        // The key is plain concatenation without separators, e.g. user "7", category "home" and
        // sub-category 3 give "SP_SHOW_COMMON_DIALOG7home3".
        return sharePrefs.getBoolean("SP_SHOW_COMMON_DIALOG" + currentUserId + mainCategory + subCategory, false);
    }

    /**
     * vip类目弹框是否已展示
     */

    public static boolean isVipCategoryDialogShown() {
        if (sharePrefs == null) {
            initPrefs();
        }
        return sharePrefs.getBoolean("SP_SHOW_VIP_CATEGORY_DIALOG", false);
    }

    /**
     * vip下类目弹框是否已展示
     */

    public static boolean isVipDownCategoryDialogShown(String currentUserId) {
        if (sharePrefs == null) {
            initPrefs();
        }
        return sharePrefs.getBoolean("SP_SHOW_VIP_DOWN_CATEGORY_DIALOG" + currentUserId, false);
    }


    /**
     * 标记已展示分享提示
     */
    public static void markShareTipShown() {
        if (sharePrefs == null) {
            initPrefs();
        }
        // commit writes synchronously and returns a result that is ignored here; apply, used by
        // some setters below, writes in the background.
        sharePrefs.edit().putString("SP_HAS_SHOW_SHARE_TIP_NO", shareTipText).commit();
    }

    /**
     * 初始化SharedPreferences
     */
    public static void initPrefs() {
        if (sharePrefs == null) {
            // Mode 0 is the private mode; the null check keeps a repeated call from reopening the
            // file.
            sharePrefs = CommonUtil.getContext().getSharedPreferences("COMMON_TRAVEL_SP_NAME_1.0", 0);
        }
    }

    /**
     * 标记已展示空调显示dialog
     */
    public static void setRefreshAirDialogShown(boolean isShow) {
        if (sharePrefs == null) {
            initPrefs();
        }
        sharePrefs.edit().putBoolean("SP_REFRESH_AIR_DIALOG", isShow).commit();
    }

    /**
     * 标记已展示空调显示气泡
     */
    public static void setRefreshAirPopShown(boolean isShow) {
        if (sharePrefs == null) {
            initPrefs();
        }
        sharePrefs.edit().putBoolean("SP_REFRESH_AIR_POP", isShow).commit();
    }

    /**
     * 记录服务菜单弹出提示次数
     */
    public static void setServiceMenuPopTipsCount(int userId, int count) {
        if (sharePrefs == null) {
            initPrefs();
        }
        sharePrefs.edit().putInt("SP_SERVICE_MENU_POP_TIPS_COUNT" + userId, count).apply();
    }

    public static void setCommonDialogShown(String currentUserId, String mainCategory, int subCategory, boolean isShow) {
        if (sharePrefs == null) {
            initPrefs();
        }
        sharePrefs.edit().putBoolean("SP_SHOW_COMMON_DIALOG" + currentUserId + mainCategory + subCategory, isShow).commit();
    }

    public static void setVipCategoryDialogShown(boolean isShow) {
        if (sharePrefs == null) {
            initPrefs();
        }
        sharePrefs.edit().putBoolean("SP_SHOW_VIP_CATEGORY_DIALOG", isShow).commit();
    }

    public static void setVipDownCategoryDialogShown(String currentUserId, boolean isShow) {
        if (sharePrefs == null) {
            initPrefs();
        }
        sharePrefs.edit().putBoolean("SP_SHOW_VIP_DOWN_CATEGORY_DIALOG" + currentUserId, isShow).commit();
    }

    /**
     * 分享提示
     */
    public static void setShareTipText(String des) {
        // Held only in memory and lost with the process, so it has to be set again before
        // shouldShowShareTip compares it with the stored text.
        shareTipText = des;
    }

    // ---- zy trip page, JourneyPresenter: which of its pop-ups and menus were shown ----
    public static boolean isOrderSpecialCarPopShown(String orderNo) {
        // Keyed per order number, whereas isSpecialCarPopShown reads one global flag under the
        // bare prefix.
        if (sharePrefs == null) {
            initPrefs();
        }
        return sharePrefs.getBoolean("SP_SPECIAL_CAR_POP" + orderNo, false);
    }

    public static boolean isSpecialCarPopShown() {
        if (sharePrefs == null) {
            initPrefs();
        }
        return sharePrefs.getBoolean("SP_SPECIAL_CAR_POP", false);
    }

    public static void markDriverMenuShown(String demandNo) {
        if (sharePrefs == null) {
            initPrefs();
        }
        // Always stores true for the given demand number, using apply so the write is not waited
        // for.
        sharePrefs.edit().putBoolean("SP_DRIVER_MENU_SHOWN" + demandNo, true).apply();
    }
}
