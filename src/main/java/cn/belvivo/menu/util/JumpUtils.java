/*
 * Navigation helpers. openUrl appends sourceCode=1 to a router URL, choosing the separator with
 * hasQueryParams. openApp resets login-related state and relaunches the host app's root in a fresh
 * task.
 */
package cn.belvivo.menu.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import belvivo.cccx.wrapper.base.tokenexpire.TokenExpireNotifier;
import belvivo.sdk.log.Logger3;
import belvivo.sdk.router.Router;

import cn.belvivo.common.config2.AppSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JumpUtils {

    /**
     * True only when some '?' is followed by a word character, any further characters, then
     * '='; "a.com?ab=1" matches but "a.com?" does not.
     */
    public static boolean hasQueryParams(String url){
        if(TextUtils.isEmpty(url))
            return false;
        if(url.contains("?")){
            String reg = "\\?\\w.*?=";//正则：?之后必须接数字、字符、下划线中的一个
            Pattern p = Pattern.compile(reg);
            Matcher m = p.matcher(url);
            boolean b = m.find();
            return b;
        }else{
            return false;
        }
    }

    public static void openApp(Context context){
        // Clears the protocol-loaded flag and notifies token expiry with code 100 before
        // launching.
        AppSettings.setProtocolLoaded(false);
        TokenExpireNotifier.notifyExpire(100,null);
        Intent intent = new Intent();
        intent.setData(Uri.parse("caocaoapp://"));
        // NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops the existing task's
        // activities first.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setPackage("cn.belvivo.user");
        context.startActivity(intent);
    }


    public static void openUrl(String jumpEvent){
        // Any Throwable, including a null url failing at endsWith, is printed and no jump is made.
        try {
            Logger3.i("MemberView","jump url:"+jumpEvent);
            // For example, "a?x=1" becomes "a?x=1&sourceCode=1", "a?" becomes "a?sourceCode=1" and
            // "a" becomes "a?sourceCode=1".
            if(hasQueryParams(jumpEvent)){
                Router.jump(jumpEvent+"&sourceCode=1");
            }else{
                if(jumpEvent.endsWith("?")){
                    Router.jump(jumpEvent+"sourceCode=1");
                }else{
                    Router.jump(jumpEvent+"?sourceCode=1");
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


}
