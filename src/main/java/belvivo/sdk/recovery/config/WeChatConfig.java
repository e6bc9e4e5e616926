/*
 * Holds a WeChat app id in a public, mutable static string.
 */
package belvivo.sdk.recovery.config;

public class WeChatConfig {

    public static String wechatAppId = "YOUR_WECHAT_APP_ID";
}
