/*
 * Static accessors for per-user settings kept under the "UserConfig002" name. Plain values go
 * through SpStore. User info, addresses, device info, business info and widget strings go through
 * PrivacySpUtils on the SharedPreferences of that name. The logged-in user is cached in a static
 * field. setUser updates that cache, the crash report user id and storage, and then notifies
 * UserStateNotifier listeners.
 */
package cn.belvivo.common.config2;

import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.privacy.PrivacySpUtils;

import cn.belvivo.common.DTO.User;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.SpStore;

import com.alibaba.fastjson.JSON;
import com.tencent.bugly.crashreport.CrashReport;

public class UserPrefs {

    /**
     * Filled lazily by getUser and replaced by setUser; once it is set, changes written to
     * "user_info" by other code are not picked up.
     */
    private static User cachedUser;

    public static void clearImDatas() {
        SpStore.getInstance("UserConfig002").putString("sp_im_datas", "");
    }

    public static String getClientId() {
        return SpStore.getInstance("UserConfig002").getString("sp_client_id", null);
    }

    public static AddressInfo getCompanyAddress() {
        // setCompanyAddress stores "" when the address is cleared, so this parse also sees "" when
        // no address is saved.
        String str = PrivacySpUtils.getString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "company_address", "");
        return JSON.parseObject(str, AddressInfo.class);
    }

    public static AddressInfo getHomeAddress() {
        String str = PrivacySpUtils.getString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "home_address", "");
        return JSON.parseObject(str, AddressInfo.class);
    }

    public static String getDeviceInfo() {
        return PrivacySpUtils.getString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "caocao_device_info", "");
    }

    public static String getLiveCityCode() {
        String cityCode = SpStore.getInstance("UserConfig002").getString("live_citycode", null);
        // A missing or empty city code falls back to "0000".
        if (TextUtils.isEmpty(cityCode))
            return "0000";
        return cityCode;
    }

    public static boolean isRecordAudioPermission() {
        return SpStore.getInstance("UserConfig002").getBoolean("record_audio_permission", false);
    }

    public static boolean isRecordAudioPermissionSet() {
        // True when the permission is granted; otherwise true only if the has_set marker is
        // non-zero. For example, setRecordAudioPermission(false) stores 2, giving true, while a
        // value that was never set stays 0, giving false.
        return isRecordAudioPermission() ? true : ((SpStore.getInstance("UserConfig002").getInt("record_audio_permission_has_set", 0) == 0) ? false : true);
    }

    public static boolean isRecordVideoPermission() {
        return SpStore.getInstance("UserConfig002").getBoolean("record_video_permission", false);
    }

    public static User getUser() {
        // When nothing is stored, the parse gives no user, the cache stays null, and every later
        // call reads storage again.
        if (cachedUser == null) {
            String userInfo=PrivacySpUtils.getString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "user_info",null);
            cachedUser = JSON.parseObject(userInfo, User.class);
        }
        return cachedUser;
    }

    public static String getUserBizInfo() {
        return PrivacySpUtils.getString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "user_biz_info2", null);
    }

    public static boolean isLogin() {
        // Login state is just whether a user could be cached or parsed from storage.
        return (getUser() != null);
    }

    public static void setClientId(String clientId) {
        SpStore.getInstance("UserConfig002").putString("sp_client_id", clientId);
    }

    public static void setDeviceInfo(String deviceInfo) {
        PrivacySpUtils.putString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "caocao_device_info", deviceInfo);
    }

    public static void setUser(User user) {
        // The cache is updated first, so listeners notified at the end already see the new user
        // through getUser.
        cachedUser = user;
        CrashReport.setUserId(user!= null ? user.getId() : null);
        if (user == null) {
            // Logging out clears every value in the SpStore "UserConfig002" store, including
            // client id, city code and permission flags.
            SpStore.getInstance("UserConfig002").clearAll();
        } else {
            // The widget login flag is only ever set to true here; it is reset only by the clear
            // on logout.
            SpStore.getInstance("UserConfig002").putBoolean("widget_login_state", true);
            PrivacySpUtils.putString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "user_info", JSON.toJSONString(user));
        }
        UserStateNotifier.notifyListeners();
    }

    public static void setCompanyAddress(AddressInfo addressInfo) {
        // A null address is stored as "" rather than removing the key.
        PrivacySpUtils.putString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "company_address", (addressInfo == null) ? "" : JSON.toJSONString(addressInfo));
    }

    public static void setHomeAddress(AddressInfo addressInfo) {
        PrivacySpUtils.putString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "home_address", (addressInfo == null) ? "" : JSON.toJSONString(addressInfo));
    }

    public static void setLiveCityCode(String cityCode) {
        SpStore.getInstance("UserConfig002").putString("live_citycode", cityCode);
    }

    public static void setRecordAudioPermission(boolean granted) {
        SpStore.getInstance("UserConfig002").putBoolean("record_audio_permission", granted);
        // The has_set marker is 1 for granted and 2 for denied; its default of 0 means the user
        // was never asked, which is what isRecordAudioPermissionSet checks.
        SpStore.getInstance("UserConfig002").putInt("record_audio_permission_has_set", granted ? 1 : 2);
    }

    public static void setRecordVideoPermission(boolean granted) {
        SpStore.getInstance("UserConfig002").putBoolean("record_video_permission", granted);
    }

    public static void setUserBizInfo(String bizInfo) {
        PrivacySpUtils.putString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "user_biz_info2", bizInfo);
    }

    public static void setWidgetCompany(String company) {
        PrivacySpUtils.putString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "widget_company", company);
    }

    public static void setWidgetHome(String home) {
        PrivacySpUtils.putString(CommonUtil.getContext().getSharedPreferences("UserConfig002", Context.MODE_PRIVATE), "widget_home", home);
    }

}
