/*
 * Wraps login-related lookups and the record of the last login type. Reads go to
 * OneKeyLoginManager, the login_module SpStore and LoginStateHolder. trackLoginType sends a
 * tracking event and then saves the type, which getToken returns afterwards; saveLoginChannel
 * takes the same path.
 */
package cn.belvivo.login.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.login.d.OneKeyLoginManager;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.utils.SpStore;
import cn.belvivo.login.LoginStateHolder;

import java.util.HashMap;

public class LoginHelper {
   /**
    * Returns the last saved login type (for example ONECLICK or WeChatThird), which
    * LoginStatistics compares against channel names and treats as empty for a first-time user.
    */
   public static String getToken() {
      return OneKeyLoginManager.getLastLoginType();
   }

   /**
    * Returns whether Alipay login is allowed; LoginStatistics uses it to decide whether option "4"
    * is offered.
    */
   public static boolean isLoginFlagSet() {
      return OneKeyLoginManager.isAlipayAllowed();
   }

   /**
    * Defaults to true when the flag was never written, so a fresh install counts as a first login.
    */
   public static boolean isFirstLogin() {
      return SpStore.getInstance("login_module").getBoolean("firstLogin", true);
   }

   /**
    * Being logged in is judged only by a non-null phone info in LoginStateHolder.
    */
   public static boolean isUserLoggedIn() {
      return LoginStateHolder.getInstance().getPhoneInfo() != null;
   }

   public static boolean isWeChatInstalled() {
      PackageInfo wechat = null;
      try {
         // A missing package throws NameNotFoundException, which leaves wechat null and so returns
         // false.
         wechat = CommonUtil.getContext().getPackageManager().getPackageInfo("com.tencent.mm", 0);
      } catch (PackageManager.NameNotFoundException e) {
         ;
      }
      return wechat != null;
   }

   public static boolean isWeChatLoginAvailable() {
      return OneKeyLoginManager.isWechatAllowed() && isWeChatInstalled();
   }

   public static void setFirstLogin(boolean isFirstLogin) {
      SpStore.getInstance("login_module").putBoolean("firstLogin", isFirstLogin);
   }

   /**
    * Codes differ from LoginStatistics.getLoginTypeCode: here AlipayThird, null and any unknown
    * type all map to "4", there unknown maps to 0.
    */
   public static void trackLoginType(String loginType) {
      String logType;
      if (TextUtils.equals(loginType, "ONECLICK")) {
         logType = "1";
      } else if (TextUtils.equals(loginType, "PHONE")) {
         logType = "2";
      } else if (TextUtils.equals(loginType, "WeChatThird")) {
         logType = "3";
      } else {
         logType = "4";
      }
      HashMap<String, String> map = new HashMap<>();
      map.put("param1", logType);
      TrackUtil2.trackEvent("F1004165", "", map);
      // Saved after the event, so later getToken calls return this type.
      OneKeyLoginManager.saveLastLoginType(loginType);
   }

   /**
    * Keeps the channel of a successful login (PHONE, ONECLICK, WeChatThird, AlipayThird) as the
    * last login type, tracking it like trackLoginType.
    */
   public static void saveLoginChannel(String channel) {
      trackLoginType(channel);
   }
}
